// Stand-in for the program's backend (see ApiServer): PK rivals, the user's score and PK reports, recordings (works)
// and their uploads.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * PK (PlayPkFragment, PlayPkMatchDialog), my works and records (MyWorkActivity, app.community.mywork, MyRecordActivity,
 * RecordPlayActivity) and the recording's upload (AudioUploader).
 */
final class PkRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    private PkRoutes() {
    }

    static void register(ApiServer s) {
        s.api("blkg/score-report/random-pk", c -> {
            List<JsonObject> rivals = rivals(c);
            return rivals.isEmpty() ? Reply.fail(10404, "nobody else sang this song")
                    : Reply.ok(rivals.get(RANDOM.nextInt(rivals.size())));
        });
        s.api("blkg/score-report/pk-user", c -> {
            for (JsonObject rival : rivals(c)) {
                if (Catalogue.text(rival, "userId").equals(c.str("challengedUserId"))) {
                    return Reply.ok(rival);
                }
            }
            return Reply.fail(10404, "the rival never sang this song");
        });
        s.api("blkg/score-report/list", PkRoutes::reports);
        s.api("blkg/score-report/delete", c -> {
            List<String> all = c.store().list("", "scoreReport");
            synchronized (all) {
                for (String saved : all) {
                    JsonObject report = JsonParser.parseString(saved).getAsJsonObject();
                    if (Catalogue.text(report, "id").equals(c.str("id"))) {
                        all.remove(saved);
                        return Reply.ok("");
                    }
                }
            }
            return Reply.fail(10404, "no such score report");
        });

        // the user's recordings (works), kept by code; each keeps the uploaded file, served under /records/
        s.api("blkg/record/get-record-list", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject record : records(c)) {
                if (Catalogue.text(record, "userId").equals(c.userId())
                        && (!c.has("recordType") || Catalogue.text(record, "recordType").equals(c.str("recordType")))) {
                    mine.add(0, record);
                }
            }
            return Reply.ok(page(c, mine));
        });
        s.api("blkg/record/get-record-info", c -> {
            JsonObject record = c.store().records("record").get(c.str("recordCode"));
            return record == null ? Reply.fail(10404, "no such recording") : Reply.ok(record);
        });
        s.api("blkg/record/delete-record", c -> {
            JsonObject record = c.store().records("record").get(c.str("recordCode"));
            if (record == null || !Catalogue.text(record, "userId").equals(c.userId())) {
                return Reply.fail(10404, "no such recording of the user");
            }
            c.store().records("record").remove(c.str("recordCode"));
            c.server.uploads.remove("/res/records/" + c.str("recordCode") + "." + Catalogue.text(record, "recordType"));
            return Reply.ok("");
        });
        s.api("blkg/record/upload", PkRoutes::upload);
    }

    /**
     * AudioUploader's multipart form: the recording's fields and its file (the mixed audio, "wav", or video, "mp4"). The
     * recording joins the user's works (RecordBean) and its file is served under /res/records/.
     */
    private static Reply upload(Call c) {
        String body = new String(c.bytes, StandardCharsets.ISO_8859_1);
        int eol = body.indexOf("\r\n");
        if (!body.startsWith("--") || eol < 0) {
            return Reply.fail(10400, "not a multipart form");
        }
        String boundary = body.substring(0, eol);
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || head < name.start()) {
                continue;
            }
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            if (part.substring(0, head).contains("filename=")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        String type = fields.getOrDefault("recordType", "");
        if (file == null || file.length == 0 || !("wav".equals(type) || "mp4".equals(type))) {
            return Reply.fail(10400, "no recording uploaded");
        }
        JsonObject song = c.catalogue().song(fields.getOrDefault("songCode", ""));
        String code = "W" + (System.currentTimeMillis() % 100_000_000L) + RANDOM.nextInt(100);
        c.server.uploads.put("/res/records/" + code + "." + type, file);
        JsonObject record = new JsonObject();
        record.addProperty("id", code);
        record.addProperty("userId", fields.getOrDefault("userId", ""));
        record.addProperty("songCode", fields.getOrDefault("songCode", ""));
        record.addProperty("recordCode", code);
        record.addProperty("recordName", fields.getOrDefault("recordName", ""));
        record.addProperty("recordType", type);
        record.addProperty("recordUrl", "{server}/res/records/" + code + "." + type);
        if (song != null) {
            record.add("imageUrl", c.catalogue().content(song).get("imageUrl"));
            record.addProperty("playerCode", Catalogue.text(song, "singer"));
            record.addProperty("playerName", Catalogue.text(c.catalogue().singer(Catalogue.text(song, "singer")), "name"));
        }
        record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        c.store().records("record").put(code, record);
        return Reply.ok(record);
    }

    private static List<JsonObject> records(Call c) {
        Map<String, JsonObject> records = c.store().records("record");
        synchronized (records) {
            return new ArrayList<>(records.values());
        }
    }

    /**
     * PkMatchBean of each other user who sang the song (songCode): the catalogue's rivals and the reports saved here, with
     * the score of each line of their singing (scoreDetail, "62,70,58").
     */
    private static List<JsonObject> rivals(Call c) {
        List<JsonObject> rivals = new ArrayList<>();
        for (JsonObject sung : c.catalogue().all("rivalReports")) {
            JsonObject user = user(c, Catalogue.text(sung, "userId"));
            if (Catalogue.text(sung, "songCode").equals(c.str("songCode")) && user != null) {
                rivals.add(rival(sung.get("userId").getAsString(), Catalogue.text(user, "nickname"), Catalogue.text(user, "headUrl"),
                        Catalogue.text(sung, "eachLineScore")));
            }
        }
        for (String saved : snapshot(c.store().list("", "scoreReport"))) {
            JsonObject report = JsonParser.parseString(saved).getAsJsonObject();
            if (Catalogue.text(report, "songCode").equals(c.str("songCode")) && !Catalogue.text(report, "userId").equals(c.userId())) {
                String detail = Catalogue.text(report, "scoreDetail");
                rivals.add(rival(Catalogue.text(report, "userId"), Catalogue.text(report, "nickname"), Catalogue.text(report, "headUrl"),
                        detail.startsWith("{") ? Catalogue.text(JsonParser.parseString(detail).getAsJsonObject(), "eachLineScore") : ""));
            }
        }
        return rivals;
    }

    /** One of the catalogue's users (rankedUsers), or null. */
    private static JsonObject user(Call c, String userId) {
        for (JsonObject user : c.catalogue().all("rankedUsers")) {
            if (Catalogue.text(user, "userId").equals(userId)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject rival(String userId, String nickname, String headUrl, String eachLineScore) {
        JsonObject rival = new JsonObject();
        rival.addProperty("userId", userId);
        rival.addProperty("nickname", nickname);
        rival.addProperty("headUrl", headUrl);
        rival.addProperty("scoreDetail", eachLineScore);
        return rival;
    }

    /** BaseListBean of ScoreReportBean: the user's score reports (type "report") or PK reports ("pk"), newest first, a page. */
    private static Reply reports(Call c) {
        boolean pk = "pk".equals(c.str("type"));
        List<JsonObject> mine = new ArrayList<>();
        for (String saved : snapshot(c.store().list("", "scoreReport"))) {
            JsonObject report = JsonParser.parseString(saved).getAsJsonObject();
            if (Catalogue.text(report, "userId").equals(c.userId()) && pk == !Catalogue.text(report, "challengedUserId").isEmpty()) {
                if (pk) {
                    int mineTotal = report.get("totalScore").getAsInt();
                    int theirs = report.get("challengedTotalScore").getAsInt();
                    report.addProperty("victory", mineTotal > theirs ? "Y" : mineTotal < theirs ? "N" : "D");
                }
                mine.add(0, report);
            }
        }
        return Reply.ok(page(c, mine));
    }

    /** One page (currentPage, pageSize) of rows, as BaseListBean. */
    static JsonObject page(Call c, List<JsonObject> rows) {
        int size = Math.max(1, c.num("pageSize", 10));
        int number = Math.max(1, c.num("currentPage", 1));
        JsonArray dataList = new JsonArray();
        for (JsonObject row : rows.subList(Math.min(rows.size(), (number - 1) * size), Math.min(rows.size(), number * size))) {
            dataList.add(row);
        }
        JsonObject page = new JsonObject();
        page.addProperty("current", number);
        page.addProperty("pageCount", (rows.size() + size - 1) / size);
        page.addProperty("rowCount", rows.size());
        page.add("dataList", dataList);
        return page;
    }

    private static List<String> snapshot(List<String> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }
}
