/*
 * Search result for a note, holding a subset of Note's fields: author, intro, picture, tags,
 * counters, and int flags for attention, praise and comment.
 */
package com.hl.hmall.entity;

public class SearchNotes {

    public int article_id;
    public String author_name;
    public int author_id;
    public String author_header_url;

    public String intro;
    public String pic;
    public String tags;
    public int praise_count;
    public int comment_count;

    public int is_attention;
    public int is_praise;
    public int favorite_count;
    public int is_comment;
}
