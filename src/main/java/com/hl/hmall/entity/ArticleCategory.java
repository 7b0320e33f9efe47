/*
 * Serializable article category with id, name, header image URL and follow count, shown by
 * SelectArticleCategoryAdapter.
 */
package com.hl.hmall.entity;

import java.io.Serializable;

public class ArticleCategory implements Serializable {
    public int category_id;
    public String category_name;
    public String category_header_url;
    public int attention_count;
}
