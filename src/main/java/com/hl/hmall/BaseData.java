package com.hl.hmall;

/**
 * Mutable process-wide statics, not volatile; all return to 0 when the process restarts.
 */
public class BaseData {

    /**
     * this flag can judge the user has unread message or not.
     */
    public static int show_red_dot = 0;

    public static int msg_count =0;

    public static int un_read_poke_count = 0;
}
