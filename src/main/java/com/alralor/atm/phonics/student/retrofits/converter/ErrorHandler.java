/*
 * Handles API failures in one place. onApiError logs the code and message, removes the stored
 * token when the exception reports a token error, and otherwise shows a short toast for three
 * known codes. init must run first with a Context, because every toast uses the shared static
 * mContext.
 */
package com.alralor.atm.phonics.student.retrofits.converter;

import android.content.Context;

import com.alralor.atm.phonics.student.bean.Constant;
import com.alralor.atm.phonics.student.retrofits.ApiException;
import com.alralor.atm.phonics.student.utils.ShareUtils;
import com.alralor.atm.phonics.student.utils.Utils;

/**
 * 各类型API错误的统一处理
 */

public class ErrorHandler {
    /**
     * Shared by every toast in this class, and null until init is called.
     */
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    /**
     * token过期错误
     */
    public static void onTokenError() {
        ShareUtils.getInstance().remove("token");

    }

    /**
     * 请求API返回的错误
     *
     * @param e ApiException
     */
    public static void onApiError(ApiException e) {
        System.out.println("Error: error_code = " + e.getErrorCode() + ", message = " + e.getMessage());
        if (e.isTokenError()) {
            onTokenError();
        } else {
            // Any other code only produces the console line and no toast.
            if (e.getErrorCode() == 500) {
                Utils.showShort(mContext, "连接网络出错");
            } else if (e.getErrorCode() == Constant.ERROR_CODE.SYSTEM_ERROR) {
                Utils.showShort(mContext, "系统发生错误");
            } else if (e.getErrorCode() == Constant.ERROR_CODE.WX_API_ERROR) {
                Utils.showShort(mContext, "微信支付错误");
            }
        }
    }
}
