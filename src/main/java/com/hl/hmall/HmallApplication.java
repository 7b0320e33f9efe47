package com.hl.hmall;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.prinolix.library.util.PreferencesUtil;

public class HmallApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this, null, null, false);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        PreferencesUtil.init(this);
    }
}
