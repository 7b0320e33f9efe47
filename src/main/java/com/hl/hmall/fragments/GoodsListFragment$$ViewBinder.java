/*
 * Connects the four view fields of a GoodsListFragment to the views with matching ids in its
 * layout, and lets them go again. bind looks up each id in source, casts the view to the field's
 * type and stores it; unbind sets the same four fields back to null, so the fragment's null checks
 * can tell its views are gone.
 */
package com.hl.hmall.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.hl.hmall.R;
import com.prinolix.library.widget.ExpandableHeightGridView;
import com.prinolix.library.widget.InteractiveScrollView;

public class GoodsListFragment$$ViewBinder<T extends GoodsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field in its message, when source has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.gv_goods_list, "field 'gvGoodsList'");
    target.gvGoodsList = finder.castView(view, R.id.gv_goods_list, "field 'gvGoodsList'");
    view = finder.findRequiredView(source, R.id.sv_goods_list_root, "field 'svGoodsListRoot'");
    target.svGoodsListRoot = finder.castView(view, R.id.sv_goods_list_root, "field 'svGoodsListRoot'");
    view = finder.findRequiredView(source, R.id.ll_goods_list_footer, "field 'llGoodsListFooter'");
    target.llGoodsListFooter = finder.castView(view, R.id.ll_goods_list_footer, "field 'llGoodsListFooter'");
    view = finder.findRequiredView(source, R.id.ivBanner, "field 'ivBanner'");
    target.ivBanner = finder.castView(view, R.id.ivBanner, "field 'ivBanner'");
  }

  @Override public void unbind(T target) {
    target.gvGoodsList = null;
    target.svGoodsListRoot = null;
    target.llGoodsListFooter = null;
    target.ivBanner = null;
  }
}
