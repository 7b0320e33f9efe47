package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Weibo SDK's sign-in (no Weibo client or web page here; sign-in is not
 * rebuilt). anthorize (the web flow) and SsoHandler.authorize (the client's) answer on the main
 * thread with the bundle {uid, access_token, expires_in}, uid from the setting hmall.stub.weibo_uid
 * (default "weibo-uid-new"), or onCancel when hmall.stub.sdk_cancel is "true".
 */
public class WeiboAuth {
    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
    }

    public void anthorize(final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("true".equals(System.getProperty("hmall.stub.sdk_cancel"))) {
                    listener.onCancel();
                    return;
                }
                String uid = System.getProperty("hmall.stub.weibo_uid", "weibo-uid-new");
                Bundle values = new Bundle();
                values.putString("uid", uid);
                values.putString("access_token", "weibo-token-" + uid);
                values.putString("expires_in", "2592000");
                listener.onComplete(values);
            }
        });
    }
}
