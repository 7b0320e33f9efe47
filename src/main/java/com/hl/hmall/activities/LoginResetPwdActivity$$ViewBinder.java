/*
 * Binds LoginResetPwdActivity's two password fields and its completion button by id through the
 * ButterKnife finder, which fails with an error naming the field if a view is missing or has
 * another class. unbind sets the same three fields back to null, and no click listener is
 * attached.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.hl.hmall.R;

public class LoginResetPwdActivity$$ViewBinder<T extends com.hl.hmall.activities.LoginResetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_reset_pwd_pwd, "field 'etLoginResetPwdPwd'");
    target.etLoginResetPwdPwd = finder.castView(view, R.id.et_login_reset_pwd_pwd, "field 'etLoginResetPwdPwd'");
    view = finder.findRequiredView(source, R.id.et_login_reset_pwd_pwd_second, "field 'etLoginResetPwdPwdSecond'");
    target.etLoginResetPwdPwdSecond = finder.castView(view, R.id.et_login_reset_pwd_pwd_second, "field 'etLoginResetPwdPwdSecond'");
    // Each cast reuses the view found just before it, so every lookup and cast must stay together
    // as a pair.
    view = finder.findRequiredView(source, R.id.btn_login_reset_pwd_complete, "field 'btnLoginResetPwdComplete'");
    target.btnLoginResetPwdComplete = finder.castView(view, R.id.btn_login_reset_pwd_complete, "field 'btnLoginResetPwdComplete'");
  }

  @Override public void unbind(T target) {
    target.etLoginResetPwdPwd = null;
    target.etLoginResetPwdPwdSecond = null;
    target.btnLoginResetPwdComplete = null;
  }
}
