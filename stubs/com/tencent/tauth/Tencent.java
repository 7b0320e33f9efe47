package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's entry point (no QQ client here; sign-in and sharing are not rebuilt).
 * login answers on the main thread, as the client's return would: onComplete with
 * {"ret":0,"openid","access_token"}, the openid from the setting hmall.stub.qq_openid (default
 * "qq-openid-new"), or onCancel when hmall.stub.sdk_cancel is "true". After a login the session
 * is valid. shareToQzone takes the message, reports it sent (onComplete) and keeps it in
 * lastQzoneShared.
 */
public class Tencent {
    /** The last Qzone share's parameters (a test reads it). */
    public static volatile Bundle lastQzoneShared;

    private boolean sessionValid;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return sessionValid;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("true".equals(System.getProperty("hmall.stub.sdk_cancel"))) {
                    listener.onCancel();
                    return;
                }
                String openid = System.getProperty("hmall.stub.qq_openid", "qq-openid-new");
                JSONObject values = new JSONObject();
                try {
                    values.put("ret", 0);
                    values.put("openid", openid);
                    values.put("access_token", "qq-token-" + openid);
                    values.put("expires_in", 7776000);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                sessionValid = true;
                listener.onComplete(values);
            }
        });
        return 0;
    }

    /** The answer already came straight to the listener; nothing arrives through results. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        lastQzoneShared = params;
        System.out.println("[stub qq] shared to Qzone: " + params.getString("title"));
        listener.onComplete(new JSONObject());
    }
}
