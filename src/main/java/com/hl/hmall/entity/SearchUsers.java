/*
 * Search result for a user; SearchUsersAdapter shows its avatar URL, nickname and attention_count.
 */
package com.hl.hmall.entity;

public class SearchUsers {

    public int user_id;
    public String nickname;
    public int rank_points;
    public int store_points;
    public int attention_count;
    public String user_header_url;
}
