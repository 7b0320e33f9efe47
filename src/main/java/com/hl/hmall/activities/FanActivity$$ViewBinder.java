/*
 * Wires FanActivity's views from a layout source by id. It casts the no-data text and the fan list
 * into the target's fields and makes taps on the left header button call back(). findRequiredView
 * fails binding when an id is absent from the source.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class FanActivity$$ViewBinder<T extends com.hl.hmall.activities.FanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_data_tig, "field 'tv_no_data_tig'");
    target.tv_no_data_tig = finder.castView(view, R.id.tv_no_data_tig, "field 'tv_no_data_tig'");
    view = finder.findRequiredView(source, R.id.lv_fan, "field 'lv_fan'");
    target.lv_fan = finder.castView(view, R.id.lv_fan, "field 'lv_fan'");
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    // DebouncingOnClickListener drops a click that arrives too soon after another, so quick
    // repeated taps run back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two bound fields are cleared; the listener attached to the header button stays on
    // that view.
    target.tv_no_data_tig = null;
    target.lv_fan = null;
  }
}
