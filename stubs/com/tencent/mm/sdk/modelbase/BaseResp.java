package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's answer base: the answer's error code (0 done, -2 cancelled by the user). */
public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
