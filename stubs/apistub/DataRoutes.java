// Stand-in for the program's backend (see ApiServer): favorites, history, recommendations of the data pages and zones, likes and gifts.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * FavoritesManager and the favorites tabs, the detail pages (singer, song list, billboard, radio, user radio, user
 * daily picks), HistoryVodFragment, CasualLookFragment, UpToDateOnlineFragment, MyRadioFragment and the
 * zones (free, limited, short video). A user's favorites are kept newest first per kind ("favorite.content",
 * "favorite.creator", "favorite.songlist", "favorite.content_radio"); the history is read from the play logs
 * (isg/log/vod) that ask for it; likes and gifts are kept per user.
 */
final class DataRoutes {

    /** Likes one user may give one song in a day. */
    static final int LIKES_A_DAY = 10;
    /** Notes (points) a gift costs, and what it adds to the singer's gift count. */
    static final int GIFT_COST = 10;

    private DataRoutes() {
    }

    static void register(ApiServer s) {
        s.api("ssg/favorite/add", DataRoutes::addFavorite);
        s.api("ssg/favorite/remove", DataRoutes::removeFavorite);
        s.api("ssg/favorite/is-collected", DataRoutes::isCollected);
        s.api("ssg/favorite/count-user-by-code", c -> Reply.ok(collectors(c, kind(c.str("type")), c.str("code"))));
        s.api("blkg/favorite/list", c -> Reply.ok(SearchRoutes.page(c, collections(c, kind(c.str("type")), false))));
        s.api("blkg/favorite/list-mp3-content", c -> Reply.ok(SearchRoutes.page(c, collections(c, "content", true))));
        s.api("ssg/historyvod/list-history-vod", DataRoutes::history);

        s.api("blkg/recommend/list-casual-recommend", DataRoutes::casual);
        s.api("blkg/recommend/list-latest-recommend", c -> Reply.ok(SearchRoutes.contents(c.catalogue(), HomeRoutes.top(latest(c.catalogue()), c.num("size", 50)))));
        s.api("blkg/recommend/list-daily-recommend", DataRoutes::daily);
        s.api("blkg/recommend/list-free-recommend", c -> Reply.ok(zone(c, song -> flag(song, "free") && !isMp3(song))));
        s.api("blkg/recommend/list-limited-recommend", c -> Reply.ok(zone(c, song -> !flag(song, "free") && !isMp3(song))));
        s.api("blkg/recommend/list-song-fast", c -> Reply.ok(zone(c, song -> !extra(song, "refrain_location").isEmpty())));
        s.api("blkg/recommend/content-list-recommend", DataRoutes::listRecommend);
        s.api("blkg/recommend/list-player-recommend", DataRoutes::playerRecommend);

        s.api("blkg/content/count-statistic", DataRoutes::statistic);
        s.api("blkg/like/like-content", DataRoutes::like);
        s.api("blkg/like/like-content-day", DataRoutes::like);
        s.api("blkg/like/send-gift", DataRoutes::sendGift);

        // the catalogue's listeners hold the songs their radios play (list-mp3-content) from the start
        for (JsonObject radio : s.catalogue().all("userRadios")) {
            for (JsonElement code : radio.has("favorites") ? radio.getAsJsonArray("favorites") : new JsonArray()) {
                s.store().list(Catalogue.text(radio, "userId"), "favorite.content").add(code.getAsString());
            }
        }
    }

    /** The kind of favorite a request's type names; song lists are asked for as "songlist" or "contentlist". */
    static String kind(String type) {
        return "contentlist".equals(type) ? "songlist" : type.isEmpty() ? "content" : type;
    }

    /** The catalogue's object a favorite of this kind points at, or null. */
    private static JsonObject object(Catalogue cat, String kind, String code) {
        switch (kind) {
            case "content":
                return cat.song(code);
            case "creator":
                return cat.singer(code);
            case "songlist":
            case "content_radio":
                JsonObject list = cat.songList(code);
                boolean radio = list != null && "content_radio".equals(Catalogue.text(list, "type"));
                return radio == "content_radio".equals(kind) ? list : null;
            default:
                return null;
        }
    }

    /** Collects an object: it goes first in the user's list; data is how many of this kind the user has. */
    private static Reply addFavorite(Call c) {
        String kind = kind(c.str("type"));
        if (object(c.catalogue(), kind, c.str("code")) == null) {
            return Reply.fail(10404, "nothing of type " + kind + " has code " + c.str("code"));
        }
        List<String> favorites = c.store().list(c.userId(), "favorite." + kind);
        synchronized (favorites) {
            if (favorites.contains(c.str("code"))) {
                return Reply.fail(10409, "already collected");
            }
            favorites.add(0, c.str("code"));
            return Reply.ok(favorites.size());
        }
    }

    private static Reply removeFavorite(Call c) {
        List<String> favorites = c.store().list(c.userId(), "favorite." + kind(c.str("type")));
        return favorites.remove(c.str("code")) ? Reply.ok("removed") : Reply.fail(10404, "not collected");
    }

    /** IsCollectedBean: for each comma-separated code, whether the user has collected it. */
    private static Reply isCollected(Call c) {
        List<String> favorites = c.store().list(c.userId(), "favorite." + kind(c.str("type")));
        JsonObject result = new JsonObject();
        for (String code : c.str("codes").split(",")) {
            if (!code.trim().isEmpty()) {
                result.addProperty(code.trim(), favorites.contains(code.trim()));
            }
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        return Reply.ok(data);
    }

    /** How many users have collected the code. */
    private static int collectors(Call c, String kind, String code) {
        int count = 0;
        for (String uid : c.store().userIds()) {
            count += c.store().list(uid, "favorite." + kind).contains(code) ? 1 : 0;
        }
        return count;
    }

    /** CollectionBean of each favorite of the user (newest first) of a kind; of songs, only the mp3 ones when asked. */
    private static JsonArray collections(Call c, String kind, boolean mp3Only) {
        Catalogue cat = c.catalogue();
        List<String> codes = c.store().list(c.userId(), "favorite." + kind);
        JsonArray beans = new JsonArray();
        synchronized (codes) {
            for (String code : codes) {
                JsonObject object = object(cat, kind, code);
                if (object == null || mp3Only && !isMp3(object)) {
                    continue;
                }
                JsonObject bean = new JsonObject();
                bean.addProperty("code", code);
                bean.addProperty("name", Catalogue.text(object, "name"));
                bean.addProperty("description", Catalogue.text(object, "description"));
                bean.addProperty("imageUrl", Catalogue.str(object.get("imageUrl")));
                if ("content".equals(kind)) {
                    bean.addProperty("objectExtra", Catalogue.text(cat.content(object), "extra"));
                } else {
                    bean.addProperty("objectExtra", Catalogue.str(object.get("extra")));
                    bean.addProperty("onlineContentCount", "creator".equals(kind) ? songsOf(cat, code).size() : cat.songsOf(object).size());
                }
                beans.add(bean);
            }
        }
        return beans;
    }

    /** BaseListBean of SongHistoryListBean: the songs the user played that asked to be kept in the history, newest first, each once. */
    private static Reply history(Call c) {
        List<JsonObject> logs = c.store().logs("isg/log/vod");
        List<String> codes = new ArrayList<>();
        for (int i = logs.size() - 1; i >= 0; i--) {
            JsonObject log = logs.get(i).getAsJsonObject("body");
            String code = Catalogue.text(log, "contentCode");
            if (c.userId().equals(Catalogue.text(log, "userId")) && "true".equals(Catalogue.text(log, "addHistoryVod"))
                    && !codes.contains(code) && c.catalogue().song(code) != null) {
                codes.add(code);
            }
        }
        JsonArray beans = new JsonArray();
        for (String code : codes) {
            JsonObject content = c.catalogue().content(c.catalogue().song(code));
            JsonObject bean = new JsonObject();
            bean.addProperty("contentCode", code);
            bean.addProperty("contentName", Catalogue.text(content, "name"));
            bean.addProperty("extra", Catalogue.text(content, "extra"));
            bean.addProperty("description", Catalogue.text(content, "description"));
            beans.add(bean);
        }
        return Reply.ok(SearchRoutes.page(c, beans));
    }

    /** Songs to stroll through: those the user has not played yet first, most sung first, then the others. */
    private static Reply casual(Call c) {
        List<String> played = new ArrayList<>();
        for (JsonObject log : c.store().logs("isg/log/vod")) {
            if (c.userId().equals(Catalogue.text(log.getAsJsonObject("body"), "userId"))) {
                played.add(Catalogue.text(log.getAsJsonObject("body"), "contentCode"));
            }
        }
        List<JsonObject> songs = HomeRoutes.byHits(c.catalogue().all("songs"));
        songs.sort(Comparator.comparing((JsonObject song) -> played.contains(Catalogue.text(song, "code"))));
        return Reply.ok(SearchRoutes.contents(c.catalogue(), HomeRoutes.top(songs, c.num("size", 50))));
    }

    /** The newest songs online first: the catalogue's codes are given in the order songs go online. */
    private static List<JsonObject> latest(Catalogue cat) {
        List<JsonObject> songs = cat.all("songs");
        songs.sort(Comparator.comparing((JsonObject song) -> Catalogue.text(song, "code")).reversed());
        return songs;
    }

    /**
     * RecommendSongResponse: the day's picks, songs of the user's preference tags first, the catalogue turned by the
     * day of the year so that each day starts elsewhere, and the singers of the picks.
     */
    private static Reply daily(Call c) {
        List<JsonObject> songs = c.catalogue().all("songs");
        int day = LocalDate.now().getDayOfYear() % Math.max(1, songs.size());
        List<JsonObject> turned = new ArrayList<>(songs.subList(day, songs.size()));
        turned.addAll(songs.subList(0, day));
        List<String> tags = c.store().list(c.userId(), "tags");
        turned.sort(Comparator.comparing((JsonObject song) -> {
            for (JsonElement tag : song.has("tags") ? song.getAsJsonArray("tags") : new JsonArray()) {
                if (tags.contains(tag.getAsString())) {
                    return false;
                }
            }
            return true;
        }));
        List<JsonObject> picks = HomeRoutes.top(turned, c.num("size", 20));
        List<JsonObject> singers = new ArrayList<>();
        for (JsonObject song : picks) {
            JsonObject singer = c.catalogue().singer(Catalogue.text(song, "singer"));
            if (singer != null && !singers.contains(singer)) {
                singers.add(singer);
            }
        }
        JsonObject data = new JsonObject();
        data.add("songList", SearchRoutes.contents(c.catalogue(), picks));
        data.add("playerList", SearchRoutes.players(c.catalogue(), singers));
        return Reply.ok(data);
    }

    private interface SongFilter {
        boolean test(JsonObject song);
    }

    /** A zone's songs: those the filter keeps, most sung first, as many as asked for. */
    private static JsonArray zone(Call c, SongFilter filter) {
        List<JsonObject> songs = new ArrayList<>();
        for (JsonObject song : HomeRoutes.byHits(c.catalogue().all("songs"))) {
            if (filter.test(song)) {
                songs.add(song);
            }
        }
        return SearchRoutes.contents(c.catalogue(), HomeRoutes.top(songs, c.num("size", 50)));
    }

    /**
     * ContentListRecommendResponse: other song lists of the type asked for (else of the given list's type, else plain
     * song lists), those sharing most songs with the given list first.
     */
    private static Reply listRecommend(Call c) {
        Catalogue cat = c.catalogue();
        JsonObject given = cat.songList(c.str("contentListCode"));
        String type = c.has("contentListType") ? c.str("contentListType") : given != null ? Catalogue.text(given, "type") : "songlist";
        List<JsonObject> lists = new ArrayList<>();
        for (JsonObject list : cat.all("songLists")) {
            if (type.equals(Catalogue.text(list, "type")) && list != given) {
                lists.add(list);
            }
        }
        List<String> songs = codes(cat.songsOf(given));
        lists.sort(Comparator.comparingInt((JsonObject list) -> {
            List<String> shared = codes(cat.songsOf(list));
            shared.retainAll(songs);
            return -shared.size();
        }));
        JsonArray contentLists = new JsonArray();
        for (JsonObject list : lists.subList(0, Math.min(lists.size(), Math.max(1, c.num("size", 3))))) {
            contentLists.add(cat.contentList(list));
        }
        JsonObject data = new JsonObject();
        data.add("contentLists", contentLists);
        return Reply.ok(data);
    }

    /** PlayerRecommendResponse: other singers, those of the same region and gender first. */
    private static Reply playerRecommend(Call c) {
        JsonObject singer = c.catalogue().singer(c.str("code"));
        JsonObject extra = singer != null && singer.has("extra") ? singer.getAsJsonObject("extra") : new JsonObject();
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject other : c.catalogue().all("singers")) {
            if (other != singer) {
                others.add(other);
            }
        }
        others.sort(Comparator.comparingInt((JsonObject other) -> {
            JsonObject otherExtra = other.has("extra") ? other.getAsJsonObject("extra") : new JsonObject();
            return (extra.equals(otherExtra) ? 0 : 1) + (Catalogue.text(extra, "singer_area").equals(Catalogue.text(otherExtra, "singer_area")) ? 0 : 1);
        }));
        JsonObject data = new JsonObject();
        data.add("playerList", SearchRoutes.players(c.catalogue(), others.subList(0, Math.min(others.size(), c.num("size", 3)))));
        return Reply.ok(data);
    }

    /** PlayerMenuResponse of a song: its singer, hits, and the likes, favorites, gifts and its singer's followers, with the caller's own. */
    private static Reply statistic(Call c) {
        JsonObject song = c.catalogue().song(c.str("code"));
        if (song == null) {
            return Reply.fail(10404, "no such song: " + c.str("code"));
        }
        String singer = Catalogue.text(song, "singer");
        int likes = 0;
        int gifts = 0;
        for (String uid : c.store().userIds()) {
            for (String like : c.store().list(uid, "likes").toArray(new String[0])) {
                likes += like.startsWith(c.str("code") + "@") ? 1 : 0;
            }
            for (String gift : c.store().list(uid, "gifts").toArray(new String[0])) {
                gifts += gift.equals(singer) ? GIFT_COST : 0;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("singerCode", singer);
        data.addProperty("contentHit", song.has("hits") ? song.get("hits").getAsInt() : 0);
        data.addProperty("likeCount", likes);
        data.addProperty("liked", likesToday(c) > 0);
        data.addProperty("favoriteCount", collectors(c, "content", c.str("code")));
        data.addProperty("favorited", c.store().list(c.userId(), "favorite.content").contains(c.str("code")));
        data.addProperty("giftCount", gifts);
        data.addProperty("gifted", c.store().list(c.userId(), "gifts").contains(singer));
        data.addProperty("followCount", collectors(c, "creator", singer));
        data.addProperty("followed", c.store().list(c.userId(), "favorite.creator").contains(singer));
        return Reply.ok(data);
    }

    /** How often the caller liked the song today. */
    private static int likesToday(Call c) {
        int today = 0;
        for (String like : c.store().list(c.userId(), "likes").toArray(new String[0])) {
            today += like.equals(c.str("code") + "@" + LocalDate.now()) ? 1 : 0;
        }
        return today;
    }

    /** A like of a song, LIKES_A_DAY at most per user and day; data is how often the user liked it today. */
    private static Reply like(Call c) {
        if (c.catalogue().song(c.str("code")) == null) {
            return Reply.fail(10404, "no such song: " + c.str("code"));
        }
        List<String> likes = c.store().list(c.userId(), "likes");
        synchronized (likes) {
            if (likesToday(c) >= LIKES_A_DAY) {
                return Reply.fail(10429, "liked " + LIKES_A_DAY + " times today");
            }
            likes.add(c.str("code") + "@" + LocalDate.now());
            return Reply.ok(likesToday(c));
        }
    }

    /** A gift to a singer, paid with GIFT_COST of the user's notes; refused when the user has fewer. */
    private static Reply sendGift(Call c) {
        if (c.catalogue().singer(c.str("code")) == null) {
            return Reply.fail(10404, "no such singer: " + c.str("code"));
        }
        synchronized (c.store()) {
            int notes = c.store().user(c.userId()).get("integralValue").getAsInt();
            if (notes < GIFT_COST) {
                return Reply.fail(10402, "not enough notes");
            }
            c.store().setUser(c.userId(), "integralValue", notes - GIFT_COST);
            c.store().list(c.userId(), "gifts").add(c.str("code"));
        }
        return Reply.ok("sent");
    }

    private static List<JsonObject> songsOf(Catalogue cat, String singer) {
        List<JsonObject> songs = new ArrayList<>();
        for (JsonObject song : cat.all("songs")) {
            if (singer.equals(Catalogue.text(song, "singer"))) {
                songs.add(song);
            }
        }
        return songs;
    }

    private static List<String> codes(List<JsonObject> entries) {
        List<String> codes = new ArrayList<>();
        for (JsonObject entry : entries) {
            codes.add(Catalogue.text(entry, "code"));
        }
        return codes;
    }

    private static boolean flag(JsonObject song, String key) {
        return song.has(key) && song.get(key).getAsBoolean();
    }

    private static String extra(JsonObject song, String key) {
        return song.has("extra") ? Catalogue.text(song.getAsJsonObject("extra"), key) : "";
    }

    private static boolean isMp3(JsonObject song) {
        return song.has("extra") && song.getAsJsonObject("extra").has("mark_mp3");
    }
}
