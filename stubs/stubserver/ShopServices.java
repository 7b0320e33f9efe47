package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Part of the stub shop server (see StubServer): goods, brands, categories, activities, favourite
 * goods and the three activities (the benefit tab, goods, brand and activity screens). Seed tables:
 * activities, activity_goods (type 10 coufenzi goods; type 20 on-the-hour goods with their hour of
 * the day), zdt_time_nodes (hours of the day), goods_favorites, replenishes (tips; goods_id 0 for
 * every goods), yaoyiyao_prizes (drawn by weight; a prize with a coupon puts that coupon, good for
 * 30 days, in the user's coupons) and yaoyiyao_draws (one row a draw); config.lack_tig,
 * config.yaoyiyao_chances (a user's chances a day) and config.promote_banner_img_url.
 */
final class ShopServices {
    private static final Random RANDOM = new Random();

    private ShopServices() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.on("selected_goods_category_list", r -> StubServer.list(st.table("goods_categories"), r));
        s.on("selected_activity_list", r -> {
            List<JSONObject> rows = st.where("activities", a -> true);
            rows.sort(Comparator.comparingInt(a -> a.getIntValue("sort_order")));
            JSONObject reply = StubServer.list(rows, r);
            reply.put("lack_tig", st.config().getString("lack_tig"));
            return reply;
        });
        s.on("selected_goods_list", r -> {
            long categoryId = r.num("category_id", 0);
            JSONObject article = st.find("articles", "article_id", r.num("article_id", 0));
            List<JSONObject> rows = st.where("goods", g -> article != null
                    ? shareTag(g.getString("tags"), article.getString("tags"))
                    : categoryId <= 0 || g.getLongValue("category_id") == categoryId);
            rows.sort(Comparator.comparingLong((JSONObject g) -> g.getLongValue("add_time")).reversed());
            JSONObject reply = StubServer.list(rows, r);
            JSONObject category = st.find("goods_categories", "category_id", categoryId);
            if (category != null && category.getString("banner_img_url") != null) {
                reply.put("banner_img_url", category.getString("banner_img_url"));
            }
            return reply;
        });
        s.on("promote_goods_list", r -> {
            JSONObject reply = StubServer.list(st.where("goods", g -> g.getIntValue("is_promote") == 1), r);
            reply.put("banner_img_url", st.config().getString("promote_banner_img_url"));
            return reply;
        });
        s.on("my_favorite_goods_list", r -> {
            long me = StubServer.me(r).getLongValue("user_id");
            List<JSONObject> favs = st.where("goods_favorites", f -> f.getLongValue("user_id") == me);
            favs.sort(Comparator.comparingLong((JSONObject f) -> f.getLongValue("add_time")).reversed());
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : favs) {
                JSONObject g = st.find("goods", "goods_id", f.getLongValue("goods_id"));
                if (g != null) {
                    rows.add(g);
                }
            }
            return StubServer.list(rows, r);
        });
        s.on("goods_details", r -> {
            JSONObject row = st.find("goods", "goods_id", r.num("goods_id", 0));
            if (row == null) {
                throw new StubServer.Fail("商品不存在");
            }
            long goodsId = row.getLongValue("goods_id");
            row.put("click_count", row.getIntValue("click_count") + 1);
            JSONObject reply = StubServer.ok();
            reply.putAll(Store.copy(row));
            JSONArray album = new JSONArray();
            for (Object url : row.getJSONArray("album")) {
                JSONObject img = new JSONObject();
                img.put("album_img_url", url);
                album.add(img);
            }
            reply.put("album_list", album);
            JSONObject brand = st.find("brands", "brand_id", row.getLongValue("brand_id"));
            if (brand != null) {
                reply.put("brand", Store.copy(brand));
            }
            JSONArray notes = new JSONArray();
            for (JSONObject a : st.where("articles", a -> a.getJSONArray("goods_ids") != null
                    && a.getJSONArray("goods_ids").contains((int) goodsId))) {
                JSONObject note = new JSONObject();
                JSONObject author = st.user(a.getLongValue("author_id"));
                note.put("article_id", a.get("article_id"));
                note.put("intro", a.get("intro"));
                note.put("add_time", a.get("add_time"));
                note.put("author_id", a.get("author_id"));
                note.put("author_name", author == null ? "" : author.getString("nickname"));
                note.put("author_header_url", author == null ? "" : author.getString("user_header_url"));
                notes.add(note);
            }
            reply.put("article_list", notes);
            JSONArray tips = new JSONArray();
            for (JSONObject t : st.where("replenishes", t -> t.getLongValue("goods_id") == 0
                    || t.getLongValue("goods_id") == goodsId)) {
                tips.add(Store.copy(t));
            }
            reply.put("replenish_list", tips);
            JSONObject pledge = st.find("pages", "name", "pledge");
            reply.put("pledge_title", pledge.getString("title"));
            reply.put("pledge_url", st.url("hmall_service/pledge.jsp"));
            reply.put("share_title", row.getString("goods_name"));
            reply.put("share_content", row.getString("goods_brief"));
            reply.put("share_url", st.url("hmall_service/goods_share.jsp?goods_id=" + goodsId));
            reply.put("share_icon_url", row.getString("goods_thumb_url"));
            reply.put("is_favorite", favorite(st, r.userId(), goodsId) == null ? 0 : 1);
            reply.put("status", 1);
            reply.put("msg", "ok");
            return reply;
        });
        s.on("publish_goods_favorite", r -> {
            long me = StubServer.me(r).getLongValue("user_id");
            long goodsId = r.num("goods_id", 0);
            if (st.find("goods", "goods_id", goodsId) == null) {
                throw new StubServer.Fail("商品不存在");
            }
            JSONObject fav = favorite(st, me, goodsId);
            String action = r.str("action_type");
            if (action.equals("10")) {
                if (fav == null) {
                    fav = new JSONObject(true);
                    fav.put("user_id", me);
                    fav.put("goods_id", goodsId);
                    fav.put("add_time", System.currentTimeMillis() / 1000);
                    st.insert("goods_favorites", fav);
                }
            } else if (action.equals("20")) {
                st.table("goods_favorites").remove(fav);
            } else {
                throw new StubServer.Fail("参数错误");
            }
            return StubServer.ok();
        });
        s.on("brand_details", r -> {
            JSONObject brand = st.find("brands", "brand_id", r.num("brand_id", 0));
            if (brand == null) {
                throw new StubServer.Fail("品牌不存在");
            }
            JSONObject reply = StubServer.ok();
            reply.putAll(Store.copy(brand));
            return reply;
        });
        s.on("brand_goods_list", r -> {
            long brandId = r.num("brand_id", 0);
            return StubServer.list(st.where("goods", g -> g.getLongValue("brand_id") == brandId), r);
        });
        s.on("activity_coufenzi_goods_list", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : st.where("activity_goods", a -> a.getIntValue("activity_type") == 10)) {
                JSONObject g = st.find("goods", "goods_id", a.getLongValue("goods_id"));
                if (g != null) {
                    rows.add(g);
                }
            }
            return StubServer.list(rows, r);
        });
        s.on("activity_zhengdiantuan_time_node_list", r -> {
            long now = System.currentTimeMillis() / 1000;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject n : st.where("zdt_time_nodes", n -> true)) {
                int hour = n.getIntValue("hour");
                long node = today() + hour * 3600L;
                JSONObject row = new JSONObject(true);
                row.put("time_node", node);
                row.put("time_node_title", String.format("%02d:00", hour));
                row.put("status_title", now >= node ? "抢购中" : "即将开始");
                rows.add(row);
            }
            rows.sort(Comparator.comparingLong(n -> n.getLongValue("time_node")));
            return StubServer.list(rows, r);
        });
        s.on("activity_zhengdiantuan_goods_list", r -> {
            long node = r.num("time_node", 0);
            long hour = (node - today()) / 3600;
            if (node <= 0 || node != today() + hour * 3600 || st.find("zdt_time_nodes", "hour", hour) == null) {
                throw new StubServer.Fail("时间点不存在");
            }
            boolean started = System.currentTimeMillis() / 1000 >= node;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : st.where("activity_goods", a -> a.getIntValue("activity_type") == 20
                    && a.getLongValue("hour") == hour)) {
                JSONObject g = st.find("goods", "goods_id", a.getLongValue("goods_id"));
                if (g != null) {
                    JSONObject row = Store.copy(g);
                    boolean left = g.getIntValue("goods_number") > 0;
                    row.put("zdt_status", started && left ? 1 : 0);
                    row.put("str_zdt_status", !left ? "已抢光" : started ? "马上抢" : "即将开始");
                    rows.add(row);
                }
            }
            return StubServer.list(rows, r);
        });
        s.on("activity_yaoyiyao_chance_count", r -> {
            JSONObject reply = StubServer.ok();
            reply.put("chance_count", chances(st, StubServer.me(r).getLongValue("user_id")));
            return reply;
        });
        s.on("activity_yaoyiyao_do", r -> {
            long me = StubServer.me(r).getLongValue("user_id");
            if (chances(st, me) <= 0) {
                throw new StubServer.Fail("亲，今天已经没有机会了哟");
            }
            List<JSONObject> prizes = st.where("yaoyiyao_prizes", p -> true);
            int total = 0;
            for (JSONObject p : prizes) {
                total += p.getIntValue("weight");
            }
            int pick = RANDOM.nextInt(total);
            JSONObject prize = null;
            for (JSONObject p : prizes) {
                prize = p;
                pick -= p.getIntValue("weight");
                if (pick < 0) {
                    break;
                }
            }
            JSONObject draw = new JSONObject(true);
            draw.put("user_id", me);
            draw.put("day", LocalDate.now().toString());
            draw.put("prize_id", prize.get("prize_id"));
            draw.put("add_time", System.currentTimeMillis() / 1000);
            st.insert("yaoyiyao_draws", draw);
            if (prize.getJSONObject("coupon") != null) {
                JSONObject coupon = Store.copy(prize.getJSONObject("coupon"));
                long id = st.nextId("coupons", "coupon_id");
                coupon.put("coupon_id", id);
                coupon.put("coupon_sn", String.format("YYY%05d", id));
                coupon.put("user_id", me);
                coupon.put("used_time", 0);
                coupon.put("use_start_date", draw.getLongValue("add_time"));
                coupon.put("use_end_date", draw.getLongValue("add_time") + 30 * 86400L);
                st.insert("coupons", coupon);
            }
            JSONObject reply = StubServer.ok();
            reply.put("chance_count", chances(st, me));
            reply.put("yyy_msg", prize.getString("yyy_msg"));
            return reply;
        });
        for (String name : new String[] {"pledge", "coufenzi_rule", "zhengdiantuan_rule", "yaoyiyao_rule", "brand_week"}) {
            s.page(name + ".jsp", r -> {
                JSONObject p = st.find("pages", "name", name);
                return "<html><head><meta charset=\"utf-8\"><title>" + p.getString("title")
                        + "</title></head><body><h3>" + p.getString("title") + "</h3><p>"
                        + p.getString("body") + "</p></body></html>";
            });
        }
    }

    /** True when the two comma-separated tag lists share a tag. */
    private static boolean shareTag(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        List<String> mine = Arrays.asList(a.split(","));
        return !Collections.disjoint(mine, Arrays.asList(b.split(",")));
    }

    private static JSONObject favorite(Store st, long userId, long goodsId) {
        List<JSONObject> rows = st.where("goods_favorites",
                f -> f.getLongValue("user_id") == userId && f.getLongValue("goods_id") == goodsId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The user's draws left today: config.yaoyiyao_chances less today's draws. */
    private static int chances(Store st, long userId) {
        String day = LocalDate.now().toString();
        int used = st.where("yaoyiyao_draws", d -> d.getLongValue("user_id") == userId
                && day.equals(d.getString("day"))).size();
        return Math.max(0, st.config().getIntValue("yaoyiyao_chances") - used);
    }

    /** Midnight today on this machine, in seconds. */
    private static long today() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }
}
