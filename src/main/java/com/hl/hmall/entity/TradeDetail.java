/*
 * Full detail of one trade: the delivery address as flat fields, the chosen shipping and payment,
 * coupon, money breakdown, status codes and texts, action flags, and the goods list.
 */
package com.hl.hmall.entity;

import java.util.List;

public class TradeDetail {
    public int trade_id;
    public String trade_no;
    public int user_id;
    public int trade_status;


    public String addressee;
    /**
     * Region fields are numeric ids only; unlike Address, there are no str_ display names.
     */
    public int country;
    public int province;
    public int city;
    public int district;
    public String address;
    public String mobile;
    public String email;
    public String zipcode;
    public String tel;
    public String best_time;
    public String sign_building;


    public int shipping_id;
    public String shipping_name;
    public int shipping_time_type;//送货方式
    /**
     * shipping_time is a long, while add_time below is an int.
     */
    public long shipping_time;//预计送货时间


    public int payment_id;
    public float coupon_money;
    public int coupon_id;
    public String coupon_type_name;

    /**
     * Money amounts are floats, and this class derives no relation or total between goods_amount,
     * reduce_amount, shipping_fee and trade_amount.
     */
    public float goods_amount;
    public float reduce_amount;
    public float shipping_fee;
    public float trade_amount;


    public int add_time;
    public int pay_status;
    public int shipping_status;

    public String str_status;
    public String str_shipping_status;

    /**
     * Action flags such as is_can_cancel are int switches that start at 0, as in MyTrade.
     */
    public int is_can_cancel = 0;
    public int is_can_pay = 0;
    public int is_show_downtime = 0;
    public int downtime = 0;
    public int is_can_delete = 0;
    public int is_can_delivery = 0;
    public int is_can_rejecte = 0;

    /**
     * The is_can_coufenzi flag comes with its own share URL, icon URL and title.
     */
    public int is_can_coufenzi = 0;
    public String coufenzi_share_url;
    public String coufenzi_share_icon_url;
    public String coufenzi_share_title;

    public List<ShoppingCart> goods_list;
}
