/*
 * Sets up app-wide libraries once, when the process starts: the Fresco image pipeline, the
 * Universal Image Loader singleton and PreferencesUtil, so later screens can use them without
 * setting them up again.
 */
package com.hl.hmall;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.prinolix.library.util.PreferencesUtil;

public class HmallApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // without native code the fetched bytes go into Java buffers, not the native memory chunks
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // PreferencesUtil gets the application context here, before any screen reads or writes a
        // preference such as is_first_guideline.
        PreferencesUtil.init(this);
    }
}
