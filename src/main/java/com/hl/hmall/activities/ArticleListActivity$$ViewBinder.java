package com.hl.hmall.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;
import com.prinolix.library.widget.LoadMoreListView;

/**
 * Binds the title, list and refresh views into the activity and routes the header back button to
 * back(). A required id missing from the layout makes binding fail.
 */
public class ArticleListActivity$$ViewBinder<T extends com.hl.hmall.activities.ArticleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'tv_header_title'");
    target.tv_header_title = finder.castView(view, R.id.tv_header_title, "field 'tv_header_title'");
    view = finder.findRequiredView(source, R.id.lv_fragment_tab_index_classic, "field 'lvFragmentTabIndexClassic'");
    target.lvFragmentTabIndexClassic = finder.castView(view, R.id.lv_fragment_tab_index_classic, "field 'lvFragmentTabIndexClassic'");
    view = finder.findRequiredView(source, R.id.srl_fragment_tab_index_classic, "field 'srlFragmentTabIndexClassic'");
    target.srlFragmentTabIndexClassic = finder.castView(view, R.id.srl_fragment_tab_index_classic, "field 'srlFragmentTabIndexClassic'");
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * Clears the fields only. The click listener stays on the back button.
   */
  @Override public void unbind(T target) {
    target.tv_header_title = null;
    target.lvFragmentTabIndexClassic = null;
    target.srlFragmentTabIndexClassic = null;
  }
}
