package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Part of the stub shop server (see StubServer): home, feeds, banners, rankings, search, favourite notes, fox pavilion (jobs 11-21). */
public final class FeedServices {
    private FeedServices() {
    }

    /**
     * A reply copy of a note row (table "articles"), decorated from the tables: author_name and
     * author_header_url (users), author_attention_tags (names of the tags the author follows, rows
     * {user_id, tag_id} of table "tag_follows" when present), praise_count / comment_count /
     * favorite_count (praises, comments, favorites), is_attention (follows), is_praise, is_comment
     * and is_favorite for the request's user, pic_urls (every picture of the content blocks, else
     * "pic"), and each block's pictures ("pics" in the seed) also as arr_img_info, all of them at
     * the top level too.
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
                    pics = block.getJSONArray("pics");
                    block.put("arr_img_info", pics);
                }
                if (pics != null) {
                    for (Object p : pics) {
                        all.add(p);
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

    static void register(StubServer s) {
        Store st = s.store;
    }
}
