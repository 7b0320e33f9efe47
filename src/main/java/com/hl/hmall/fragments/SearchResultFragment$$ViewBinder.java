/*
 * Connects the three radio button fields of a SearchResultFragment to the views with matching ids
 * in its layout. bind fails with the quoted field name when a view is absent. unbind nulls the
 * same three fields so the fragment no longer holds the old buttons.
 */
package com.hl.hmall.fragments;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.hl.hmall.R;

public class SearchResultFragment$$ViewBinder<T extends SearchResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_search_result_notes, "field 'rbSearchResultNotes'");
    target.rbSearchResultNotes = finder.castView(view, R.id.rb_search_result_notes, "field 'rbSearchResultNotes'");
    view = finder.findRequiredView(source, R.id.rb_search_result_goods, "field 'rbSearchResultGoods'");
    target.rbSearchResultGoods = finder.castView(view, R.id.rb_search_result_goods, "field 'rbSearchResultGoods'");
    view = finder.findRequiredView(source, R.id.rb_search_result_users, "field 'rbSearchResultUsers'");
    target.rbSearchResultUsers = finder.castView(view, R.id.rb_search_result_users, "field 'rbSearchResultUsers'");
  }

  @Override public void unbind(T target) {
    target.rbSearchResultNotes = null;
    target.rbSearchResultGoods = null;
    target.rbSearchResultUsers = null;
  }
}
