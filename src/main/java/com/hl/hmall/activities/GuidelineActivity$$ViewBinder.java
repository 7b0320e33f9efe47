/*
 * Makes the guide's start button call start() on GuidelineActivity. No fields are bound, so unbind
 * has nothing to clear.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class GuidelineActivity$$ViewBinder<T extends GuidelineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_guideline_start, "method 'start'");
    // The debouncing listener keeps a rapid double tap from running start() twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.start();
        }
      });
  }

  @Override public void unbind(T target) {
  }
}
