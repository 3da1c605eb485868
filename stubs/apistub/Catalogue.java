// Stand-in for the program's backend (see ApiServer): the catalogue it serves, read from catalogue.json.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The backend's data: songs, singers, song lists, tags, pages of columns and cards, configuration, popups,
 * the published apk. In the file, map-like fields (imageUrl, extra, text, contentUrl) are JSON objects; the
 * beans hold them as strings of JSON (read with JsonHelper.toMap), so answers pass them through str().
 */
public final class Catalogue {

    private final JsonObject root;

    private Catalogue(JsonObject root) {
        this.root = root;
    }

    static Catalogue load() {
        try (InputStream in = Catalogue.class.getResourceAsStream("catalogue.json")) {
            if (in == null) {
                throw new IllegalStateException("apistub/catalogue.json is not on the class path");
            }
            return new Catalogue(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public JsonObject obj(String key) {
        JsonElement e = root.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public JsonArray array(String key) {
        JsonElement e = root.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public int num(String key, int def) {
        JsonElement e = root.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsInt() : def;
    }

    /** The entries of a top-level array as objects ("songs", "singers", "songLists" ...). */
    public List<JsonObject> all(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(key)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The entry of a top-level array whose "code" is the given one, or null. */
    public JsonObject find(String key, String code) {
        for (JsonObject o : all(key)) {
            if (code != null && code.equals(text(o, "code"))) {
                return o;
            }
        }
        return null;
    }

    public JsonObject song(String code) {
        return find("songs", code);
    }

    public JsonObject singer(String code) {
        return find("singers", code);
    }

    public JsonObject songList(String code) {
        return find("songLists", code);
    }

    /** A page of groups (a column), by its code, or null. */
    public JsonObject page(String code) {
        JsonElement e = obj("pages").get(code);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** The songs of a song list, in list order. */
    public List<JsonObject> songsOf(JsonObject songList) {
        List<JsonObject> songs = new ArrayList<>();
        if (songList != null && songList.has("songs")) {
            for (JsonElement code : songList.getAsJsonArray("songs")) {
                JsonObject song = song(code.getAsString());
                if (song != null) {
                    songs.add(song);
                }
            }
        }
        return songs;
    }

    /** A song as ContentBean reads it. */
    public JsonObject content(JsonObject song) {
        JsonObject c = new JsonObject();
        c.addProperty("id", text(song, "code"));
        c.addProperty("code", text(song, "code"));
        c.addProperty("name", text(song, "name"));
        c.addProperty("pinyin", text(song, "pinyin"));
        c.addProperty("type", "mp");
        c.addProperty("status", "online");
        c.addProperty("description", text(song, "description"));
        c.addProperty("contentHit", song.has("hits") ? song.get("hits").getAsInt() : 0);
        c.addProperty("imageUrl", str(song.get("imageUrl")));
        c.addProperty("contentUrl", str(song.get("contentUrl")));
        JsonObject extra = song.has("extra") ? song.getAsJsonObject("extra").deepCopy() : new JsonObject();
        JsonObject singer = singer(text(song, "singer"));
        extra.addProperty("singer_name", singer == null ? "" : text(singer, "name"));
        extra.addProperty("singer_code", text(song, "singer"));
        extra.addProperty("is_free", song.has("free") && song.get("free").getAsBoolean() ? "Y" : "N");
        c.addProperty("extra", extra.toString());
        int versions = 0;
        for (JsonObject other : all("songs")) {
            versions += isVersion(other, text(song, "name"), text(extra, "singer_name")) ? 1 : 0;
        }
        c.addProperty("contentVersionCount", versions);
        JsonArray tags = new JsonArray();
        for (JsonElement tagCode : song.has("tags") ? song.getAsJsonArray("tags") : new JsonArray()) {
            JsonObject tag = find("tags", tagCode.getAsString());
            JsonObject t = new JsonObject();
            t.addProperty("tagCode", tagCode.getAsString());
            t.addProperty("name", tag == null ? tagCode.getAsString() : text(tag, "name"));
            tags.add(t);
        }
        c.add("tags", tags);
        return c;
    }

    /** Whether a song is one version of the song of this name by the singer of this name: same name, same singer. */
    public boolean isVersion(JsonObject song, String name, String singerName) {
        JsonObject singer = singer(text(song, "singer"));
        return text(song, "name").equals(name) && text(singer, "name").equals(singerName);
    }

    /** A song list's header as ContentListBean reads it. */
    public JsonObject contentList(JsonObject songList) {
        JsonObject c = new JsonObject();
        c.addProperty("contentListCode", text(songList, "code"));
        c.addProperty("contentListType", text(songList, "type"));
        c.addProperty("contentListName", text(songList, "name"));
        c.addProperty("description", text(songList, "description"));
        c.addProperty("imageUrl", str(songList.get("imageUrl")));
        c.addProperty("extra", str(songList.get("extra")));
        c.addProperty("charge", songList.has("charge") && songList.get("charge").getAsBoolean());
        return c;
    }

    /** A field as text ("" when absent). */
    public static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A map-like field as the string of JSON the beans hold ("" when absent). */
    public static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
