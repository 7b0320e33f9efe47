/*
 * Connects BrandDetailActivity's seven view fields and two click handlers to the inflated layout
 * through ButterKnife. bind looks up each id in source with findRequiredView, casts the view to
 * the field's type and stores it on target. It also attaches debouncing click listeners that call
 * follow and back. unbind nulls the same seven fields; the click listeners stay on their views.
 * bind needs the layout to be present, because findRequiredView fails on any missing id.
 */
package com.hl.hmall.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.R;
import com.prinolix.library.widget.ExpandableHeightGridView;

public class BrandDetailActivity$$ViewBinder<T extends com.hl.hmall.activities.BrandDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife reports when the id is
    // absent or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_brand_detail_brand_name1, "field 'tvBrandDetailBrandName1'");
    target.tvBrandDetailBrandName1 = finder.castView(view, R.id.tv_brand_detail_brand_name1, "field 'tvBrandDetailBrandName1'");
    view = finder.findRequiredView(source, R.id.iv_brand_detail_avatar, "field 'ivBrandDetailAvatar'");
    target.ivBrandDetailAvatar = finder.castView(view, R.id.iv_brand_detail_avatar, "field 'ivBrandDetailAvatar'");
    view = finder.findRequiredView(source, R.id.tv_brand_detail_brand_name2, "field 'tvBrandDetailBrandName2'");
    target.tvBrandDetailBrandName2 = finder.castView(view, R.id.tv_brand_detail_brand_name2, "field 'tvBrandDetailBrandName2'");
    view = finder.findRequiredView(source, R.id.tv_brand_detail_follower_count, "field 'tvBrandDetailFollowerCount'");
    target.tvBrandDetailFollowerCount = finder.castView(view, R.id.tv_brand_detail_follower_count, "field 'tvBrandDetailFollowerCount'");
    // This one view backs both a field and the follow click handler, so the lookup's description
    // names both.
    view = finder.findRequiredView(source, R.id.btn_brand_detail_follow, "field 'btnBrandDetailFollow' and method 'follow'");
    target.btnBrandDetailFollow = finder.castView(view, R.id.btn_brand_detail_follow, "field 'btnBrandDetailFollow'");
    // A debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap reaches follow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.follow();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_brand_detail_brand_description, "field 'tvBrandDetailBrandDescription'");
    target.tvBrandDetailBrandDescription = finder.castView(view, R.id.tv_brand_detail_brand_description, "field 'tvBrandDetailBrandDescription'");
    view = finder.findRequiredView(source, R.id.gv_brand_detail_good_list, "field 'gvBrandDetailGoodList'");
    target.gvBrandDetailGoodList = finder.castView(view, R.id.gv_brand_detail_good_list, "field 'gvBrandDetailGoodList'");
    // The header back button gets only a listener and no field, so unbind has nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvBrandDetailBrandName1 = null;
    target.ivBrandDetailAvatar = null;
    target.tvBrandDetailBrandName2 = null;
    target.tvBrandDetailFollowerCount = null;
    target.btnBrandDetailFollow = null;
    target.tvBrandDetailBrandDescription = null;
    target.gvBrandDetailGoodList = null;
  }
}
