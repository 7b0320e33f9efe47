/*
 * Binds the three views of TabIndexDiscoverFragment: the load-more note list, the swipe-refresh
 * layout that wraps it, and the category grid. unbind sets all three fields back to null.
 */
package com.hl.hmall.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.hl.hmall.R;
import com.prinolix.library.widget.ExpandableHeightGridView;
import com.prinolix.library.widget.LoadMoreListView;

@SuppressWarnings({ "RedundantCast", "ConstantConditions" })
public class TabIndexDiscoverFragment$$ViewBinder<T extends com.hl.hmall.fragments.TabIndexDiscoverFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the layout lacks the id, so binding fails early
    // rather than leaving a field null. castView then gives the field its declared type.
    view = finder.findRequiredView(source, R.id.lv_fragment_tab_index_discover, "field 'lvFragmentTabIndexDiscover'");
    target.lvFragmentTabIndexDiscover = finder.castView(view, R.id.lv_fragment_tab_index_discover, "field 'lvFragmentTabIndexDiscover'");
    view = finder.findRequiredView(source, R.id.srl_fragment_tab_index_discover, "field 'srlFragmentTabIndexDiscover'");
    target.srlFragmentTabIndexDiscover = finder.castView(view, R.id.srl_fragment_tab_index_discover, "field 'srlFragmentTabIndexDiscover'");
    view = finder.findRequiredView(source, R.id.gv_category_list, "field 'gv_category_list'");
    target.gv_category_list = finder.castView(view, R.id.gv_category_list, "field 'gv_category_list'");
  }

  // Once these fields are null, the fragment's delayed callbacks see the view as gone and return
  // early.
  @Override public void unbind(T target) {
    target.lvFragmentTabIndexDiscover = null;
    target.srlFragmentTabIndexDiscover = null;
    target.gv_category_list = null;
  }
}
