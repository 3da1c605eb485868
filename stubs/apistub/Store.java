// Stand-in for the program's backend (see ApiServer): the state the backend keeps, in memory per server.
package apistub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Users and devices, per-user lists of codes (ordered list, favorites, history, tags ...), per-user settings,
 * records of a part's own kinds (orders ...), posted logs and the newest published apk. Every part's routes share it; a part keeps its own
 * kinds of lists under names of its own.
 */
public final class Store {

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, Map<String, List<String>>> lists = new HashMap<>();
    private final Map<String, Map<String, String>> settings = new HashMap<>();
    private final List<JsonObject> logs = new ArrayList<>();
    private final Map<String, Map<String, JsonObject>> records = new HashMap<>();
    private JsonObject publishedApk;
    private int nextUser = 1;

    /** A copy of the user's profile (UserInfoBean fields and what routes set), created on first use. */
    public synchronized JsonObject user(String uid) {
        return live(uid).deepCopy();
    }

    /** Sets one field of the user's profile; read-modify-write callers hold the store's lock. */
    public synchronized void setUser(String uid, String key, Object value) {
        live(uid).add(key, Reply.tree(value));
    }

    private JsonObject live(String uid) {
        JsonObject user = users.get(uid);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("uid", uid);
            user.addProperty("nickname", "K歌用户" + uid.substring(Math.max(0, uid.length() - 4)));
            user.addProperty("headUrl", "");
            user.addProperty("gender", "M");
            user.addProperty("signature", "");
            user.addProperty("integralValue", 0);
            user.addProperty("skin", "");
            user.addProperty("frame", "");
            user.addProperty("logins", 0);
            users.put(uid, user);
        }
        return user;
    }

    /** The ids of every user the server knows, oldest first. */
    public synchronized List<String> userIds() {
        return new ArrayList<>(users.keySet());
    }

    public synchronized boolean hasUser(String uid) {
        return uid != null && users.containsKey(uid);
    }

    /** Creates a user for a new device (user/create). */
    public synchronized JsonObject createUser() {
        return newUser("D" + UUID.randomUUID().toString().replace("-", "").substring(0, 15));
    }

    /** The user a device is bound to; an unknown device gets a new user. */
    public synchronized JsonObject userOfDevice(String deviceCode) {
        String uid = devices.get(deviceCode);
        return uid == null ? newUser(deviceCode) : user(uid);
    }

    private JsonObject newUser(String deviceCode) {
        JsonObject user = live(String.format("U%08d", nextUser++));
        user.addProperty("deviceCode", deviceCode);
        devices.put(deviceCode, user.get("uid").getAsString());
        return user.deepCopy();
    }

    /** A user's list of codes of one kind ("playlist", "favorite.content", "tags" ...), live and synchronized. */
    public synchronized List<String> list(String uid, String kind) {
        Map<String, List<String>> kinds = lists.get(uid);
        if (kinds == null) {
            kinds = new HashMap<>();
            lists.put(uid, kinds);
        }
        List<String> list = kinds.get(kind);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<String>());
            kinds.put(kind, list);
        }
        return list;
    }

    /** A user's saved settings (key to value), live. */
    public synchronized Map<String, String> settings(String uid) {
        Map<String, String> map = settings.get(uid);
        if (map == null) {
            map = Collections.synchronizedMap(new LinkedHashMap<String, String>());
            settings.put(uid, map);
        }
        return map;
    }

    /** A part's own objects of one kind by key ("order", "wx.qr" ...), live and synchronized. */
    public synchronized Map<String, JsonObject> records(String kind) {
        Map<String, JsonObject> map = records.get(kind);
        if (map == null) {
            map = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());
            records.put(kind, map);
        }
        return map;
    }

    public synchronized String issueToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Keeps a posted log: its path (after /api/), and the posted fields. */
    public synchronized void addLog(String path, JsonObject body) {
        JsonObject log = new JsonObject();
        log.addProperty("path", path);
        log.addProperty("time", System.currentTimeMillis());
        log.add("body", body);
        logs.add(log);
    }

    /** The logs posted so far, oldest first: {path, time, body}. */
    public synchronized List<JsonObject> logs() {
        return new ArrayList<>(logs);
    }

    /** The logs posted to one path, e.g. "isg/log/device-startup". */
    public synchronized List<JsonObject> logs(String path) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject log : logs) {
            if (log.get("path").getAsString().equals(path)) {
                found.add(log);
            }
        }
        return found;
    }

    /**
     * Publishes a new apk version. check-apk-upgrade offers it to a program whose version code is lower.
     * updateStrategy "force" makes the program's dialog impossible to dismiss.
     */
    public synchronized void publishApk(int versionCode, String versionName, String updateStrategy, String description) {
        JsonObject apk = new JsonObject();
        apk.addProperty("versionCode", versionCode);
        apk.addProperty("versionName", versionName);
        apk.addProperty("updateStrategy", updateStrategy);
        apk.addProperty("description", description);
        apk.addProperty("apkUrl", "apk/kalaok2-" + versionName + ".apk");
        publishedApk = apk;
    }

    /** The newest apk published on this server, or null to use the catalogue's. */
    public synchronized JsonObject publishedApk() {
        return publishedApk;
    }
}
