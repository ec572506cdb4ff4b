/*
 * Both getters read their system property on every call, so a property set while the app runs
 * applies at once, and RetrofitClient rebuilds its service when the base URL changes.
 */
package com.alralor.atm.phonics.student.bean;

/**
 * 服务器地址。Each is a setting, a system property over its default, so that a run or a test can
 * point it at this machine.
 */
public class Config {

    /**
     * The backend's base URL for RetrofitClient; Retrofit requires it to end with a slash.
     */
    public static String getBaseUrl() {
        return System.getProperty("phonics.api.url", "http://localhost:8080/");
    }

    /**
     * The page that plays a game in PlayGameActivity.
     */
    public static String getWebUrl() {
        return System.getProperty("phonics.web.url", "http://localhost:8080/game/index.html");
    }
}
