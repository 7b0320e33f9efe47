package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's multi-object message (only the shared object is used). */
public final class WeiboMultiMessage {
    public BaseMediaObject mediaObject;
}
