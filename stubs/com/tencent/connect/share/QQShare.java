package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's share to a QQ chat (no QQ client here): takes the message, reports it
 * sent (onComplete) and keeps it in lastShared.
 */
public class QQShare {
    /** The last QQ share's parameters (a test reads it). */
    public static volatile Bundle lastShared;

    public QQShare(Context context, QQToken token) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShared = params;
        System.out.println("[stub qq] shared to QQ: " + params.getString("title"));
        listener.onComplete(new JSONObject());
    }
}
