/*
 * Plain holder for a special topic's banner image URL and its description text.
 */
package com.hl.hmall.entity;

public class ArticleSpecial {
    public String banner_img_url;
    public String special_desc;
}
