// Stand-in for the program's backend (see ApiServer): singing: song details, the play address, lyrics, the free-trial quota,
// score reports, medals and what to sing next.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The play page (biz.play: PlayActivity, its fragments and dialogs, GuessWhatYouLikeActivity), GlobalPlayHelper,
 * SongUrlApi, PlayUrlTask, KscParser, FreeStrategyHelper and the lyric modes' background videos.
 */
final class PlayRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    private PlayRoutes() {
    }

    static void register(ApiServer s) {
        s.api("gsg/content/list-content-details", PlayRoutes::contentDetails);
        s.api("ssg/mp/play-url-decryption", PlayRoutes::playUrl);
        // the lyrics CDN (a content's url5): the song's KSC text
        s.routePrefix("/ksc/", c -> {
            JsonObject song = c.catalogue().song(c.path.substring("/ksc/".length()).replace(".ksc", ""));
            return song == null || !song.has("ksc") ? Reply.http(404, "no lyrics: " + c.path) : Reply.text(Catalogue.text(song, "ksc"));
        });
        // the video CDN's background videos of the lyric modes (KscModeSelectModeAdapter): a placeholder, as nothing
        // here decodes video
        s.routePrefix("/center_content/bg_video/", c -> Reply.text("placeholder background video " + c.path));
        s.api("gsg/free-strategy/list", c -> Reply.ok(c.catalogue().array("freeStrategies")));
        s.api("gsg/free-strategy/execute", PlayRoutes::executeFreeStrategy);
        s.api("blkg/free-strategy/execute-recommend", PlayRoutes::executeFreeStrategy);

        s.api("blkg/score-report/save-new", PlayRoutes::saveScoreReport);
        s.api("blkg/score-report/get-detail", c -> {
            JsonObject report = scoreReport(c.store(), c.str("id"));
            return report == null ? Reply.fail(10404, "no such score report") : Reply.ok(ranked(c.store(), report, 10));
        });
        s.api("ssg/medal/get-latest-owned-for-pop-up", PlayRoutes::newMedals);
        s.api("blkg/content/list-same-name-and-player", PlayRoutes::sameNameAndPlayer);
        s.api("blkg/recommend/guess-you-like", PlayRoutes::guessYouLike);
        s.api("blkg/creator/list-content", PlayRoutes::creatorContent);
        s.api("ssg/feedback/report", c -> {
            c.store().addLog("ssg/feedback/report", c.json);
            return Reply.ok("");
        });
    }

    /**
     * ScoreReportBean of a song sung in grade (or PK) mode: kept with the others (the store's list "scoreReport" of user
     * "", as JSON) and answered ranked (see ranked). The average (score) is kept with two decimals, as the program shows
     * it: a PK's 15.333333015441895 is 15.33.
     */
    private static Reply saveScoreReport(Call c) {
        List<String> all = c.store().list("", "scoreReport");
        JsonObject report = new JsonObject();
        for (String key : new String[]{"userId", "nickname", "headUrl", "songCode", "songName", "playerName", "scoreTag",
                "paperWork", "scoreDetail", "challengedUserId", "challengedUserNickname", "challengedUserHeadUrl", "challengedScoreTag"}) {
            report.addProperty(key, c.str(key));
        }
        for (String key : new String[]{"totalScore", "maxCombo", "challengedTotalScore"}) {
            report.addProperty(key, c.num(key, 0));
        }
        report.addProperty("score", new BigDecimal(c.str("score")).setScale(2, RoundingMode.HALF_UP).toPlainString());
        report.addProperty("createTime", ScoreRoutes.format(System.currentTimeMillis()));
        synchronized (all) {
            report.addProperty("id", "R" + (all.size() + 1));
            all.add(report.toString());
        }
        ranked(c.store(), report, c.num("topN", 10));
        awardMedals(c, report);
        return Reply.ok(report);
    }

    /**
     * Ranks a report among the saved reports of its song (itself once, as saved or as given) by total score, as the
     * report dialogs read it: its rank (1 + those above it), singerCount, maxScore (the song's best total) and the
     * song's best topN (rankList). Returns the report.
     */
    static JsonObject ranked(Store store, JsonObject report, int topN) {
        List<JsonObject> sameSong = new ArrayList<>();
        boolean saved = false;
        for (String json : snapshot(store.list("", "scoreReport"))) {
            JsonObject other = JsonParser.parseString(json).getAsJsonObject();
            boolean self = Catalogue.text(other, "id").equals(Catalogue.text(report, "id"));
            saved |= self;
            if (Catalogue.text(other, "songCode").equals(Catalogue.text(report, "songCode"))) {
                sameSong.add(self ? report : other);
            }
        }
        if (!saved) {
            sameSong.add(report);
        }
        sameSong.sort(Comparator.comparingInt((JsonObject r) -> r.get("totalScore").getAsInt()).reversed());
        JsonArray rankList = new JsonArray();
        for (int i = 0; i < sameSong.size() && i < topN; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("rank", i + 1);
            row.addProperty("userId", Catalogue.text(sameSong.get(i), "userId"));
            row.addProperty("nickname", Catalogue.text(sameSong.get(i), "nickname"));
            row.addProperty("score", Catalogue.text(sameSong.get(i), "score"));
            rankList.add(row);
        }
        int total = report.get("totalScore").getAsInt();
        report.addProperty("rank", 1 + (int) sameSong.stream().filter(r -> r.get("totalScore").getAsInt() > total).count());
        report.addProperty("singerCount", sameSong.size());
        report.addProperty("maxScore", sameSong.get(0).get("totalScore").getAsInt());
        report.add("rankList", rankList);
        return report;
    }

    /** A saved score report, by id, or null. */
    static JsonObject scoreReport(Store store, String id) {
        for (String saved : snapshot(store.list("", "scoreReport"))) {
            JsonObject report = JsonParser.parseString(saved).getAsJsonObject();
            if (Catalogue.text(report, "id").equals(id)) {
                return report;
            }
        }
        return null;
    }

    /** The user owns each catalogue medal whose scoreAtLeast the report's average reaches (the user's "medal" list). */
    private static void awardMedals(Call c, JsonObject report) {
        List<String> owned = c.store().list(c.userId(), "medal");
        for (JsonObject medal : c.catalogue().all("medals")) {
            synchronized (owned) {
                if (medal.has("scoreAtLeast") && report.get("score").getAsDouble() >= medal.get("scoreAtLeast").getAsDouble()
                        && !owned.contains(Catalogue.text(medal, "code"))) {
                    owned.add(Catalogue.text(medal, "code"));
                }
            }
        }
    }

    /** HonorListBean: the medals the user owns that haven't popped up yet; from now on they have. */
    private static Reply newMedals(Call c) {
        List<String> popped = c.store().list(c.userId(), "medal.popped");
        JsonArray medals = new JsonArray();
        for (String code : snapshot(c.store().list(c.userId(), "medal"))) {
            JsonObject medal = c.catalogue().find("medals", code);
            if (medal != null && !popped.contains(code)) {
                popped.add(code);
                JsonObject honor = medal.deepCopy();
                honor.addProperty("owned", true);
                medals.add(honor);
            }
        }
        JsonObject data = new JsonObject();
        data.add("medalList", medals);
        return Reply.ok(data);
    }

    /** The other versions of a song: same name and singer, another code, of the type asked for ("mv", or any). */
    private static Reply sameNameAndPlayer(Call c) {
        JsonArray contents = new JsonArray();
        for (JsonObject song : c.catalogue().all("songs")) {
            JsonObject content = c.catalogue().content(song);
            JsonObject extra = JsonParser.parseString(Catalogue.text(content, "extra")).getAsJsonObject();
            if (c.catalogue().isVersion(song, c.str("contentName"), c.str("creatorName")) && !Catalogue.text(song, "code").equals(c.str("ignoreCode"))
                    && (!c.has("type") || extra.has("mark_" + c.str("type")))) {
                contents.add(content);
            }
        }
        return Reply.ok(contents);
    }

    /**
     * GuessYouLikeBean after a song: the songs sharing a tag with it, most sung first (size of them), the song lists
     * holding them, and its singer.
     */
    private static Reply guessYouLike(Call c) {
        Catalogue cat = c.catalogue();
        JsonObject sung = cat.song(c.str("contentCode"));
        if (sung == null) {
            return Reply.fail(43000, "no such content: " + c.str("contentCode"));
        }
        JsonArray songs = new JsonArray();
        List<JsonObject> liked = new ArrayList<>();
        for (JsonObject song : HomeRoutes.byHits(cat.all("songs"))) {
            boolean sharesTag = false;
            for (JsonElement tag : song.getAsJsonArray("tags")) {
                sharesTag |= sung.getAsJsonArray("tags").contains(tag);
            }
            if (sharesTag && song != sung && songs.size() < c.num("size", 5)) {
                songs.add(cat.content(song));
                liked.add(song);
            }
        }
        JsonArray lists = new JsonArray();
        for (JsonObject list : cat.all("songLists")) {
            if (!Collections.disjoint(cat.songsOf(list), liked)) {
                JsonObject card = new JsonObject();
                card.addProperty("objectCode", Catalogue.text(list, "code"));
                card.addProperty("type", Catalogue.text(list, "type"));
                lists.add(HomeRoutes.material(cat, card));
            }
        }
        JsonObject data = new JsonObject();
        data.add("songList", songs);
        data.add("materialList", lists);
        data.add("creator", creator(cat.singer(Catalogue.text(sung, "singer"))));
        return Reply.ok(data);
    }

    /** PlayerDetailBean: a singer (PlayerBean) and a page of the singer's songs, most sung first. */
    private static Reply creatorContent(Call c) {
        JsonObject singer = c.catalogue().singer(c.str("code"));
        if (singer == null) {
            return Reply.fail(10404, "no such singer: " + c.str("code"));
        }
        List<JsonObject> songs = new ArrayList<>();
        for (JsonObject song : c.catalogue().all("songs")) {
            if (Catalogue.text(song, "singer").equals(c.str("code"))) {
                songs.add(song);
            }
        }
        JsonObject data = new JsonObject();
        data.add("creator", SearchRoutes.players(c.catalogue(), Collections.singletonList(singer)).get(0));
        data.add("pb", page(c, HomeRoutes.byHits(songs), 20));
        return Reply.ok(data);
    }

    /** A singer as PlayerBean reads it: its maps (imageUrl, extra) as strings of JSON. */
    private static JsonObject creator(JsonObject singer) {
        JsonObject creator = singer.deepCopy();
        for (Map.Entry<String, JsonElement> field : singer.entrySet()) {
            if (field.getValue().isJsonObject()) {
                creator.addProperty(field.getKey(), Catalogue.str(field.getValue()));
            }
        }
        return creator;
    }

    /** BaseListBean of ContentBean: the page the call asks for (pageNumber from 1, pageSize, else size) of the songs. */
    static JsonObject page(Call c, List<JsonObject> songs, int pageSize) {
        int size = Math.max(1, c.num("pageSize", pageSize));
        int number = Math.max(1, c.num("pageNumber", 1));
        JsonArray contents = new JsonArray();
        for (JsonObject song : songs.subList(Math.min(songs.size(), (number - 1) * size), Math.min(songs.size(), number * size))) {
            contents.add(c.catalogue().content(song));
        }
        JsonObject page = new JsonObject();
        page.addProperty("current", number);
        page.addProperty("pageCount", (songs.size() + size - 1) / size);
        page.addProperty("rowCount", songs.size());
        page.add("dataList", contents);
        return page;
    }

    private static List<String> snapshot(List<String> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    /** ContentBean of each code of a comma-separated list, in order; null for a code the catalogue lacks. */
    private static Reply contentDetails(Call c) {
        JsonArray contents = new JsonArray();
        for (String code : c.str("code").split(",")) {
            JsonObject song = c.catalogue().song(code.trim());
            contents.add(song == null ? null : c.catalogue().content(song));
        }
        return Reply.ok(contents);
    }

    /**
     * The media CDN's signed address of a song's URL, valid for effectiveTime seconds, encrypted as DesDecryptor reads
     * it: DES under a fresh key whose characters are interleaved with the first ones of the hex cipher text, then a
     * mode character and the key's length in two hex digits.
     */
    private static Reply playUrl(Call c) {
        if (!c.has("playUrl")) {
            return Reply.fail(10400, "no playUrl");
        }
        String url = c.str("playUrl") + (c.str("playUrl").contains("?") ? "&" : "?") + "expires="
                + (System.currentTimeMillis() / 1000 + c.num("effectiveTime", 120));
        StringBuilder key = new StringBuilder();
        while (key.length() < 8) {
            key.append((char) ('a' + RANDOM.nextInt(26)));
        }
        String hex;
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.toString().getBytes(StandardCharsets.US_ASCII), "DES"));
            StringBuilder out = new StringBuilder();
            for (byte b : cipher.doFinal(url.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            hex = out.toString();
        } catch (GeneralSecurityException e) {
            return Reply.fail(10500, String.valueOf(e));
        }
        StringBuilder payload = new StringBuilder();
        for (int i = 0; i < key.length(); i++) {
            payload.append(key.charAt(i)).append(hex.charAt(i));
        }
        payload.append(hex.substring(key.length())).append('a').append(String.format("%02x", key.length()));
        return Reply.ok(payload.toString());
    }

    /**
     * FreeStrategyExecuteResponse: a free song plays; a song that isn't free plays while the user has trials left of
     * the effective "content" strategy that covers it (exactScopeLimit songs, each for duration seconds, 0 = whole).
     * A call that isn't readOnly uses one trial.
     */
    private static Reply executeFreeStrategy(Call c) {
        JsonObject song = c.catalogue().song(c.str("contentCode"));
        if (song == null) {
            return Reply.fail(10404, "no such content: " + c.str("contentCode"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("canPlay", song.has("free") && song.get("free").getAsBoolean());
        data.addProperty("duration", 0);
        if (data.get("canPlay").getAsBoolean()) {
            return Reply.ok(data);
        }
        List<String> used = c.store().list(c.userId(), "freeTrial");
        for (JsonObject strategy : c.catalogue().all("freeStrategies")) {
            JsonArray codes = strategy.getAsJsonArray("objectCodeList");
            boolean covers = strategy.get("effective").getAsBoolean() && "content".equals(Catalogue.text(strategy, "objectType"))
                    && (codes.size() == 0 || codes.contains(song.get("code")));
            synchronized (used) {
                if (covers && used.size() < strategy.get("exactScopeLimit").getAsInt()) {
                    if (!c.flag("readOnly")) {
                        used.add(Catalogue.text(song, "code"));
                    }
                    data.addProperty("canPlay", true);
                    data.addProperty("duration", strategy.has("duration") ? strategy.get("duration").getAsInt() : 0);
                    break;
                }
            }
        }
        return Reply.ok(data);
    }
}
