package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request to the WeChat app (a sign-in service, not rebuilt).
 */
public abstract class BaseReq {
}
