package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Part of the stub shop server (see StubServer): cart, coupons at checkout, addresses, shipping, orders, payment info (the cart, checkout, address and order screens).
 * The rules live in the seed's "trade_settings": a reduction of reduce_money once the goods reach
 * reduce_over; activity goods (activity_type 10 or 20) in the cart are held cart_hold_seconds (the
 * cart's downtime); an unpaid order may be paid within pay_seconds, then it lapses (已失效) and its
 * coupon and stock come back; a paid order ships ship_after_seconds after payment (below 0: never).
 * An order is paid only by pay_notify, which the payment stand-in calls when a test told it to
 * answer paid. Activity type 10 (凑分子) has a cart of its own; other types share the plain cart.
 */
final class TradeServices {
    private TradeServices() {
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.on("add_cart", r -> {
            long uid = StubServer.me(r).getLongValue("user_id");
            JSONObject goods = st.find("goods", "goods_id", r.num("goods_id", 0));
            if (goods == null) {
                throw new StubServer.Fail("商品不存在");
            }
            int type = (int) r.num("activity_type", 0);
            int number = (int) r.num("goods_number", 1);
            String act = r.str("act_type");
            JSONObject row = null;
            for (JSONObject c : cart(st, uid, type)) {
                if (c.getLongValue("goods_id") == goods.getLongValue("goods_id")) {
                    row = c;
                }
            }
            JSONObject reply = StubServer.ok();
            if (act.equals("2")) {
                if (row != null) {
                    st.remove("carts", "cart_id", row.get("cart_id"));
                }
                reply.put("msg", "已删除");
                return reply;
            }
            int total = act.equals("1") ? (row == null ? 0 : row.getIntValue("goods_number")) + number
                    : (row == null ? 0 : row.getIntValue("goods_number")) + Math.max(1, number);
            if (total < 1) {
                throw new StubServer.Fail("数量不能少于1");
            }
            if (total > goods.getIntValue("goods_number")) {
                throw new StubServer.Fail("库存不足");
            }
            if (row == null) {
                if (act.equals("1")) {
                    throw new StubServer.Fail("购物车里没有这件商品");
                }
                row = new JSONObject(true);
                row.put("cart_id", st.nextId("carts", "cart_id"));
                row.put("user_id", uid);
                row.put("goods_id", goods.getLongValue("goods_id"));
                row.put("activity_type", type);
                row.put("add_time", now());
                st.insert("carts", row);
            } else if (!act.equals("1") && type != 0) {
                row.put("activity_type", type);
                row.put("add_time", now());
            }
            row.put("goods_number", total);
            reply.put("msg", "已加入购物车");
            reply.put("cart_id", row.getLongValue("cart_id"));
            return reply;
        });
        s.on("my_cart_list", r -> {
            long uid = StubServer.me(r).getLongValue("user_id");
            List<JSONObject> rows = cart(st, uid, (int) r.num("activity_type", 0));
            List<JSONObject> out = new ArrayList<>();
            long held = Long.MAX_VALUE;
            for (JSONObject c : rows) {
                out.add(cartRow(st, c));
                if (c.getIntValue("activity_type") != 0) {
                    held = Math.min(held, c.getLongValue("add_time") + settings(st).getLongValue("cart_hold_seconds"));
                }
            }
            JSONObject reply = StubServer.list(out, r);
            reply.put("downtime", held == Long.MAX_VALUE ? 0 : Math.max(0, held - now()));
            return reply;
        });
        s.on("get_fit_coupon", r -> {
            long uid = StubServer.me(r).getLongValue("user_id");
            double amount = goodsAmount(st, items(st, uid, r.str("cart_info")));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : coupons(st, uid, amount)) {
                if (c.getIntValue("is_can_use") == 1) {
                    out.add(c);
                }
            }
            return StubServer.list(out, r);
        });
        s.on("get_my_coupon_list", r -> {
            long uid = StubServer.me(r).getLongValue("user_id");
            double amount = goodsAmount(st, items(st, uid, r.str("cart_info")));
            return StubServer.list(coupons(st, uid, amount), r);
        });
        s.on("get_trade_strategy", r -> {
            long uid = StubServer.me(r).getLongValue("user_id");
            return amounts(st, uid, items(st, uid, r.str("cart_info")), r.num("coupon_id", 0), firstShipping(st));
        });
        s.on("get_shipping_fee", r -> {
            long uid = StubServer.me(r).getLongValue("user_id");
            JSONObject shipping = st.find("shippings", "shipping_id", r.num("shipping_id", 0));
            return amounts(st, uid, items(st, uid, r.str("cart_info")), r.num("coupon_id", 0),
                    shipping != null ? shipping : firstShipping(st));
        });
        s.on("my_address_list", r -> {
            long uid = StubServer.me(r).getLongValue("user_id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : st.where("addresses", a -> a.getLongValue("user_id") == uid)) {
                out.add(address(st, a));
            }
            return StubServer.list(out, r);
        });
        s.on("save_address", r -> {
            long uid = StubServer.me(r).getLongValue("user_id");
            long id = r.num("user_address_id", 0);
            JSONObject row;
            if (id > 0) {
                row = st.find("addresses", "user_address_id", id);
                if (row == null || row.getLongValue("user_id") != uid) {
                    throw new StubServer.Fail("地址不存在");
                }
            } else {
                row = new JSONObject(true);
            }
            JSONObject district = st.find("regions", "region_id", r.num("district", 0));
            JSONObject city = st.find("regions", "region_id", r.num("city", 0));
            if (r.str("addressee").trim().isEmpty()) {
                throw new StubServer.Fail("请填写收件人");
            } else if (r.str("mobile").trim().isEmpty()) {
                throw new StubServer.Fail("请填写电话号码");
            } else if (district == null || city == null || district.getLongValue("parent_id") != r.num("city", 0)
                    || city.getLongValue("parent_id") != r.num("province", 0)) {
                throw new StubServer.Fail("请选择所在地区");
            } else if (r.str("address").trim().isEmpty()) {
                throw new StubServer.Fail("请填写详细地址");
            } else if (r.str("card_no").trim().isEmpty()) {
                throw new StubServer.Fail("请填写身份证号码");
            }
            if (id <= 0) {
                id = st.nextId("addresses", "user_address_id");
                row.put("user_address_id", id);
                row.put("user_id", uid);
                st.insert("addresses", row);
            }
            for (String key : new String[] {"user_address_name", "addressee", "email", "address", "tel", "mobile",
                    "sign_building", "best_time", "card_no"}) {
                row.put(key, r.str(key).trim());
            }
            for (String key : new String[] {"country", "province", "city", "district"}) {
                row.put(key, r.num(key, 0));
            }
            row.put("zipcode", r.str("zipcode").isEmpty() ? district.getString("zipcode") : r.str("zipcode"));
            JSONObject reply = StubServer.ok();
            reply.put("msg", "保存成功");
            reply.put("user_address_id", id);
            return reply;
        });
        s.on("shipping_list", r -> {
            long uid = StubServer.me(r).getLongValue("user_id");
            double amount = goodsAmount(st, items(st, uid, r.str("cart_info")));
            DecimalFormat df = new DecimalFormat("#.##");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject sh : shippings(st)) {
                JSONObject o = Store.copy(sh);
                o.put("shipping_fee_title", fee(sh, amount) > 0
                        ? "运费：¥" + df.format(fee(sh, amount)) + "（满" + df.format(sh.getDoubleValue("free_over")) + "元包邮）"
                        : "运费：免运费");
                out.add(o);
            }
            return StubServer.list(out, r);
        });
        s.on("get_trade_no", r -> {
            long uid = StubServer.me(r).getLongValue("user_id");
            String no;
            int seq = st.table("trade_nos").size() + st.table("trades").size();
            do {
                no = "T" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", ++seq);
            } while (st.find("trade_nos", "trade_no", no) != null || st.find("trades", "trade_no", no) != null);
            JSONObject row = new JSONObject(true);
            row.put("trade_no", no);
            row.put("user_id", uid);
            row.put("used", 0);
            st.insert("trade_nos", row);
            JSONObject reply = StubServer.ok();
            reply.put("trade_no", no);
            return reply;
        });
        s.on("add_trade", r -> {
            long uid = StubServer.me(r).getLongValue("user_id");
            JSONObject no = st.find("trade_nos", "trade_no", r.str("trade_no"));
            JSONObject addr = st.find("addresses", "user_address_id", r.num("user_address_id", 0));
            JSONObject shipping = st.find("shippings", "shipping_id", r.num("shipping_id", 0));
            List<JSONObject[]> items = items(st, uid, r.str("cart_info"));
            if (no == null || no.getLongValue("user_id") != uid || no.getIntValue("used") != 0) {
                throw new StubServer.Fail("订单号无效，请重新提交");
            } else if (addr == null || addr.getLongValue("user_id") != uid) {
                throw new StubServer.Fail("请选择收货地址");
            } else if (shipping == null) {
                throw new StubServer.Fail("请选择配送方式");
            } else if (items.isEmpty()) {
                throw new StubServer.Fail("购物车是空的");
            }
            for (JSONObject[] it : items) {
                if (it[2].getIntValue("n") > it[1].getIntValue("goods_number")) {
                    throw new StubServer.Fail(it[1].getString("goods_name") + "库存不足");
                }
            }
            long couponId = r.num("coupon_id", 0);
            JSONObject sum = amounts(st, uid, items, couponId, shipping);
            if (couponId > 0 && sum.getDoubleValue("coupon_money") == 0) {
                throw new StubServer.Fail("优惠券不可用");
            }
            JSONObject t = new JSONObject(true);
            t.put("trade_id", st.nextId("trades", "trade_id"));
            t.put("trade_no", no.getString("trade_no"));
            t.put("user_id", uid);
            t.put("activity_type", r.num("activity_type", 0));
            t.put("trade_status", 0);
            t.put("pay_status", 0);
            t.put("shipping_status", 0);
            t.put("add_time", now());
            t.put("pay_time", 0);
            t.put("shipping_time", 0);
            JSONObject a = address(st, addr);
            for (String key : new String[] {"addressee", "country", "province", "city", "district", "mobile", "tel",
                    "email", "zipcode", "best_time", "sign_building"}) {
                t.put(key, a.get(key));
            }
            t.put("address", a.getString("str_province") + a.getString("str_city") + a.getString("str_district")
                    + a.getString("address"));
            t.put("shipping_id", shipping.getLongValue("shipping_id"));
            t.put("shipping_name", shipping.getString("shipping_name"));
            t.put("shipping_time_type", r.num("shipping_time_type", 0));
            t.put("payment_id", 0);
            JSONObject coupon = sum.getDoubleValue("coupon_money") > 0 ? st.find("coupons", "coupon_id", couponId) : null;
            t.put("coupon_id", coupon == null ? 0 : couponId);
            t.put("coupon_money", sum.getDoubleValue("coupon_money"));
            t.put("coupon_type_name", coupon == null ? "" : coupon.getString("coupon_type_name"));
            t.put("goods_amount", sum.getDoubleValue("total_goods_amount"));
            t.put("reduce_amount", sum.getDoubleValue("total_reduce_amount"));
            t.put("shipping_fee", sum.getDoubleValue("total_shipping_fee"));
            t.put("trade_amount", sum.getDoubleValue("total_trade_amount"));
            JSONArray goodsList = new JSONArray();
            for (JSONObject[] it : items) {
                JSONObject g = cartRow(st, it[0]);
                g.put("goods_number", it[2].getIntValue("n"));
                g.remove("cart_id");
                goodsList.add(g);
                it[1].put("goods_number", it[1].getIntValue("goods_number") - it[2].getIntValue("n"));
                st.remove("carts", "cart_id", it[0].get("cart_id"));
            }
            t.put("goods_list", goodsList);
            if (coupon != null) {
                coupon.put("used_time", now());
            }
            no.put("used", 1);
            st.insert("trades", t);
            JSONObject reply = StubServer.ok();
            reply.put("msg", "下单成功");
            reply.put("trade_id", t.getLongValue("trade_id"));
            reply.put("trade_no", t.getString("trade_no"));
            reply.put("trade_amount", t.getDoubleValue("trade_amount"));
            return reply;
        });
        s.on("get_trade_pay_info", r -> {
            JSONObject t = decorate(st, trade(st, r));
            JSONObject reply = StubServer.ok();
            for (String key : new String[] {"trade_id", "trade_no", "trade_amount", "pay_status", "str_status",
                    "is_can_pay", "downtime"}) {
                reply.put(key, t.get(key));
            }
            StringBuilder subject = new StringBuilder();
            for (Object g : t.getJSONArray("goods_list")) {
                subject.append(subject.length() > 0 ? "，" : "").append(((JSONObject) g).getString("goods_name"));
            }
            reply.put("subject", subject.toString());
            reply.put("notify_url", st.url("hmall_service/api/?service=pay_notify"));
            return reply;
        });
        s.on("pay_notify", r -> {
            JSONObject t = st.find("trades", "trade_no", r.str("trade_no"));
            if (t == null) {
                throw new StubServer.Fail("订单不存在");
            }
            advance(st, t);
            if (decorate(st, t).getIntValue("is_can_pay") != 1) {
                throw new StubServer.Fail("订单不能支付");
            } else if (Math.abs(t.getDoubleValue("trade_amount") - Double.parseDouble(r.str("amount", "-1"))) > 0.001) {
                throw new StubServer.Fail("金额不符");
            }
            t.put("pay_status", 20);
            t.put("trade_status", 10);
            t.put("pay_time", now());
            t.put("payment_id", 1);
            advance(st, t);
            return StubServer.ok();
        });
        s.on("my_trade_list", r -> {
            long uid = StubServer.me(r).getLongValue("user_id");
            List<JSONObject> rows = st.where("trades", t -> t.getLongValue("user_id") == uid);
            rows.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("add_time")).reversed());
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : rows) {
                advance(st, t);
                out.add(decorate(st, t));
            }
            return StubServer.list(out, r);
        });
        s.on("trade_details", r -> {
            JSONObject reply = StubServer.ok();
            reply.putAll(decorate(st, trade(st, r)));
            return reply;
        });
        s.on("cancel_trade", r -> {
            JSONObject t = trade(st, r);
            if (decorate(st, t).getIntValue("is_can_cancel") != 1) {
                throw new StubServer.Fail("订单不能取消");
            }
            t.put("trade_status", 20);
            release(st, t);
            return flags(decorate(st, t), "订单已取消");
        });
        s.on("delete_trade", r -> {
            JSONObject t = trade(st, r);
            if (decorate(st, t).getIntValue("is_can_delete") != 1) {
                throw new StubServer.Fail("订单不能删除");
            }
            st.remove("trades", "trade_id", t.get("trade_id"));
            JSONObject reply = StubServer.ok();
            reply.put("msg", "订单已删除");
            return reply;
        });
        s.on("goods_receipts_trade", r -> {
            JSONObject t = trade(st, r);
            if (decorate(st, t).getIntValue("is_can_delivery") != 1) {
                throw new StubServer.Fail("订单还未发货");
            }
            t.put("shipping_status", 20);
            return flags(decorate(st, t), "已确认收货");
        });
        s.on("goods_rejected_trade", r -> {
            JSONObject t = trade(st, r);
            if (decorate(st, t).getIntValue("is_can_rejecte") != 1) {
                throw new StubServer.Fail("订单还未发货");
            }
            t.put("shipping_status", 30);
            t.put("trade_status", 40);
            t.put("pay_status", 30);
            return flags(decorate(st, t), "已申请退货");
        });
        s.page("shipping_details", r -> {
            JSONObject t = st.find("trades", "trade_id", r.num("trade_id", 0));
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>物流详情</title></head><body>");
            if (t == null) {
                return html.append("<p>订单不存在</p></body></html>").toString();
            }
            advance(st, t);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            html.append("<h3>").append(t.getString("shipping_name")).append("</h3><p>订单号：")
                    .append(t.getString("trade_no")).append("</p><ul>");
            html.append("<li>").append(f.format(new Date(t.getLongValue("add_time") * 1000))).append(" 订单已提交</li>");
            if (t.getLongValue("pay_time") > 0) {
                html.append("<li>").append(f.format(new Date(t.getLongValue("pay_time") * 1000))).append(" 订单已付款</li>");
            }
            if (t.getIntValue("shipping_status") >= 10) {
                html.append("<li>").append(f.format(new Date(t.getLongValue("shipping_time") * 1000)))
                        .append(" 已发货，收件人：").append(t.getString("addressee")).append("</li>");
            }
            if (t.getIntValue("shipping_status") == 20) {
                html.append("<li>已签收</li>");
            } else if (t.getIntValue("shipping_status") == 30) {
                html.append("<li>已拒收退货</li>");
            }
            return html.append("</ul></body></html>").toString();
        });
    }

    static JSONObject settings(Store st) {
        return st.table("trade_settings").getJSONObject(0);
    }

    static double price(JSONObject goods) {
        return goods.getIntValue("is_promote") == 1 && goods.getDoubleValue("promote_price") > 0
                ? goods.getDoubleValue("promote_price") : goods.getDoubleValue("shop_price");
    }

    /** The user's cart rows for an activity type: type 10 has a cart of its own, the others share the plain one. */
    static List<JSONObject> cart(Store st, long uid, int type) {
        return st.where("carts", c -> c.getLongValue("user_id") == uid
                && (c.getIntValue("activity_type") == 10) == (type == 10));
    }

    /** A cart row as the app's ShoppingCart reads it. */
    static JSONObject cartRow(Store st, JSONObject c) {
        JSONObject o = Store.copy(c);
        JSONObject g = st.find("goods", "goods_id", c.get("goods_id"));
        o.put("goods_name", g.getString("goods_name"));
        o.put("goods_no", String.format("G%05d", g.getIntValue("goods_id")));
        o.put("goods_price", price(g));
        o.put("market_price", g.getDoubleValue("market_price"));
        o.put("goods_img_url", g.getString("goods_img_url"));
        o.put("goods_thumb_url", g.getString("goods_thumb_url"));
        o.put("is_direct_shipping", g.getIntValue("is_direct_shipping"));
        return o;
    }

    /**
     * The user's cart rows named by cart_info ("cart_id,goods_id,goods_number;..."), each as
     * {cart row, goods, {"n": quantity asked}}; rows that are not the user's are left out.
     */
    static List<JSONObject[]> items(Store st, long uid, String cartInfo) {
        List<JSONObject[]> out = new ArrayList<>();
        for (String part : cartInfo.split(";")) {
            String[] f = part.trim().split(",");
            if (f.length < 3) {
                continue;
            }
            JSONObject c = st.find("carts", "cart_id", f[0].trim());
            if (c == null || c.getLongValue("user_id") != uid) {
                continue;
            }
            JSONObject n = new JSONObject();
            try {
                n.put("n", Math.max(1, Integer.parseInt(f[2].trim())));
            } catch (NumberFormatException e) {
                n.put("n", c.getIntValue("goods_number"));
            }
            out.add(new JSONObject[] {c, st.find("goods", "goods_id", c.get("goods_id")), n});
        }
        return out;
    }

    static double goodsAmount(Store st, List<JSONObject[]> items) {
        double sum = 0;
        for (JSONObject[] it : items) {
            sum += price(it[1]) * it[2].getIntValue("n");
        }
        return sum;
    }

    /** Unused, unexpired coupons of the user, is_can_use from the goods amount; usable first, larger first. */
    static List<JSONObject> coupons(Store st, long uid, double amount) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : st.where("coupons", c -> c.getLongValue("user_id") == uid && c.getLongValue("used_time") == 0
                && c.getLongValue("use_end_date") >= now())) {
            JSONObject o = Store.copy(c);
            boolean can = usable(c, uid, amount);
            o.put("is_can_use", can ? 1 : 0);
            o.put("str_status", can ? "可使用" : c.getLongValue("use_start_date") > now() ? "未到使用时间" : "未满足使用条件");
            out.add(o);
        }
        out.sort(Comparator.comparingInt((JSONObject o) -> -o.getIntValue("is_can_use"))
                .thenComparingDouble(o -> -o.getDoubleValue("value_money")));
        return out;
    }

    static boolean usable(JSONObject c, long uid, double amount) {
        return c != null && c.getLongValue("user_id") == uid && c.getLongValue("used_time") == 0
                && c.getLongValue("use_start_date") <= now() && c.getLongValue("use_end_date") >= now()
                && amount > 0 && amount >= c.getDoubleValue("min_goods_amount");
    }

    static List<JSONObject> shippings(Store st) {
        List<JSONObject> rows = st.where("shippings", x -> true);
        rows.sort(Comparator.comparingInt(x -> x.getIntValue("shipping_order")));
        return rows;
    }

    static JSONObject firstShipping(Store st) {
        List<JSONObject> rows = shippings(st);
        return rows.isEmpty() ? null : rows.get(0);
    }

    static double fee(JSONObject shipping, double amount) {
        return shipping == null || amount <= 0 || amount >= shipping.getDoubleValue("free_over") ? 0
                : shipping.getDoubleValue("base_fee");
    }

    /** Totals of the items: goods, saving, reduction, coupon, shipping fee and what is owed, with the reduction's tip. */
    static JSONObject amounts(Store st, long uid, List<JSONObject[]> items, long couponId, JSONObject shipping) {
        JSONObject set = settings(st);
        double goods = goodsAmount(st, items);
        double save = 0;
        for (JSONObject[] it : items) {
            save += (it[1].getDoubleValue("market_price") - price(it[1])) * it[2].getIntValue("n");
        }
        double over = set.getDoubleValue("reduce_over");
        double reduce = goods > 0 && goods >= over ? set.getDoubleValue("reduce_money") : 0;
        JSONObject coupon = couponId > 0 ? st.find("coupons", "coupon_id", couponId) : null;
        double couponMoney = usable(coupon, uid, goods) ? coupon.getDoubleValue("value_money") : 0;
        double shippingFee = fee(shipping, goods);
        DecimalFormat df = new DecimalFormat("#.##");
        JSONObject o = StubServer.ok();
        o.put("total_goods_amount", goods);
        o.put("total_save_amount", save);
        o.put("total_reduce_amount", reduce);
        o.put("coupon_money", couponMoney);
        o.put("total_shipping_fee", shippingFee);
        o.put("shipping_fee", shippingFee);
        o.put("total_trade_amount", Math.max(0, goods - reduce - couponMoney) + shippingFee);
        o.put("strategy_tig", goods <= 0 ? "" : reduce > 0
                ? "已满" + df.format(over) + "元，立减<font color='#FF4374'>" + df.format(reduce) + "</font>元"
                : "再买<font color='#FF4374'>" + df.format(over - goods) + "</font>元可减" + df.format(set.getDoubleValue("reduce_money")) + "元");
        return o;
    }

    /** An address with its region names, as the app's Address reads it. */
    static JSONObject address(Store st, JSONObject a) {
        JSONObject o = Store.copy(a);
        String p = regionName(st, a.get("province"));
        String c = regionName(st, a.get("city"));
        String d = regionName(st, a.get("district"));
        o.put("str_province", p);
        o.put("str_city", c);
        o.put("str_district", d);
        o.put("str_region", p + " , " + c + " , " + d);
        return o;
    }

    static String regionName(Store st, Object id) {
        JSONObject r = st.find("regions", "region_id", id);
        return r == null ? "" : r.getString("region_name");
    }

    /** The request's trade (trade_id), the user's own, moved on by the rules. */
    static JSONObject trade(Store st, Req r) {
        long uid = StubServer.me(r).getLongValue("user_id");
        JSONObject t = st.find("trades", "trade_id", r.num("trade_id", 0));
        if (t == null || t.getLongValue("user_id") != uid) {
            throw new StubServer.Fail("订单不存在");
        }
        advance(st, t);
        return t;
    }

    /** The server's own rules: an unpaid order lapses after pay_seconds; a paid one ships ship_after_seconds after payment. */
    static void advance(Store st, JSONObject t) {
        JSONObject set = settings(st);
        if (t.getIntValue("trade_status") == 0 && t.getIntValue("pay_status") == 0
                && now() >= t.getLongValue("add_time") + set.getLongValue("pay_seconds")) {
            t.put("trade_status", 30);
            release(st, t);
        }
        long after = set.getLongValue("ship_after_seconds");
        if (t.getIntValue("pay_status") == 20 && t.getIntValue("shipping_status") == 0 && after >= 0
                && now() >= t.getLongValue("pay_time") + after) {
            t.put("shipping_status", 10);
            t.put("shipping_time", t.getLongValue("pay_time") + after);
        }
    }

    /** Gives an unpaid order's coupon and stock back. */
    static void release(Store st, JSONObject t) {
        JSONObject coupon = st.find("coupons", "coupon_id", t.getLongValue("coupon_id"));
        if (coupon != null && t.getLongValue("coupon_id") > 0) {
            coupon.put("used_time", 0);
        }
        for (Object o : t.getJSONArray("goods_list")) {
            JSONObject g = st.find("goods", "goods_id", ((JSONObject) o).get("goods_id"));
            if (g != null) {
                g.put("goods_number", g.getIntValue("goods_number") + ((JSONObject) o).getIntValue("goods_number"));
            }
        }
    }

    /** A copy of the trade with its state's texts, the is_can_* flags, the payment countdown and the links. */
    static JSONObject decorate(Store st, JSONObject t) {
        JSONObject o = Store.copy(t);
        int ts = t.getIntValue("trade_status");
        int ps = t.getIntValue("pay_status");
        int ss = t.getIntValue("shipping_status");
        boolean unpaid = ts == 0 && ps == 0;
        String status = unpaid ? "待付款" : ts == 20 ? "已取消" : ts == 30 ? "已失效" : ss == 30 ? "已退货"
                : ss == 20 ? "已完成" : ss == 10 ? "已发货" : "待发货";
        o.put("str_status", status);
        o.put("str_shipping_status", ss == 10 ? "已发货" : ss == 20 ? "已收货" : ss == 30 ? "已退货" : "未发货");
        o.put("is_can_cancel", unpaid ? 1 : 0);
        o.put("is_can_pay", unpaid ? 1 : 0);
        o.put("is_show_downtime", unpaid ? 1 : 0);
        o.put("downtime", unpaid ? Math.max(0, t.getLongValue("add_time") + settings(st).getLongValue("pay_seconds") - now()) : 0);
        o.put("is_can_coufenzi", unpaid && t.getIntValue("activity_type") == 10 ? 1 : 0);
        o.put("is_can_delete", ts == 20 || ts == 30 || ss == 20 || ss == 30 ? 1 : 0);
        o.put("is_can_delivery", ss == 10 ? 1 : 0);
        o.put("is_can_rejecte", ss == 10 ? 1 : 0);
        o.put("trade_shipping_details_url", ss >= 10 ? st.url("hmall_service/shipping_details?trade_id=" + t.getLongValue("trade_id")) : "");
        o.put("trade_shipping_details_title", ss >= 10 ? "物流详情" : "");
        if (t.getIntValue("activity_type") == 10) {
            JSONArray goods = t.getJSONArray("goods_list");
            JSONObject first = goods.isEmpty() ? new JSONObject() : goods.getJSONObject(0);
            o.put("coufenzi_share_url", st.url("hmall_service/coufenzi_share?trade_no=" + t.getString("trade_no")));
            o.put("coufenzi_share_title", "我在凑分子买" + first.getString("goods_name") + "，来帮我凑一份吧");
            o.put("coufenzi_share_icon_url", first.getString("goods_img_url"));
        }
        return o;
    }

    /** An action's reply: its message and the order's new is_can_* flags. */
    static JSONObject flags(JSONObject d, String msg) {
        JSONObject reply = StubServer.ok();
        reply.put("msg", msg);
        for (String key : d.keySet()) {
            if (key.startsWith("is_can_") || key.equals("str_status") || key.equals("downtime")) {
                reply.put(key, d.get(key));
            }
        }
        return reply;
    }
}
