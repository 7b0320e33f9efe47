/*
 * Serializable coupon record with a serial code, type, face value, minimum and maximum amounts, a
 * usable flag and status text. Its used time and validity window are held as long values.
 */
package com.hl.hmall.entity;

import java.io.Serializable;

public class Coupon implements Serializable {
    public int coupon_id;
    public String coupon_sn;
    public int coupon_type_id;
    public String coupon_type_name;
    public float value_money;
    public int user_id;
    public long used_time;
    public long use_start_date;
    public long use_end_date;
    public int min_amount;
    public float min_goods_amount;
    public int max_amount;
    public int is_can_use;
    public String str_status;


}
