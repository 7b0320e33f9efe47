/*
 * Category fields read by SelectCategoryAdapter, which substitutes a placeholder image when
 * category_header_url is empty.
 */
package com.hl.hmall.entity;

public class SelectCategory {

    public int category_id;
    public String category_name;
    public String category_header_url;
    public int attention_count;


}
