/*
 * Serializable shipping address record, so it can be passed whole in an Intent or Bundle. Regions
 * appear twice: as numeric ids (country, province, city, district) and as display strings
 * (str_province, str_city, str_district, str_region).
 */
package com.hl.hmall.entity;

import java.io.Serializable;

public class Address implements Serializable{
    public int user_address_id;
    public int user_id;
    public String addressee;
    public String address;
    public int country;
    public int province;
    public String str_province;
    public int city;
    public String str_city;
    public int district;
    public String str_district;
    public String str_region;
    public String mobile;
    public String email;
    public String zipcode;
    public String tel;
    public String best_time;
    public String sign_building;
    public String user_address_name;
    public String card_no;
}
