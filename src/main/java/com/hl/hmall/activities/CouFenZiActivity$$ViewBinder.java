/*
 * Binds CouFenZiActivity's goods grid, scroll view and footer by id and casts each to its field
 * type. The header's left and right buttons are looked up only to attach debouncing click
 * listeners that call back and role, so they have no fields. unbind nulls the three fields, and
 * the listeners stay on their views.
 */
package com.hl.hmall.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;
import com.prinolix.library.widget.ExpandableHeightGridView;
import com.prinolix.library.widget.InteractiveScrollView;

public class CouFenZiActivity$$ViewBinder<T extends com.hl.hmall.activities.CouFenZiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_goods_list, "field 'gvGoodsList'");
    target.gvGoodsList = finder.castView(view, R.id.gv_goods_list, "field 'gvGoodsList'");
    // The scroll view is required because the activity listens on it to load more goods.
    view = finder.findRequiredView(source, R.id.sv_goods_list_root, "field 'svGoodsListRoot'");
    target.svGoodsListRoot = finder.castView(view, R.id.sv_goods_list_root, "field 'svGoodsListRoot'");
    view = finder.findRequiredView(source, R.id.ll_goods_list_footer, "field 'llGoodsListFooter'");
    target.llGoodsListFooter = finder.castView(view, R.id.ll_goods_list_footer, "field 'llGoodsListFooter'");
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Both header buttons are required, so the layout must define header_btn_left and
    // header_btn_right.
    view = finder.findRequiredView(source, R.id.header_btn_right, "method 'role'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.role();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.gvGoodsList = null;
    target.svGoodsListRoot = null;
    target.llGoodsListFooter = null;
  }
}
