/*
 * Wires LoginForgetPwdActivity to its layout. bind stores seven views in fields and attaches click
 * listeners that call the activity's sendCaptchas, back, success_back and registerConfirm methods.
 * Each lookup goes through the ButterKnife finder, which fails with an error quoting the
 * description if the id is missing or the view has the wrong class. unbind nulls only the seven
 * fields.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.hl.hmall.R;

public class LoginForgetPwdActivity$$ViewBinder<T extends com.hl.hmall.activities.LoginForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_reg_board, "field 'll_reg_board'");
    target.ll_reg_board = finder.castView(view, R.id.ll_reg_board, "field 'll_reg_board'");
    view = finder.findRequiredView(source, R.id.ll_reg_success_board, "field 'll_reg_success_board'");
    target.ll_reg_success_board = finder.castView(view, R.id.ll_reg_success_board, "field 'll_reg_success_board'");
    view = finder.findRequiredView(source, R.id.et_register_phone_num, "field 'et_register_phone_num'");
    target.et_register_phone_num = finder.castView(view, R.id.et_register_phone_num, "field 'et_register_phone_num'");
    view = finder.findRequiredView(source, R.id.et_register_captchas, "field 'et_register_captchas'");
    target.et_register_captchas = finder.castView(view, R.id.et_register_captchas, "field 'et_register_captchas'");
    // This view is both stored and clickable, so its description names the field and the method,
    // and the same local view then receives the listener.
    view = finder.findRequiredView(source, R.id.tv_register_captchas_control_tig, "field 'tv_register_captchas_control_tig' and method 'sendCaptchas'");
    target.tv_register_captchas_control_tig = finder.castView(view, R.id.tv_register_captchas_control_tig, "field 'tv_register_captchas_control_tig'");
    // DebouncingOnClickListener drops further clicks on bound views until the main thread runs its
    // re-enable step, so a fast double tap leads to a single call.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sendCaptchas();
        }
      });
    view = finder.findRequiredView(source, R.id.et_register_password, "field 'et_register_password'");
    target.et_register_password = finder.castView(view, R.id.et_register_password, "field 'et_register_password'");
    view = finder.findRequiredView(source, R.id.et_register_confirm_password, "field 'et_register_confirm_password'");
    target.et_register_confirm_password = finder.castView(view, R.id.et_register_confirm_password, "field 'et_register_confirm_password'");
    // header_btn_left, btn_success_back and btn_register_confirm are click targets only, so their
    // views are looked up for the listener but never stored on the activity.
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_success_back, "method 'success_back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.success_back();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_register_confirm, "method 'registerConfirm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.registerConfirm();
        }
      });
  }

  /**
   * Only field references are cleared here; the listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.ll_reg_board = null;
    target.ll_reg_success_board = null;
    target.et_register_phone_num = null;
    target.et_register_captchas = null;
    target.tv_register_captchas_control_tig = null;
    target.et_register_password = null;
    target.et_register_confirm_password = null;
  }
}
