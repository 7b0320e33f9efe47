/*
 * One content block: text plus the ImgInfo images that belong to it.
 */
package com.hl.hmall.entity;

import java.util.List;

public class PublishContent {
    public List<ImgInfo> arr_img_info;
    public String content;
}
