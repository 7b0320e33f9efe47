/*
 * Attaches PayActivity's order number, subject, amount and status texts and its pay button to the
 * matching fields, and makes the pay button call pay(). unbind clears all five fields.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pay_trade_no, "field 'tvTradeNo'");
    target.tvTradeNo = finder.castView(view, R.id.tv_pay_trade_no, "field 'tvTradeNo'");
    view = finder.findRequiredView(source, R.id.tv_pay_subject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tv_pay_subject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.tv_pay_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_pay_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_pay_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_pay_status, "field 'tvStatus'");
    // The pay button is both a field and a click target, so a single lookup serves both, and the
    // description names both for error messages.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'pay'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.pay();
        }
      });
  }

  /**
   * Nulling btnPay here does not remove its click listener, which stays on the view.
   */
  @Override public void unbind(T target) {
    target.tvTradeNo = null;
    target.tvSubject = null;
    target.tvAmount = null;
    target.tvStatus = null;
    target.btnPay = null;
  }
}
