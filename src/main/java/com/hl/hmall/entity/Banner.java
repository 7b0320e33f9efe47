/*
 * Banner record holding an image, an optional web link and title, a type code, an object id and an
 * attached list of Good items.
 */
package com.hl.hmall.entity;

import java.util.List;

public class Banner {
    public String banner_img_url;
    public String web_url;
    public String web_title;
    public int banner_type;
    public int obj_id;
    public List<Good> list_goods;
}
