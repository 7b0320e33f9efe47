/*
 * Wires the address screen's views after its layout is inflated: bind finds the list and
 * swipe-refresh container by id and stores them in the activity's fields, and it makes the add
 * button call addAddress through a debouncing click listener. unbind clears both view fields.
 */
package com.hl.hmall.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;
import com.prinolix.library.widget.LoadMoreListView;

public class MyAddressActivity$$ViewBinder<T extends MyAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain all three ids.
    view = finder.findRequiredView(source, R.id.lv_my_address_list, "field 'lvMyAddressList'");
    target.lvMyAddressList = finder.castView(view, R.id.lv_my_address_list, "field 'lvMyAddressList'");
    view = finder.findRequiredView(source, R.id.srl_my_address, "field 'srlMyAddress'");
    target.srlMyAddress = finder.castView(view, R.id.srl_my_address, "field 'srlMyAddress'");
    view = finder.findRequiredView(source, R.id.btn_my_address_add, "method 'addAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addAddress();
      }
    });
  }

  @Override public void unbind(T target) {
    target.lvMyAddressList = null;
    target.srlMyAddress = null;
  }
}
