/*
 * Connects the pager and indicator fields of a TabBenefitFragment to their views, and sends taps
 * on the search field and cart button to its search and goCart methods. bind fails with the quoted
 * name when a view is absent. unbind nulls the two fields only.
 */
package com.hl.hmall.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;
import com.hl.hmall.view.BenefitTabPageIndicator;

public class TabBenefitFragment$$ViewBinder<T extends TabBenefitFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.et_tab_benefit_search, "method 'search'");
    // DebouncingOnClickListener ignores a tap that follows one just handled, so a quick double tap
    // opens search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.search();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_tab_benefit_cart, "method 'goCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goCart();
      }
    });
  }

  /**
   * The click listeners stay on their views; only the two fields are cleared.
   */
  @Override public void unbind(T target) {
    target.pager = null;
    target.indicator = null;
  }
}
