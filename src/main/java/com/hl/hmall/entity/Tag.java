/*
 * A tag record with id, name, description, counts, a follow flag and a header image, plus separate
 * name and pic fields.
 */
package com.hl.hmall.entity;

public class Tag {
    public int tag_id;
    public String tag_name;
    public String description;
    public int article_count;
    public int is_attention;
    public int attention_count;
    public String tag_header_url;
    public String name;
    public String pic;
}
