/*
 * An unchecked exception that carries a server error code, a message and an optional raw data
 * string, so it can pass through stream callbacks without being declared.
 */
package com.alralor.atm.phonics.student.retrofits;

import com.alralor.atm.phonics.student.bean.Constant;

public class ApiException extends RuntimeException {
    private int mErrorCode;
    private String mData;

    public  String getData() {
        return mData;
    }

    public void setData(String mData) {
        this.mData = mData;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public ApiException() {
    }

    public ApiException(int errorCode, String errorMessage,String data) {
        super(errorMessage);
        mErrorCode = errorCode;
        this.mData =  data;
    }

    /**
     * token 失败
     */
    public boolean isTokenError() {
        // A token failure is recognized only by this comparison with
        // Constant.ERROR_CODE.TOKEN_ERROR.
        return mErrorCode == Constant.ERROR_CODE.TOKEN_ERROR;

    }
}
