/*
 * A base RxJava subscriber whose onError sorts each failure by its type. HTTP status errors are
 * printed, timeouts and other I/O errors show a short message through Utils.showShort, and
 * ApiExceptions go to the shared ErrorHandler and then to onFail. Subclasses override onNext,
 * onFail and onCompleted, which do nothing here. init must be called with a context before any
 * timeout or I/O error arrives, because those messages use that static context.
 */
package com.alralor.atm.phonics.student.retrofits;

import android.content.Context;
import android.util.Log;

import com.alralor.atm.phonics.student.retrofits.converter.ErrorHandler;
import com.alralor.atm.phonics.student.utils.Utils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class BaseSubscriber<T> extends Subscriber<T> {
    private static Context mContext;
    protected final String TAG = "BaseSubscriber";
    private boolean replaceCommonApiHandler = false;

    public static void init(Context context) {
        mContext = context;
    }

    public boolean isReplaceCommonApiHandler() {
        return replaceCommonApiHandler;
    }

    public void setReplaceCommonApiHandler(boolean replaceCommonApiHandler) {
        this.replaceCommonApiHandler = replaceCommonApiHandler;

    }

    @Override
    public void onCompleted() {

    }

    /**
     * 接口异常回调
     */
    public void onFail(ApiException e) {

    }

    @Override
    public void onError(Throwable e) {
        Log.w("Subscriber onError", e);

        // The first matching branch wins. Errors of other types are only logged. Both timeouts
        // are IOExceptions, so they are tested before IOException.
        if (e instanceof HttpException) {
            System.out.println("not http 200");
        } else if (e instanceof ConnectTimeoutException) {
            Utils.showShort(mContext,"网络连接超时");

        } else if (e instanceof SocketTimeoutException) {
            Utils.showShort(mContext,"网络连接超时");

        } else if (e instanceof IOException) {
            System.out.println("network or conversion error");
            Utils.showShort(mContext,"网络异常,请检查网络重新打开");
        } else if (e instanceof ApiException) {
            // Setting replaceCommonApiHandler to true skips the shared handler, so onFail alone
            // handles the error; onFail runs either way.
            if (!replaceCommonApiHandler) {
               ErrorHandler.onApiError((ApiException) e);
            }
            onFail((ApiException) e);
        }
    }

    @Override
    public void onNext(T t) {

    }
    
}
