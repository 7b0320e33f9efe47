package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stub shop server (see StubServer): note details, comments, tags, users, follows,
 * pokes, notices, praises (the note, tag, user and message screens). Tables: articles, comments,
 * praises, follows (user_id follows attention_user_id), tag_follows (user_id, tag_id), pokes (sent
 * by send_user_id to user_id, content from poke_contents), notices (user_id; 0: to everyone);
 * my_poke_list and my_notice_list mark the user's rows is_read (get_message_red_dot counts the
 * others).
 */
final class NoteServices {
    private NoteServices() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        s.on("article_details", r -> {
            JSONObject a = article(st, r.num("article_id", 0));
            JSONObject reply = StubServer.ok();
            reply.putAll(FeedServices.note(st, a, r));
            // the detail shows the title with the intro
            reply.put("content", "<b>" + html(a.getString("title")) + "</b><br/>" + html(a.getString("intro")));
            reply.put("share_title", a.getString("title"));
            reply.put("share_content", a.getString("intro"));
            reply.put("share_url", st.url("hmall_service/share_article.jsp?article_id=" + a.getLongValue("article_id")));
            reply.put("share_icon_url", a.getString("pic"));
            return reply;
        });
        s.on("article_related_goods_list", r -> {
            JSONObject a = article(st, r.num("article_id", 0));
            List<JSONObject> goods = new ArrayList<>();
            for (Object id : a.getJSONArray("goods_ids") == null ? new JSONArray() : a.getJSONArray("goods_ids")) {
                JSONObject g = st.find("goods", "goods_id", id);
                if (g != null) {
                    goods.add(g);
                }
            }
            return StubServer.list(goods, r);
        });
        s.on("article_actor_list", r -> {
            long id = article(st, r.num("article_id", 0)).getLongValue("article_id");
            List<JSONObject> users = new ArrayList<>();
            for (JSONObject p : newest(st.where("praises", p -> p.getLongValue("article_id") == id))) {
                users.add(user(st, p.getLongValue("user_id"), r));
            }
            return StubServer.list(users, r);
        });
        s.on("article_comment_list", r -> {
            long id = r.num("article_id", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : newest(st.where("comments", c -> c.getLongValue("article_id") == id))) {
                JSONObject row = Store.copy(c);
                JSONObject author = st.user(c.getLongValue("author_id"));
                row.put("author_name", author == null ? "" : author.getString("nickname"));
                row.put("author_header_url", author == null ? "" : author.getString("user_header_url"));
                rows.add(row);
            }
            return StubServer.list(rows, r);
        });
        s.on("publish_article_comment", r -> {
            JSONObject me = StubServer.me(r);
            JSONObject a = article(st, r.num("article_id", 0));
            String content = r.str("content").trim();
            if (content.isEmpty()) {
                throw new StubServer.Fail("请输入评论内容");
            }
            JSONObject c = new JSONObject(true);
            c.put("id", st.nextId("comments", "id"));
            c.put("article_id", a.getLongValue("article_id"));
            c.put("author_id", me.getLongValue("user_id"));
            c.put("content", content);
            c.put("add_time", now());
            st.insert("comments", c);
            JSONObject reply = StubServer.ok();
            reply.put("comment_id", c.getLongValue("id"));
            return reply;
        });
        s.on("delete_comment", r -> {
            JSONObject me = StubServer.me(r);
            JSONObject c = st.find("comments", "id", r.num("comment_id", 0));
            if (c == null) {
                throw new StubServer.Fail("评论不存在");
            }
            if (c.getLongValue("author_id") != me.getLongValue("user_id")) {
                throw new StubServer.Fail("只能删除自己的评论");
            }
            st.remove("comments", "id", c.getLongValue("id"));
            JSONObject reply = StubServer.ok();
            reply.put("comment_id", c.getLongValue("id"));
            return reply;
        });
        s.on("article_like_article_list", r -> {
            JSONObject a = article(st, r.num("article_id", 0));
            List<String> tags = tags(a);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : newest(st.where("articles", o -> o.getLongValue("article_id") != a.getLongValue("article_id")
                    && (o.getLongValue("category_id") == a.getLongValue("category_id")
                    || tags(o).stream().anyMatch(tags::contains))))) {
                rows.add(FeedServices.note(st, o, r));
            }
            return StubServer.list(rows, r);
        });

        s.on("tag_details", r -> {
            JSONObject t = tag(st, r.str("name"));
            JSONObject reply = StubServer.ok();
            reply.putAll(tagRow(st, t, r));
            reply.put("article_count", st.where("articles", a -> tags(a).contains(t.getString("tag_name"))).size());
            return reply;
        });
        s.on("attention_tag", r -> {
            long me = StubServer.me(r).getLongValue("user_id");
            JSONObject t = st.find("tags", "tag_id", r.num("tag_id", 0));
            if (t == null) {
                throw new StubServer.Fail("标签不存在");
            }
            long tagId = t.getLongValue("tag_id");
            st.table("tag_follows").removeIf(o -> ((JSONObject) o).getLongValue("user_id") == me
                    && ((JSONObject) o).getLongValue("tag_id") == tagId);
            if (r.num("action_type", 10) == 10) {
                JSONObject f = new JSONObject(true);
                f.put("user_id", me);
                f.put("tag_id", tagId);
                st.insert("tag_follows", f);
            }
            JSONObject reply = StubServer.ok();
            reply.put("is_attention", r.num("action_type", 10) == 10 ? 1 : 0);
            return reply;
        });
        s.on("tag_actor_list", r -> {
            JSONObject t = st.find("tags", "tag_id", r.num("tag_id", 0));
            List<JSONObject> users = new ArrayList<>();
            List<Long> seen = new ArrayList<>();
            for (JSONObject a : newest(st.where("articles", a -> t != null && tags(a).contains(t.getString("tag_name"))))) {
                if (!seen.contains(a.getLongValue("author_id"))) {
                    seen.add(a.getLongValue("author_id"));
                    users.add(user(st, a.getLongValue("author_id"), r));
                }
            }
            return StubServer.list(users, r);
        });
        s.on("tag_article_list", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : newest(st.where("articles", a -> tags(a).contains(r.str("name"))))) {
                rows.add(FeedServices.note(st, a, r));
            }
            return StubServer.list(rows, r);
        });
        s.on("tag_goods_list", r -> StubServer.list(st.where("goods", g -> tags(g).contains(r.str("name"))), r));
        s.on("tag_brand_list", r -> StubServer.list(st.where("brands", b -> tags(b).contains(r.str("name"))), r));

        s.on("user_details", r -> {
            long id = r.num("user_id", 0) == 0 ? StubServer.me(r).getLongValue("user_id") : r.num("user_id", 0);
            JSONObject reply = StubServer.ok();
            reply.putAll(user(st, id, r));
            reply.put("un_trade_cart_count", st.where("carts", c -> c.getLongValue("user_id") == id).size());
            reply.put("un_pay_trade_count", st.where("trades", t -> t.getLongValue("user_id") == id
                    && t.getIntValue("pay_status") == 0 && t.getIntValue("trade_status") < 20).size());
            return reply;
        });
        s.on("user_article_list", r -> {
            long id = r.num("user_id", 0) == 0 ? StubServer.me(r).getLongValue("user_id") : r.num("user_id", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : newest(st.where("articles", a -> a.getLongValue("author_id") == id))) {
                rows.add(FeedServices.note(st, a, r));
            }
            return StubServer.list(rows, r);
        });
        s.on("attention_user", r -> {
            long me = StubServer.me(r).getLongValue("user_id");
            JSONObject u = st.user(r.num("user_id", 0));
            if (u == null) {
                throw new StubServer.Fail("用户不存在");
            }
            if (u.getLongValue("user_id") == me) {
                throw new StubServer.Fail("不能关注自己");
            }
            follow(st, me, u.getLongValue("user_id"), r.num("action_type", 10) == 10);
            JSONObject reply = StubServer.ok();
            reply.put("is_attention", r.num("action_type", 10) == 10 ? 1 : 0);
            return reply;
        });

        s.on("publish_poke", r -> {
            long me = StubServer.me(r).getLongValue("user_id");
            JSONObject u = st.user(r.num("user_id", 0));
            JSONObject text = st.find("poke_contents", "id", r.num("content_id", 0));
            if (u == null) {
                throw new StubServer.Fail("用户不存在");
            } else if (u.getLongValue("user_id") == me) {
                throw new StubServer.Fail("不能戳自己");
            } else if (text == null) {
                throw new StubServer.Fail("请选择戳一戳的内容");
            }
            JSONObject p = new JSONObject(true);
            p.put("poke_id", st.nextId("pokes", "poke_id"));
            p.put("user_id", u.getLongValue("user_id"));
            p.put("send_user_id", me);
            p.put("content_id", text.getLongValue("id"));
            p.put("content", text.getString("content"));
            p.put("add_time", now());
            p.put("is_read", 0);
            st.insert("pokes", p);
            JSONObject reply = StubServer.ok();
            reply.put("poke_id", p.getLongValue("poke_id"));
            return reply;
        });
        s.on("my_poke_list", r -> {
            long me = StubServer.me(r).getLongValue("user_id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : newest(st.where("pokes", p -> p.getLongValue("user_id") == me))) {
                JSONObject row = Store.copy(p);
                JSONObject from = st.user(p.getLongValue("send_user_id"));
                row.put("send_user_nickname", from == null ? "" : from.getString("nickname"));
                row.put("send_user_header_url", from == null ? "" : from.getString("user_header_url"));
                rows.add(row);
                p.put("is_read", 1);
            }
            return StubServer.list(rows, r);
        });
        s.on("my_notice_list", r -> {
            long me = StubServer.me(r).getLongValue("user_id");
            List<JSONObject> rows = newest(st.where("notices", n -> n.getLongValue("user_id") == 0
                    || n.getLongValue("user_id") == me));
            JSONObject reply = StubServer.list(rows, r);
            for (JSONObject n : rows) {
                if (n.getLongValue("user_id") == me) {
                    n.put("is_read", 1);
                }
            }
            return reply;
        });
        s.on("my_praise_list", r -> {
            long me = StubServer.me(r).getLongValue("user_id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : newest(st.where("praises", p -> {
                JSONObject a = st.find("articles", "article_id", p.getLongValue("article_id"));
                return a != null && a.getLongValue("author_id") == me;
            }))) {
                JSONObject a = st.find("articles", "article_id", p.getLongValue("article_id"));
                JSONObject u = user(st, p.getLongValue("user_id"), r);
                JSONObject row = new JSONObject(true);
                row.put("user_id", u.getLongValue("user_id"));
                row.put("nickname", u.getString("nickname"));
                row.put("user_header_url", u.getString("user_header_url"));
                row.put("article_id", a.getLongValue("article_id"));
                row.put("title", a.getString("title"));
                row.put("pic", a.getString("pic"));
                row.put("add_time", p.getLongValue("add_time"));
                rows.add(row);
            }
            return StubServer.list(rows, r);
        });

        s.on("my_attention_user_list", r -> {
            long me = StubServer.me(r).getLongValue("user_id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : st.where("follows", f -> f.getLongValue("user_id") == me)) {
                rows.add(user(st, f.getLongValue("attention_user_id"), r));
            }
            return StubServer.list(rows, r);
        });
        s.on("my_fan_user_list", r -> {
            long me = StubServer.me(r).getLongValue("user_id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : st.where("follows", f -> f.getLongValue("attention_user_id") == me)) {
                rows.add(user(st, f.getLongValue("user_id"), r));
            }
            return StubServer.list(rows, r);
        });
        s.on("my_attention_tag_list", r -> {
            long me = StubServer.me(r).getLongValue("user_id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : st.where("tag_follows", f -> f.getLongValue("user_id") == me)) {
                JSONObject t = st.find("tags", "tag_id", f.getLongValue("tag_id"));
                if (t != null) {
                    rows.add(tagRow(st, t, r));
                }
            }
            return StubServer.list(rows, r);
        });
        s.on("my_attention_article_list", r -> {
            long me = StubServer.me(r).getLongValue("user_id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : newest(st.where("articles", a -> following(st, me, a.getLongValue("author_id"))))) {
                rows.add(FeedServices.note(st, a, r));
            }
            return StubServer.list(rows, r);
        });
    }

    private static JSONObject article(Store st, long id) {
        JSONObject a = st.find("articles", "article_id", id);
        if (a == null) {
            throw new StubServer.Fail("笔记不存在");
        }
        return a;
    }

    /** The named tag; a tag that only notes carry gets its row on first look. */
    static JSONObject tag(Store st, String name) {
        JSONObject t = st.find("tags", "tag_name", name);
        if (t == null) {
            if (name.isEmpty() || st.where("articles", a -> tags(a).contains(name)).isEmpty()) {
                throw new StubServer.Fail("标签不存在");
            }
            t = new JSONObject(true);
            t.put("tag_id", st.nextId("tags", "tag_id"));
            t.put("tag_name", name);
            t.put("description", "");
            t.put("tag_header_url", "");
            st.insert("tags", t);
        }
        return t;
    }

    /** A tag as Tag reads it (name and pic beside tag_name and tag_header_url). */
    private static JSONObject tagRow(Store st, JSONObject t, Req r) {
        long id = t.getLongValue("tag_id");
        JSONObject row = Store.copy(t);
        row.put("name", t.getString("tag_name"));
        row.put("pic", t.getString("tag_header_url"));
        row.put("attention_count", st.where("tag_follows", f -> f.getLongValue("tag_id") == id).size());
        row.put("is_attention", st.where("tag_follows", f -> f.getLongValue("tag_id") == id
                && f.getLongValue("user_id") == r.userId()).isEmpty() ? 0 : 1);
        return row;
    }

    /** A user as User reads it, with counts and whether the asker follows them; no password, token or phone. */
    private static JSONObject user(Store st, long id, Req r) {
        JSONObject u = st.user(id);
        if (u == null) {
            throw new StubServer.Fail("用户不存在");
        }
        JSONObject row = Store.copy(u);
        row.remove("pwd");
        row.remove("login_token");
        row.remove("mobile_phone");
        row.put("attention_count", st.where("follows", f -> f.getLongValue("user_id") == id).size());
        row.put("fan_count", st.where("follows", f -> f.getLongValue("attention_user_id") == id).size());
        row.put("is_attention", following(st, r.userId(), id) ? 1 : 0);
        return row;
    }

    private static boolean following(Store st, long me, long other) {
        return !st.where("follows", f -> f.getLongValue("user_id") == me && f.getLongValue("attention_user_id") == other).isEmpty();
    }

    private static void follow(Store st, long me, long other, boolean on) {
        st.table("follows").removeIf(o -> ((JSONObject) o).getLongValue("user_id") == me
                && ((JSONObject) o).getLongValue("attention_user_id") == other);
        if (on) {
            JSONObject f = new JSONObject(true);
            f.put("user_id", me);
            f.put("attention_user_id", other);
            st.insert("follows", f);
        }
    }

    /** The comma-separated tags of a note, goods or brand row. */
    static List<String> tags(JSONObject row) {
        String t = row.getString("tags");
        return t == null || t.isEmpty() ? new ArrayList<>() : Arrays.asList(t.split(","));
    }

    private static List<JSONObject> newest(List<JSONObject> rows) {
        rows.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("add_time")).reversed());
        return rows;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
