// Stand-in for the program's backend (see ApiServer): song and singer search (pinyin keyboard, singer initials, tags, voice) and hot searches.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * SearchSongActivity and its fragments (pinyin keyboard, singer categories and initials, voice), EmptyFragment and
 * LabelDetailsActivity. A name is found by the pinyin typed on the TV's keyboard: a prefix of its initials (the
 * catalogue's "pinyin", else computed) or of its full spelling (computed from the name with pinyin4j).
 */
final class SearchRoutes {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
    }

    private SearchRoutes() {
    }

    static void register(ApiServer s) {
        s.api("blkg/content/search-by-pinyin", SearchRoutes::songsByPinyin);
        s.api("blkg/content/search-by-tag", SearchRoutes::songsByTag);
        s.api("blkg/content/recommend-by-ik", SearchRoutes::recommendByIk);
        s.api("blkg/creator/search", SearchRoutes::singers);
        s.api("gsg/creator/get-next-available-character", SearchRoutes::nextLetters);
        s.api("blkg/recommend/list-hot-search-recommend", SearchRoutes::hotSearch);
        s.api("blkg/recommend/list-every-body-looking", c -> Reply.ok(contents(c.catalogue(),
                HomeRoutes.top(HomeRoutes.byHits(c.catalogue().all("songs")), c.num("size", 6)))));
    }

    /** BaseListBean of ContentBean: songs whose initials or spelling start with pinyin, of the type asked ("mv", "mp3", "" any). */
    private static Reply songsByPinyin(Call c) {
        String pinyin = c.str("pinyin").trim().toUpperCase();
        String type = c.str("type");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject song : HomeRoutes.byHits(c.catalogue().all("songs"))) {
            boolean ofType = type.isEmpty() || song.has("extra") && song.getAsJsonObject("extra").has("mark_" + type);
            if (ofType && matches(song, pinyin)) {
                found.add(song);
            }
        }
        // those found by their initials first
        found.sort(Comparator.comparing((JsonObject song) -> !initials(song).startsWith(pinyin)));
        return Reply.ok(page(c, contents(c.catalogue(), found)));
    }

    /** BaseListBean of ContentBean: songs with any of the comma-separated tagCodes, most sung first. */
    private static Reply songsByTag(Call c) {
        List<String> tags = new ArrayList<>();
        for (String tag : c.str("tagCodes").split(",")) {
            tags.add(tag.trim());
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject song : HomeRoutes.byHits(c.catalogue().all("songs"))) {
            for (JsonElement tag : song.has("tags") ? song.getAsJsonArray("tags") : new JsonArray()) {
                if (tags.contains(tag.getAsString()) && !found.contains(song)) {
                    found.add(song);
                }
            }
        }
        return Reply.ok(page(c, contents(c.catalogue(), found)));
    }

    /**
     * RecommendByIkBean for the words the user said ("/" separates other ways of writing them): the songs whose name
     * the words hold or that hold the words, and those of a singer the words name, compared by spelling so that a
     * word heard as another of the same sound still finds them.
     */
    private static Reply recommendByIk(Call c) {
        Catalogue cat = c.catalogue();
        List<JsonObject> songs = new ArrayList<>();
        List<JsonObject> singers = new ArrayList<>();
        for (String words : c.str("text").split("/")) {
            String said = spelling(words);
            if (said.isEmpty()) {
                continue;
            }
            for (JsonObject singer : cat.all("singers")) {
                if (said.contains(spelling(Catalogue.text(singer, "name"))) && !singers.contains(singer)) {
                    singers.add(singer);
                }
            }
            for (JsonObject song : cat.all("songs")) {
                String name = spelling(Catalogue.text(song, "name"));
                boolean bySinger = singers.contains(cat.singer(Catalogue.text(song, "singer")));
                if ((said.contains(name) || name.contains(said) || bySinger) && !songs.contains(song)) {
                    songs.add(song);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("contents", contents(cat, HomeRoutes.byHits(songs)));
        data.add("creators", players(cat, singers));
        return Reply.ok(data);
    }

    /** BaseListBean of PlayerBean: singers of the extra's type, gender and area, by name and by pinyin prefix. */
    private static Reply singers(Call c) {
        String pinyin = c.str("pinyin").trim().toUpperCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject singer : byHits(c.catalogue(), filtered(c))) {
            if (matches(singer, pinyin) && Catalogue.text(singer, "name").contains(c.str("name"))) {
                found.add(singer);
            }
        }
        return Reply.ok(page(c, players(c.catalogue(), found)));
    }

    /** The letters and digits that can follow pinyinPrefix in the initials or spelling of a singer of the extra's filter. */
    private static Reply nextLetters(Call c) {
        String prefix = c.str("pinyinPrefix").trim().toUpperCase();
        TreeSet<String> letters = new TreeSet<>();
        for (JsonObject singer : filtered(c)) {
            for (String key : new String[]{initials(singer), spelling(Catalogue.text(singer, "name"))}) {
                if (key.length() > prefix.length() && key.startsWith(prefix)) {
                    letters.add(key.substring(prefix.length(), prefix.length() + 1));
                }
            }
        }
        return Reply.ok(new ArrayList<>(letters));
    }

    /**
     * RecommendListBean: the hottest singers and songs, and the four input hints (song pinyin, singer pinyin, tag,
     * voice) made from the hottest of each.
     */
    private static Reply hotSearch(Call c) {
        Catalogue cat = c.catalogue();
        List<JsonObject> songs = HomeRoutes.byHits(cat.all("songs"));
        List<JsonObject> singers = byHits(cat, cat.all("singers"));
        JsonObject data = new JsonObject();
        data.add("playerList", players(cat, singers));
        data.add("songList", contents(cat, HomeRoutes.top(songs, 12)));
        JsonArray hints = new JsonArray();
        if (!songs.isEmpty() && !singers.isEmpty()) {
            JsonObject song = songs.get(0);
            JsonObject singer = singers.get(0);
            JsonObject tag = song.has("tags") ? cat.find("tags", song.getAsJsonArray("tags").get(0).getAsString()) : null;
            hints.add("热搜：" + Catalogue.text(song, "name") + "，输入" + initials(song));
            hints.add("热搜歌手：" + Catalogue.text(singer, "name") + "，输入" + initials(singer));
            hints.add("热门标签：" + (tag == null ? "" : Catalogue.text(tag, "name")));
            hints.add("试试说：我想唱" + Catalogue.text(song, "name"));
        }
        data.add("searchTextList", hints);
        return Reply.ok(data);
    }

    /** The catalogue's singers whose extra holds each value of the request's extra (singer_type, singer_gender, singer_area). */
    private static List<JsonObject> filtered(Call c) {
        JsonObject wanted = c.has("extra") ? JsonParser.parseString(c.str("extra")).getAsJsonObject() : new JsonObject();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject singer : c.catalogue().all("singers")) {
            JsonObject extra = singer.has("extra") ? singer.getAsJsonObject("extra") : new JsonObject();
            boolean all = true;
            for (Map.Entry<String, JsonElement> e : wanted.entrySet()) {
                all &= e.getValue().getAsString().equals(Catalogue.text(extra, e.getKey()));
            }
            if (all) {
                found.add(singer);
            }
        }
        return found;
    }

    private static boolean matches(JsonObject entry, String pinyin) {
        return initials(entry).startsWith(pinyin) || spelling(Catalogue.text(entry, "name")).startsWith(pinyin);
    }

    /** A song's or singer's initials: the catalogue's "pinyin", else the first letter of each syllable of its name. */
    static String initials(JsonObject entry) {
        if (entry.has("pinyin")) {
            return Catalogue.text(entry, "pinyin").toUpperCase();
        }
        StringBuilder initials = new StringBuilder();
        for (char ch : Catalogue.text(entry, "name").toCharArray()) {
            String syllable = syllable(ch);
            if (!syllable.isEmpty()) {
                initials.append(syllable.charAt(0));
            }
        }
        return initials.toString();
    }

    /** Words spelled in upper-case pinyin without tones or spaces: "月光小路" is YUEGUANGXIAOLU; letters and digits stay. */
    static String spelling(String words) {
        StringBuilder spelling = new StringBuilder();
        for (char ch : words.toCharArray()) {
            spelling.append(syllable(ch));
        }
        return spelling.toString();
    }

    /** A character's syllable (its first reading), an upper-case letter or digit, or "" for anything else. */
    private static String syllable(char ch) {
        if (Character.isLetterOrDigit(ch) && ch < 128) {
            return String.valueOf(Character.toUpperCase(ch));
        }
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(ch, FORMAT);
            return readings == null || readings.length == 0 ? "" : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
    }

    /** Singers by the hits of their songs, most sung first. */
    private static List<JsonObject> byHits(Catalogue cat, List<JsonObject> singers) {
        List<JsonObject> sorted = new ArrayList<>(singers);
        sorted.sort(Comparator.comparingInt((JsonObject singer) -> -hits(cat, singer)));
        return sorted;
    }

    private static int hits(Catalogue cat, JsonObject singer) {
        int hits = 0;
        for (JsonObject song : cat.all("songs")) {
            if (Catalogue.text(singer, "code").equals(Catalogue.text(song, "singer")) && song.has("hits")) {
                hits += song.get("hits").getAsInt();
            }
        }
        return hits;
    }

    static JsonArray contents(Catalogue cat, List<JsonObject> songs) {
        JsonArray contents = new JsonArray();
        for (JsonObject song : songs) {
            contents.add(cat.content(song));
        }
        return contents;
    }

    /** Singers as PlayerBean reads them. */
    static JsonArray players(Catalogue cat, List<JsonObject> singers) {
        JsonArray players = new JsonArray();
        for (JsonObject singer : singers) {
            int songs = 0;
            for (JsonObject song : cat.all("songs")) {
                songs += Catalogue.text(singer, "code").equals(Catalogue.text(song, "singer")) ? 1 : 0;
            }
            JsonObject p = new JsonObject();
            p.addProperty("id", Catalogue.text(singer, "code"));
            p.addProperty("code", Catalogue.text(singer, "code"));
            p.addProperty("type", "creator");
            p.addProperty("name", Catalogue.text(singer, "name"));
            p.addProperty("pinyin", initials(singer));
            p.addProperty("status", "online");
            p.addProperty("imageUrl", Catalogue.str(singer.get("imageUrl")));
            p.addProperty("extra", Catalogue.str(singer.get("extra")));
            p.addProperty("onlineContentCount", songs);
            players.add(p);
        }
        return players;
    }

    /** BaseListBean: the page pageNumber (from 1) of pageSize items, with the page and row counts. */
    static JsonObject page(Call c, JsonArray all) {
        int size = Math.max(1, c.num("pageSize", 24));
        int number = Math.max(1, c.num("pageNumber", 1));
        JsonArray items = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(all.size(), number * size); i++) {
            items.add(all.get(i));
        }
        JsonObject list = new JsonObject();
        list.addProperty("current", number);
        list.addProperty("pageCount", (all.size() + size - 1) / size);
        list.addProperty("rowCount", all.size());
        list.add("dataList", items);
        return list;
    }
}
