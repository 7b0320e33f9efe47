/*
 * Connects ZhengDianTuanActivity to its layout by wiring the left header button to back() and the
 * right header button to role() through debouncing click listeners. No view fields are bound.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class ZhengDianTuanActivity$$ViewBinder<T extends ZhengDianTuanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.header_btn_right, "method 'role'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.role();
      }
    });
  }

  /**
   * Left empty because bind stores no view references in the activity.
   */
  @Override public void unbind(T target) {
  }
}
