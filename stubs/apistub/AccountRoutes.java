// Stand-in for the program's backend (see ApiServer): WeChat sign-in (QR codes, the WeChat API) and the user API's accounts.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The WeChat QR sign-in the diffdev stand-in asks for (/connect/...), the WeChat API paths of app.util.WeChatLogin
 * (WX_API: /cgi-bin/..., /sns/...), and the accounts WeChatLoginActivity binds on the user API
 * (BaseConfig.userApiUrl) and the API. A phone's WeChat confirms a QR code by opening the address the code holds
 * (/connect/confirm) with its user's profile; the auth code that the TV then gets is exchanged for that profile.
 */
final class AccountRoutes {

    /** How long a QR code waits for a phone. */
    static final long QR_MILLIS = 120_000;

    private AccountRoutes() {
    }

    static void register(ApiServer s) {
        s.route("/connect/qrconnect", AccountRoutes::newQrCode);
        s.route("/connect/qrconnect/status", AccountRoutes::qrCodeStatus);
        s.route("/connect/confirm", AccountRoutes::confirm);

        s.route("/cgi-bin/token", c -> c.has("appid") && c.has("secret")
                ? wxToken(c, "access_token", "app:" + c.str("appid")) : wxError(41002, "appid missing"));
        s.route("/cgi-bin/ticket/getticket", c -> c.store().records("wx.token").containsKey(c.str("access_token"))
                ? Reply.of(0, "success", null).put("ticket", c.store().issueToken()).put("expires_in", 7200)
                : wxError(40001, "invalid credential"));
        s.route("/sns/oauth2/access_token", AccountRoutes::exchangeCode);
        s.route("/sns/userinfo", AccountRoutes::wxUserInfo);

        s.userApi("thrid/get-bindedUid-by-thirdId", c -> c.has("thirdId")
                ? Reply.of(0, "success", null).put("bindList", bindings(c, c.str("thirdId")))
                : Reply.fail(10400, "thirdId is required"));
        s.userApi("user/login-change-thirdId", AccountRoutes::loginByThirdId);
        s.api("blkg/user/update-user-info", c -> {
            if (!c.has("userId")) {
                return Reply.fail(10400, "userId is required");
            }
            for (String key : new String[]{"nickname", "headUrl"}) {
                if (c.has(key)) {
                    c.store().setUser(c.userId(), key, c.str(key));
                }
            }
            return Reply.ok("");
        });
    }

    /** A QR code for a signed request: its uuid, and the address a phone opens to confirm it. */
    private static Reply newQrCode(Call c) {
        if (!c.has("appid") || !c.has("signature")) {
            return Reply.fail(10400, "appid and signature are required");
        }
        String uuid = c.store().issueToken();
        JsonObject qr = new JsonObject();
        qr.addProperty("status", "waiting");
        qr.addProperty("expiresAt", System.currentTimeMillis() + QR_MILLIS);
        c.store().records("wx.qr").put(uuid, qr);
        return Reply.of(0, "success", null).put("uuid", uuid).put("qrcode", "{server}/connect/confirm?uuid=" + uuid);
    }

    private static Reply qrCodeStatus(Call c) {
        JsonObject qr = c.store().records("wx.qr").get(c.str("uuid"));
        if (qr == null) {
            return Reply.fail(10404, "no such QR code");
        }
        synchronized (qr) {
            if ("waiting".equals(qr.get("status").getAsString()) && System.currentTimeMillis() >= qr.get("expiresAt").getAsLong()) {
                qr.addProperty("status", "expired");
            }
            return Reply.of(0, "success", null).put("status", qr.get("status")).put("code", qr.get("code"));
        }
    }

    /** A phone's WeChat user (unionid, nickname, headimgurl) confirms a waiting QR code; the TV gets an auth code. */
    private static Reply confirm(Call c) {
        JsonObject qr = c.store().records("wx.qr").get(c.str("uuid"));
        if (qr == null || !c.has("unionid")) {
            return Reply.fail(10400, "a QR code's uuid and the user's unionid are required");
        }
        synchronized (qr) {
            if (!"waiting".equals(qr.get("status").getAsString()) || System.currentTimeMillis() >= qr.get("expiresAt").getAsLong()) {
                return Reply.fail(10410, "the QR code is no longer waiting");
            }
            JsonObject user = new JsonObject();
            for (String key : new String[]{"unionid", "nickname", "headimgurl"}) {
                user.addProperty(key, c.str(key));
            }
            user.addProperty("openid", "o" + c.str("unionid"));
            c.store().records("wx.user").put(c.str("unionid"), user);
            String code = c.store().issueToken();
            c.store().records("wx.code").put(code, user);
            qr.addProperty("status", "confirmed");
            qr.addProperty("code", code);
        }
        return Reply.ok("");
    }

    /** An auth code, once, for an access token of its user. */
    private static Reply exchangeCode(Call c) {
        JsonObject user = c.store().records("wx.code").remove(c.str("code"));
        if (user == null) {
            return wxError(40029, "invalid code");
        }
        return wxToken(c, "access_token", user.get("unionid").getAsString()).put("openid", user.get("openid"));
    }

    private static Reply wxUserInfo(Call c) {
        JsonObject token = c.store().records("wx.token").get(c.str("access_token"));
        JsonObject user = token == null ? null : c.store().records("wx.user").get(token.get("owner").getAsString());
        if (user == null || !user.get("openid").getAsString().equals(c.str("openid"))) {
            return wxError(40003, "invalid openid");
        }
        Reply reply = Reply.of(0, "success", null);
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            reply.put(e.getKey(), e.getValue());
        }
        return reply;
    }

    /** A new token of the WeChat API, kept with its owner (an app or a user's unionid), answered under name. */
    private static Reply wxToken(Call c, String name, String owner) {
        String token = c.store().issueToken();
        JsonObject kept = new JsonObject();
        kept.addProperty("owner", owner);
        c.store().records("wx.token").put(token, kept);
        return Reply.of(0, "success", null).put(name, token).put("expires_in", 7200);
    }

    private static Reply wxError(int errcode, String errmsg) {
        return Reply.fail(errcode, errmsg).put("errcode", errcode).put("errmsg", errmsg);
    }

    /** The user ids a third-party account (a WeChat unionid) is bound to, oldest first. */
    private static JsonArray bindings(Call c, String thirdId) {
        JsonObject bound = c.store().records("third.bind").get(thirdId);
        return bound == null ? new JsonArray() : bound.getAsJsonArray("uids").deepCopy();
    }

    /**
     * Logs in with a third-party account: one that is bound already answers the user it is bound to (first
     * bound); a new one is bound to the caller's uid, which it answers.
     */
    private static Reply loginByThirdId(Call c) {
        if (!c.has("thirdId") || !c.has("uid")) {
            return Reply.fail(10400, "thirdId and uid are required");
        }
        Map<String, JsonObject> binds = c.store().records("third.bind");
        synchronized (binds) {
            JsonObject bound = binds.get(c.str("thirdId"));
            if (bound == null) {
                bound = new JsonObject();
                bound.add("uids", new JsonArray());
                bound.getAsJsonArray("uids").add(c.str("uid"));
                binds.put(c.str("thirdId"), bound);
            }
            return Reply.of(0, "success", null).put("bindUid", bound.getAsJsonArray("uids").get(0));
        }
    }
}
