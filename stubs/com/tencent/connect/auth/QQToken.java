package com.tencent.connect.auth;

/** Stand-in for the QQ SDK's app token holder (carries the app id only). */
public class QQToken {
    final String appId;

    QQToken(String appId) {
        this.appId = appId;
    }
}
