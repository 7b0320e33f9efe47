package com.tencent.connect.auth;

import android.content.Context;

/** Stand-in for the QQ SDK's app registration: hands out the token that QQShare takes. */
public class QQAuth {
    private final QQToken token = new QQToken();

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }

    public QQToken getQQToken() {
        return token;
    }
}
