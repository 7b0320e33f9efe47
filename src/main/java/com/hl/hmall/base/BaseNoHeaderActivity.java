/*
 * Runs every screen's setup in a fixed order: content view, view binding, registration with
 * ActivityUtil, shared image options, and finally the subclass's initViews. onDestroy undoes the
 * binding and the registration.
 */
package com.hl.hmall.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.prinolix.library.util.ActivityUtil;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: shows layoutResId(), binds the @Bind fields, joins the list of open
 * activities, then runs initViews().
 */
public abstract class BaseNoHeaderActivity extends AppCompatActivity {

    /**
     * Options that cache images in memory and on disk. They are ready for subclasses by the time
     * initViews runs.
     */
    protected DisplayImageOptions mImageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId());
        // Must follow setContentView, because the views it binds only exist after that.
        ButterKnife.bind(this);
        ActivityUtil.addActivity(this);
        mImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Runs last, so subclasses can rely on bound views and mImageOptions.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        ActivityUtil.removeActivity(this);
    }

    protected abstract int layoutResId();

    protected void initViews() {
    }
}
