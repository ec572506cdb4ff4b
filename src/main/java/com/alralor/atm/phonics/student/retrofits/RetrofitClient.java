/*
 * Keeps one ApiService, built on OkHttp with fixed timeouts and full-body logging, and hands it
 * out from a synchronized getter so that concurrent callers share one instance. The base URL is
 * read on every call and compared with the URL the service was built for.
 */
package com.alralor.atm.phonics.student.retrofits;

import com.alralor.atm.phonics.student.bean.Config;
import com.alralor.atm.phonics.student.https.ApiService;
import com.alralor.atm.phonics.student.retrofits.converter.JsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 后台接口的 Retrofit 客户端
 */
public class RetrofitClient {
    private static ApiService service;
    private static String serviceUrl;

    /**
     * Built on first use, and again when Config's base URL has changed since.
     */
    public static synchronized ApiService getService() {
        String baseUrl = Config.getBaseUrl();
        // For example, after a test points phonics.api.url at a new server, the next call sees a
        // different string and rebuilds; the same string keeps the old instance.
        if (service == null || !baseUrl.equals(serviceUrl)) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                    .build();
            service = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(JsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(baseUrl)
                    .build()
                    .create(ApiService.class);
            serviceUrl = baseUrl;
        }
        return service;
    }
}
