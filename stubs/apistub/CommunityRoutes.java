// Stand-in for the program's backend (see ApiServer): the karaoke community (feed, likes, follows, gifts, publishing, tasks and sign-in).
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * CommunityHomeActivity (the feed, like, follow, send-gift), CommunityUserCenterActivity (a user's page, delete),
 * the publish dialogs of MyWorkActivity's lists and the play page, and CommunityTaskActivity (week sign-in, tasks).
 * The posts are records "dynamic", the catalogue's communityDynamics at first; who liked a post is the post's list
 * "likers", whom a user follows his list "follow", who follows him his list "fans".
 */
final class CommunityRoutes {

    private CommunityRoutes() {
    }

    static void register(ApiServer s) {
        s.api("blkg/community/get-dynamic-list", CommunityRoutes::dynamicList);
        s.api("blkg/community/get-user-dynamic-list", CommunityRoutes::userDynamicList);
        s.api("blkg/community/like", CommunityRoutes::like);
        s.api("blkg/community/follow", CommunityRoutes::follow);
        s.api("blkg/community/send-gift", CommunityRoutes::sendGift);
        s.api("blkg/community/home", CommunityRoutes::home);
        s.api("blkg/community/publish", CommunityRoutes::publish);
        s.api("blkg/community/delete", c -> dynamics(c).remove(c.str("id")) == null ? Reply.fail(42003, "动态不存在") : Reply.ok(""));
        // the report a post carries (the saved one it was published from), ranked as the play page's get-detail ranks it
        s.api("blkg/community/get-report-detail", c -> {
            JsonObject post = dynamics(c).get(c.str("dynamicId"));
            return post == null || !post.has("scoreReportBean") ? Reply.fail(10404, "no such score report")
                    : Reply.ok(PlayRoutes.ranked(c.store(), post.getAsJsonObject("scoreReportBean").deepCopy(), 10));
        });
        s.api("blkg/community/get-user-sign", CommunityRoutes::signWeek);
        s.api("blkg/community/add-sign", CommunityRoutes::addSign);
        s.api("blkg/community/get-user-tasks", CommunityRoutes::tasks);
        s.api("blkg/community/get-award", CommunityRoutes::award);
    }

    /** The posts by id, seeded from the catalogue on first use; live and synchronized. */
    static Map<String, JsonObject> dynamics(Call c) {
        Map<String, JsonObject> posts = c.store().records("dynamic");
        synchronized (posts) {
            if (c.store().list("", "dynamic.seeded").isEmpty()) {
                c.store().list("", "dynamic.seeded").add("yes");
                for (JsonObject post : c.catalogue().all("communityDynamics")) {
                    JsonObject copy = post.deepCopy();
                    copy.addProperty("auditStatus", "pass");
                    posts.put(Catalogue.text(post, "id"), copy);
                }
            }
        }
        return posts;
    }

    /** A user's nickname and picture: the server's user, else the catalogue's ranked user. */
    private static JsonObject profile(Call c, String uid) {
        if (c.store().hasUser(uid)) {
            return c.store().user(uid);
        }
        for (JsonObject user : c.catalogue().all("rankedUsers")) {
            if (uid.equals(Catalogue.text(user, "userId"))) {
                return user;
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("nickname", uid);
        return none;
    }

    /** CommunityDynamicBean of a post for the caller: the author, the song, the counts, liked and followed. */
    private static JsonObject bean(Call c, JsonObject post) {
        JsonObject bean = post.deepCopy();
        String author = Catalogue.text(post, "userId");
        JsonObject profile = profile(c, author);
        bean.addProperty("nickname", Catalogue.text(profile, "nickname"));
        bean.addProperty("headUrl", Catalogue.text(profile, "headUrl"));
        JsonObject song = c.catalogue().song(Catalogue.text(post, "songCode"));
        if (song != null) {
            JsonObject content = c.catalogue().content(song);
            bean.add("songName", content.get("name"));
            bean.addProperty("playerName", JsonParser.parseString(content.get("extra").getAsString()).getAsJsonObject().get("singer_name").getAsString());
        }
        bean.addProperty("likeCount", post.get("likeCount").getAsInt() + c.store().list(Catalogue.text(post, "id"), "likers").size());
        bean.addProperty("liked", c.store().list(Catalogue.text(post, "id"), "likers").contains(c.userId()) ? 1 : 0);
        bean.addProperty("followed", c.store().list(c.userId(), "follow").contains(author) ? 1 : 0);
        bean.addProperty("allowFollow", !author.equals(c.userId()));
        bean.addProperty("pointTime", Catalogue.text(post, "createTime"));
        return bean;
    }

    /** BaseListBean: one page of the list (pages count from 1). */
    static JsonObject page(List<JsonObject> all, int current, int size) {
        size = Math.max(1, size);
        JsonArray rows = new JsonArray();
        for (JsonObject row : all.subList(Math.min(all.size(), (current - 1) * size), Math.min(all.size(), current * size))) {
            rows.add(row);
        }
        JsonObject list = new JsonObject();
        list.addProperty("current", current);
        list.addProperty("pageCount", (all.size() + size - 1) / size);
        list.addProperty("rowCount", all.size());
        list.add("dataList", rows);
        return list;
    }

    private static List<JsonObject> posts(Call c) {
        Map<String, JsonObject> posts = dynamics(c);
        List<JsonObject> list;
        synchronized (posts) {
            list = new ArrayList<>(posts.values());
        }
        Collections.reverse(list); // the last published first among those of the same second
        return list;
    }

    /**
     * The feed: posts that passed review, "hottest" by likes and notes, "newest" by time, "follow" only those of the
     * users the caller follows (newest first).
     */
    private static Reply dynamicList(Call c) {
        List<JsonObject> feed = new ArrayList<>();
        List<String> follows = c.store().list(c.userId(), "follow");
        for (JsonObject post : posts(c)) {
            if ("pass".equals(Catalogue.text(post, "auditStatus")) && (!"follow".equals(c.str("type")) || follows.contains(Catalogue.text(post, "userId")))) {
                feed.add(bean(c, post));
            }
        }
        feed.sort(Comparator.comparing((JsonObject p) -> Catalogue.text(p, "createTime")).reversed());
        if ("hottest".equals(c.str("type"))) {
            feed.sort(Comparator.comparingInt((JsonObject p) -> p.get("likeCount").getAsInt() + p.get("noteCount").getAsInt()).reversed());
        }
        return Reply.ok(page(feed, Math.max(1, c.num("current", 1)), c.num("pageSize", 20)));
    }

    /** A user's own posts, newest first; others see only those that passed review. */
    private static Reply userDynamicList(Call c) {
        String visited = c.str("visitedUserId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : posts(c)) {
            if (visited.equals(Catalogue.text(post, "userId")) && (visited.equals(c.userId()) || "pass".equals(Catalogue.text(post, "auditStatus")))) {
                list.add(bean(c, post));
            }
        }
        list.sort(Comparator.comparing((JsonObject p) -> Catalogue.text(p, "createTime")).reversed());
        return Reply.ok(page(list, Math.max(1, c.num("current", 1)), c.num("pageSize", 20)));
    }

    private static Reply like(Call c) {
        JsonObject post = dynamics(c).get(c.str("dynamicId"));
        if (post == null || !c.has("userId")) {
            return Reply.fail(42003, "动态不存在");
        }
        List<String> likers = c.store().list(c.str("dynamicId"), "likers");
        boolean like = "like".equals(c.str("type"));
        synchronized (likers) {
            if (like == likers.contains(c.userId())) {
                return Reply.fail(42010, like ? "已点赞" : "未点赞");
            }
            if (like) {
                likers.add(c.userId());
            } else {
                likers.remove(c.userId());
            }
        }
        if (like) {
            taskProgress(c, "like", 1);
        }
        return Reply.ok("");
    }

    private static Reply follow(Call c) {
        String followed = c.str("followedUserId");
        if (!c.has("userId") || followed.isEmpty() || followed.equals(c.userId())) {
            return Reply.fail(42040, "不能关注自己");
        }
        List<String> follows = c.store().list(c.userId(), "follow");
        boolean follow = "follow".equals(c.str("type"));
        synchronized (follows) {
            if (follow == follows.contains(followed)) {
                return Reply.fail(42020, follow ? "已关注" : "未关注");
            }
            if (follow) {
                follows.add(followed);
                c.store().list(followed, "fans").add(c.userId());
            } else {
                follows.remove(followed);
                c.store().list(followed, "fans").remove(c.userId());
            }
        }
        if (follow) {
            taskProgress(c, "follow", 1);
        }
        return Reply.ok("");
    }

    /** Sends count of a gift to a post: the sender pays the gift's notes, the post's author gets them; the post's notes. */
    private static Reply sendGift(Call c) {
        JsonObject post = dynamics(c).get(c.str("dynamicId"));
        JsonObject gift = c.catalogue().find("gifts", c.str("giftCode"));
        if (post == null) {
            return Reply.fail(42003, "动态不存在");
        }
        if (Catalogue.text(post, "userId").equals(c.userId())) {
            return Reply.fail(42041, "不能给自己送礼");
        }
        if (gift == null || c.num("count", 0) < 1) {
            return Reply.fail(10400, "no such gift");
        }
        int notes = gift.get("integral").getAsInt() * c.num("count", 0);
        int total;
        synchronized (c.store()) {
            if (!ScoreRoutes.addPoints(c, c.userId(), -notes)) {
                return Reply.fail(21006, "音符数不足");
            }
            if (c.store().hasUser(Catalogue.text(post, "userId"))) {
                ScoreRoutes.addPoints(c, Catalogue.text(post, "userId"), notes);
            }
            total = post.get("noteCount").getAsInt() + notes;
            post.addProperty("noteCount", total);
        }
        taskProgress(c, "gift", c.num("count", 0));
        return Reply.ok(total);
    }

    /** CommunityVisitBean: a user's page header, his fans and follows and whether the caller follows him. */
    private static Reply home(Call c) {
        String visited = c.str("visitedUserId");
        JsonObject profile = profile(c, visited);
        JsonObject visit = new JsonObject();
        visit.addProperty("nickname", Catalogue.text(profile, "nickname"));
        visit.addProperty("headUrl", Catalogue.text(profile, "headUrl"));
        JsonObject medal = c.catalogue().find("medals", Catalogue.text(profile, "medalDressed"));
        visit.addProperty("medalImage", medal == null || Catalogue.str(medal.get("image")).isEmpty() ? "" : Catalogue.text(JsonParser.parseString(Catalogue.str(medal.get("image"))).getAsJsonObject(), "img0"));
        visit.addProperty("fansCount", c.store().list(visited, "fans").size());
        visit.addProperty("followCount", c.store().list(visited, "follow").size());
        visit.addProperty("followed", c.store().list(c.userId(), "follow").contains(visited) ? 1 : 0);
        return Reply.ok(visit);
    }

    /** A score report the play page saved (the list "scoreReport"), or null. */
    private static JsonObject scoreReport(Call c, String id) {
        for (JsonElement saved : StartRoutes.strings(c.store().list("", "scoreReport"))) {
            JsonObject report = JsonParser.parseString(saved.getAsString()).getAsJsonObject();
            if (id.equals(Catalogue.text(report, "id"))) {
                return report;
            }
        }
        return null;
    }

    /**
     * Publishes a work of the caller's as a post: a score report or PK ("report", "pk") or a recording ("record",
     * records "record"), once each; it passes review at once.
     */
    private static Reply publish(Call c) {
        String type = c.str("type");
        JsonObject work = "record".equals(type) ? c.store().records("record").get(c.str("objectId")) : scoreReport(c, c.str("objectId"));
        if (!c.has("userId") || work == null || !c.userId().equals(Catalogue.text(work, "userId"))) {
            return Reply.fail(42004, "作品不存在");
        }
        JsonObject post = new JsonObject();
        synchronized (dynamics(c)) {
            for (JsonObject other : dynamics(c).values()) {
                if (c.str("objectId").equals(Catalogue.text(other, "objectId"))) {
                    return Reply.fail(42005, "作品已发布");
                }
            }
            post.addProperty("id", "D" + String.format("%04d", dynamics(c).size() + 1) + "-" + c.str("objectId"));
            post.addProperty("userId", c.userId());
            post.addProperty("type", type);
            post.addProperty("objectId", c.str("objectId"));
            post.addProperty("songCode", Catalogue.text(work, "songCode"));
            post.addProperty("imageUrl", c.has("imageUrl") ? c.str("imageUrl") : Catalogue.text(work, "imageUrl"));
            post.addProperty("createTime", ScoreRoutes.format(System.currentTimeMillis()));
            post.addProperty("auditStatus", "pass");
            post.addProperty("likeCount", 0);
            post.addProperty("noteCount", 0);
            post.add("record".equals(type) ? "recordBean" : "scoreReportBean", work);
            dynamics(c).put(post.get("id").getAsString(), post);
        }
        ScoreRoutes.progress(c, c.userId(), "publish", 1);
        taskProgress(c, "publish", 1);
        return Reply.ok("");
    }

    /** The days of this week, Monday first, as "yyyy-MM-dd". */
    private static List<String> week() {
        Calendar day = Calendar.getInstance();
        day.setFirstDayOfWeek(Calendar.MONDAY);
        day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** CommunitySignBean of each day of the week: signed, missed ("unsigned"), today's to sign ("sign") or to come ("wait"). */
    private static Reply signWeek(Call c) {
        JsonObject sign = c.catalogue().obj("communitySign");
        List<String> signed = c.store().list(c.userId(), "community.sign");
        String today = HomeRoutes.now("yyyy-MM-dd");
        JsonArray week = new JsonArray();
        List<String> days = week();
        for (int i = 0; i < days.size(); i++) {
            String day = days.get(i);
            JsonObject bean = new JsonObject();
            bean.add("integral", sign.getAsJsonArray("week").get(i));
            bean.add("integralStrategyCode", sign.get("strategyCode"));
            bean.addProperty("signStatus", signed.contains(day) ? "signed" : day.equals(today) ? "sign" : day.compareTo(today) < 0 ? "unsigned" : "wait");
            week.add(bean);
        }
        return Reply.ok(week);
    }

    /** Signs in today, for the notes of today's place in the week; once a day. */
    private static Reply addSign(Call c) {
        JsonObject sign = c.catalogue().obj("communitySign");
        if (!c.has("userId") || !Catalogue.text(sign, "strategyCode").equals(c.str("integralStrategyCode"))) {
            return Reply.fail(10400, "userId and the sign-in strategy are required");
        }
        List<String> signed = c.store().list(c.userId(), "community.sign");
        String today = HomeRoutes.now("yyyy-MM-dd");
        int integral = sign.getAsJsonArray("week").get(week().indexOf(today)).getAsInt();
        synchronized (signed) {
            if (signed.contains(today)) {
                return Reply.fail(21101, "今日已签到");
            }
            signed.add(today);
        }
        ScoreRoutes.addPoints(c, c.userId(), integral);
        JsonObject result = new JsonObject();
        result.addProperty("integral", integral);
        return Reply.ok(result);
    }

    private static void taskProgress(Call c, String type, int delta) {
        synchronized (c.store()) {
            JsonElement was = c.store().user(c.userId()).get("community." + type);
            c.store().setUser(c.userId(), "community." + type, (was == null ? 0 : was.getAsInt()) + delta);
        }
    }

    /** A task's progress for the caller: -2 its award taken, -1 done (award to take), else how far it has got. */
    private static int taskState(Call c, JsonObject task) {
        if (c.store().list(c.userId(), "community.awarded").contains(Catalogue.text(task, "taskCode"))) {
            return -2;
        }
        JsonElement done = c.store().user(c.userId()).get("community." + Catalogue.text(task, "type"));
        int progress = done == null ? 0 : done.getAsInt();
        return progress >= task.get("target").getAsInt() ? -1 : progress;
    }

    /** CommunityUserTasksBean: the beginner's and the advanced tasks with the caller's progress. */
    private static Reply tasks(Call c) {
        JsonObject all = c.catalogue().obj("communityTasks");
        JsonObject data = new JsonObject();
        for (String kind : new String[]{"newHandTask", "advanceTask"}) {
            JsonArray list = new JsonArray();
            for (JsonElement e : all.getAsJsonArray(kind)) {
                JsonObject task = e.getAsJsonObject();
                JsonObject bean = new JsonObject();
                bean.add("taskCode", task.get("taskCode"));
                bean.add("taskName", task.get("taskName"));
                bean.add("description", task.get("description"));
                bean.addProperty("progress", taskState(c, task));
                list.add(bean);
            }
            data.add(kind, list);
        }
        return Reply.ok(data);
    }

    /** Takes a done task's award (its notes), once. */
    private static Reply award(Call c) {
        JsonObject task = null;
        JsonObject all = c.catalogue().obj("communityTasks");
        for (String kind : new String[]{"newHandTask", "advanceTask"}) {
            for (JsonElement e : all.getAsJsonArray(kind)) {
                task = c.str("taskCode").equals(Catalogue.text(e.getAsJsonObject(), "taskCode")) ? e.getAsJsonObject() : task;
            }
        }
        if (task == null || !c.has("userId")) {
            return Reply.fail(10404, "no such task");
        }
        synchronized (c.store()) {
            if (taskState(c, task) != -1) {
                return Reply.fail(42030, "the task is not done, or its award is taken");
            }
            c.store().list(c.userId(), "community.awarded").add(c.str("taskCode"));
        }
        ScoreRoutes.addPoints(c, c.userId(), task.get("integral").getAsInt());
        return Reply.ok("");
    }
}
