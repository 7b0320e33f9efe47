/*
 * Wires LoginWithPwdActivity's layout to the activity. bind looks up four views by id and stores
 * them in the activity's fields, then attaches click listeners that forward taps to forget,
 * register, login and the three social login methods. unbind clears the four fields again. Each
 * lookup uses findRequiredView, so a missing id makes the bind fail with the quoted description
 * naming the field or method.
 */
package com.hl.hmall.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

/**
 * Generic over T so the binder can also fill a subclass of the activity. It assigns the activity's
 * package-private fields directly.
 */
public class LoginWithPwdActivity$$ViewBinder<T extends com.hl.hmall.activities.LoginWithPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_login_with_pwd_select_city_code, "field 'tvLoginWithPwdSelectCityCode'");
    target.tvLoginWithPwdSelectCityCode = finder.castView(view, R.id.tv_login_with_pwd_select_city_code, "field 'tvLoginWithPwdSelectCityCode'");
    view = finder.findRequiredView(source, R.id.et_login_with_pwd_phone_num, "field 'etLoginWithPwdPhoneNum'");
    target.etLoginWithPwdPhoneNum = finder.castView(view, R.id.et_login_with_pwd_phone_num, "field 'etLoginWithPwdPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_login_with_pwd_password, "field 'etLoginWithPwdPassword'");
    target.etLoginWithPwdPassword = finder.castView(view, R.id.et_login_with_pwd_password, "field 'etLoginWithPwdPassword'");
    // This view is both stored and clickable, so its description names the field and the method.
    // The description is only used in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.tv_login_with_pwd_forget_pwd, "field 'tvLoginWithPwdForgetPwd' and method 'forget'");
    target.tvLoginWithPwdForgetPwd = finder.castView(view, R.id.tv_login_with_pwd_forget_pwd, "field 'tvLoginWithPwdForgetPwd'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the main thread
    // has finished with the previous one, so a quick double tap calls the target method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forget();
      }
    });
    // Views bound only for a method get no field. The local view variable is reused for each
    // lookup.
    view = finder.findRequiredView(source, R.id.header_btn_right, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.register();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_with_pwd_confirm, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wx, "method 'login_wx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login_wx();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wb, "method 'login_wb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login_wb();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "method 'login_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login_qq();
      }
    });
  }

  /**
   * Only the four fields are cleared. The click listeners stay set on the views, and those
   * listeners still reference the target.
   */
  @Override public void unbind(T target) {
    target.tvLoginWithPwdSelectCityCode = null;
    target.etLoginWithPwdPhoneNum = null;
    target.etLoginWithPwdPassword = null;
    target.tvLoginWithPwdForgetPwd = null;
  }
}
