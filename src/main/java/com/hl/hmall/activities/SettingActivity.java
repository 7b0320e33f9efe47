/*
 * Settings screen whose rows open other screens or act in place. Profile and feedback open their
 * activities. Four rows open WebActivity with a title and an HttpApi URL. Clear cache empties the
 * ImageLoader disk cache and the app cache, then relabels the row with the remaining size. Logout
 * blanks the stored login values, closes the other activities and replaces this screen with
 * LoginWithPwdActivity; initViews shows the current cache size on open.
 */
package com.hl.hmall.activities;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.PreferencesUtil;
import com.prinolix.library.util.ToastUtil;

public class SettingActivity extends BaseNoHeaderActivity {

    @Bind(R.id.tv_cache)
    TextView tv_cache;

    @OnClick(R.id.header_btn_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.rl_profile)
    public void profile() {
        ActivityUtil.startActivity(this, ProfileActivity.class);
    }

    @OnClick(R.id.rl_point)
    public void point() {
        Intent intent = new Intent();
        // WebActivity receives the page title under "title" and the address under "web_url"; the
        // other web rows use the same keys.
        intent.putExtra("title", "铃铛等级");
        intent.putExtra("web_url", HttpApi.WEB_POINT_URL);
        ActivityUtil.startActivityWithData(intent, this, WebActivity.class);
    }

    @OnClick(R.id.rl_standard)
    public void standard() {
        Intent intent = new Intent();
        intent.putExtra("title", "社区规范");
        intent.putExtra("web_url", HttpApi.WEB_STANDARD_URL);
        ActivityUtil.startActivityWithData(intent, this, WebActivity.class);
    }

    @OnClick(R.id.rl_term)
    public void term() {
        Intent intent = new Intent();
        intent.putExtra("title", "服务条款");
        intent.putExtra("web_url", HttpApi.WEB_TERM_URL);
        ActivityUtil.startActivityWithData(intent, this, WebActivity.class);
    }

    @OnClick(R.id.rl_privacy)
    public void privacy() {
        Intent intent = new Intent();
        intent.putExtra("title", "隐私政策");
        intent.putExtra("web_url", HttpApi.WEB_PRIVACY_URL);
        ActivityUtil.startActivityWithData(intent, this, WebActivity.class);
    }

    @OnClick(R.id.rl_feedback)
    public void feedback() {
        ActivityUtil.startActivity(this, FeedbackActivity.class);
    }

    @OnClick(R.id.rl_clear_cache)
    public void clearCache() {
        ImageLoader.getInstance().clearDiskCache();
        Util.clearAllCache(this);
        // The size is read again after clearing, so the label shows what remains.
        String str_cache_size = Util.getTotalCacheSize(this);
        System.out.println("str_cache_size：" + str_cache_size);
        tv_cache.setText("清除缓存("+str_cache_size+")");
        ToastUtil.toast(this, "清除成功");
    }

    @OnClick(R.id.rl_logout)
    public void logout () {
        // 清空登录信息
        PreferencesUtil.setValue("login_user_id", "");
        PreferencesUtil.setValue("login_token", "");
        PreferencesUtil.setValue("session_token", "");
        // nickname is stored as null, while the three login keys above are stored as empty
        // strings.
        PreferencesUtil.setValue("nickname", null);
        // Other activities are closed first; the login screen is then started and this one closed,
        // so the old screens do not stay behind it.
        ActivityUtil.closeActivitiesWithoutThis(this);

        ActivityUtil.startActivityAndClose(this, LoginWithPwdActivity.class);
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        // The label is filled once on open and refreshed only by clearCache.
        String str_cache_size = Util.getTotalCacheSize(this);
        System.out.println("str_cache_size："+str_cache_size);
        tv_cache.setText("清除缓存("+str_cache_size+")");
    }

}
