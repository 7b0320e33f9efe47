/*
 * Wires BindMobilePhoneActivity's views for ButterKnife. bind stores the phone input, the code
 * input and the code button in the target's fields, and it routes clicks on three views to
 * sendCaptchas, clickRight and bindConfirm. Each click goes through a DebouncingOnClickListener
 * wrapper. unbind clears the three stored fields.
 */
package com.hl.hmall.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class BindMobilePhoneActivity$$ViewBinder<T extends com.hl.hmall.activities.BindMobilePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_register_phone_num, "field 'et_register_phone_num'");
    target.et_register_phone_num = finder.castView(view, R.id.et_register_phone_num, "field 'et_register_phone_num'");
    view = finder.findRequiredView(source, R.id.et_register_captchas, "field 'et_register_captchas'");
    target.et_register_captchas = finder.castView(view, R.id.et_register_captchas, "field 'et_register_captchas'");
    // This view is both kept in a field and given a click handler, because the activity rewrites
    // its text during the countdown.
    view = finder.findRequiredView(source, R.id.tv_bind_captchas_control_tig, "field 'tv_bind_captchas_control_tig' and method 'sendCaptchas'");
    target.tv_bind_captchas_control_tig = finder.castView(view, R.id.tv_bind_captchas_control_tig, "field 'tv_bind_captchas_control_tig'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendCaptchas();
      }
    });
    // The right header button and the confirm button only get click handlers, so unbind leaves
    // them alone.
    view = finder.findRequiredView(source, R.id.header_btn_right, "method 'clickRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickRight();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bind_confirm, "method 'bindConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.bindConfirm();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_register_phone_num = null;
    target.et_register_captchas = null;
    target.tv_bind_captchas_control_tig = null;
  }
}
