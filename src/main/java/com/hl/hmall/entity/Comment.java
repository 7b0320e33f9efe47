/*
 * A comment's id, author id, author name and avatar URL, text content and add_time, held as an
 * int.
 */
package com.hl.hmall.entity;

public class Comment {
    public int id;
    public int author_id;
    public String author_name;
    public String author_header_url;
    public String content;
    public int add_time;
}
