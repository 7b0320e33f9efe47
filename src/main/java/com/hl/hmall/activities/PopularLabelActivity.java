/*
 * Supplies BaseHeaderActivity with a layout, a header view id and a title string, and adds no
 * views, listeners or data loading of its own.
 */
package com.hl.hmall.activities;

import com.hl.hmall.R;
import com.hl.hmall.base.BaseHeaderActivity;

/**
 * 热门标签
 */
public class PopularLabelActivity extends BaseHeaderActivity {

    @Override
    protected int layoutResId() {
        return R.layout.activity_popular_label;
    }

    @Override
    protected int headerResId() {
        return R.id.popular_label_header;
    }

    @Override
    protected int headerTitle() {
        return R.string.popular_label_title;
    }
}
