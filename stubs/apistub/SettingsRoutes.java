// Stand-in for the program's backend (see ApiServer): preference tags, the user's system settings and messages.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * biz.preference.* and PreferenceDialogFragment (tags), AppStartManager (the user's tags and settings at start),
 * SystemSettingActivity and app.config.AppConfig (settings), MyMessageActivity (messages) and, through
 * get-user-info, app.ui.column.UnreadMessageManager (the unread count).
 */
final class SettingsRoutes {

    private SettingsRoutes() {
    }

    static void register(ApiServer s) {
        s.api("gsg/tag/search", SettingsRoutes::tagTree);
        s.api("blkg/user/get-user-tags", c -> Reply.ok(StartRoutes.strings(c.store().list(c.userId(), "tags"))));
        s.api("blkg/user/set-user-tags", SettingsRoutes::setUserTags);
        s.api("blkg/user/get-user-setting", SettingsRoutes::userSetting);
        s.api("blkg/user/update-user-setting", SettingsRoutes::updateUserSetting);

        s.api("blkg/message/list", c -> {
            JsonArray messages = new JsonArray();
            for (JsonObject message : inbox(c.catalogue(), c.store(), c.userId())) {
                messages.add(message);
            }
            return Reply.ok(SearchRoutes.page(c, messages));
        });
        s.api("ssg/message/read", c -> change(c, "message.read"));
        s.api("ssg/message/delete", c -> change(c, "message.deleted"));
        s.api("ssg/message/read-all", c -> changeAll(c, "message.read"));
        s.api("ssg/message/delete-all", c -> changeAll(c, "message.deleted"));
    }

    /** BaseListBean of PreferenceBean: the roots of the catalogue's tags of a type ("music"), each with its subTags. */
    private static Reply tagTree(Call c) {
        JsonArray roots = new JsonArray();
        for (JsonObject tag : c.catalogue().all("tags")) {
            if (c.str("type").equals(Catalogue.text(tag, "type")) && !tag.has("parent")) {
                roots.add(withSubTags(c.catalogue(), tag));
            }
        }
        return Reply.ok(SearchRoutes.page(c, roots));
    }

    private static JsonObject withSubTags(Catalogue cat, JsonObject tag) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", Catalogue.text(tag, "code"));
        bean.addProperty("code", Catalogue.text(tag, "code"));
        bean.addProperty("name", Catalogue.text(tag, "name"));
        bean.addProperty("type", Catalogue.text(tag, "type"));
        bean.addProperty("status", "online");
        JsonArray subTags = new JsonArray();
        for (JsonObject sub : cat.all("tags")) {
            if (Catalogue.text(tag, "code").equals(Catalogue.text(sub, "parent"))) {
                subTags.add(withSubTags(cat, sub));
            }
        }
        if (subTags.size() > 0) {
            bean.add("subTags", subTags);
        }
        return bean;
    }

    /** tags: comma-separated codes, which replace the user's tags; at least one is required. */
    private static Reply setUserTags(Call c) {
        List<String> codes = new ArrayList<>();
        for (String code : c.str("tags").split(",")) {
            if (!code.trim().isEmpty() && !codes.contains(code.trim())) {
                codes.add(code.trim());
            }
        }
        if (!c.has("userId") || codes.isEmpty()) {
            return Reply.fail(10400, "userId and at least one tag are required");
        }
        List<String> tags = c.store().list(c.userId(), "tags");
        synchronized (tags) {
            tags.clear();
            tags.addAll(codes);
        }
        return Reply.ok("");
    }

    /** The items of the catalogue's config group of a code ("system_set"), or none. */
    private static List<JsonObject> settingsOf(Catalogue cat, String groupCode) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement group : cat.array("configs")) {
            if (groupCode.equals(Catalogue.text(group.getAsJsonObject(), "code"))) {
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("commonConfigList")) {
                    items.add(item.getAsJsonObject());
                }
            }
        }
        return items;
    }

    /** The defaults of the config group commonConfigCode, overlaid by the user's saved settings, as a JSON string. */
    private static Reply userSetting(Call c) {
        Map<String, String> merged = new LinkedHashMap<>();
        for (JsonObject item : settingsOf(c.catalogue(), c.str("commonConfigCode"))) {
            merged.put(Catalogue.text(item, "code"), Catalogue.text(item, "value"));
        }
        Map<String, String> saved = c.store().settings(c.userId());
        synchronized (saved) {
            merged.putAll(saved);
        }
        return Reply.ok(Reply.GSON.toJson(merged));
    }

    /**
     * userSetting is a JSON object of key to value, saved over the user's settings. A key that is no user setting
     * (system_set) is refused, and so is a change of a setting the operator locks; a refused request saves nothing.
     */
    private static Reply updateUserSetting(Call c) {
        JsonElement setting;
        try {
            setting = JsonParser.parseString(c.str("userSetting"));
        } catch (RuntimeException e) {
            setting = null;
        }
        if (!c.has("userId") || setting == null || !setting.isJsonObject()) {
            return Reply.fail(10400, "userId and a userSetting object are required");
        }
        Map<String, JsonObject> known = new LinkedHashMap<>();
        for (JsonObject item : settingsOf(c.catalogue(), "system_set")) {
            known.put(Catalogue.text(item, "code"), item);
        }
        for (Map.Entry<String, JsonElement> e : setting.getAsJsonObject().entrySet()) {
            JsonObject item = known.get(e.getKey());
            if (item == null) {
                return Reply.fail(10400, "no such setting: " + e.getKey());
            }
            if (item.has("locked") && item.get("locked").getAsBoolean() && !Catalogue.text(item, "value").equals(Catalogue.str(e.getValue()))) {
                return Reply.fail(10403, "the operator sets " + e.getKey());
            }
        }
        for (Map.Entry<String, JsonElement> e : setting.getAsJsonObject().entrySet()) {
            c.store().settings(c.userId()).put(e.getKey(), Catalogue.str(e.getValue()));
        }
        return Reply.ok("");
    }

    /** A message id names its user and the catalogue's message: "uid:code". */
    private static String id(String uid, JsonObject message) {
        return uid + ":" + Catalogue.text(message, "code");
    }

    /** MessageBean of each of the user's messages that is not deleted, newest first, with its read state. */
    static List<JsonObject> inbox(Catalogue cat, Store store, String uid) {
        List<String> read = store.list(uid, "message.read");
        List<String> deleted = store.list(uid, "message.deleted");
        List<JsonObject> inbox = new ArrayList<>();
        for (JsonObject message : cat.all("messages")) {
            String code = Catalogue.text(message, "code");
            if (deleted.contains(code)) {
                continue;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("id", id(uid, message));
            for (String key : new String[]{"type", "title", "body", "openType", "openValue", "path", "sendTime"}) {
                bean.addProperty(key, Catalogue.text(message, key));
            }
            bean.addProperty("image", Catalogue.str(message.get("image")));
            bean.addProperty("read", read.contains(code));
            inbox.add(bean);
        }
        inbox.sort(Comparator.comparing((JsonObject m) -> Catalogue.text(m, "sendTime")).reversed());
        return inbox;
    }

    /** The number of the user's messages that are not read (UserInfoBean.unReadMessageCount). */
    static int unread(Catalogue cat, Store store, String uid) {
        int unread = 0;
        for (JsonObject message : inbox(cat, store, uid)) {
            unread += message.get("read").getAsBoolean() ? 0 : 1;
        }
        return unread;
    }

    /** Marks one message (by id) read or deleted. */
    private static Reply change(Call c, String kind) {
        int colon = c.str("id").lastIndexOf(':');
        String uid = c.str("id").substring(0, Math.max(0, colon));
        JsonObject message = c.catalogue().find("messages", c.str("id").substring(colon + 1));
        if (message == null || !id(uid, message).equals(c.str("id")) || c.store().list(uid, "message.deleted").contains(Catalogue.text(message, "code"))) {
            return Reply.fail(10404, "no such message: " + c.str("id"));
        }
        mark(c.store().list(uid, kind), Catalogue.text(message, "code"));
        return Reply.ok("");
    }

    /** Marks every message of the user read or deleted. */
    private static Reply changeAll(Call c, String kind) {
        if (!c.has("userId")) {
            return Reply.fail(10400, "userId is required");
        }
        for (JsonObject message : c.catalogue().all("messages")) {
            mark(c.store().list(c.userId(), kind), Catalogue.text(message, "code"));
        }
        return Reply.ok("");
    }

    private static void mark(List<String> list, String code) {
        synchronized (list) {
            if (!list.contains(code)) {
                list.add(code);
            }
        }
    }
}
