/*
 * Connects LoginActivity's annotated widget fields to the views of a layout and later releases
 * them. bind looks up each id in source through the ButterKnife finder, which fails with an error
 * naming the field if a view is absent or of the wrong class. It then stores the cast view on the
 * target. unbind sets the same eleven fields back to null, so it belongs after bind and leaves the
 * activity holding no references to those views.
 */
package com.hl.hmall.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hl.hmall.R;

public class LoginActivity$$ViewBinder<T extends com.hl.hmall.activities.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the single local view, so the find for an id must come just before its
   * cast. This method only fills fields and attaches no click listeners.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what appears in the error if the lookup or cast fails, for example
    // when the layout has no tv_login_select_city_code view.
    view = finder.findRequiredView(source, R.id.tv_login_select_city_code, "field 'tvLoginSelectCityCode'");
    target.tvLoginSelectCityCode = finder.castView(view, R.id.tv_login_select_city_code, "field 'tvLoginSelectCityCode'");
    view = finder.findRequiredView(source, R.id.et_login_phone_num, "field 'etLoginPhoneNum'");
    target.etLoginPhoneNum = finder.castView(view, R.id.et_login_phone_num, "field 'etLoginPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_login_verify_code, "field 'etLoginVerifyCode'");
    target.etLoginVerifyCode = finder.castView(view, R.id.et_login_verify_code, "field 'etLoginVerifyCode'");
    view = finder.findRequiredView(source, R.id.btn_login_get_verify_code, "field 'btnLoginGetVerifyCode'");
    target.btnLoginGetVerifyCode = finder.castView(view, R.id.btn_login_get_verify_code, "field 'btnLoginGetVerifyCode'");
    view = finder.findRequiredView(source, R.id.tv_login_use_pwd, "field 'tvLoginUsePwd'");
    target.tvLoginUsePwd = finder.castView(view, R.id.tv_login_use_pwd, "field 'tvLoginUsePwd'");
    view = finder.findRequiredView(source, R.id.btn_login_third_wx, "field 'btnLoginThirdWx'");
    target.btnLoginThirdWx = finder.castView(view, R.id.btn_login_third_wx, "field 'btnLoginThirdWx'");
    view = finder.findRequiredView(source, R.id.btn_login_third_qq, "field 'btnLoginThirdQq'");
    target.btnLoginThirdQq = finder.castView(view, R.id.btn_login_third_qq, "field 'btnLoginThirdQq'");
    view = finder.findRequiredView(source, R.id.btn_login_third_wb, "field 'btnLoginThirdWb'");
    target.btnLoginThirdWb = finder.castView(view, R.id.btn_login_third_wb, "field 'btnLoginThirdWb'");
    view = finder.findRequiredView(source, R.id.cb_login_share_to_bbs, "field 'cbLoginShareToBbs'");
    target.cbLoginShareToBbs = finder.castView(view, R.id.cb_login_share_to_bbs, "field 'cbLoginShareToBbs'");
    view = finder.findRequiredView(source, R.id.tv_login_privacy_policy, "field 'tvLoginPrivacyPolicy'");
    target.tvLoginPrivacyPolicy = finder.castView(view, R.id.tv_login_privacy_policy, "field 'tvLoginPrivacyPolicy'");
    view = finder.findRequiredView(source, R.id.tv_login_verify_code_time, "field 'tvLoginVerifyCodeTime'");
    target.tvLoginVerifyCodeTime = finder.castView(view, R.id.tv_login_verify_code_time, "field 'tvLoginVerifyCodeTime'");
  }

  /**
   * Clears every field that bind set so the views can be released with the layout; this list has
   * to stay in step with bind whenever a field is added or removed.
   */
  @Override public void unbind(T target) {
    target.tvLoginSelectCityCode = null;
    target.etLoginPhoneNum = null;
    target.etLoginVerifyCode = null;
    target.btnLoginGetVerifyCode = null;
    target.tvLoginUsePwd = null;
    target.btnLoginThirdWx = null;
    target.btnLoginThirdQq = null;
    target.btnLoginThirdWb = null;
    target.cbLoginShareToBbs = null;
    target.tvLoginPrivacyPolicy = null;
    target.tvLoginVerifyCodeTime = null;
  }
}
