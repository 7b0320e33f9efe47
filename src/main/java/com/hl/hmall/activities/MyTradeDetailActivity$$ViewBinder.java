/*
 * Connects MyTradeDetailActivity's view fields and click handlers to the views of a layout. bind
 * looks up each id under source through the ButterKnife Finder and casts the view into the
 * matching field of the target. For the six action buttons and the shipping-info row it also
 * attaches debounced listeners that call the target's handler methods. unbind clears the fields
 * again, so the fields are usable only between a bind and the matching unbind.
 */
package com.hl.hmall.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.hmall.R;

/**
 * Typed on T so the same binder also serves subclasses of MyTradeDetailActivity; it writes the
 * target's package-private fields directly, which works only because it sits in the same package.
 */
public class MyTradeDetailActivity$$ViewBinder<T extends MyTradeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps. findRequiredView locates the id under source and fails with
   * the quoted description when the view is absent. castView then converts the view to the field's
   * declared type. Any missing id aborts the whole bind, so every view listed here must exist in
   * the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.svContent, "field 'svContent'");
    target.svContent = finder.castView(view, R.id.svContent, "field 'svContent'");
    view = finder.findRequiredView(source, R.id.trade_detail_bottom, "field 'trade_detail_bottom'");
    target.trade_detail_bottom = finder.castView(view, R.id.trade_detail_bottom, "field 'trade_detail_bottom'");
    view = finder.findRequiredView(source, R.id.tv_trade_detail_shipping_status, "field 'tvTradeDetailShippingStatus'");
    target.tvTradeDetailShippingStatus = finder.castView(view, R.id.tv_trade_detail_shipping_status, "field 'tvTradeDetailShippingStatus'");
    view = finder.findRequiredView(source, R.id.tv_trade_detail_shipping_time, "field 'tvTradeDetailShippingTime'");
    target.tvTradeDetailShippingTime = finder.castView(view, R.id.tv_trade_detail_shipping_time, "field 'tvTradeDetailShippingTime'");
    view = finder.findRequiredView(source, R.id.tv_trade_detail_my_address_name, "field 'tvTradeDetailMyAddressName'");
    target.tvTradeDetailMyAddressName = finder.castView(view, R.id.tv_trade_detail_my_address_name, "field 'tvTradeDetailMyAddressName'");
    view = finder.findRequiredView(source, R.id.tv_trade_detail_my_address_phone, "field 'tvTradeDetailMyAddressPhone'");
    target.tvTradeDetailMyAddressPhone = finder.castView(view, R.id.tv_trade_detail_my_address_phone, "field 'tvTradeDetailMyAddressPhone'");
    view = finder.findRequiredView(source, R.id.tv_trade_detail_my_address_detail, "field 'tvTradeDetailMyAddressDetail'");
    target.tvTradeDetailMyAddressDetail = finder.castView(view, R.id.tv_trade_detail_my_address_detail, "field 'tvTradeDetailMyAddressDetail'");
    view = finder.findRequiredView(source, R.id.tv_trade_detail_order_status, "field 'tvTradeDetailOrderStatus'");
    target.tvTradeDetailOrderStatus = finder.castView(view, R.id.tv_trade_detail_order_status, "field 'tvTradeDetailOrderStatus'");
    // Cast to ExpandableHeightListView, the declared type of the field, so a layout that uses a
    // different list class for this id fails here at bind time rather than later.
    view = finder.findRequiredView(source, R.id.lv_trade_detail_order_detail, "field 'lvTradeDetailOrderDetail'");
    target.lvTradeDetailOrderDetail = finder.castView(view, R.id.lv_trade_detail_order_detail, "field 'lvTradeDetailOrderDetail'");
    view = finder.findRequiredView(source, R.id.tv_trade_detail_total_price, "field 'tvTradeDetailTotalPrice'");
    target.tvTradeDetailTotalPrice = finder.castView(view, R.id.tv_trade_detail_total_price, "field 'tvTradeDetailTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_trade_detail_youhuiquan, "field 'tvTradeDetailYouhuiquan'");
    target.tvTradeDetailYouhuiquan = finder.castView(view, R.id.tv_trade_detail_youhuiquan, "field 'tvTradeDetailYouhuiquan'");
    view = finder.findRequiredView(source, R.id.tv_trade_detail_reduce_cost, "field 'tv_trade_detail_reduce_cost'");
    target.tv_trade_detail_reduce_cost = finder.castView(view, R.id.tv_trade_detail_reduce_cost, "field 'tv_trade_detail_reduce_cost'");
    view = finder.findRequiredView(source, R.id.tv_trade_detail_shipping_price, "field 'tvTradeDetailShippingPrice'");
    target.tvTradeDetailShippingPrice = finder.castView(view, R.id.tv_trade_detail_shipping_price, "field 'tvTradeDetailShippingPrice'");
    view = finder.findRequiredView(source, R.id.tv_trade_detail_total_price2, "field 'tvTradeDetailTotalPrice2'");
    target.tvTradeDetailTotalPrice2 = finder.castView(view, R.id.tv_trade_detail_total_price2, "field 'tvTradeDetailTotalPrice2'");
    view = finder.findRequiredView(source, R.id.tv_trade_detail_time, "field 'tvTradeDetailTime'");
    target.tvTradeDetailTime = finder.castView(view, R.id.tv_trade_detail_time, "field 'tvTradeDetailTime'");
    view = finder.findRequiredView(source, R.id.tv_trade_detail_shipping_name, "field 'tvTradeDetailShippingName'");
    target.tvTradeDetailShippingName = finder.castView(view, R.id.tv_trade_detail_shipping_name, "field 'tvTradeDetailShippingName'");
    // For the action buttons the lookup description names both the field and the handler method,
    // so a missing button reports both bindings at once; the same view reference then receives the
    // listener.
    view = finder.findRequiredView(source, R.id.btn_my_trade_cancel, "field 'btn_my_trade_cancel' and method 'cancelTrade'");
    target.btn_my_trade_cancel = finder.castView(view, R.id.btn_my_trade_cancel, "field 'btn_my_trade_cancel'");
    // DebouncingOnClickListener filters rapid repeated taps, so a fast double tap does not run the
    // handler twice, for example opening two confirmation dialogs or two payment screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.cancelTrade();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_my_trade_pay, "field 'btn_my_trade_pay' and method 'payTrade'");
    target.btn_my_trade_pay = finder.castView(view, R.id.btn_my_trade_pay, "field 'btn_my_trade_pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.payTrade();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_my_trade_coufenzi, "field 'btn_my_trade_coufenzi' and method 'coufenzi'");
    target.btn_my_trade_coufenzi = finder.castView(view, R.id.btn_my_trade_coufenzi, "field 'btn_my_trade_coufenzi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.coufenzi();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_my_trade_delete, "field 'btn_my_trade_delete' and method 'deleteTrade'");
    target.btn_my_trade_delete = finder.castView(view, R.id.btn_my_trade_delete, "field 'btn_my_trade_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.deleteTrade();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_my_trade_confirm, "field 'btn_my_trade_confirm' and method 'confirmTrade'");
    target.btn_my_trade_confirm = finder.castView(view, R.id.btn_my_trade_confirm, "field 'btn_my_trade_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.confirmTrade();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_my_trade_rejecte, "field 'btn_my_trade_rejecte' and method 'rejecteTrade'");
    target.btn_my_trade_rejecte = finder.castView(view, R.id.btn_my_trade_rejecte, "field 'btn_my_trade_rejecte'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.rejecteTrade();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_downtime, "field 'tv_downtime'");
    target.tv_downtime = finder.castView(view, R.id.tv_downtime, "field 'tv_downtime'");
    // ll_shipping_info has a click binding but no field, so it is looked up only to attach the
    // listener, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_shipping_info, "method 'goShoppingInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goShoppingInfo();
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity no longer holds references to the views;
   * the click listeners remain attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.svContent = null;
    target.trade_detail_bottom = null;
    target.tvTradeDetailShippingStatus = null;
    target.tvTradeDetailShippingTime = null;
    target.tvTradeDetailMyAddressName = null;
    target.tvTradeDetailMyAddressPhone = null;
    target.tvTradeDetailMyAddressDetail = null;
    target.tvTradeDetailOrderStatus = null;
    target.lvTradeDetailOrderDetail = null;
    target.tvTradeDetailTotalPrice = null;
    target.tvTradeDetailYouhuiquan = null;
    target.tv_trade_detail_reduce_cost = null;
    target.tvTradeDetailShippingPrice = null;
    target.tvTradeDetailTotalPrice2 = null;
    target.tvTradeDetailTime = null;
    target.tvTradeDetailShippingName = null;
    target.btn_my_trade_cancel = null;
    target.btn_my_trade_pay = null;
    target.btn_my_trade_coufenzi = null;
    target.btn_my_trade_delete = null;
    target.btn_my_trade_confirm = null;
    target.btn_my_trade_rejecte = null;
    target.tv_downtime = null;
  }
}
