package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the image-edit library's ImageViewTouch: the editor's main picture. It does no
 * pinch zoom, so setScaleEnabled has nothing to turn off.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleEnabled(boolean enabled) {
    }
}
