// Stand-in for the program's backend (see ApiServer): pages of columns and cards, popups, and the home cards' song lists.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * MainActivity (nav page blkg_nav_home_column, popups), DynamicFragment (a column's page), the home presenters
 * (app.home.module.*, biz.main.presenter.*) and VideoPreviewView.
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(ApiServer s) {
        s.api("gsg/page/details", HomeRoutes::pageDetails);
        s.api("ssg/popup/get-popup-by-type", HomeRoutes::popup);
        s.api("blkg/contentlist/enhanced-details", c -> {
            JsonObject list = c.catalogue().songList(c.str("code"));
            return list == null ? Reply.fail(10404, "no such song list") : Reply.ok(listDetails(c.catalogue(), list, c.catalogue().songsOf(list)));
        });
        s.api("blkg/recommend/content-rank-detail-recommend", c -> {
            JsonObject list = c.catalogue().songList(c.str("code"));
            return list == null ? Reply.fail(10404, "no such song list")
                    : Reply.ok(listDetails(c.catalogue(), list, top(byHits(c.catalogue().songsOf(list)), c.num("size", 10))));
        });
        s.api("blkg/recommend/list-ai-recommend", HomeRoutes::aiRecommend);
    }

    /** PageDetailBean: the page of a column code, its groups (GroupBean) and cards (MaterialBean) filled from the catalogue. */
    private static Reply pageDetails(Call c) {
        Catalogue cat = c.catalogue();
        JsonObject page = cat.page(c.str("code"));
        if (page == null) {
            return Reply.fail(10404, "no such page: " + c.str("code"));
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("id", c.str("code"));
        detail.addProperty("code", c.str("code"));
        detail.addProperty("name", Catalogue.text(page, "name"));
        detail.addProperty("type", "column");
        detail.addProperty("path", Catalogue.text(page, "path"));
        detail.addProperty("description", Catalogue.text(page, "description"));
        detail.addProperty("imageUrl", Catalogue.str(page.get("imageUrl")));
        JsonArray groups = new JsonArray();
        int g = 0;
        for (JsonElement e : page.has("groups") ? page.getAsJsonArray("groups") : new JsonArray()) {
            JsonObject group = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("id", c.str("code") + "." + g);
            out.addProperty("code", group.has("code") ? Catalogue.text(group, "code") : c.str("code") + "_g" + g);
            out.addProperty("name", Catalogue.text(group, "name"));
            out.addProperty("templateCode", Catalogue.text(group, "templateCode"));
            out.addProperty("showName", !group.has("showName") || group.get("showName").getAsBoolean());
            out.addProperty("configurable", group.has("configurable") && group.get("configurable").getAsBoolean());
            out.addProperty("imageUrl", Catalogue.str(group.get("imageUrl")));
            out.addProperty("extra", Catalogue.str(group.get("extra")));
            JsonArray materials = new JsonArray();
            for (JsonElement m : group.has("materials") ? group.getAsJsonArray("materials") : new JsonArray()) {
                materials.add(material(cat, m.getAsJsonObject()));
            }
            out.add("materials", materials);
            groups.add(out);
            g++;
        }
        detail.add("groups", groups);
        return Reply.ok(detail);
    }

    /** A card: what the catalogue holds for its object (song, singer, song list, column, tag) under what the card sets. */
    static JsonObject material(Catalogue cat, JsonObject card) {
        String code = Catalogue.text(card, "objectCode");
        String type = Catalogue.text(card, "type");
        JsonObject object = null;
        String imageUrl = "";
        JsonObject extra = new JsonObject();
        if ("content".equals(type) && cat.song(code) != null) {
            JsonObject content = cat.content(cat.song(code));
            object = content;
            imageUrl = Catalogue.text(content, "imageUrl");
            extra = JsonParser.parseString(Catalogue.text(content, "extra")).getAsJsonObject();
        } else if ("creator".equals(type)) {
            object = cat.singer(code);
        } else if ("songlist".equals(type) || "content_rank".equals(type)) {
            object = cat.songList(code);
        } else if ("column".equals(type)) {
            object = cat.page(code);
        } else if ("tag".equals(type)) {
            object = cat.find("tags", code);
        }
        if (object != null && imageUrl.isEmpty()) {
            imageUrl = Catalogue.str(object.get("imageUrl"));
        }
        if (card.has("extra")) {
            for (Map.Entry<String, JsonElement> e : card.getAsJsonObject("extra").entrySet()) {
                extra.add(e.getKey(), e.getValue());
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", code);
        m.addProperty("objectCode", code);
        m.addProperty("type", type);
        m.addProperty("name", card.has("name") ? Catalogue.text(card, "name") : Catalogue.text(object, "name"));
        m.addProperty("path", Catalogue.text(card, "path"));
        m.addProperty("description", card.has("description") ? Catalogue.text(card, "description") : Catalogue.text(object, "description"));
        m.addProperty("imageUrl", card.has("imageUrl") ? Catalogue.str(card.get("imageUrl")) : imageUrl);
        m.addProperty("extra", extra.toString());
        m.addProperty("text", Catalogue.str(card.get("text")));
        m.addProperty("showName", !card.has("showName") || card.get("showName").getAsBoolean());
        if ("songlist".equals(type) || "content_rank".equals(type)) {
            m.addProperty("contentListType", Catalogue.text(object, "type"));
        }
        return m;
    }

    /** PopupConfigBean of a popup type ("app_enter", "app_exit"), when the catalogue has one for the caller's order type. */
    private static Reply popup(Call c) {
        for (JsonObject popup : c.catalogue().all("popups")) {
            boolean forOrderType = !popup.has("orderTypes") || popup.getAsJsonArray("orderTypes").contains(new JsonPrimitive(c.str("orderType")));
            if (c.str("popupType").equals(Catalogue.text(popup, "popupType")) && forOrderType) {
                JsonObject data = new JsonObject();
                data.addProperty("popupType", Catalogue.text(popup, "popupType"));
                data.addProperty("pagePath", Catalogue.text(popup, "pagePath"));
                return Reply.ok(data);
            }
        }
        return Reply.fail(10100, "no popup of type " + c.str("popupType"));
    }

    /** Codes of songs to play for the AI button: songs of moduleTagCode (else of the user's tags, else all), most sung first. */
    private static Reply aiRecommend(Call c) {
        Catalogue cat = c.catalogue();
        List<String> tags = new ArrayList<>();
        if (c.has("moduleTagCode")) {
            tags.add(c.str("moduleTagCode"));
        } else {
            List<String> userTags = c.store().list(c.userId(), "tags");
            synchronized (userTags) {
                tags.addAll(userTags);
            }
        }
        List<JsonObject> songs = new ArrayList<>();
        for (JsonObject song : cat.all("songs")) {
            for (JsonElement tag : song.has("tags") ? song.getAsJsonArray("tags") : new JsonArray()) {
                if (tags.contains(tag.getAsString()) && !songs.contains(song)) {
                    songs.add(song);
                }
            }
        }
        if (songs.isEmpty()) {
            songs = cat.all("songs");
        }
        JsonArray codes = new JsonArray();
        for (JsonObject song : top(byHits(songs), c.num("size", 5))) {
            codes.add(Catalogue.text(song, "code"));
        }
        return Reply.ok(codes);
    }

    /** ContentListEnhancedDetailsBean: a song list's header and songs. */
    static JsonObject listDetails(Catalogue cat, JsonObject list, List<JsonObject> songs) {
        JsonObject data = new JsonObject();
        data.add("contentList", cat.contentList(list));
        JsonArray items = new JsonArray();
        for (JsonObject song : songs) {
            items.add(cat.content(song));
        }
        data.add("items", items);
        return data;
    }

    static List<JsonObject> byHits(List<JsonObject> songs) {
        List<JsonObject> sorted = new ArrayList<>(songs);
        sorted.sort(Comparator.comparingInt((JsonObject s) -> s.has("hits") ? s.get("hits").getAsInt() : 0).reversed());
        return sorted;
    }

    static List<JsonObject> top(List<JsonObject> songs, int size) {
        return songs.subList(0, Math.max(0, Math.min(size, songs.size())));
    }
}
