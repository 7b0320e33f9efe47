/*
 * Binds ZhengDianTuanFragment's goods list and empty text by id from its inflated view. Both are
 * nulled on unbind, so the fragment drops them when its view is destroyed.
 */
package com.hl.hmall.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.hl.hmall.R;

public class ZhengDianTuanFragment$$ViewBinder<T extends ZhengDianTuanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_zhengdiantuan_goods, "field 'lvGoods'");
    target.lvGoods = finder.castView(view, R.id.lv_zhengdiantuan_goods, "field 'lvGoods'");
    view = finder.findRequiredView(source, R.id.tv_zhengdiantuan_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_zhengdiantuan_empty, "field 'tvEmpty'");
  }

  @Override public void unbind(T target) {
    target.lvGoods = null;
    target.tvEmpty = null;
  }
}
