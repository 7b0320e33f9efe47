package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stub shop server (see StubServer): its in-memory store. Tables are JSON arrays of
 * rows, seeded from stubs/seed.json ("{host}" in a seed string becomes this server's address);
 * sessions, captchas, the seed's pictures and uploaded files live beside them.
 */
public final class Store {
    private final String host;
    private JSONObject db;
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();

    Store(String host) {
        this.host = host;
        reset();
    }

    /** Forgets everything and loads the seed again. */
    public synchronized void reset() {
        sessions.clear();
        captchas.clear();
        files.clear();
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            db = JSON.parseObject(text.replace("{host}", host));
            // the seed's pictures: a placeholder for each name that its rows give under files/
            Matcher m = Pattern.compile("\\{host}hmall_service/files/([^\"]+)").matcher(text);
            while (m.find()) {
                files.put(m.group(1), StubServer.placeholder(m.group(1)));
            }
        } catch (Exception e) {
            throw new IllegalStateException("stubs/seed.json can't be read", e);
        }
    }

    public String host() {
        return host;
    }

    /** An address under this server, e.g. url("hmall_service/files/a.png"). */
    public String url(String path) {
        return host + path;
    }

    public JSONArray table(String name) {
        JSONArray t = db.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            db.put(name, t);
        }
        return t;
    }

    /** The settings object of the seed ("config"). */
    public JSONObject config() {
        return db.getJSONObject("config");
    }

    public List<JSONObject> where(String table, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : table(table)) {
            if (test.test((JSONObject) o)) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    /** The first row whose field key equals value (compared as text), or null. */
    public JSONObject find(String table, String key, Object value) {
        List<JSONObject> rows = where(table, r -> String.valueOf(value).equals(r.getString(key)));
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long nextId(String table, String key) {
        long max = 0;
        for (Object o : table(table)) {
            max = Math.max(max, ((JSONObject) o).getLongValue(key));
        }
        return max + 1;
    }

    public JSONObject insert(String table, JSONObject row) {
        table(table).add(row);
        return row;
    }

    public boolean remove(String table, String key, Object value) {
        return table(table).removeIf(o -> String.valueOf(value).equals(((JSONObject) o).getString(key)));
    }

    /** A copy of a row, to hand out without letting the reply's changes reach the store. */
    public static JSONObject copy(JSONObject row) {
        return JSON.parseObject(JSON.toJSONString(row, SerializerFeature.DisableCircularReferenceDetect));
    }

    public JSONObject user(long userId) {
        return find("users", "user_id", userId);
    }

    /** Opens a session for the user: the reply fields user_id, login_token and session_token. */
    public JSONObject login(JSONObject user) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, user.getLongValue("user_id"));
        if (user.getString("login_token") == null) {
            user.put("login_token", UUID.randomUUID().toString());
        }
        JSONObject reply = StubServer.ok();
        reply.put("user_id", user.getLongValue("user_id"));
        reply.put("login_token", user.getString("login_token"));
        reply.put("session_token", session);
        reply.put("nickname", user.getString("nickname"));
        return reply;
    }

    JSONObject sessionUser(String session) {
        Long id = session == null ? null : sessions.get(session);
        return id == null ? null : user(id);
    }

    /** Makes a six-digit code for the phone and type; the console stands in for the SMS gateway. */
    public String makeCaptcha(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(phone + "/" + type, code);
        System.out.println("[stub server] SMS to " + phone + " (type " + type + "): code " + code);
        return code;
    }

    /** True once for the code last sent to the phone for this type. */
    public boolean checkCaptcha(String phone, String type, String code) {
        boolean ok = code != null && code.equals(captchas.get(phone + "/" + type));
        if (ok) {
            captchas.remove(phone + "/" + type);
        }
        return ok;
    }

    /** Keeps an uploaded file; answers its id, served back at fileUrl(id). */
    public String saveFile(byte[] data, String ext) {
        String id = UUID.randomUUID().toString().replace("-", "") + ext;
        files.put(id, data);
        return id;
    }

    public String fileUrl(String id) {
        return url("hmall_service/files/" + id);
    }

    byte[] file(String id) {
        return files.get(id);
    }
}
