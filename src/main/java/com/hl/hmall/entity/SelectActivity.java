/*
 * An activity entry with id, type, name, description, image, web title and URL, and an integer
 * sort_order.
 */
package com.hl.hmall.entity;

public class SelectActivity {

    public int activity_id;
    public int activity_type;
    public String activity_name;
    public String activity_desc;
    public String activity_img_url;
    public String web_title;
    public String web_url;
    public int sort_order;
}
