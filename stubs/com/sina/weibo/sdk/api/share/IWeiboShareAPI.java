package com.sina.weibo.sdk.api.share;

/** Stand-in for the Weibo SDK's share handle (see WeiboShareSDK). */
public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean registerApp();

    boolean checkEnvironment(boolean showDownloadDialog);

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    boolean sendRequest(BaseRequest request);
}
