package com.xinlan.imageeditlibrary;

import android.support.v4.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for the image-edit library's BaseActivity (that library is not served by any registry):
 * a FragmentActivity that makes sure Universal Image Loader is set up.
 */
public class BaseActivity extends FragmentActivity {

    /** Sets up the image loader with its defaults when the application has not done so. */
    public void checkInitImageLoader() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
    }
}
