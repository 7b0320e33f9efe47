package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Part of the stub shop server (see StubServer): home, feeds, banners, rankings, search, favourite notes, fox pavilion (the home tabs and their feeds). */
public final class FeedServices {
    private FeedServices() {
    }

    /**
     * A reply copy of a note row (table "articles"), decorated from the tables: author_name and
     * author_header_url (users), author_attention_tags (names of the tags the author follows, rows
     * {user_id, tag_id} of table "tag_follows" when present), praise_count / comment_count /
     * favorite_count (praises, comments, favorites), is_attention (follows), is_praise, is_comment
     * and is_favorite for the request's user, pic_urls (every picture of the content blocks, else
     * "pic"), and each block's pictures ("pics" in the seed) as arr_img_info, all of them at the top
     * level too.
     */
    public static JSONObject note(Store st, JSONObject article, Req r) {
        JSONObject n = Store.copy(article);
        long id = n.getLongValue("article_id");
        long author = n.getLongValue("author_id");
        long me = r.userId();
        JSONObject user = st.user(author);
        if (user != null) {
            n.put("author_name", user.getString("nickname"));
            n.put("author_header_url", user.getString("user_header_url"));
        }
        List<String> tagNames = new ArrayList<>();
        for (JSONObject f : st.where("tag_follows", f -> f.getLongValue("user_id") == author)) {
            JSONObject tag = st.find("tags", "tag_id", f.getLongValue("tag_id"));
            if (tag != null) {
                tagNames.add(tag.getString("tag_name"));
            }
        }
        n.put("author_attention_tags", String.join(",", tagNames));
        n.put("praise_count", st.where("praises", p -> p.getLongValue("article_id") == id).size());
        n.put("comment_count", st.where("comments", c -> c.getLongValue("article_id") == id).size());
        n.put("favorite_count", st.where("favorites", f -> f.getLongValue("article_id") == id).size());
        n.put("is_attention", flag(!st.where("follows", f -> f.getLongValue("user_id") == me
                && f.getLongValue("attention_user_id") == author).isEmpty()));
        n.put("is_praise", flag(!st.where("praises", p -> p.getLongValue("article_id") == id
                && p.getLongValue("user_id") == me).isEmpty()));
        n.put("is_comment", flag(!st.where("comments", c -> c.getLongValue("article_id") == id
                && c.getLongValue("author_id") == me).isEmpty()));
        n.put("is_favorite", flag(!st.where("favorites", f -> f.getLongValue("article_id") == id
                && f.getLongValue("user_id") == me).isEmpty()));
        JSONArray urls = new JSONArray();
        JSONArray all = new JSONArray();
        JSONArray blocks = n.getJSONArray("arr_publish_content");
        if (blocks != null) {
            for (Object b : blocks) {
                JSONObject block = (JSONObject) b;
                JSONArray pics = block.getJSONArray("arr_img_info");
                if (pics == null) {
                    pics = (JSONArray) block.remove("pics");
                    block.put("arr_img_info", pics);
                }
                if (pics != null) {
                    for (Object p : pics) {
                        all.add(Store.copy((JSONObject) p));
                        urls.add(((JSONObject) p).getString("pic_url"));
                    }
                }
            }
        }
        if (urls.isEmpty() && n.getString("pic") != null) {
            urls.add(n.getString("pic"));
        }
        n.put("pic_urls", urls);
        if (n.getJSONArray("arr_img_info") == null) {
            n.put("arr_img_info", all);
        }
        return n;
    }

    private static int flag(boolean b) {
        return b ? 1 : 0;
    }

    /** Note rows decorated, newest first. */
    private static List<JSONObject> notes(Store st, List<JSONObject> rows, Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : rows) {
            out.add(note(st, a, r));
        }
        out.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("add_time")).reversed());
        return out;
    }

    private static boolean has(JSONObject row, String key, String text) {
        String v = row.getString(key);
        return v != null && v.toLowerCase().contains(text.toLowerCase());
    }

    /** A user's row for lists: attention_count is the number of the user's fans. */
    private static JSONObject user(Store st, JSONObject u) {
        JSONObject c = Store.copy(u);
        long id = u.getLongValue("user_id");
        c.remove("pwd");
        c.remove("login_token");
        c.put("attention_count", st.where("follows", f -> f.getLongValue("attention_user_id") == id).size());
        return c;
    }

    /** The note of the request's article_id, or status 0. */
    private static JSONObject article(Store st, Req r) {
        JSONObject a = st.find("articles", "article_id", r.num("article_id", 0));
        if (a == null) {
            throw new StubServer.Fail("笔记不存在");
        }
        return a;
    }

    /**
     * Adds (action_type 10) or removes (20) the row {key: me, article_id} in the table; any other
     * action_type toggles it. Answers the new state as "is_done" (1 present, 0 absent).
     */
    private static JSONObject mark(Store st, Req r, String table, JSONObject row, String doneKey) {
        List<JSONObject> have = st.where(table, x -> row.keySet().stream()
                .allMatch(k -> String.valueOf(row.get(k)).equals(x.getString(k))));
        String action = r.str("action_type");
        boolean add = action.equals("10") || (!action.equals("20") && have.isEmpty());
        st.table(table).removeAll(have);
        if (add) {
            JSONObject n = Store.copy(row);
            n.put("add_time", System.currentTimeMillis() / 1000);
            st.insert(table, n);
        }
        JSONObject reply = StubServer.ok();
        reply.put(doneKey, add ? 1 : 0);
        return reply;
    }

    /**
     * Unread rows (is_read not 1) for the user in a table the messages helper keeps ("pokes",
     * "notices"): rows whose user_id is the user's, or 0 (to everyone) when toAll.
     */
    private static int unread(Store st, String table, long me, boolean toAll) {
        return st.where(table, x -> x.getIntValue("is_read") != 1
                && (x.getLongValue("user_id") == me || toAll && x.getLongValue("user_id") == 0)).size();
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.on("get_message_red_dot", r -> {
            JSONObject reply = StubServer.ok();
            long me = r.userId();
            int pokes = me == 0 ? 0 : unread(st, "pokes", me, false);
            int notices = me == 0 ? 0 : unread(st, "notices", me, true);
            reply.put("un_read_poke_count", pokes);
            reply.put("msg_count", pokes + notices);
            reply.put("show_red_dot", pokes + notices > 0 ? 1 : 0);
            return reply;
        });
        s.on("syn_message_device_token", r -> {
            String token = r.str("device_token");
            if (token.isEmpty()) {
                throw new StubServer.Fail("device_token 为空");
            }
            // one row a device; syn_count tells how many times it was sent
            JSONObject row = st.find("device_tokens", "device_token", token);
            if (row == null) {
                row = st.insert("device_tokens", new JSONObject(true));
                row.put("device_token", token);
            }
            row.put("os_type", r.num("os_type", 0));
            row.put("user_id", r.userId());
            row.put("syn_count", row.getIntValue("syn_count") + 1);
            return StubServer.ok();
        });
        s.on("selected_banner_list", r -> {
            String place = r.str("banner_place");
            long parent = r.num("parent_id", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject b : st.where("banners", b -> b.getLongValue("parent_id") == parent
                    && (place.isEmpty() || place.equals(b.getString("banner_place"))))) {
                JSONObject c = Store.copy(b);
                JSONArray ids = b.getJSONArray("goods_ids");
                if (ids != null) {
                    JSONArray goods = new JSONArray();
                    for (Object id : ids) {
                        JSONObject g = st.find("goods", "goods_id", id);
                        if (g != null) {
                            goods.add(Store.copy(g));
                        }
                    }
                    c.put("list_goods", goods);
                }
                rows.add(c);
            }
            rows.sort(Comparator.comparingLong(b -> b.getLongValue("sort_order")));
            return StubServer.list(rows, r);
        });
        s.on("selected_discovery_list", r -> {
            long type = r.num("type", 10);
            return StubServer.list(notes(st, st.where("articles", a -> a.getLongValue("type") == type), r), r);
        });
        s.on("selected_article_category_list", r -> StubServer.list(st.where("article_categories", c -> true), r));
        s.on("article_list", r -> {
            long category = r.num("category_id", 0);
            return StubServer.list(notes(st, st.where("articles",
                    a -> category <= 0 || a.getLongValue("category_id") == category), r), r);
        });
        s.on("article_special_details", r -> {
            JSONObject sp = st.find("article_specials", "special_id", r.num("special_id", 0));
            if (sp == null) {
                throw new StubServer.Fail("专题不存在");
            }
            JSONObject reply = StubServer.ok();
            reply.putAll(sp);
            return reply;
        });
        s.on("special_article_list", r -> {
            long special = r.num("article_special_id", 0);
            return StubServer.list(notes(st, st.where("articles",
                    a -> special > 0 && a.getLongValue("article_special_id") == special), r), r);
        });
        s.on("my_favorite_article_list", r -> {
            long me = StubServer.me(r).getLongValue("user_id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : st.where("favorites", f -> f.getLongValue("user_id") == me)) {
                JSONObject a = st.find("articles", "article_id", f.getLongValue("article_id"));
                if (a != null) {
                    rows.add(a);
                }
            }
            return StubServer.list(notes(st, rows, r), r);
        });
        s.on("ranking_category_list", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : st.where("goods_categories", c -> true)) {
                JSONObject row = Store.copy(c);
                long id = c.getLongValue("category_id");
                int clicks = 0;
                for (JSONObject g : st.where("goods", g -> g.getLongValue("category_id") == id)) {
                    clicks += g.getIntValue("click_count");
                }
                row.put("attention_count", clicks);
                rows.add(row);
            }
            rows.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("attention_count")).reversed());
            return StubServer.list(rows, r);
        });
        s.on("ranking_article_list", r -> {
            List<JSONObject> rows = notes(st, st.where("articles", a -> true), r);
            rows.sort(Comparator.comparingInt((JSONObject n) -> n.getIntValue("praise_count"))
                    .thenComparingInt(n -> n.getIntValue("comment_count")).reversed());
            return StubServer.list(rows, r);
        });
        s.on("ranking_user_list", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : st.where("users", u -> true)) {
                rows.add(user(st, u));
            }
            rows.sort(Comparator.comparingInt((JSONObject u) -> u.getIntValue("store_points")).reversed());
            return StubServer.list(rows, r);
        });
        s.on("search_article", r -> {
            String k = r.str("keyword");
            return StubServer.list(notes(st, st.where("articles", a -> !k.isEmpty()
                    && (has(a, "title", k) || has(a, "intro", k) || has(a, "tags", k))), r), r);
        });
        s.on("search_goods", r -> {
            String k = r.str("keyword");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : st.where("goods", g -> !k.isEmpty()
                    && (has(g, "goods_name", k) || has(g, "tags", k) || has(g, "goods_brief", k)))) {
                rows.add(Store.copy(g));
            }
            return StubServer.list(rows, r);
        });
        s.on("search_user", r -> {
            String k = r.str("keyword");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : st.where("users", u -> !k.isEmpty() && has(u, "nickname", k))) {
                rows.add(user(st, u));
            }
            return StubServer.list(rows, r);
        });
        s.on("publish_article_attention", r -> {
            long me = StubServer.me(r).getLongValue("user_id");
            JSONObject row = new JSONObject(true);
            row.put("user_id", me);
            row.put("attention_user_id", article(st, r).getLongValue("author_id"));
            return mark(st, r, "follows", row, "is_attention");
        });
        s.on("publish_article_praise", r -> {
            long me = StubServer.me(r).getLongValue("user_id");
            JSONObject row = new JSONObject(true);
            row.put("article_id", article(st, r).getLongValue("article_id"));
            row.put("user_id", me);
            return mark(st, r, "praises", row, "is_praise");
        });
        s.on("publish_article_favorite", r -> {
            long me = StubServer.me(r).getLongValue("user_id");
            JSONObject row = new JSONObject(true);
            row.put("article_id", article(st, r).getLongValue("article_id"));
            row.put("user_id", me);
            return mark(st, r, "favorites", row, "is_favorite");
        });
        s.page("fox_pavilion", r -> {
            StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>狐仙阁</title></head><body><h3>狐仙阁</h3>");
            h.append("<h4>达人</h4><ul>");
            for (JSONObject u : st.where("users", u -> true)) {
                h.append("<li><a href=\"hl://user_details_").append(u.getLongValue("user_id")).append("\">")
                        .append(u.getString("nickname")).append("</a></li>");
            }
            h.append("</ul><h4>好物</h4><ul>");
            for (JSONObject g : st.where("goods", g -> true)) {
                h.append("<li><a href=\"hl://goods_details_").append(g.getLongValue("goods_id")).append("\">")
                        .append(g.getString("goods_name")).append("</a></li>");
            }
            h.append("</ul><h4>分类</h4><ul>");
            for (JSONObject c : st.where("goods_categories", c -> true)) {
                h.append("<li><a href=\"hl://goods_category_").append(c.getLongValue("category_id")).append("\">")
                        .append(c.getString("category_name")).append("</a></li>");
            }
            return h.append("</ul></body></html>").toString();
        });
    }
}
