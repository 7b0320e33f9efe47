/*
 * Binds the required lv_my_trade_list view from the source into the activity's lvMyTradeList
 * field, and clears that field again on unbind.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.hl.hmall.R;

public class MyTradeListActivity$$ViewBinder<T extends MyTradeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // If the layout lacks this id, binding fails with the quoted field description.
    view = finder.findRequiredView(source, R.id.lv_my_trade_list, "field 'lvMyTradeList'");
    target.lvMyTradeList = finder.castView(view, R.id.lv_my_trade_list, "field 'lvMyTradeList'");
  }

  @Override public void unbind(T target) {
    target.lvMyTradeList = null;
  }
}
