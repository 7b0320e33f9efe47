/*
 * Connects GoodDetailActivity's view fields and click handlers to the views found in `source`, and
 * lets go of those field references again. bind looks up each id through the finder and stores the
 * cast view on the target. For five of these views it also attaches a click listener that calls
 * the matching handler on the target. Three more ids (favorite, add to cart, back) get only a
 * listener and no field. unbind clears the same 26 fields that bind assigns, so both methods must
 * change together whenever a bound field is added or removed.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.hl.hmall.R;

// Generated code from Butter Knife. Do not modify!
public class GoodDetailActivity$$ViewBinder<T extends com.hl.hmall.activities.GoodDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description names the field or method the id belongs to, so a failed lookup or a
   * failed cast reports which one is at fault. castView converts the view to the declared type of
   * the target field. A layout whose view type differs from the field's type therefore fails here,
   * at bind time, rather than later in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed until its field is
    // set or its listener is attached.
    View view;
    // findRequiredView throws when the id is absent from `source` instead of returning null, so
    // every id below must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.sv_good_detail_root, "field 'svGoodDetailRoot'");
    target.svGoodDetailRoot = finder.castView(view, R.id.sv_good_detail_root, "field 'svGoodDetailRoot'");
    view = finder.findRequiredView(source, R.id.rl_good_detail_bottom, "field 'rl_good_detail_bottom'");
    target.rl_good_detail_bottom = finder.castView(view, R.id.rl_good_detail_bottom, "field 'rl_good_detail_bottom'");
    view = finder.findRequiredView(source, R.id.iv_good_detail_favorite, "field 'iv_good_detail_favorite'");
    target.iv_good_detail_favorite = finder.castView(view, R.id.iv_good_detail_favorite, "field 'iv_good_detail_favorite'");
    view = finder.findRequiredView(source, R.id.tv_good_detail_price, "field 'tvGoodDetailPrice'");
    target.tvGoodDetailPrice = finder.castView(view, R.id.tv_good_detail_price, "field 'tvGoodDetailPrice'");
    view = finder.findRequiredView(source, R.id.tv_good_detail_market_price, "field 'tvGoodDetailMarketPrice'");
    target.tvGoodDetailMarketPrice = finder.castView(view, R.id.tv_good_detail_market_price, "field 'tvGoodDetailMarketPrice'");
    view = finder.findRequiredView(source, R.id.lv_good_detail_notes, "field 'lvGoodDetailNotes'");
    target.lvGoodDetailNotes = finder.castView(view, R.id.lv_good_detail_notes, "field 'lvGoodDetailNotes'");
    view = finder.findRequiredView(source, R.id.ll_brand, "field 'll_brand'");
    target.ll_brand = finder.castView(view, R.id.ll_brand, "field 'll_brand'");
    // The description names both the field and the method because this one view is stored in a
    // field and also gets the brandDetail listener below.
    view = finder.findRequiredView(source, R.id.iv_good_detail_brand_logo, "field 'ivGoodDetailBrandLogo' and method 'brandDetail'");
    target.ivGoodDetailBrandLogo = finder.castView(view, R.id.iv_good_detail_brand_logo, "field 'ivGoodDetailBrandLogo'");
    // Butter Knife's debouncing listener ignores further clicks until the first one has been
    // handled, so a quick double tap on the logo opens the brand page only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // `target` is declared final so this anonymous listener can capture it. The clicked view
          // `p0` is not passed on because the handlers take no arguments.
          target.brandDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_good_detail_brand_name, "field 'tvGoodDetailBrandName'");
    target.tvGoodDetailBrandName = finder.castView(view, R.id.tv_good_detail_brand_name, "field 'tvGoodDetailBrandName'");
    view = finder.findRequiredView(source, R.id.ll_good_detail_brand_tags, "field 'llGoodDetailBrandTags'");
    target.llGoodDetailBrandTags = finder.castView(view, R.id.ll_good_detail_brand_tags, "field 'llGoodDetailBrandTags'");
    view = finder.findRequiredView(source, R.id.tv_good_detail_brand_desc, "field 'tvGoodDetailBrandDesc'");
    target.tvGoodDetailBrandDesc = finder.castView(view, R.id.tv_good_detail_brand_desc, "field 'tvGoodDetailBrandDesc'");
    view = finder.findRequiredView(source, R.id.ll_good_detail_pics, "field 'llGoodDetailPics'");
    target.llGoodDetailPics = finder.castView(view, R.id.ll_good_detail_pics, "field 'llGoodDetailPics'");
    view = finder.findRequiredView(source, R.id.ll_good_detail_pledge_board, "field 'll_good_detail_pledge_board'");
    target.ll_good_detail_pledge_board = finder.castView(view, R.id.ll_good_detail_pledge_board, "field 'll_good_detail_pledge_board'");
    view = finder.findRequiredView(source, R.id.ll_good_detail_pledge, "field 'll_good_detail_pledge'");
    target.ll_good_detail_pledge = finder.castView(view, R.id.ll_good_detail_pledge, "field 'll_good_detail_pledge'");
    view = finder.findRequiredView(source, R.id.ll_good_detail_tips, "field 'llGoodDetailTips'");
    target.llGoodDetailTips = finder.castView(view, R.id.ll_good_detail_tips, "field 'llGoodDetailTips'");
    // The chevron icon is both a field and the toggle for the tips panel.
    view = finder.findRequiredView(source, R.id.iv_good_detail_chevron, "field 'iv_good_detail_chevron' and method 'chevron'");
    target.iv_good_detail_chevron = finder.castView(view, R.id.iv_good_detail_chevron, "field 'iv_good_detail_chevron'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Each tap flips the tips panel between shown and hidden.
          target.chevron();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tv_goods_name'");
    target.tv_goods_name = finder.castView(view, R.id.tv_goods_name, "field 'tv_goods_name'");
    view = finder.findRequiredView(source, R.id.cart_anim_icon, "field 'cart_anim_icon'");
    target.cart_anim_icon = finder.castView(view, R.id.cart_anim_icon, "field 'cart_anim_icon'");
    view = finder.findRequiredView(source, R.id.tv_good_detail_name, "field 'tvGoodDetailName'");
    target.tvGoodDetailName = finder.castView(view, R.id.tv_good_detail_name, "field 'tvGoodDetailName'");
    // The share icon is stored as a field and opens the share popup when tapped.
    view = finder.findRequiredView(source, R.id.tv_good_detail_share, "field 'tvGoodDetailShare' and method 'showShare'");
    target.tvGoodDetailShare = finder.castView(view, R.id.tv_good_detail_share, "field 'tvGoodDetailShare'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Calls showShare on the target, which displays the share popup.
          target.showShare();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_good_detail_image, "field 'ivGoodDetailImage'");
    target.ivGoodDetailImage = finder.castView(view, R.id.iv_good_detail_image, "field 'ivGoodDetailImage'");
    view = finder.findRequiredView(source, R.id.tv_good_detail_goods_desc, "field 'tvGoodDetailGoodsDesc'");
    target.tvGoodDetailGoodsDesc = finder.castView(view, R.id.tv_good_detail_goods_desc, "field 'tvGoodDetailGoodsDesc'");
    view = finder.findRequiredView(source, R.id.tv_good_detail_cart_count, "field 'tvGoodDetailCartCount'");
    target.tvGoodDetailCartCount = finder.castView(view, R.id.tv_good_detail_cart_count, "field 'tvGoodDetailCartCount'");
    view = finder.findRequiredView(source, R.id.tv_good_detail_cart_time, "field 'tvGoodDetailCartTime'");
    target.tvGoodDetailCartTime = finder.castView(view, R.id.tv_good_detail_cart_time, "field 'tvGoodDetailCartTime'");
    // The cart frame is kept as a field because the activity hides it or shows it depending on
    // activity_type and after an add to cart. Tapping it opens the cart.
    view = finder.findRequiredView(source, R.id.fl_good_detail_cart_layout, "field 'fl_good_detail_cart_layout' and method 'toCart'");
    target.fl_good_detail_cart_layout = finder.castView(view, R.id.fl_good_detail_cart_layout, "field 'fl_good_detail_cart_layout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Calls toCart on the target, which opens the cart screen.
          target.toCart();
        }
      });
    // The "wanna" button replaces the cart frame in one mode and posts an add-to-cart request.
    view = finder.findRequiredView(source, R.id.tv_good_detail_wanna, "field 'tv_good_detail_wanna' and method 'wanna'");
    target.tv_good_detail_wanna = finder.castView(view, R.id.tv_good_detail_wanna, "field 'tv_good_detail_wanna'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Calls wanna on the target, which posts the add-to-cart request.
          target.wanna();
        }
      });
    // This id has no field: only the favorite handler is attached. The icon the handler updates is
    // bound separately under iv_good_detail_favorite.
    view = finder.findRequiredView(source, R.id.ll_good_detail_favorite, "method 'favorite'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Calls favorite on the target, which toggles the favorite state.
          target.favorite();
        }
      });
    // The add-to-cart button needs no field because the activity never changes it, only reacts to
    // its clicks.
    view = finder.findRequiredView(source, R.id.tv_good_detail_add_cart, "method 'addCart'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Calls addCart on the target, which adds the good to the cart.
          target.addCart();
        }
      });
    // The header's left button is a required view too, so the layout must contain a header with
    // this id.
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Calls back on the target, which leaves the page.
          target.back();
        }
      });
  }

  /**
   * Clears every field bind assigned, so the activity holds no view references afterwards.
   * Listeners attached in bind stay on the views, and the three method-only ids have no field to
   * clear.
   */
  @Override public void unbind(T target) {
    target.svGoodDetailRoot = null;
    target.rl_good_detail_bottom = null;
    target.iv_good_detail_favorite = null;
    target.tvGoodDetailPrice = null;
    target.tvGoodDetailMarketPrice = null;
    target.lvGoodDetailNotes = null;
    target.ll_brand = null;
    target.ivGoodDetailBrandLogo = null;
    target.tvGoodDetailBrandName = null;
    target.llGoodDetailBrandTags = null;
    target.tvGoodDetailBrandDesc = null;
    target.llGoodDetailPics = null;
    target.ll_good_detail_pledge_board = null;
    target.ll_good_detail_pledge = null;
    target.llGoodDetailTips = null;
    target.iv_good_detail_chevron = null;
    target.tv_goods_name = null;
    target.cart_anim_icon = null;
    target.tvGoodDetailName = null;
    target.tvGoodDetailShare = null;
    target.ivGoodDetailImage = null;
    target.tvGoodDetailGoodsDesc = null;
    target.tvGoodDetailCartCount = null;
    target.tvGoodDetailCartTime = null;
    target.fl_good_detail_cart_layout = null;
    target.tv_good_detail_wanna = null;
  }
}
