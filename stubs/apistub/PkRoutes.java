// Stand-in for the program's backend (see ApiServer): PK rivals, the user's score and PK reports, recordings (works)
// and their uploads.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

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
