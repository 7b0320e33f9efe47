/*
 * Connects the home fragment's inflated layout to its fields and click methods. bind looks up five
 * views by id and stores four of them in the target's fields. It wires four click handlers: the
 * two page tabs go to clickClassic and clickDiscover, and the search and post buttons go to search
 * and post. unbind sets the four view fields back to null so the fragment no longer holds the
 * views once they are gone.
 */
package com.hl.hmall.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;
import com.hl.hmall.view.IndexTabIndicator;
import com.hl.hmall.view.IndexViewPager;

public class TabIndexFragment$$ViewBinder<T extends com.hl.hmall.fragments.TabIndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // member in that error, so every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.fragment_index_container, "field 'fragmentIndexContainer'");
    target.fragmentIndexContainer = finder.castView(view, R.id.fragment_index_container, "field 'fragmentIndexContainer'");
    view = finder.findRequiredView(source, R.id.tv_classic, "field 'tv_classic' and method 'clickClassic'");
    target.tv_classic = finder.castView(view, R.id.tv_classic, "field 'tv_classic'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // clickClassic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickClassic();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_discover, "field 'tv_discover' and method 'clickDiscover'");
    target.tv_discover = finder.castView(view, R.id.tv_discover, "field 'tv_discover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickDiscover();
      }
    });
    view = finder.findRequiredView(source, R.id.indicatorArticleCategory, "field 'indicatorArticleCategory'");
    target.indicatorArticleCategory = finder.castView(view, R.id.indicatorArticleCategory, "field 'indicatorArticleCategory'");
    // The search and post buttons have no field, so only their listeners are set and unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.btn_fragment_index_search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.search();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_fragment_index_post, "method 'post'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.post();
      }
    });
  }

  @Override public void unbind(T target) {
    target.fragmentIndexContainer = null;
    target.tv_classic = null;
    target.tv_discover = null;
    target.indicatorArticleCategory = null;
  }
}
