/*
 * Connects the three grid fields of a SearchDefaultFragment to the views with matching ids in its
 * layout. bind looks up each id in source, fails with the quoted field name if the view is absent,
 * casts the view to GridView and stores it. unbind sets the same three fields back to null so they
 * no longer hold the old views.
 */
package com.hl.hmall.fragments;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.hl.hmall.R;

public class SearchDefaultFragment$$ViewBinder<T extends SearchDefaultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_search_default_categories, "field 'gvSearchDefaultCategories'");
    target.gvSearchDefaultCategories = finder.castView(view, R.id.gv_search_default_categories, "field 'gvSearchDefaultCategories'");
    view = finder.findRequiredView(source, R.id.gv_search_default_brands, "field 'gvSearchDefaultBrands'");
    target.gvSearchDefaultBrands = finder.castView(view, R.id.gv_search_default_brands, "field 'gvSearchDefaultBrands'");
    view = finder.findRequiredView(source, R.id.gv_search_default_destinations, "field 'gvSearchDefaultDestinations'");
    target.gvSearchDefaultDestinations = finder.castView(view, R.id.gv_search_default_destinations, "field 'gvSearchDefaultDestinations'");
  }

  @Override public void unbind(T target) {
    target.gvSearchDefaultCategories = null;
    target.gvSearchDefaultBrands = null;
    target.gvSearchDefaultDestinations = null;
  }
}
