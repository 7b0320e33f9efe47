package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** Stand-in for the Weibo SDK's shared object: id, title, description, link and thumbnail. */
public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    /** The thumbnail given to setThumbImage. */
    public Bitmap thumbImage;

    public final void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }
}
