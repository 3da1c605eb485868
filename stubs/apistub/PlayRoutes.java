// Stand-in for the program's backend (see ApiServer): singing: song details, the play address, lyrics, the free-trial quota.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The play page (biz.play: PlayActivity, its fragments and dialogs), GlobalPlayHelper, SongUrlApi, PlayUrlTask,
 * KscParser and FreeStrategyHelper.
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

        s.api("blkg/content/search-by-pinyin", PlayRoutes::searchByPinyin);

        // owned by companion: until it lands. The ordered list (LocalPlayManager), the user's "playlist".
        s.api("blkg/mp/get-playlist", c -> {
            JsonArray contents = new JsonArray();
            for (String code : snapshot(c.store().list(c.userId(), "playlist"))) {
                contents.add(c.catalogue().content(c.catalogue().song(code)));
            }
            JsonObject page = new JsonObject();
            page.addProperty("current", 1);
            page.addProperty("pageCount", 1);
            page.addProperty("rowCount", contents.size());
            page.add("dataList", contents);
            return contents.size() == 0 ? Reply.fail(10100, "the ordered list is empty") : Reply.ok(page);
        });
        s.api("ssg/mp/add-content", c -> {
            List<String> playlist = c.store().list(c.userId(), "playlist");
            synchronized (playlist) {
                List<String> codes = new ArrayList<>();
                for (String code : c.str("code").split(",")) {
                    if (c.catalogue().song(code) == null) {
                        return Reply.fail(10404, "no such content: " + code);
                    }
                    if (playlist.contains(code) && !c.flag("bringToFront")) {
                        return Reply.fail(10102, "already ordered: " + code);
                    }
                    codes.add(code);
                }
                playlist.removeAll(codes);
                playlist.addAll(c.flag("bringToFront") ? 0 : playlist.size(), codes);
            }
            return Reply.ok("");
        });
        s.api("ssg/mp/remove-content", c -> {
            c.store().list(c.userId(), "playlist").removeAll(Arrays.asList(c.str("code").split(",")));
            return Reply.ok("");
        });
    }

    /** owned by search: until it lands. Songs whose pinyin initials start with the typed letters, a page of them. */
    private static Reply searchByPinyin(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject song : c.catalogue().all("songs")) {
            if (Catalogue.text(song, "pinyin").toUpperCase().startsWith(c.str("pinyin").toUpperCase())) {
                found.add(song);
            }
        }
        int size = Math.max(1, c.num("pageSize", 20));
        int page = Math.max(1, c.num("pageNumber", 1));
        JsonArray contents = new JsonArray();
        for (JsonObject song : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
            contents.add(c.catalogue().content(song));
        }
        JsonObject data = new JsonObject();
        data.addProperty("current", page);
        data.addProperty("pageCount", (found.size() + size - 1) / size);
        data.addProperty("rowCount", found.size());
        data.add("dataList", contents);
        return Reply.ok(data);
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
