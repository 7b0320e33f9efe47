/*
 * Declares the login screen as a BaseHeaderActivity whose widgets are filled in by
 * LoginActivity$$ViewBinder from the ids in the @Bind annotations, and whose layout, header view
 * id and title string are returned to the base class through three overrides.
 */
package com.hl.hmall.activities;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.hl.hmall.R;
import com.hl.hmall.base.BaseHeaderActivity;

public class LoginActivity extends BaseHeaderActivity {

    /**
     * Each field type must match the view with that id in activity_login, because the binder casts
     * every lookup to the declared type.
     */
    @Bind(R.id.tv_login_select_city_code)
    TextView tvLoginSelectCityCode;
    @Bind(R.id.et_login_phone_num)
    EditText etLoginPhoneNum;
    @Bind(R.id.et_login_verify_code)
    EditText etLoginVerifyCode;
    @Bind(R.id.btn_login_get_verify_code)
    Button btnLoginGetVerifyCode;
    @Bind(R.id.tv_login_use_pwd)
    TextView tvLoginUsePwd;
    @Bind(R.id.btn_login_third_wx)
    Button btnLoginThirdWx;
    @Bind(R.id.btn_login_third_qq)
    Button btnLoginThirdQq;
    @Bind(R.id.btn_login_third_wb)
    Button btnLoginThirdWb;
    @Bind(R.id.cb_login_share_to_bbs)
    CheckBox cbLoginShareToBbs;
    @Bind(R.id.tv_login_privacy_policy)
    TextView tvLoginPrivacyPolicy;
    @Bind(R.id.tv_login_verify_code_time)
    TextView tvLoginVerifyCodeTime;

    @Override
    protected int layoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected int headerResId() {
        // An id of a view inside the layout, not a layout resource like the one above.
        return R.id.login_header;
    }

    @Override
    protected int headerTitle() {
        return R.string.login_title;
    }
}
