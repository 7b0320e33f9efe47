package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's request base (sign-in and sharing are not rebuilt): what the app sets on a request. */
public abstract class BaseReq {
    public String transaction;
}
