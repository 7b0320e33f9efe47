/*
 * A notice with id, title, content, and add_time held as an int.
 */
package com.hl.hmall.entity;

public class Notification {

    public String title;
    public String content;
    public int add_time;
    public int notice_id;
}
