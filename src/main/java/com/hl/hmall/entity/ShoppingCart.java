/*
 * One goods line of a cart or trade, with quantity, unit and market price, images and a
 * direct-shipping flag. MyTrade and TradeDetail list these in goods_list.
 */
package com.hl.hmall.entity;

public class ShoppingCart {

    public int cart_id;
    public int user_id;
    public int goods_id;
    public String goods_name;
    public String goods_no;
    public int goods_number;
    public float goods_price;

    public float market_price;
    public String goods_img_url;
    public String goods_thumb_url;
    public int is_direct_shipping;
    public int add_time;
}
