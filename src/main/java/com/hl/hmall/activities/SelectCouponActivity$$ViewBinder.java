/*
 * Binds the coupon screen's views: it looks up the required coupon list view, stores it in the
 * target's field, and wires the header's left and right buttons to back() and cancel() through
 * debouncing click listeners.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class SelectCouponActivity$$ViewBinder<T extends SelectCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_coupon_list, "field 'lvCouponList'");
    target.lvCouponList = finder.castView(view, R.id.lv_coupon_list, "field 'lvCouponList'");
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.header_btn_right, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the list field is cleared; the button listeners stay on their views.
    target.lvCouponList = null;
  }
}
