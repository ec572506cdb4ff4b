/*
 * Gson fills id and name from one element of the game list's data.
 */
package com.alralor.atm.phonics.student.bean;

/**
 * 游戏列表中的一项
 */
public class GameBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
