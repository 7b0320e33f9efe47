package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the Umeng push SDK's agent (no push service is rebuilt): enable() registers this
 * device and hands its device token to the callback on the main thread; the token is the setting
 * hmall.push.device_token, else one made for this process, and getRegistrationId() answers it
 * once registered ("" before).
 */
public class PushAgent {
    private static PushAgent instance;
    private static final String TOKEN = System.getProperty("hmall.push.device_token",
            UUID.randomUUID().toString().replace("-", ""));
    private boolean registered;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void enable(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                registered = true;
                if (callback != null) {
                    callback.onRegistered(TOKEN);
                }
            }
        });
    }

    public String getRegistrationId() {
        return registered ? TOKEN : "";
    }
}
