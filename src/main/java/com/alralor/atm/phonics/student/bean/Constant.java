/*
 * Holds the codes carried by the backend's response envelope, and the game type names MainActivity
 * hands to PlayGameActivity by row position.
 */
package com.alralor.atm.phonics.student.bean;

/**
 * 常量
 */
public class Constant {

    /**
     * 接口错误码（ResponseBean.errorCode）
     */
    public interface ERROR_CODE {
        /**
         * An error with this code clears the stored token and shows no toast.
         */
        int TOKEN_ERROR = 401;
        int SYSTEM_ERROR = 1000;
        int WX_API_ERROR = 1001;
    }

    /**
     * 结果码（ResponseBean.code）
     */
    public interface RESULT_CODE {
        int OK = 200;
    }

    /**
     * 游戏页面名称，按服务器返回的游戏顺序排列，用于友盟页面统计
     */
    public interface UMGAME_TYPE {
        String CANNON = "cannon";
        String MEMORY = "memory";
        String NINJA = "ninja";
        String WRITING = "writing";
        String FIND = "find";
        String TEST = "test";
    }
}
