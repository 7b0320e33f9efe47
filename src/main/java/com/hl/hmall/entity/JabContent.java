/*
 * Pairs an integer id with a content string.
 */
package com.hl.hmall.entity;

public class JabContent {
    public int id;
    public String content;
}
