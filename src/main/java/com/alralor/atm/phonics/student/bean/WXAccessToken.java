/*
 * Gson fills both fields by JSON name; both then go into the user-info request.
 */
package com.alralor.atm.phonics.student.bean;

/**
 * 微信 sns/oauth2/access_token 的返回
 */
public class WXAccessToken {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
