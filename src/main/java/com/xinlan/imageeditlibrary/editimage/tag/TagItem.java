/*
 * Serializable state of one tag: its text, which side the text sits on, its top-left position and
 * its slot index.
 */
package com.xinlan.imageeditlibrary.editimage.tag;

import java.io.Serializable;

public class TagItem implements Serializable {
    public String content;
    public TagView.TagStatus tagStatus;
    public float x;
    public float y;
    public int index;
}
