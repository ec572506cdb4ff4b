package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's answer from the WeChat app (a sign-in service, not rebuilt).
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    /**
     * Holds fewer codes than the SDK, which also defines ERR_COMM.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
