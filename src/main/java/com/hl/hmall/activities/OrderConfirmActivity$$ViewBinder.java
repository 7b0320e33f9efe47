/*
 * Binds OrderConfirmActivity to its layout. The address, shipping, coupon and money text views and
 * the goods list go into the activity's fields. Three click targets are wired: the address row to
 * selectAddress(), the shipping row to selectShipping() and the submit button to submit(). Every
 * lookup is required, so a missing id makes bind fail at once instead of leaving a null field.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

public class OrderConfirmActivity$$ViewBinder<T extends OrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds error messages; it names the field so that a failed lookup
    // or cast points at tvAddressName.
    view = finder.findRequiredView(source, R.id.tv_order_confirm_address_name, "field 'tvAddressName'");
    target.tvAddressName = finder.castView(view, R.id.tv_order_confirm_address_name, "field 'tvAddressName'");
    view = finder.findRequiredView(source, R.id.tv_order_confirm_address_phone, "field 'tvAddressPhone'");
    target.tvAddressPhone = finder.castView(view, R.id.tv_order_confirm_address_phone, "field 'tvAddressPhone'");
    view = finder.findRequiredView(source, R.id.tv_order_confirm_address_detail, "field 'tvAddressDetail'");
    target.tvAddressDetail = finder.castView(view, R.id.tv_order_confirm_address_detail, "field 'tvAddressDetail'");
    view = finder.findRequiredView(source, R.id.tv_order_confirm_shipping, "field 'tvShipping'");
    target.tvShipping = finder.castView(view, R.id.tv_order_confirm_shipping, "field 'tvShipping'");
    view = finder.findRequiredView(source, R.id.tv_order_confirm_coupon, "field 'tvCoupon'");
    target.tvCoupon = finder.castView(view, R.id.tv_order_confirm_coupon, "field 'tvCoupon'");
    // These money views, together with tvTradeAmount below, are the ones the activity rewrites
    // after each get_shipping_fee reply.
    view = finder.findRequiredView(source, R.id.tv_order_confirm_goods_amount, "field 'tvGoodsAmount'");
    target.tvGoodsAmount = finder.castView(view, R.id.tv_order_confirm_goods_amount, "field 'tvGoodsAmount'");
    view = finder.findRequiredView(source, R.id.tv_order_confirm_reduce, "field 'tvReduce'");
    target.tvReduce = finder.castView(view, R.id.tv_order_confirm_reduce, "field 'tvReduce'");
    view = finder.findRequiredView(source, R.id.tv_order_confirm_coupon_money, "field 'tvCouponMoney'");
    target.tvCouponMoney = finder.castView(view, R.id.tv_order_confirm_coupon_money, "field 'tvCouponMoney'");
    view = finder.findRequiredView(source, R.id.tv_order_confirm_shipping_fee, "field 'tvShippingFee'");
    target.tvShippingFee = finder.castView(view, R.id.tv_order_confirm_shipping_fee, "field 'tvShippingFee'");
    view = finder.findRequiredView(source, R.id.tv_order_confirm_trade_amount, "field 'tvTradeAmount'");
    target.tvTradeAmount = finder.castView(view, R.id.tv_order_confirm_trade_amount, "field 'tvTradeAmount'");
    // castView turns the found view into the field's declared type, here ExpandableHeightListView.
    // It fails with the field name if the layout holds a different kind of view.
    view = finder.findRequiredView(source, R.id.lv_order_confirm_goods, "field 'lvGoods'");
    target.lvGoods = finder.castView(view, R.id.lv_order_confirm_goods, "field 'lvGoods'");
    // A click on the address row runs selectAddress(), which opens the address picker and waits
    // for its result.
    view = finder.findRequiredView(source, R.id.ll_order_confirm_address, "method 'selectAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectAddress();
        }
      });
    // A click on the shipping row runs selectShipping(), which opens the shipping picker the same
    // way.
    view = finder.findRequiredView(source, R.id.ll_order_confirm_shipping, "method 'selectShipping'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectShipping();
        }
      });
    // Clicks that arrive before the first one has been handled run submit() only once, so one tap
    // asks for one trade number.
    view = finder.findRequiredView(source, R.id.btn_order_confirm_submit, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Only the view fields are cleared; the three listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvAddressName = null;
    target.tvAddressPhone = null;
    target.tvAddressDetail = null;
    target.tvShipping = null;
    target.tvCoupon = null;
    target.tvGoodsAmount = null;
    target.tvReduce = null;
    target.tvCouponMoney = null;
    target.tvShippingFee = null;
    target.tvTradeAmount = null;
    target.lvGoods = null;
  }
}
