/*
 * An image URL with its height, width and a list of ImgTag labels placed on it.
 */
package com.hl.hmall.entity;

import java.util.List;

public class ImgInfo {
    public List<ImgTag> arr_img_tag;
    public int img_h;
    public int img_w;
    public String pic_url;
}
