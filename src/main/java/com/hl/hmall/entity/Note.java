/*
 * Article or note record with author info, text, counters, int flags for attention, praise,
 * favorite and comment, share texts, and content blocks.
 */
package com.hl.hmall.entity;

import java.util.List;

public class Note {
    public int article_id;
    public String author_name;
    public int author_id;
    public String author_header_url;
    public String author_attention_tags;

    public String intro;
    public String content;
    public String pic;

    public long add_time;

    public String tags;
    public int praise_count;
    public int comment_count;
    public int is_attention;
    public int is_praise;
    public int is_favorite;
    public int favorite_count;
    public int is_comment;

    /**
     * The body is held both as PublishContent blocks, each with its own images, and as flat
     * arr_img_info and pic_urls.
     */
    public List<PublishContent> arr_publish_content;
    public List<ImgInfo> arr_img_info;
    public String[] pic_urls;

    public String share_url;
    public String share_icon_url;
    public String share_title;
    public String share_content;

}
