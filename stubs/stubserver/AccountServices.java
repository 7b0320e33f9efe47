package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stub shop server (see StubServer): sign-in, registration, captcha-checked password
 * and phone changes, feedback (the login, register, password, bind-phone, settings and feedback
 * screens). Third-party sign-in (login_third_party) finds the user by the account id that the
 * sign-in stand-in handed the app (users' weibo_uid, qq_openid, wx_openid; the stub takes a WeChat
 * code as the account id), or makes a new user for it; a user without a phone answers
 * is_need_bind_mobile_phone 1.
 */
final class AccountServices {
    private AccountServices() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.on("login_mobile", r -> {
            JSONObject user = st.find("users", "mobile_phone", r.str("mobile_phone"));
            if (user == null || !r.str("pwd").equals(user.getString("pwd"))) {
                throw new StubServer.Fail("手机号码或密码错误");
            }
            JSONObject reply = st.login(user);
            reply.put("is_need_bind_mobile_phone", 0);
            return reply;
        });
        s.on("login_third_party", r -> {
            String field;
            String account;
            String token;
            String name;
            switch (r.str("third_party_type")) {
                case "10":
                    field = "weibo_uid";
                    account = r.str("weibo_uid");
                    token = r.str("weibo_access_token");
                    name = "微博用户";
                    break;
                case "20":
                    field = "qq_openid";
                    account = r.str("qq_openid");
                    token = r.str("qq_access_token");
                    name = "QQ用户";
                    break;
                case "30":
                    field = "wx_openid";
                    // Unlike WeChat sign-in, where the server exchanges the authorization code for
                    // an openid and an access token, this stub stores wx_code itself as wx_openid
                    // and reuses it as the token, so the empty check below tests only the code.
                    account = r.str("wx_code");
                    token = account;
                    name = "微信用户";
                    break;
                default:
                    throw new StubServer.Fail("不支持的登录方式");
            }
            if (account.isEmpty() || token.isEmpty()) {
                throw new StubServer.Fail("授权失败");
            }
            JSONObject user = st.find("users", field, account);
            if (user == null) {
                user = newUser(st, name);
                user.put(field, account);
            }
            JSONObject reply = st.login(user);
            reply.put("is_need_bind_mobile_phone", user.getString("mobile_phone") == null ? 1 : 0);
            return reply;
        });
        s.on("reg_mobile_phone", r -> {
            String phone = r.str("mobile_phone");
            if (phone.length() != 11) {
                throw new StubServer.Fail("手机号码格式不正确");
            } else if (st.find("users", "mobile_phone", phone) != null) {
                throw new StubServer.Fail("该手机号已注册");
            } else if (r.str("pwd").isEmpty()) {
                throw new StubServer.Fail("密码不能为空");
            } else if (!st.checkCaptcha(phone, "1", r.str("captchas"))) {
                throw new StubServer.Fail("验证码错误");
            }
            JSONObject user = newUser(st, "用户");
            user.put("mobile_phone", phone);
            user.put("pwd", r.str("pwd"));
            JSONObject reply = StubServer.ok();
            reply.put("user_id", user.getLongValue("user_id"));
            return reply;
        });
        s.on("set_mobile_phone_password", r -> {
            String phone = r.str("mobile_phone");
            JSONObject user = st.find("users", "mobile_phone", phone);
            if (user == null) {
                throw new StubServer.Fail("该手机号未注册");
            } else if (r.str("pwd").isEmpty()) {
                throw new StubServer.Fail("密码不能为空");
            } else if (!st.checkCaptcha(phone, "2", r.str("captchas"))) {
                throw new StubServer.Fail("验证码错误");
            }
            user.put("pwd", r.str("pwd"));
            return StubServer.ok();
        });
        s.on("submit_user_info", r -> {
            if (!r.str("submit_type").equals("6")) {
                return ProfileServices.submitUserInfo(s, r);
            }
            JSONObject me = StubServer.me(r);
            String phone = r.str("bind_mobile_phone");
            JSONObject owner = st.find("users", "mobile_phone", phone);
            if (phone.length() != 11) {
                throw new StubServer.Fail("手机号码格式不正确");
            } else if (owner != null && owner != me) {
                throw new StubServer.Fail("该手机号已绑定其他账号");
            } else if (!st.checkCaptcha(phone, "3", r.str("captchas"))) {
                throw new StubServer.Fail("验证码错误");
            }
            me.put("mobile_phone", phone);
            return StubServer.ok();
        });
        s.on("feedback", r -> {
            JSONObject me = StubServer.me(r);
            String content = r.str("content").trim();
            if (content.isEmpty()) {
                throw new StubServer.Fail("请填写反馈内容");
            }
            JSONObject row = new JSONObject(true);
            row.put("feedback_id", st.nextId("feedbacks", "feedback_id"));
            row.put("user_id", me.getLongValue("user_id"));
            row.put("content", content);
            row.put("add_time", System.currentTimeMillis() / 1000);
            st.insert("feedbacks", row);
            return StubServer.ok();
        });
    }

    /** A new user with the fields that the other services read, named name + id. */
    private static JSONObject newUser(Store st, String name) {
        long id = st.nextId("users", "user_id");
        JSONObject user = new JSONObject(true);
        user.put("user_id", id);
        user.put("nickname", name + id);
        user.put("sex", 0);
        user.put("user_header_url", st.fileUrl(st.saveFile(StubServer.placeholder("user" + id), ".png")));
        user.put("signature", "");
        user.put("region_name", "");
        user.put("is_golden", 0);
        user.put("rank_points", 0);
        user.put("store_points", 0);
        user.put("rank_name", "铜铃铛");
        user.put("often_address", "");
        return st.insert("users", user);
    }
}
