/*
 * Category record with id, name, header image URL and follow count; it has the same fields as
 * SelectCategory.
 */
package com.hl.hmall.entity;

public class Category {
    public int category_id;
    public String category_name;
    public String category_header_url;
    public int attention_count;
}
