/*
 * Binds FavoriteActivity's note list and swipe-refresh layout from the source by id and casts each
 * to its field type. A debouncing listener on the left header button calls back(). A required view
 * that is missing or of the wrong type makes binding fail, and unbind nulls only the two fields.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class FavoriteActivity$$ViewBinder<T extends com.hl.hmall.activities.FavoriteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_fragment_tab_index_classic, "field 'lvFragmentTabIndexClassic'");
    target.lvFragmentTabIndexClassic = finder.castView(view, R.id.lv_fragment_tab_index_classic, "field 'lvFragmentTabIndexClassic'");
    view = finder.findRequiredView(source, R.id.srl_fragment_tab_index_classic, "field 'srlFragmentTabIndexClassic'");
    target.srlFragmentTabIndexClassic = finder.castView(view, R.id.srl_fragment_tab_index_classic, "field 'srlFragmentTabIndexClassic'");
    // The header button gets no field; it is looked up only to attach the listener, and "method
    // 'back'" is the label used in binding errors.
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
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
    target.lvFragmentTabIndexClassic = null;
    target.srlFragmentTabIndexClassic = null;
  }
}
