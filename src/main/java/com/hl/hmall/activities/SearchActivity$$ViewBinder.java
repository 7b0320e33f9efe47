/*
 * Connects a SearchActivity to its inflated layout. bind looks up each required view by id in the
 * source, casts it into the matching activity field, and attaches click listeners that forward to
 * showCursor, cancel and close. unbind later nulls the five view fields so the activity no longer
 * holds those views; the click listeners set during bind are not removed there.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method this view serves, and ButterKnife puts it
    // in the error it raises when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.et_search_key_words, "field 'etSearchKeyWords' and method 'showCursor'");
    target.etSearchKeyWords = finder.castView(view, R.id.et_search_key_words, "field 'etSearchKeyWords'");
    // The debouncing listener ignores repeat clicks that arrive before the current one has been
    // handled, so a rapid double tap calls showCursor only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showCursor();
      }
    });
    view = finder.findRequiredView(source, R.id.rb_search_result_notes, "field 'rbSearchResultNotes'");
    target.rbSearchResultNotes = finder.castView(view, R.id.rb_search_result_notes, "field 'rbSearchResultNotes'");
    view = finder.findRequiredView(source, R.id.rb_search_result_goods, "field 'rbSearchResultGoods'");
    target.rbSearchResultGoods = finder.castView(view, R.id.rb_search_result_goods, "field 'rbSearchResultGoods'");
    view = finder.findRequiredView(source, R.id.rb_search_result_users, "field 'rbSearchResultUsers'");
    target.rbSearchResultUsers = finder.castView(view, R.id.rb_search_result_users, "field 'rbSearchResultUsers'");
    view = finder.findRequiredView(source, R.id.rl_search_result_list_layout, "field 'rlSearchResultListLayout'");
    target.rlSearchResultListLayout = finder.castView(view, R.id.rl_search_result_list_layout, "field 'rlSearchResultListLayout'");
    // The cancel label is bound only for its click; no field receives it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_search_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.close();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etSearchKeyWords = null;
    target.rbSearchResultNotes = null;
    target.rbSearchResultGoods = null;
    target.rbSearchResultUsers = null;
    target.rlSearchResultListLayout = null;
  }
}
