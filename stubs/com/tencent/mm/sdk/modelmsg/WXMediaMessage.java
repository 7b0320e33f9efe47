package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

/** Stand-in for the WeChat SDK's shared message: title, description, thumbnail and the shared object. */
public class WXMediaMessage {
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;
    /** The thumbnail given to setThumbImage. */
    public Bitmap thumbImage;

    public final void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }
}
