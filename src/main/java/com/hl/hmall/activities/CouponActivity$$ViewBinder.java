/*
 * Wires CouponActivity to its layout. bind finds the coupon list and the no-data text by id and
 * casts them into the activity's fields, and it makes the header back button call back(). unbind
 * clears both fields so the views are no longer held.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and its message names the field given in the
    // description string.
    view = finder.findRequiredView(source, R.id.lv_my_coupon_list, "field 'lvMyCouponList'");
    target.lvMyCouponList = finder.castView(view, R.id.lv_my_coupon_list, "field 'lvMyCouponList'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    // The debouncing listener drops clicks that arrive before the first one has been handled, so a
    // quick double tap runs back() only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  @Override public void unbind(T target) {
    target.lvMyCouponList = null;
    target.tvNoData = null;
  }
}
