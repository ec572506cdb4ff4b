/*
 * Gson fills the fields by their JSON names; together they make the backend login body, with
 * WeChat's sex turned into the backend's gender number.
 */
package com.alralor.atm.phonics.student.bean;

/**
 * 微信 sns/userinfo 的返回；sex: 1 男，2 女，0 未知
 */
public class WXUserInfo {
    private String openid;
    private String nickname;
    private int sex;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
