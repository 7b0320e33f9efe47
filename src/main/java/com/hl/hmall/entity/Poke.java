/*
 * A poke message with its id, content and time, plus the sender's id, nickname and avatar URL.
 */
package com.hl.hmall.entity;

public class Poke {
    public int poke_id;
    public String content;
    public int add_time;

    public int send_user_id;
    public String send_user_nickname;
    public String send_user_header_url;
}
