package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Part of the stub shop server (see StubServer): one request's form fields, files and user. */
public final class Req {
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** The user whose session_token came with the request, or null. */
    public JSONObject user;

    public String str(String key) {
        return str(key, "");
    }

    public String str(String key, String def) {
        String v = params.get(key);
        return v == null ? def : v;
    }

    public long num(String key, long def) {
        try {
            return Long.parseLong(params.get(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public long userId() {
        return user == null ? 0 : user.getLongValue("user_id");
    }
}
