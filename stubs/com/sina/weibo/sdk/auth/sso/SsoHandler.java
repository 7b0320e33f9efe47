package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/** Stand-in for the Weibo SDK's single sign-on through the client: answers as WeiboAuth does. */
public class SsoHandler {
    private final WeiboAuth auth;

    public SsoHandler(Activity activity, WeiboAuth auth) {
        this.auth = auth;
    }

    public void authorize(WeiboAuthListener listener) {
        auth.anthorize(listener);
    }

    /** The answer already came straight to the listener; nothing arrives through results. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
