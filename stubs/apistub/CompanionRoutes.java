// Stand-in for the program's backend (see ApiServer): the user's ordered-songs list, and the profile a phone syncs.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * app.play.content.LocalPlayManager (blkg/mp/get-playlist, ssg/mp/*): the ordered list is kept per user as song codes
 * (Store list "playlist"), first to sing first. app.im.ImMessageListener: blkg/user/sync-user-info, the profile a
 * phone in the TV's room edits.
 */
final class CompanionRoutes {

    private CompanionRoutes() {
    }

    static void register(ApiServer s) {
        s.api("blkg/mp/get-playlist", CompanionRoutes::playlist);
        s.api("ssg/mp/add-content", CompanionRoutes::add);
        s.api("ssg/mp/remove-content", c -> change(c, list -> {
            List<String> codes = codes(c);
            return list.removeAll(codes) ? null : Reply.fail(10404, "not in the ordered list: " + c.str("code"));
        }));
        s.api("ssg/mp/move-content", c -> change(c, list -> {
            String code = c.str("code");
            if (!list.contains(code)) {
                return Reply.fail(10404, "not in the ordered list: " + code);
            }
            if (!"top".equals(c.str("targetPos")) && !"bottom".equals(c.str("targetPos"))) {
                return Reply.fail(10400, "targetPos is top or bottom");
            }
            list.remove(code);
            list.add("top".equals(c.str("targetPos")) ? 0 : list.size(), code);
            return null;
        }));
        s.api("ssg/mp/clear-playlist", c -> change(c, list -> {
            list.clear();
            return null;
        }));
        s.api("ssg/mp/shuffle-playlist", c -> change(c, list -> {
            Collections.shuffle(list);
            return null;
        }));
        s.api("blkg/user/sync-user-info", CompanionRoutes::syncUserInfo);
    }

    private interface Change {
        /** Changes the live list (its lock held); null when done, else the refusal. */
        Reply apply(List<String> list);
    }

    private static Reply change(Call c, Change change) {
        if (!c.has("userId")) {
            return Reply.fail(10400, "userId is required");
        }
        List<String> list = c.store().list(c.userId(), "playlist");
        Reply refused;
        synchronized (list) {
            refused = change.apply(list);
        }
        return refused != null ? refused : Reply.ok("");
    }

    /** BaseListBean of ContentBean: the whole list in order; code 10100 when it is empty. */
    private static Reply playlist(Call c) {
        if (!c.has("userId")) {
            return Reply.fail(10400, "userId is required");
        }
        List<String> list = c.store().list(c.userId(), "playlist");
        JsonArray songs = new JsonArray();
        synchronized (list) {
            for (String code : list) {
                songs.add(c.catalogue().content(c.catalogue().song(code)));
            }
        }
        if (songs.size() == 0) {
            return Reply.fail(10100, "the ordered list is empty");
        }
        JsonObject page = new JsonObject();
        page.addProperty("current", 1);
        page.addProperty("pageCount", 1);
        page.addProperty("rowCount", songs.size());
        page.add("dataList", songs);
        return Reply.ok(page);
    }

    /**
     * Adds the songs of code (comma-separated) at the end, or with bringToFront at the top in the given order. A song
     * already on the list is moved to the top with bringToFront, else refused with 10102 when it is the only one.
     */
    private static Reply add(Call c) {
        List<String> codes = codes(c);
        if (codes.isEmpty()) {
            return Reply.fail(10400, "code is required");
        }
        for (String code : codes) {
            if (c.catalogue().song(code) == null) {
                return Reply.fail(10404, "no such song: " + code);
            }
        }
        boolean top = c.flag("bringToFront");
        return change(c, list -> {
            List<String> added = new ArrayList<>(codes);
            added.removeAll(list);
            if (added.isEmpty() && !top) {
                return Reply.fail(10102, "already on the ordered list");
            }
            if (list.size() + added.size() > c.num("maxSizeLimit", 1000)) {
                return Reply.fail(10103, "the ordered list is full");
            }
            if (top) {
                list.removeAll(codes);
                list.addAll(0, codes);
            } else {
                list.addAll(added);
            }
            return null;
        });
    }

    private static List<String> codes(Call c) {
        List<String> codes = new ArrayList<>();
        for (String code : c.str("code").split(",")) {
            if (!code.trim().isEmpty() && !codes.contains(code.trim())) {
                codes.add(code.trim());
            }
        }
        return codes;
    }

    /** The profile fields a phone edits (UpdateUserInfoRequest), saved over the user's. */
    private static Reply syncUserInfo(Call c) {
        if (!c.has("userId")) {
            return Reply.fail(10400, "userId is required");
        }
        for (String key : new String[]{"nickname", "gender", "birthday", "signature", "headUrl", "address", "phone"}) {
            if (c.has(key)) {
                c.store().setUser(c.userId(), key, c.str(key));
            }
        }
        return Reply.ok(new JsonObject());
    }
}
