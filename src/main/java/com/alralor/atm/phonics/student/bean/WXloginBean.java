/*
 * Filled by Gson from the login envelope's data; the token is then stored in preferences.
 */
package com.alralor.atm.phonics.student.bean;

/**
 * 微信登录后服务器返回的数据
 */
public class WXloginBean {
    private String token;

    public String getToken() {
        return token;
    }
}
