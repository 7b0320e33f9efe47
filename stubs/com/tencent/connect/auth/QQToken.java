package com.tencent.connect.auth;

/** Stand-in for the QQ SDK's app token holder, which QQShare takes. */
public class QQToken {
}
