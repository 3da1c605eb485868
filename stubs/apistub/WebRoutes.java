// Stand-in for the program's backend (see ApiServer): the H5 pages of its CDN, short links and the key-value cache.
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * The H5 pages are the backend's content (BaseConfig.h5CdnUrl, /native-h5/...): plain pages built from the catalogue,
 * whose buttons call the bridges WebViewActivity adds to its WebView (Android, Auth, Pay, Player, AppSet,
 * SharedPreferences; the AI page also aiConfig, chatAi, recognizer, tts and aiHuman). Pages by path:
 * privacy/, login/, exit/, welcome/ and feedback/ index.html; activity/CODE/home.SUFFIX (an activity, or the AI
 * assistant when the activity is marked ai), album/CODE/home.SUFFIX, column/CODE/home.SUFFIX (the catalogue's H5
 * columns; blkg_buy_column is the order page, ?code= the song or game being ordered; blkg_music_community_enter_column
 * the community's entry, which opens the program's community on its newest posts).
 * Beside them: isg/util/url-convert (ConvertUrlHelper) keeps a short link that /s/ID redirects to its address until it
 * expires, and isg/cache/set|get keeps a value by key for a number of seconds (the daily quiz's answered flag).
 */
final class WebRoutes {

    private static final String PLAY_ACTIVITY = "com.torrono.kalaok2.biz.play.activity.PlayActivity";
    private static final String COMMUNITY_ACTIVITY = "com.torrono.kalaok2.biz.community.activity.CommunityHomeActivity";

    private WebRoutes() {
    }

    static void register(ApiServer s) {
        s.routePrefix("/native-h5/", WebRoutes::page);
        s.api("isg/util/url-convert", WebRoutes::shorten);
        s.routePrefix("/s/", c -> {
            JsonObject link = c.store().records("short.url").get(c.path.substring("/s/".length()));
            return link == null || link.get("expiresAt").getAsLong() < System.currentTimeMillis()
                    ? Reply.page(404, html("链接已失效", "<p>这个链接已失效。</p>", "")) : Reply.redirect(link.get("url").getAsString());
        });
        s.api("isg/cache/set", c -> {
            if (!c.has("key")) {
                return Reply.fail(10400, "no key");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("value", c.str("value"));
            entry.addProperty("expiresAt", System.currentTimeMillis() + c.num("duration", 0) * 1000L);
            c.store().records("cache").put(c.str("appCode") + "/" + c.str("key"), entry);
            return Reply.ok("success");
        });
        s.api("isg/cache/get", c -> {
            JsonObject entry = c.store().records("cache").get(c.str("appCode") + "/" + c.str("key"));
            boolean live = entry != null && entry.get("expiresAt").getAsLong() > System.currentTimeMillis();
            return Reply.ok(live ? entry.get("value").getAsString() : null);
        });
    }

    /** A short link to the posted url, valid for the posted number of seconds. */
    private static Reply shorten(Call c) {
        String url = c.str("url").trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return Reply.fail(10400, "not an http address: " + url);
        }
        Map<String, JsonObject> links = c.store().records("short.url");
        String id;
        synchronized (links) {
            id = Integer.toString(links.size() + 1, 36) + c.store().issueToken().substring(0, 4);
            JsonObject link = new JsonObject();
            link.addProperty("url", url);
            link.addProperty("expiresAt", System.currentTimeMillis() + c.num("seconds", 86400) * 1000L);
            links.put(id, link);
        }
        JsonObject data = new JsonObject();
        data.addProperty("shortUrl", "{server}/s/" + id);
        return Reply.ok(data);
    }

    private static Reply page(Call c) {
        String[] parts = c.path.substring("/native-h5/".length()).split("/");
        Catalogue cat = c.catalogue();
        String kind = parts[0];
        String code = parts.length > 2 ? parts[1] : "";
        switch (parts.length == 2 ? kind : parts.length == 3 ? kind + "/" : "") {
            case "privacy":
                return Reply.page(200, html("隐私政策", "<p>我们只为提供K歌服务收集设备号、点唱和演唱记录，不会用于其他用途。</p>"
                        + button("同意", "SharedPreferences.putInt('agre', 1); Android.finishSelf();")
                        + button("不同意", "Android.exitApk();"), ""));
            case "login":
                return Reply.page(200, html("微信登录", "<p>登录后可同步收藏、点唱和会员。</p>"
                        + button("微信扫码登录", "Auth.goWeChatLogin(0);") + button("以后再说", "Android.finishSelf();"), ""));
            case "exit":
                return Reply.page(200, html("确定退出吗？", button("退出", "Android.exitApk();")
                        + button("再唱一会", "Android.finishSelf();"), ""));
            case "welcome":
                return Reply.page(200, html("欢迎回来，会员", "<p>全部歌曲畅唱。</p>" + button("开始K歌", "Android.finishSelf();"), ""));
            case "feedback":
                return Reply.page(200, html("找不到歌？告诉我们", "<p>写下歌名和歌手，我们会尽快上架。</p>"
                        + "<input id='song'><button onclick=\"send()\">提交</button>",
                        "function send() { var q = new URLSearchParams(location.search); fetch(atob(q.get('i')) + 'ssg/feedback/report', "
                                + "{method: 'POST', headers: {'Content-Type': 'application/json'}, body: JSON.stringify({appCode: q.get('appCode'), "
                                + "userId: q.get('userId'), content: document.getElementById('song').value})}); }"));
            case "activity/":
                JsonObject activity = cat.find("activities", code);
                if (activity == null) {
                    break;
                }
                return Reply.page(200, activity.has("ai") && activity.get("ai").getAsBoolean()
                        ? AiRoutes.page(c.server, activity) : songsPage(cat, activity, "activity"));
            case "album/":
                JsonObject album = cat.find("albums", code);
                return album == null ? notFound(c) : Reply.page(200, songsPage(cat, album, "album"));
            case "column/":
                if ("blkg_buy_column".equals(code)) {
                    return Reply.page(200, orderPage(cat, c.str("code")));
                }
                if ("blkg_music_community_enter_column".equals(code)) {
                    return Reply.page(200, html("K歌社区", "<p>正在进入K歌社区……</p>", "Android.startActivity(Android.getPackageName(), "
                            + js(COMMUNITY_ACTIVITY) + ", JSON.stringify({communityListType: 'newest'}));\nAndroid.finishSelf();"));
                }
                JsonObject column = cat.find("h5Columns", code);
                return column == null ? notFound(c) : Reply.page(200, columnPage(column));
            default:
                break;
        }
        return notFound(c);
    }

    private static Reply notFound(Call c) {
        return Reply.page(404, html("页面不存在", "<p>" + esc(c.path) + "</p>" + button("返回", "Android.finishSelf();"), ""));
    }

    /** An activity's or an album's songs: each sung on the play page, all of them in a row, or one heard in the page. */
    private static String songsPage(Catalogue cat, JsonObject list, String briefListType) {
        List<JsonObject> songs = cat.songsOf(list);
        StringBuilder codes = new StringBuilder();
        StringBuilder rows = new StringBuilder("<p>" + esc(Catalogue.text(list, "intro")) + "</p><ol>");
        for (JsonObject song : songs) {
            String code = Catalogue.text(song, "code");
            codes.append(codes.length() == 0 ? "" : ",").append(code);
            JsonObject singer = cat.singer(Catalogue.text(song, "singer"));
            rows.append("<li>").append(esc(Catalogue.text(song, "name"))).append(" - ").append(esc(Catalogue.text(singer, "name")))
                    .append(button("点唱", "sing('" + code + "')"))
                    .append(button("试听", "Player.play(JSON.stringify({code: '" + code + "', x: 880, y: 80, width: 320, height: 180}))"))
                    .append("</li>");
        }
        rows.append("</ol>").append(button("全部演唱", "singAll()"));
        String script = "function open(extras) { Android.startActivity(Android.getPackageName(), " + js(PLAY_ACTIVITY)
                + ", JSON.stringify(extras)); }\n"
                + "function sing(code) { open({metadataType: 'content', contentCode: code, briefListType: " + js(briefListType) + "}); }\n"
                + "function singAll() { open({metadataType: 'contents', code: " + js(Catalogue.text(list, "code")) + ", contentCode: "
                + js(codes.toString()) + ", currentContentIndex: 0, briefListType: " + js(briefListType) + ", briefListTitle: "
                + js(Catalogue.text(list, "name")) + "}); }";
        return html(Catalogue.text(list, "name"), rows.toString(), script);
    }

    private static String columnPage(JsonObject column) {
        StringBuilder body = new StringBuilder();
        for (JsonElement e : column.getAsJsonArray("sections")) {
            body.append("<h2>").append(esc(Catalogue.text(e.getAsJsonObject(), "title"))).append("</h2><p>")
                    .append(esc(Catalogue.text(e.getAsJsonObject(), "text"))).append("</p>");
        }
        return html(Catalogue.text(column, "name"), body + button("返回", "Android.finishSelf();"), "");
    }

    /** The order page: the membership products, each paid by QR code or through the channel's pay screen. */
    private static String orderPage(Catalogue cat, String ordered) {
        StringBuilder body = new StringBuilder();
        JsonObject song = cat.song(ordered);
        if (song != null) {
            body.append("<p>《").append(esc(Catalogue.text(song, "name"))).append("》是会员歌曲，开通会员即可演唱。</p>");
        } else if (!ordered.isEmpty()) {
            String game = gameName(cat.obj("pages"), ordered);
            body.append("<p>开通会员即可畅玩").append(esc(game == null ? ordered : game)).append("。</p>");
        }
        for (JsonObject product : cat.all("products")) {
            String sku = Catalogue.text(product, "code");
            body.append("<h2>").append(esc(Catalogue.text(product, "name"))).append(" ")
                    .append(String.format("%.2f", product.get("price").getAsInt() / 100.0)).append(" 元</h2>")
                    .append(button("扫码支付", "pay('lorrerenPay', '" + sku + "')"))
                    .append(button("其他支付", "pay('channelPay', '" + sku + "')"));
        }
        String script = "function pay(type, sku) { Pay.goPay(JSON.stringify({payType: type, orderProcess: 'boss', skuCode: sku})); }\n"
                + "PayCallback = {onPayResult: function (code, tip) { if (code == '0') { Auth.startAuth(); } "
                + "document.getElementById('tip').innerText = tip; }};\n"
                + "AuthCallback = {onAuthSuccess: function (uid, orderType) { Auth.setOrderType(orderType); Android.finishSelf(); }};";
        return html("开通会员", body + "<p id='tip'></p>", script);
    }

    /** The name (appName) that a game card's extra in the catalogue's pages gives the game of this gameCode, or null. */
    private static String gameName(JsonElement e, String gameCode) {
        if (e.isJsonObject()) {
            if (gameCode.equals(Catalogue.text(e.getAsJsonObject(), "gameCode")) && e.getAsJsonObject().has("appName")) {
                return Catalogue.text(e.getAsJsonObject(), "appName");
            }
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                String name = gameName(field.getValue(), gameCode);
                if (name != null) {
                    return name;
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                String name = gameName(item, gameCode);
                if (name != null) {
                    return name;
                }
            }
        }
        return null;
    }

    static String button(String text, String onClick) {
        return "<button onclick=\"" + onClick.replace("\"", "&quot;") + "\">" + esc(text) + "</button>";
    }

    static String html(String title, String body, String script) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + esc(title) + "</title>"
                + "<style>body{background:#1b1b2f;color:#fff;font-size:28px;margin:40px}button{font-size:28px;margin:8px}"
                + "button:focus{background:#f5a623}</style></head><body><h1>" + esc(title) + "</h1>" + body
                + "<script>" + script + "</script></body></html>";
    }

    /** A JavaScript string literal (Gson escapes the characters that could end the script). */
    static String js(String text) {
        return Reply.GSON.toJson(text);
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }
}
