/*
 * Binds the four views GoodsListActivity uses by id and casts each to its field type: the goods
 * grid, the scroll container, the loading footer and the banner image. No click listeners are set
 * here. unbind nulls all four fields, so none may be used after unbinding.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.hl.hmall.R;

public class GoodsListActivity$$ViewBinder<T extends com.hl.hmall.activities.GoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_goods_list, "field 'gvGoodsList'");
    target.gvGoodsList = finder.castView(view, R.id.gv_goods_list, "field 'gvGoodsList'");
    view = finder.findRequiredView(source, R.id.sv_goods_list_root, "field 'svGoodsListRoot'");
    target.svGoodsListRoot = finder.castView(view, R.id.sv_goods_list_root, "field 'svGoodsListRoot'");
    view = finder.findRequiredView(source, R.id.ll_goods_list_footer, "field 'llGoodsListFooter'");
    target.llGoodsListFooter = finder.castView(view, R.id.ll_goods_list_footer, "field 'llGoodsListFooter'");
    view = finder.findRequiredView(source, R.id.ivBanner, "field 'ivBanner'");
    // The banner is required even on screens that receive no banner URL, so the layout must always
    // contain ivBanner.
    target.ivBanner = finder.castView(view, R.id.ivBanner, "field 'ivBanner'");
  }

  @Override
  public void unbind(T target) {
    target.gvGoodsList = null;
    target.svGoodsListRoot = null;
    target.llGoodsListFooter = null;
    target.ivBanner = null;
  }
}
