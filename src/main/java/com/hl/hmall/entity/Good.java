/*
 * Serializable goods record holding prices, stock, counters, a promotion flag and window, brand,
 * author, share texts, and nested lists of album images, notes and replenish entries.
 */
package com.hl.hmall.entity;

import java.io.Serializable;
import java.util.List;

public class Good implements Serializable {
    public int goods_id;
    public String goods_name;
    public String goods_img_url;
    public int goods_number;
    public float market_price;
    public float shop_price;
    public float promote_price;
    public String goods_thumb_url;
    public String goods_desc;
    /**
     * is_promote, is_favorite and zdt_status are int flags or codes rather than booleans, and
     * zdt_status comes with ready display text in str_zdt_status.
     */
    public int is_promote;
    public String tags;
    public int category_id;
    public int brand_id;
    public int click_count;
    public int bought_count;
    public int praise_count;
    public int comment_count;
    public int zdt_status;
    public String str_zdt_status;
    public List<Note> article_list;
    public List<Replenish> replenish_list;

    /**
     * Promotion dates are stored as int, unlike the long times in Coupon and Note.
     */
    public int promote_start_date;
    public int promote_end_date;
    public int is_favorite;
    public List<AlbumImg> album_list;


    public String share_url;
    public String share_icon_url;
    public String share_title;
    public String share_content;

    public int goods_weight;
    public String goods_brief;
    public GoodBrand brand;

    public String author_header_url;
    public int author_id;
    public String author_name;

    public String pledge_title;
    public String pledge_url;

    public int add_time;
}
