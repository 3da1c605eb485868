// Stand-in for the program's backend (see ApiServer): the paths the start-up calls (user, auth, config, upgrade, logs).
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okio.Okio;

/**
 * WelcomeActivity, app.startup.AppStartManager, app.util.UserInfoUtils, app.config*, app.web.login.AuthManager,
 * app.upgrade.UpgradeHelper, app.net.HttpManager (token), app.tracklog.TrackLogger and app.diagnostic.LogReporter.
 */
final class StartRoutes {

    private StartRoutes() {
    }

    static void register(ApiServer s) {
        // tokens: HttpManager.requestToken (before a user is known) and fetchAccessToken (userId + appCode)
        s.api("isg/token", c -> Reply.ok(c.store().issueToken()));
        s.api("isg/token/get", c -> c.has("userId") && c.has("appCode")
                ? Reply.ok(c.store().issueToken()) : Reply.fail(10400, "userId and appCode are required"));

        s.api("isg/util/get-server-time", StartRoutes::serverTime);
        s.api("gsg/app/get-apk-info", c -> Reply.ok(c.catalogue().obj("apkInfo")));
        s.api("gsg/commonconfig/is-hit-ratio", StartRoutes::isHitRatio);
        s.api("gsg/commonconfig/list-by-pcode", c -> Reply.ok(c.catalogue().array("configs")));
        s.api("gsg/app/valid-startup", c -> Reply.ok(c.catalogue().obj("startup")));
        s.api("gsg/app/check-apk-upgrade", StartRoutes::checkApkUpgrade);
        s.api("gsg/listitem/check", StartRoutes::checkListItem);

        // the user service (BaseConfig.userApiUrl): device user id
        s.userApi("user/create", c -> userInfoReply(c.store().createUser()));
        s.userApi("user/get-user-info", c -> c.store().hasUser(c.str("uid"))
                ? userInfoReply(c.store().user(c.str("uid"))) : Reply.fail(20404, "no such user"));
        s.userApi("device/bind-list", c -> c.has("deviceCode")
                ? Reply.of(0, "success", null).put("guest", c.store().userOfDevice(c.str("deviceCode")).get("uid"))
                : Reply.fail(10400, "deviceCode is required"));

        // the program's user data
        s.api("blkg/user/login", StartRoutes::login);
        s.api("blkg/user/get-user-info", StartRoutes::userInfo);
        s.api("blkg/migration/migrate-tv-user-data", c -> {
            c.store().setUser(c.userId(), "migrated", true);
            return Reply.ok("");
        });

        // logs (TrackLogger, LogReporter, RecommendLogHelper, SearchLogReporter): kept for tests to read
        s.routePrefix(ApiServer.API + "isg/log/", c -> {
            JsonObject body = c.json.size() > 0 ? c.json : new JsonObject();
            if (c.json.size() == 0 && !c.rawBody.isEmpty()) {
                body.addProperty("raw", c.rawBody);
            }
            c.store().addLog(c.path.substring(ApiServer.API.length()), body);
            return Reply.ok("");
        });
    }

    private static Reply serverTime(Call c) {
        try {
            return Reply.ok(new SimpleDateFormat(c.str("format", "yyyy-MM-dd HH:mm:ss")).format(new Date()));
        } catch (IllegalArgumentException e) {
            return Reply.fail(10400, "bad format: " + c.str("format"));
        }
    }

    /** A user is in the catalogue's hit ratio (percent) by a stable hash of the user id. */
    private static Reply isHitRatio(Call c) {
        return Reply.ok(Math.floorMod(c.userId().hashCode(), 100) < c.catalogue().num("hitRatio", 0));
    }

    /** Offers the newest apk (published on the server, else the catalogue's) when it is newer than the caller's. */
    private static Reply checkApkUpgrade(Call c) {
        JsonObject latest = c.store().publishedApk();
        if (latest == null) {
            latest = c.catalogue().obj("apk");
        }
        int current = c.num("apkVersionCode", Integer.MAX_VALUE);
        if (!latest.has("versionCode") || latest.get("versionCode").getAsInt() <= current) {
            return Reply.fail(10001, "already the newest version");
        }
        // the package: a placeholder of the program's (its manifest alone), served under the name it is published by
        c.server.uploads.computeIfAbsent("/res/" + Catalogue.text(latest, "apkUrl"), path -> placeholderApk());
        JsonObject upgrade = new JsonObject();
        upgrade.addProperty("updateStrategy", Catalogue.text(latest, "updateStrategy"));
        upgrade.addProperty("updateType", c.str("updateType"));
        upgrade.addProperty("apkUrl", c.server.baseUrl() + "/res/" + Catalogue.text(latest, "apkUrl"));
        upgrade.addProperty("apkVersion", Catalogue.text(latest, "versionName"));
        upgrade.addProperty("description", Catalogue.text(latest, "description"));
        return Reply.of(10002, "new version", upgrade);
    }

    private static byte[] placeholderApk() {
        try (InputStream in = StartRoutes.class.getResourceAsStream("res/apk/kalaok2.apk")) {
            return Okio.buffer(Okio.source(in)).readByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Whether a code is on one of the catalogue's item lists (groupCode "white": the auth white list). */
    private static Reply checkListItem(Call c) {
        boolean exist = false;
        JsonElement group = c.catalogue().obj("listItems").get(c.str("groupCode"));
        if (group != null && group.isJsonArray()) {
            for (JsonElement code : group.getAsJsonArray()) {
                exist |= code.getAsString().equals(c.str("code"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("exist", exist);
        return Reply.ok(data);
    }

    private static Reply userInfoReply(JsonObject user) {
        JsonObject info = new JsonObject();
        info.add("uid", user.get("uid"));
        info.addProperty("deviceCode", Catalogue.text(user, "deviceCode"));
        return Reply.of(0, "success", null).put("userInfo", info);
    }

    private static Reply login(Call c) {
        if (!c.has("userId")) {
            return Reply.fail(10400, "userId is required");
        }
        JsonObject user;
        int logins;
        synchronized (c.store()) {
            user = c.store().user(c.userId());
            logins = user.get("logins").getAsInt() + 1;
            c.store().setUser(c.userId(), "logins", logins);
        }
        JsonObject data = new JsonObject();
        data.addProperty("coinsNum", user.get("integralValue").getAsInt());
        data.addProperty("firstLogin", logins == 1);
        return Reply.ok(data);
    }

    /**
     * UserInfoBean: the profile, the honor value and the worn medal's name, picture and type, today's sign-in for
     * signCode, and the unread count of the user's messages.
     */
    private static Reply userInfo(Call c) {
        if (!c.has("userId")) {
            return Reply.fail(10400, "userId is required");
        }
        JsonObject user = c.store().user(c.userId());
        JsonObject info = new JsonObject();
        for (String key : new String[]{"nickname", "headUrl", "gender", "signature", "integralValue", "skin", "frame"}) {
            info.add(key, user.get(key));
        }
        info.addProperty("honorValue", ScoreRoutes.honorValue(c, c.userId()));
        JsonObject worn = c.catalogue().find("medals", Catalogue.text(user, "medalDressed"));
        info.addProperty("honorName", Catalogue.text(worn, "name"));
        info.addProperty("honorImg", Catalogue.text(worn, "image"));
        info.addProperty("honorType", Catalogue.text(worn, "type"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        info.addProperty("signCheck", c.store().list(c.userId(), "sign." + c.str("signCode")).contains(today));
        info.addProperty("unReadMessageCount", SettingsRoutes.unread(c.catalogue(), c.store(), c.userId()));
        return Reply.ok(info);
    }

    static JsonArray strings(List<String> list) {
        JsonArray array = new JsonArray();
        synchronized (list) {
            for (String s : list) {
                array.add(s);
            }
        }
        return array;
    }
}
