/*
 * Serializable shipping option shown by ShippingAdapter. A support_cod of 1 means cash on delivery
 * is supported, and insure is kept as text.
 */
package com.hl.hmall.entity;

import java.io.Serializable;

public class Shipping implements Serializable {
    public int shipping_id;
    public String shipping_code;
    public String shipping_name;
    public String shipping_fee_title;
    public int shipping_order;
    public String insure;
    public int support_cod;
    public String shipping_desc;
}
