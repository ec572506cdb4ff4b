/*
 * A read-only envelope for a common server response; isSuccess compares only code with
 * Constant.RESULT_CODE.OK, so errorCode and message never affect it.
 */
package com.alralor.atm.phonics.student.retrofits;

import com.alralor.atm.phonics.student.bean.Constant;

/**
 * 通用返回格式
 */

public class ResponseBean {
    private int code;//结果码
    private int errorCode;//错误码
    private String message;//错误信息
    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return errorCode;

    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess(){
        return code == Constant.RESULT_CODE.OK;
    }
}
