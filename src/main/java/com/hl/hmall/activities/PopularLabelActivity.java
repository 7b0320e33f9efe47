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
        // Header id and title are both 0, so no resource is named for either.
        return 0;
    }

    @Override
    protected int headerTitle() {
        return 0;
    }
}
