/*
 * Profile of a user: sex, nickname, avatar, the int flags is_golden and is_attention, follow and
 * fan counts, points and rank name, unpaid trade and cart counts, region, signature and usual
 * address.
 */
package com.hl.hmall.entity;

public class User {
    public int user_id;
    public int sex;
    public String nickname;
    public String user_header_url;
    public int is_golden;
    public int attention_count;
    public int fan_count;
    public int is_attention;
    public int rank_points;
    public int store_points;
    public String rank_name;
    public int un_pay_trade_count;
    public int un_trade_cart_count;
    public String region_name;
    public String signature;
    public String often_address;
}
