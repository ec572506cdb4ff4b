/*
 * Declares the backend calls that Retrofit turns into requests against RetrofitClient's base URL;
 * each returns an Observable that sends its request when subscribed and yields only the unwrapped
 * data.
 */
package com.alralor.atm.phonics.student.https;

import com.alralor.atm.phonics.student.bean.GameBean;
import com.alralor.atm.phonics.student.bean.WXloginBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 后台接口；每个返回都包在 ResponseBean 的信封里，由 JsonResponseBodyConverter 取出 data
 */
public interface ApiService {

    /**
     * 游戏列表
     */
    @GET("game")
    Observable<List<GameBean>> getGame();

    /**
     * 用微信用户信息登录，返回 token
     */
    @POST("wxlogin")
    Observable<WXloginBean> wxlogin(@Body WxUser wxUser);

    /**
     * Gson writes these private fields as the JSON keys of the login body; gender carries the
     * backend's number, not WeChat's sex value.
     */
    static class WxUser {
        private String wechatOpenId;
        private String nickname;
        private String headImgWechat;
        private int gender;

        public WxUser(String wechatOpenId, String nickname, String headImgWechat, int gender) {
            this.wechatOpenId = wechatOpenId;
            this.nickname = nickname;
            this.headImgWechat = headImgWechat;
            this.gender = gender;
        }
    }
}
