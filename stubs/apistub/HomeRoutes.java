// Stand-in for the program's backend (see ApiServer): pages of columns and cards, popups, and the home cards' song lists.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * MainActivity (nav page blkg_nav_home_column, popups), DynamicFragment (a column's page), the home presenters
 * (app.home.module.*, biz.main.presenter.*: billboards, user rankings, user radios), the "my" card's membership expiry,
 * VideoPreviewView, and the singing contest (karaokestart) of the play pages. The song details and play address a card's
 * song and the home's small video ask for are the play page's (PlayRoutes).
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
        s.api("blkg/user/get-statistic-ranking", HomeRoutes::statisticRanking);
        s.api("blkg/user/list-front-user-radio", c -> Reply.ok(first(c.catalogue().array("userRadios"), c.num("size", 10))));
        s.api("blkg/activity/karaokestart/get-home-info", HomeRoutes::karaokeStartHome);
        s.api("blkg/activity/karaokestart/report-integer", HomeRoutes::karaokeStartReport);
        // the membership expiry (trade-api host), from the user's paid orders
        s.route(ApiServer.ORDER + "auth/more", c -> memberUntil(c) == null ? Reply.fail(10701, "not a member")
                : Reply.of(0, "success", null).put("expiredDate", memberUntil(c)));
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

    /** A card: what the catalogue holds for its object (song, singer, song list or radio, column, tag) under what the card sets. */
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
            extra.addProperty("contentName", Catalogue.text(content, "name"));
        } else if ("creator".equals(type)) {
            object = cat.singer(code);
        } else if ("songlist".equals(type) || "content_rank".equals(type) || "content_radio".equals(type)) {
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

    /**
     * PopupConfigBean of a popup type ("app_enter", "app_exit"), when the catalogue has one for the caller's order type
     * (and, for a popup marked "members", when the caller is a member).
     */
    private static Reply popup(Call c) {
        for (JsonObject popup : c.catalogue().all("popups")) {
            boolean forOrderType = !popup.has("orderTypes") || popup.getAsJsonArray("orderTypes").contains(new JsonPrimitive(c.str("orderType")));
            boolean forUser = !popup.has("members") || popup.get("members").getAsBoolean() == (memberUntil(c) != null);
            if (c.str("popupType").equals(Catalogue.text(popup, "popupType")) && forOrderType && forUser) {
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

    /**
     * The end of the caller's membership ("yyyy-MM-dd HH:mm:ss"), or null when the user is no member: each of the user's
     * paid orders (OrderRoutes' records "order") runs for its product's months times its count from when it was made.
     * No payment succeeds on this stand-in, so only a test makes an order paid.
     */
    static String memberUntil(Call c) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date end = new Date();
        boolean member = false;
        Map<String, JsonObject> orders = c.store().records("order");
        synchronized (orders) {
            for (JsonObject order : orders.values()) {
                JsonObject product = c.catalogue().find("products", Catalogue.text(order, "skuCode"));
                if (product == null || !c.userId().equals(Catalogue.text(order, "userId")) || !"paid".equals(Catalogue.text(order, "status"))) {
                    continue;
                }
                Calendar until = Calendar.getInstance();
                try {
                    until.setTime(format.parse(Catalogue.text(order, "createdAt")));
                } catch (ParseException e) {
                    continue;
                }
                until.add(Calendar.MONTH, product.get("months").getAsInt() * order.get("orderCount").getAsInt());
                if (until.getTime().after(end)) {
                    end = until.getTime();
                    member = true;
                }
            }
        }
        return member ? format.format(end) : null;
    }

    static String now(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /** BaseListBean of UserStatisticRankingBean: the catalogue's users by one statistic, highest first, one page of them. */
    private static Reply statisticRanking(Call c) {
        String type = c.str("statisticType");
        List<JsonObject> users = c.catalogue().all("rankedUsers");
        users.sort(Comparator.comparingInt((JsonObject u) -> stat(u, type)).reversed());
        int size = Math.max(1, c.num("pageSize", 10));
        int page = Math.max(1, c.num("pageNumber", 1));
        JsonArray rows = new JsonArray();
        for (JsonObject user : users.subList(Math.min(users.size(), (page - 1) * size), Math.min(users.size(), page * size))) {
            JsonObject row = new JsonObject();
            row.add("userId", user.get("userId"));
            row.add("nickname", user.get("nickname"));
            row.add("headUrl", user.get("headUrl"));
            row.addProperty("statisticValue", String.valueOf(stat(user, type)));
            rows.add(row);
        }
        JsonObject list = new JsonObject();
        list.addProperty("current", page);
        list.addProperty("pageCount", (users.size() + size - 1) / size);
        list.addProperty("rowCount", users.size());
        list.add("dataList", rows);
        return Reply.ok(list);
    }

    private static int stat(JsonObject user, String type) {
        JsonObject stats = user.getAsJsonObject("stats");
        return stats != null && stats.has(type) ? stats.get(type).getAsInt() : 0;
    }

    static JsonArray first(JsonArray array, int size) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(size, array.size()); i++) {
            out.add(array.get(i));
        }
        return out;
    }

    /**
     * ActivityKgzxHomeBean of the singing contest: whether it runs, and the free plays the caller has left today
     * (a member's never run out).
     */
    private static Reply karaokeStartHome(Call c) {
        JsonObject activity = c.catalogue().obj("karaokeStart");
        JsonObject home = new JsonObject();
        home.add("activityStatus", activity.get("activityStatus"));
        home.addProperty("times", freeTimesLeft(c, activity));
        return Reply.ok(home);
    }

    private static int freeTimesLeft(Call c, JsonObject activity) {
        int free = activity.get("freeTimes").getAsInt();
        return memberUntil(c) != null ? free : Math.max(0, free - c.store().list(c.userId(), "karaokestart." + now("yyyy-MM-dd")).size());
    }

    /**
     * A play of the contest, signed md5(userId + timestamp + salt): a completed one while the activity runs and the caller
     * has plays left counts, and earns the activity's points.
     */
    private static Reply karaokeStartReport(Call c) {
        JsonObject activity = c.catalogue().obj("karaokeStart");
        if (!md5(c.userId() + c.str("timestamp") + "SIGN_SALT").equals(c.str("sign"))) {
            return Reply.fail(10403, "bad sign");
        }
        int earned = 0;
        synchronized (c.store()) {
            if (activity.get("activityStatus").getAsInt() == 0 && c.flag("complete") && freeTimesLeft(c, activity) > 0) {
                c.store().list(c.userId(), "karaokestart." + now("yyyy-MM-dd")).add(c.str("code"));
                earned = activity.get("integer").getAsInt();
                c.store().setUser(c.userId(), "integralValue", c.store().user(c.userId()).get("integralValue").getAsInt() + earned);
            }
        }
        JsonObject log = new JsonObject();
        log.addProperty("integer", earned);
        return Reply.ok(log);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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
