/*
 * Binds SelectArticleCategoryActivity's category list by id and makes the layout's left header
 * button call back(). unbind clears only the list field, because the click listener lives on the
 * button itself.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class SelectArticleCategoryActivity$$ViewBinder<T extends SelectArticleCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_article_category_list, "field 'lvArticleCategoryList'");
    target.lvArticleCategoryList = finder.castView(view, R.id.lv_article_category_list, "field 'lvArticleCategoryList'");
    // The button is looked up only to attach the listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    // ButterKnife's debouncing listener ignores a click that comes before it has reset from the
    // previous one, so a quick double tap calls back() once.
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
    target.lvArticleCategoryList = null;
  }
}
