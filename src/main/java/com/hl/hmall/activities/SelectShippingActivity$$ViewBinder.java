/*
 * Binds SelectShippingActivity's required shipping list view into lvShippingList for ButterKnife
 * and clears that field again on unbind.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.hl.hmall.R;

public class SelectShippingActivity$$ViewBinder<T extends SelectShippingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_shipping_list, "field 'lvShippingList'");
    target.lvShippingList = finder.castView(view, R.id.lv_shipping_list, "field 'lvShippingList'");
  }
  @Override public void unbind(T target) {
    target.lvShippingList = null;
  }
}
