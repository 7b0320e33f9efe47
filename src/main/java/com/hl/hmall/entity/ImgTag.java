/*
 * A text label pinned on an image at integer point_x and point_y, plus p_n.
 */
package com.hl.hmall.entity;

public class ImgTag {
    public String text;
    public int point_x;
    public int point_y;
    public int p_n;
}
