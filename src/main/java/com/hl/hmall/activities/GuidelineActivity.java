package com.hl.hmall.activities;

import butterknife.OnClick;

import com.hl.hmall.R;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.PreferencesUtil;

/**
 * First-run guide, opened after the first login. Its start button stores is_first_guideline = 1,
 * so later logins go straight home, and opens the home screen in its place.
 */
public class GuidelineActivity extends BaseNoHeaderActivity {

    @OnClick(R.id.btn_guideline_start)
    public void start() {
        PreferencesUtil.setValue("is_first_guideline", 1);
        ActivityUtil.startActivityAndClose(this, SecondMainActivity.class);
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_guideline;
    }
}
