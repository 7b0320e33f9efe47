package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stub shop server (see StubServer): what the app's start needs (version check,
 * captchas, silent login, which like login_third_party asks a user without a phone to bind one)
 * and the static web pages. The newest version that get_sysconfig
 * offers comes from the setting hmall.stub.version (else the seed's config.version_code), and
 * its update kind from hmall.stub.update_type (1 optional, 2 forced; default 1).
 */
final class CoreServices {
    private CoreServices() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.on("get_sysconfig", r -> {
            JSONObject reply = StubServer.ok();
            long newest = Long.parseLong(System.getProperty("hmall.stub.version",
                    st.config().getString("version_code")));
            if (newest > r.num("version_code", 0)) {
                reply.put("update_type", Integer.parseInt(System.getProperty("hmall.stub.update_type", "1")));
                reply.put("update_url", st.fileUrl("hmall_update_" + newest + ".apk"));
                reply.put("update_log", "新版本 " + newest);
            } else {
                reply.put("update_type", 0);
            }
            return reply;
        });
        s.on("get_captchas", r -> {
            String phone = r.str("mobile_phone");
            String type = r.str("captchas_type");
            boolean known = st.find("users", "mobile_phone", phone) != null;
            if (phone.length() != 11) {
                throw new StubServer.Fail("手机号码格式不正确");
            } else if (type.equals("1") && known) {
                throw new StubServer.Fail("该手机号已注册");
            } else if (type.equals("2") && !known) {
                throw new StubServer.Fail("该手机号未注册");
            } else if (type.equals("3") && known) {
                throw new StubServer.Fail("该手机号已绑定其他账号");
            }
            st.makeCaptcha(phone, type);
            return StubServer.ok();
        });
        s.on("login_token", r -> {
            JSONObject user = st.user(r.num("user_id", 0));
            if (user == null || !r.str("login_token").equals(user.getString("login_token"))) {
                throw new StubServer.Fail("登录已失效");
            }
            JSONObject reply = st.login(user);
            reply.put("is_need_bind_mobile_phone", user.getString("mobile_phone") == null ? 1 : 0);
            return reply;
        });
        for (String name : new String[] {"term", "standard", "point", "privacy"}) {
            s.page(name + ".jsp", r -> {
                JSONObject p = st.find("pages", "name", name);
                return "<html><head><meta charset=\"utf-8\"><title>" + p.getString("title")
                        + "</title></head><body><h3>" + p.getString("title") + "</h3><p>"
                        + p.getString("body") + "</p></body></html>";
            });
        }
    }
}
