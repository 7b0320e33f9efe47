package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Part of the stub shop server (see StubServer): posting notes, uploads, the profile, coupons (the post, profile and coupon screens).
 * Uploaded pictures are rows {file_id, file, user_id, kind} of table "uploads" (kind "article" or
 * "header"); the file itself is kept by the store and served at fileUrl(file).
 */
final class ProfileServices {
    private ProfileServices() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.on("upload_article_img", r -> upload(st, r, "article"));
        s.on("upload_user_header_img", r -> upload(st, r, "header"));
        s.on("publish_article", r -> {
            JSONObject me = StubServer.me(r);
            String title = r.str("title").trim();
            if (title.isEmpty()) {
                throw new StubServer.Fail("请输入标题");
            }
            long category = r.num("article_category_id", 0);
            if (st.find("article_categories", "category_id", category) == null) {
                throw new StubServer.Fail("请选择分类");
            }
            JSONArray sent;
            try {
                sent = JSON.parseArray(r.str("arr_publish_content", "[]"));
            } catch (RuntimeException e) {
                throw new StubServer.Fail("内容格式不正确");
            }
            JSONArray blocks = new JSONArray();
            String intro = "";
            String pic = null;
            for (Object b : sent == null ? new JSONArray() : sent) {
                JSONObject block = (JSONObject) b;
                JSONArray pics = new JSONArray();
                JSONArray infos = block.getJSONArray("arr_img_info");
                for (Object i : infos == null ? new JSONArray() : infos) {
                    JSONObject info = (JSONObject) i;
                    JSONObject file = st.find("uploads", "file_id", info.getLongValue("file_id"));
                    if (file == null || file.getLongValue("user_id") != me.getLongValue("user_id")
                            || !"article".equals(file.getString("kind"))) {
                        throw new StubServer.Fail("图片未上传");
                    }
                    JSONArray tags = new JSONArray();
                    JSONArray sentTags = info.getJSONArray("arr_img_tag");
                    for (Object t : sentTags == null ? new JSONArray() : sentTags) {
                        JSONObject tag = (JSONObject) t;
                        JSONObject point = new JSONObject(true);
                        point.put("text", tag.getString("text"));
                        point.put("point_x", Math.round(tag.getDoubleValue("point_x")));
                        point.put("point_y", Math.round(tag.getDoubleValue("point_y")));
                        point.put("p_n", tag.getIntValue("p_n"));
                        tags.add(point);
                    }
                    JSONObject p = new JSONObject(true);
                    p.put("pic_url", st.fileUrl(file.getString("file")));
                    p.put("img_w", info.getIntValue("img_w"));
                    p.put("img_h", info.getIntValue("img_h"));
                    p.put("arr_img_tag", tags);
                    pics.add(p);
                    if (pic == null) {
                        pic = p.getString("pic_url");
                    }
                }
                String content = block.getString("content") == null ? "" : block.getString("content");
                if (intro.isEmpty()) {
                    intro = content;
                }
                JSONObject stored = new JSONObject(true);
                stored.put("content", content);
                stored.put("pics", pics);
                blocks.add(stored);
            }
            if (pic == null) {
                throw new StubServer.Fail("请至少选择一张照片");
            }
            JSONObject article = new JSONObject(true);
            article.put("article_id", st.nextId("articles", "article_id"));
            article.put("type", 10);
            article.put("author_id", me.getLongValue("user_id"));
            article.put("category_id", category);
            long special = r.num("article_special_id", 0);
            if (special > 0) {
                article.put("article_special_id", special);
            }
            article.put("title", title);
            article.put("intro", intro.isEmpty() ? title : intro);
            if (!r.str("tags").isEmpty()) {
                article.put("tags", r.str("tags"));
            }
            article.put("pic", pic);
            article.put("add_time", System.currentTimeMillis() / 1000);
            article.put("goods_ids", new JSONArray());
            article.put("arr_publish_content", blocks);
            st.insert("articles", article);
            for (String t : NoteServices.tags(article)) {
                NoteServices.tag(st, t);
            }
            JSONObject reply = StubServer.ok();
            reply.put("article_id", article.getLongValue("article_id"));
            return reply;
        });
        s.on("delete_article", r -> {
            long me = StubServer.me(r).getLongValue("user_id");
            long id = r.num("article_id", 0);
            JSONObject article = st.find("articles", "article_id", id);
            if (article == null) {
                throw new StubServer.Fail("笔记不存在");
            }
            if (article.getLongValue("author_id") != me) {
                throw new StubServer.Fail("只能删除自己的笔记");
            }
            st.remove("articles", "article_id", id);
            st.remove("comments", "article_id", id);
            st.remove("praises", "article_id", id);
            st.remove("favorites", "article_id", id);
            JSONObject reply = StubServer.ok();
            reply.put("article_id", id);
            return reply;
        });
        s.on("my_coupon_list", r -> {
            long me = StubServer.me(r).getLongValue("user_id");
            long now = System.currentTimeMillis() / 1000;
            List<JSONObject> rows = st.where("coupons", c -> c.getLongValue("user_id") == me);
            rows.replaceAll(c -> {
                JSONObject coupon = Store.copy(c);
                boolean used = coupon.getLongValue("used_time") > 0;
                coupon.put("is_can_use", !used && coupon.getLongValue("use_start_date") <= now
                        && now <= coupon.getLongValue("use_end_date") ? 1 : 0);
                coupon.put("str_status", used ? "已使用" : "");
                return coupon;
            });
            rows.sort((a, b) -> b.getIntValue("is_can_use") - a.getIntValue("is_can_use"));
            return StubServer.list(rows, r);
        });
    }

    /** Keeps the request's picture (part "file") as an upload of this kind; answers its file_id and url. */
    private static JSONObject upload(Store st, Req r, String kind) {
        JSONObject me = StubServer.me(r);
        byte[] data = r.files.get("file");
        if (data == null || data.length == 0) {
            throw new StubServer.Fail("请选择图片");
        }
        JSONObject row = new JSONObject(true);
        row.put("file_id", st.nextId("uploads", "file_id"));
        row.put("file", st.saveFile(data, ".png"));
        row.put("user_id", me.getLongValue("user_id"));
        row.put("kind", kind);
        st.insert("uploads", row);
        JSONObject reply = StubServer.ok();
        reply.put("file_id", row.getLongValue("file_id"));
        reply.put("url", st.fileUrl(row.getString("file")));
        return reply;
    }

    /**
     * submit_user_info for submit_type 1 (avatar: file_id of an upload_user_header_img), 2 nickname,
     * 3 sex (0, 1, 2), 4 often_address, 5 signature; AccountServices registers the service and
     * answers type 6 itself.
     */
    public static JSONObject submitUserInfo(StubServer s, Req r) {
        Store st = s.store;
        JSONObject me = StubServer.me(r);
        Map<String, String> p = r.params;
        switch (r.str("submit_type")) {
            case "1": {
                JSONObject file = st.find("uploads", "file_id", r.num("file_id", 0));
                if (file == null || file.getLongValue("user_id") != me.getLongValue("user_id")
                        || !"header".equals(file.getString("kind"))) {
                    throw new StubServer.Fail("头像未上传");
                }
                me.put("user_header_url", st.fileUrl(file.getString("file")));
                break;
            }
            case "2": {
                String nickname = r.str("nickname").trim();
                if (nickname.isEmpty()) {
                    throw new StubServer.Fail("请输入昵称");
                }
                if (!st.where("users", u -> nickname.equals(u.getString("nickname")) && u != me).isEmpty()) {
                    throw new StubServer.Fail("该昵称已被使用");
                }
                me.put("nickname", nickname);
                break;
            }
            case "3": {
                long sex = r.num("sex", -1);
                if (sex < 0 || sex > 2) {
                    throw new StubServer.Fail("性别不正确");
                }
                me.put("sex", sex);
                break;
            }
            case "4":
                me.put("often_address", p.getOrDefault("often_address", "").trim());
                break;
            case "5":
                me.put("signature", p.getOrDefault("signature", "").trim());
                break;
            default:
                throw new StubServer.Fail("未知的修改类型");
        }
        return StubServer.ok();
    }
}
