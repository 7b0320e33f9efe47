/*
 * A title and description pair listed in Good.replenish_list.
 */
package com.hl.hmall.entity;

public class Replenish {
    public String replenish_title;
    public String replenish_desc;
}
