/*
 * Connects WebActivity to its layout. bind finds the title text view and the web view by id, casts
 * them into the activity's fields, and wires the left header button to back() through a debouncing
 * click listener. unbind clears the two fields so the activity no longer holds the views.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.wv_web, "field 'wv_web'");
    target.wv_web = finder.castView(view, R.id.wv_web, "field 'wv_web'");
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.wv_web = null;
  }
}
