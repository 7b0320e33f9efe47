/*
 * Declares the password-reset screen as a BaseHeaderActivity whose three widget fields are filled
 * by LoginResetPwdActivity$$ViewBinder, while the layout, header view id and title string are
 * returned to the base class through overrides.
 */
package com.hl.hmall.activities;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.hl.hmall.R;
import com.hl.hmall.base.BaseHeaderActivity;

public class LoginResetPwdActivity extends BaseHeaderActivity {


    @Bind(R.id.et_login_reset_pwd_pwd)
    EditText etLoginResetPwdPwd;
    @Bind(R.id.et_login_reset_pwd_pwd_second)
    EditText etLoginResetPwdPwdSecond;
    @Bind(R.id.btn_login_reset_pwd_complete)
    Button btnLoginResetPwdComplete;

    @Override
    protected int layoutResId() {
        return R.layout.activity_login_reset_pwd;
    }

    @Override
    protected int headerResId() {
        return R.id.login_reset_pwd_header;
    }

    @Override
    protected int headerTitle() {
        return R.string.login_reset_password;
    }
}
