package com.hl.hmall.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;
import com.prinolix.library.widget.ExpandableHeightGridView;
import com.prinolix.library.widget.InteractiveScrollView;

/**
 * Binds seven views and three click handlers. findRequiredView fails binding if any of these ids
 * is missing from the layout.
 */
public class ArticleSpecialActivity$$ViewBinder<T extends com.hl.hmall.activities.ArticleSpecialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_title_center, "field 'header_title_center'");
    target.header_title_center = finder.castView(view, R.id.header_title_center, "field 'header_title_center'");
    view = finder.findRequiredView(source, R.id.iv_banner_pic, "field 'iv_banner_pic'");
    target.iv_banner_pic = finder.castView(view, R.id.iv_banner_pic, "field 'iv_banner_pic'");
    // This one view is both the iv_chevron field and the target of chevron().
    view = finder.findRequiredView(source, R.id.iv_chevron, "field 'iv_chevron' and method 'chevron'");
    target.iv_chevron = finder.castView(view, R.id.iv_chevron, "field 'iv_chevron'");
    // ButterKnife's debouncing listener ignores a repeat click delivered before the main thread's
    // next pass, so a fast double tap toggles the description only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.chevron();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_special_desc, "field 'tv_special_desc'");
    target.tv_special_desc = finder.castView(view, R.id.tv_special_desc, "field 'tv_special_desc'");
    view = finder.findRequiredView(source, R.id.gv_goods_list, "field 'gvGoodsList'");
    target.gvGoodsList = finder.castView(view, R.id.gv_goods_list, "field 'gvGoodsList'");
    view = finder.findRequiredView(source, R.id.sv_goods_list_root, "field 'svGoodsListRoot'");
    target.svGoodsListRoot = finder.castView(view, R.id.sv_goods_list_root, "field 'svGoodsListRoot'");
    view = finder.findRequiredView(source, R.id.ll_goods_list_footer, "field 'llGoodsListFooter'");
    target.llGoodsListFooter = finder.castView(view, R.id.ll_goods_list_footer, "field 'llGoodsListFooter'");
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_post, "method 'post'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.post();
      }
    });
  }

  /**
   * Nulls the seven fields only. The listeners for chevron, back and post remain attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.header_title_center = null;
    target.iv_banner_pic = null;
    target.iv_chevron = null;
    target.tv_special_desc = null;
    target.gvGoodsList = null;
    target.svGoodsListRoot = null;
    target.llGoodsListFooter = null;
  }
}
