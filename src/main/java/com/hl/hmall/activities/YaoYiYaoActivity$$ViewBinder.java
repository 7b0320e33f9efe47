/*
 * Connects YaoYiYaoActivity to its layout. bind finds the two shake panels and the hint text view
 * by id and stores them in the activity. It also wires the left header button to back() and the
 * role button to role() through debouncing click listeners, and unbind nulls the three view
 * fields.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class YaoYiYaoActivity$$ViewBinder<T extends YaoYiYaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shakeUp, "field 'shakeUp'");
    target.shakeUp = finder.castView(view, R.id.shakeUp, "field 'shakeUp'");
    view = finder.findRequiredView(source, R.id.shakeDown, "field 'shakeDown'");
    target.shakeDown = finder.castView(view, R.id.shakeDown, "field 'shakeDown'");
    view = finder.findRequiredView(source, R.id.tv_tig, "field 'tv_tig'");
    target.tv_tig = finder.castView(view, R.id.tv_tig, "field 'tv_tig'");
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.tvRole, "method 'role'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.role();
      }
    });
  }

  /**
   * The click listeners set in bind stay on their views; only the activity's field references are
   * cleared here.
   */
  @Override public void unbind(T target) {
    target.shakeUp = null;
    target.shakeDown = null;
    target.tv_tig = null;
  }
}
