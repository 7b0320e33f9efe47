/*
 * Fills the fragment's three @Bind view fields from its inflated layout, and clears them again on
 * unbind.
 */
package com.hl.hmall.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.hl.hmall.R;
import com.prinolix.library.widget.LoadMoreListView;

public class TabIndexClassicFragment$$ViewBinder<T extends com.hl.hmall.fragments.TabIndexClassicFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout lacking one of these ids fails here; the
   * quoted field name goes into that error message, and castView converts the view to the field's
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_fragment_tab_index_classic, "field 'lvFragmentTabIndexClassic'");
    target.lvFragmentTabIndexClassic = finder.castView(view, R.id.lv_fragment_tab_index_classic, "field 'lvFragmentTabIndexClassic'");
    view = finder.findRequiredView(source, R.id.srl_fragment_tab_index_classic, "field 'srlFragmentTabIndexClassic'");
    target.srlFragmentTabIndexClassic = finder.castView(view, R.id.srl_fragment_tab_index_classic, "field 'srlFragmentTabIndexClassic'");
    view = finder.findRequiredView(source, R.id.goTopImageView, "field 'goTopImageView'");
    target.goTopImageView = finder.castView(view, R.id.goTopImageView, "field 'goTopImageView'");
  }

  /**
   * The fragment's delayed refresh and load-more callbacks check these nulled fields to tell that
   * the view has gone.
   */
  @Override public void unbind(T target) {
    target.lvFragmentTabIndexClassic = null;
    target.srlFragmentTabIndexClassic = null;
    target.goTopImageView = null;
  }
}
