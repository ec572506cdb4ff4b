package com.alralor.atm.phonics.student.https;

import com.alralor.atm.phonics.student.bean.WXAccessToken;
import com.alralor.atm.phonics.student.bean.WXUserInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 微信开放平台的 OAuth 接口
 */
public interface WXRetrofitHttpClient {

    /**
     * 用授权 code 换 access_token 和 openid
     */
    @GET("sns/oauth2/access_token")
    Call<WXAccessToken> getAccessToken(@Query("appid") String appid, @Query("secret") String secret,
                                       @Query("code") String code, @Query("grant_type") String grant_type);

    /**
     * 个人信息
     */
    @GET("sns/userinfo")
    Call<WXUserInfo> getInfo(@Query("access_token") String access_token, @Query("openid") String openid);
}
