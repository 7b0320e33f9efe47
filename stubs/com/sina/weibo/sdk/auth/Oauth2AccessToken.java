package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/** Stand-in for the Weibo SDK's access token: read from a sign-in answer, valid while it has a token that has not expired. */
public class Oauth2AccessToken {
    private String token = "";
    private long expiresAt;

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken t = new Oauth2AccessToken();
        if (values != null) {
            t.token = values.getString("access_token", "");
            try {
                t.expiresAt = System.currentTimeMillis() + Long.parseLong(values.getString("expires_in", "0")) * 1000;
            } catch (NumberFormatException e) {
                t.expiresAt = 0;
            }
        }
        return t;
    }

    public boolean isSessionValid() {
        return token.length() > 0 && System.currentTimeMillis() < expiresAt;
    }
}
