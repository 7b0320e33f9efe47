/*
 * Brand record nested in Good; here attention_count is held as a String, not an int.
 */
package com.hl.hmall.entity;

public class GoodBrand {
    public int brand_id;
    public String brand_name;
    public String brand_logo_url;
    public String site_url;
    public String brand_desc;
    public String tags;
    public String attention_count;
}
