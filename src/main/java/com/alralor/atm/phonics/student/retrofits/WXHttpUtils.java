/*
 * Lazily builds one shared Retrofit client for the WeChat API and hands out its
 * WXRetrofitHttpClient proxy. The first getInstance call sets up an OkHttp client with timeouts
 * and full-body logging, adds Gson conversion and RxJava call adaptation, then creates the proxy;
 * later calls reuse it.
 */
package com.alralor.atm.phonics.student.retrofits;

import com.alralor.atm.phonics.student.https.WXRetrofitHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WXHttpUtils {
    private WXRetrofitHttpClient wxRetrofitHttpClient;
    /**
     * Retrofit requires the base URL to end with a slash. The setting wx.api.url points it
     * elsewhere, such as at this machine.
     */
    private static final String BASE_URL = System.getProperty("wx.api.url", "https://api.weixin.qq.com/");
    public static volatile WXHttpUtils instance;

    private void create() {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.readTimeout(20, TimeUnit.SECONDS);
        okBuilder.writeTimeout(20, TimeUnit.SECONDS);
        okBuilder.connectTimeout(10, TimeUnit.SECONDS);
        // BODY level logs the headers and the full request and response bodies of every call.
        okBuilder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        OkHttpClient okHttpClient = okBuilder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
        wxRetrofitHttpClient = retrofit.create(WXRetrofitHttpClient.class);
    }

    private WXHttpUtils() {
        create();
    }

    public static WXHttpUtils getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the second check inside the lock keeps two racing threads from each
        // building one.
        if (instance == null) {
            synchronized (WXHttpUtils.class) {
                if (instance == null) {
                    instance = new WXHttpUtils();
                }
            }
        }
        return instance;
    }

    public WXRetrofitHttpClient getWxRetrofitHttpClient() {
        return wxRetrofitHttpClient;
    }
}
