package com.sina.weibo.sdk.utils;

import java.util.UUID;

/** Stand-in for the Weibo SDK's helpers: a fresh id for each shared object. */
public final class Utility {
    private Utility() {
    }

    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
