/*
 * Binds a TabFoxFragment's wv_web field to the view with id wv_web and sets it back to null on
 * unbind, so the fragment keeps no reference to a torn-down view.
 */
package com.hl.hmall.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.hl.hmall.R;

@SuppressWarnings({ "RedundantCast", "ConstantConditions" })
public class TabFoxFragment$$ViewBinder<T extends com.hl.hmall.fragments.TabFoxFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_web, "field 'wv_web'");
    target.wv_web = finder.castView(view, R.id.wv_web, "field 'wv_web'");
  }

  @Override public void unbind(T target) {
    target.wv_web = null;
  }
}
