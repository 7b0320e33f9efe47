/*
 * Binds the cart screen's views into a MyCartActivity and wires its click handlers. bind looks up
 * each view by resource id in `source`, casts it, and stores it in the matching target field. It
 * attaches three click listeners that call settlement, back and selectCoupon on the target. unbind
 * later nulls the fifteen fields that bind filled. The text passed with each lookup names the
 * field or method that needed the view, so a missing id in the layout reports which member could
 * not be bound.
 */
package com.hl.hmall.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;
import com.prinolix.library.widget.ExpandableHeightListView;

public class MyCartActivity$$ViewBinder<T extends com.hl.hmall.activities.MyCartActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so bind needs the activity's layout to already hold every
   * listed id; the first one absent stops binding there. `source` is what the finder searches, and
   * `target` is final so the anonymous listeners below can call back into it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tig, "field 'tv_tig'");
    target.tv_tig = finder.castView(view, R.id.tv_tig, "field 'tv_tig'");
    view = finder.findRequiredView(source, R.id.tv_my_cart_discount_money, "field 'tvMyCartDiscountMoney'");
    target.tvMyCartDiscountMoney = finder.castView(view, R.id.tv_my_cart_discount_money, "field 'tvMyCartDiscountMoney'");
    view = finder.findRequiredView(source, R.id.ll_my_cart_discount, "field 'llMyCartDiscount'");
    target.llMyCartDiscount = finder.castView(view, R.id.ll_my_cart_discount, "field 'llMyCartDiscount'");
    view = finder.findRequiredView(source, R.id.tv_my_cart_express_cost, "field 'tvMyCartExpressCost'");
    target.tvMyCartExpressCost = finder.castView(view, R.id.tv_my_cart_express_cost, "field 'tvMyCartExpressCost'");
    view = finder.findRequiredView(source, R.id.tv_my_cart_reduce_cost, "field 'tv_my_cart_reduce_cost'");
    target.tv_my_cart_reduce_cost = finder.castView(view, R.id.tv_my_cart_reduce_cost, "field 'tv_my_cart_reduce_cost'");
    view = finder.findRequiredView(source, R.id.tv_my_cart_trade_amount, "field 'tv_my_cart_trade_amount'");
    target.tv_my_cart_trade_amount = finder.castView(view, R.id.tv_my_cart_trade_amount, "field 'tv_my_cart_trade_amount'");
    view = finder.findRequiredView(source, R.id.tv_my_cart_goods_amount, "field 'tv_my_cart_goods_amount'");
    target.tv_my_cart_goods_amount = finder.castView(view, R.id.tv_my_cart_goods_amount, "field 'tv_my_cart_goods_amount'");
    view = finder.findRequiredView(source, R.id.tv_my_cart_save_price, "field 'tvMyCartSavePrice'");
    target.tvMyCartSavePrice = finder.castView(view, R.id.tv_my_cart_save_price, "field 'tvMyCartSavePrice'");
    view = finder.findRequiredView(source, R.id.rl_my_cart_bottom, "field 'rlMyCartBottom'");
    target.rlMyCartBottom = finder.castView(view, R.id.rl_my_cart_bottom, "field 'rlMyCartBottom'");
    view = finder.findRequiredView(source, R.id.lv_my_cart_list, "field 'lvMyCartList'");
    target.lvMyCartList = finder.castView(view, R.id.lv_my_cart_list, "field 'lvMyCartList'");
    view = finder.findRequiredView(source, R.id.lv_my_cart_invalid_list, "field 'lvMyCartInvalidList'");
    target.lvMyCartInvalidList = finder.castView(view, R.id.lv_my_cart_invalid_list, "field 'lvMyCartInvalidList'");
    view = finder.findRequiredView(source, R.id.ll_my_cart_invalid_layout, "field 'llMyCartInvalidLayout'");
    target.llMyCartInvalidLayout = finder.castView(view, R.id.ll_my_cart_invalid_layout, "field 'llMyCartInvalidLayout'");
    view = finder.findRequiredView(source, R.id.my_cart_empty_no, "field 'myCartEmptyNo'");
    target.myCartEmptyNo = finder.castView(view, R.id.my_cart_empty_no, "field 'myCartEmptyNo'");
    view = finder.findRequiredView(source, R.id.my_cart_empty_yes, "field 'myCartEmptyYes'");
    target.myCartEmptyYes = finder.castView(view, R.id.my_cart_empty_yes, "field 'myCartEmptyYes'");
    // One lookup serves both the settlement field and its click handler, which is why its
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.btn_my_cart_settlement, "field 'btn_my_cart_settlement' and method 'settlement'");
    target.btn_my_cart_settlement = finder.castView(view, R.id.btn_my_cart_settlement, "field 'btn_my_cart_settlement'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not start
    // the order screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.settlement();
      }
    });
    // The header back button and the coupon row are looked up only to attach listeners. They are
    // never stored in fields, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.header_btn_left, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_coupon, "method 'selectCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.selectCoupon();
      }
    });
  }

  /**
   * Clears exactly the fields bind assigned so the activity no longer holds the views. The
   * listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tv_tig = null;
    target.tvMyCartDiscountMoney = null;
    target.llMyCartDiscount = null;
    target.tvMyCartExpressCost = null;
    target.tv_my_cart_reduce_cost = null;
    target.tv_my_cart_trade_amount = null;
    target.tv_my_cart_goods_amount = null;
    target.tvMyCartSavePrice = null;
    target.rlMyCartBottom = null;
    target.lvMyCartList = null;
    target.lvMyCartInvalidList = null;
    target.llMyCartInvalidLayout = null;
    target.myCartEmptyNo = null;
    target.myCartEmptyYes = null;
    target.btn_my_cart_settlement = null;
  }
}
