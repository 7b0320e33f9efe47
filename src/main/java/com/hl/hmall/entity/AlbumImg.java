/*
 * Holds one image URL of a goods album; Good.album_list is a list of these.
 */
package com.hl.hmall.entity;

public class AlbumImg {
    public String album_img_url;
}
