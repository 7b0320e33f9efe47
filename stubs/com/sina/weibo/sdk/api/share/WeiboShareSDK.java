package com.sina.weibo.sdk.api.share;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's sharing (no Weibo client here; sharing is not rebuilt): the client
 * counts as installed unless the setting hmall.stub.weibo_installed is "false", and supports API
 * level 10351 (multi-message requests). sendRequest takes the message, reports it sent and keeps it
 * in lastSent.
 */
public final class WeiboShareSDK {
    /** The last request sent (a test reads it). */
    public static volatile BaseRequest lastSent;

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                return !"false".equals(System.getProperty("hmall.stub.weibo_installed"));
            }

            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean checkEnvironment(boolean showDownloadDialog) {
                return isWeiboAppInstalled();
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return getWeiboAppSupportAPI() > 0;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return 10351;
            }

            @Override
            public boolean sendRequest(BaseRequest request) {
                lastSent = request;
                System.out.println("[stub weibo] sent " + request.getClass().getSimpleName() + " " + request.transaction);
                return true;
            }
        };
    }
}
