// Stand-in for the program's backend (see ApiServer): points (notes), the points mall, lucky wheel, daily quiz, sign-in, medals and themes.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * ScoreShopActivity and its Skin/Avatar/Card/Draw fragments, LuckTurntableActivity, AnswerEveryDayActivity,
 * app.config.IntegralApi, the "my" cards' sign-in (CheckInDialogFragment), HonorActivity/HonorShowActivity/HonorViewNew
 * and the start's default theme (AppStartManager). A user's points are the profile's integralValue; what is exchanged
 * is kept as records "giftUser"; medals are owned as the user's "medal" list, once their type's progress reaches them.
 */
final class ScoreRoutes {

    private static final Random RANDOM = new Random();

    private ScoreRoutes() {
    }

    static void register(ApiServer s) {
        s.api("ssg/integral/get-integral", c -> Reply.ok(count(points(c, c.userId()))));
        s.api("ssg/integral/list-strategy", ScoreRoutes::listStrategy);
        s.api("ssg/integral/execute-strategy", ScoreRoutes::executeStrategy);

        s.api("blkg/gift/list-user-gift-by-category", ScoreRoutes::listUserGifts);
        s.api("blkg/gift/exchange-gift", ScoreRoutes::exchangeGift);
        s.api("blkg/gift/update-user-gift-status", ScoreRoutes::updateGiftStatus);
        s.api("blkg/gift/confirm-received-gift", ScoreRoutes::confirmReceived);
        s.api("blkg/gift/get-default-theme", ScoreRoutes::defaultTheme);
        s.api("ssg/gift/details", c -> c.catalogue().find("gifts", c.str("giftCode")) == null ? Reply.fail(10404, "no such gift")
                : Reply.ok(gift(c, c.catalogue().find("gifts", c.str("giftCode")))));
        s.api("gsg/user/get-contact-info-list", ScoreRoutes::contacts);

        s.api("gsg/activity/get", ScoreRoutes::activity);
        s.api("gsg/activity/execute-action", ScoreRoutes::draw);
        s.api("ssg/question/list-random-by-number", ScoreRoutes::randomQuestions);
        s.api("ssg/question/get-participate-number", c -> Reply.ok(count(c.num("baseNumber", 0)
                + c.num("coefficient", 1) * c.store().list("", "answer." + HomeRoutes.now("yyyy-MM-dd")).size())));
        s.api("blkg/question/answer", ScoreRoutes::answer);

        s.api("blkg/user/add-sign", ScoreRoutes::addSign);
        s.api("blkg/user/get-user-sign", c -> Reply.ok(signState(c, strategyPoints(c, c.str("integralStrategyCode")))));

        s.api("ssg/medal/list", ScoreRoutes::medalList);
        s.api("ssg/medal/dress-up", c -> dressMedal(c, true));
        s.api("ssg/medal/take-off", c -> dressMedal(c, false));
    }

    static JsonObject count(int n) {
        JsonObject data = new JsonObject();
        data.addProperty("count", n);
        return data;
    }

    static int points(Call c, String uid) {
        return c.store().user(uid).get("integralValue").getAsInt();
    }

    /**
     * Adds (or, negative, takes) points; false, changing nothing, when the user has too few. What is earned counts
     * towards the integral medals.
     */
    static boolean addPoints(Call c, String uid, int delta) {
        synchronized (c.store()) {
            int now = points(c, uid);
            if (now + delta < 0) {
                return false;
            }
            c.store().setUser(uid, "integralValue", now + delta);
        }
        if (delta > 0) {
            progress(c, uid, "integral", delta);
        }
        return true;
    }

    /** UnreadMessageCountBean's shape is the count; StrategyInfoBean: code and the points it adds. */
    private static Reply listStrategy(Call c) {
        JsonArray list = new JsonArray();
        for (String code : c.str("codes").split(",")) {
            JsonObject strategy = c.catalogue().find("integralStrategies", code.trim());
            if (strategy != null) {
                JsonObject info = new JsonObject();
                info.add("code", strategy.get("code"));
                info.add("integral", strategy.get("integral"));
                list.add(info);
            }
        }
        return Reply.ok(list);
    }

    /** Runs a strategy: its points, at most dailyLimit times a day. */
    private static Reply executeStrategy(Call c) {
        JsonObject strategy = c.catalogue().find("integralStrategies", c.str("strategyCode"));
        if (!c.has("userId") || strategy == null) {
            return Reply.fail(10404, "no such strategy: " + c.str("strategyCode"));
        }
        int integral = strategy.get("integral").getAsInt();
        List<String> today = c.store().list(c.userId(), "strategy." + c.str("strategyCode") + "." + HomeRoutes.now("yyyy-MM-dd"));
        synchronized (today) {
            if (strategy.has("dailyLimit") && today.size() >= strategy.get("dailyLimit").getAsInt()) {
                return Reply.fail(21102, "the strategy's times of today are used up");
            }
            if (!addPoints(c, c.userId(), integral)) {
                return Reply.fail(21006, "音符数不足");
            }
            today.add(c.str("description"));
        }
        return Reply.ok(integral);
    }

    private static int strategyPoints(Call c, String code) {
        JsonObject strategy = c.catalogue().find("integralStrategies", code);
        return strategy == null ? 0 : strategy.get("integral").getAsInt();
    }

    /** GiftBean: the catalogue's gift, its pictures and extra as JSON text, and how many have been exchanged. */
    static JsonObject gift(Call c, JsonObject gift) {
        JsonObject bean = gift.deepCopy();
        bean.addProperty("imageUrl", Catalogue.str(gift.get("imageUrl")));
        bean.addProperty("extra", gift.has("extra") ? Catalogue.str(gift.get("extra")) : "");
        int exchanged = 0;
        for (JsonObject record : giftRecords(c, null)) {
            exchanged += Catalogue.text(record, "giftCode").equals(Catalogue.text(gift, "code")) ? 1 : 0;
        }
        bean.addProperty("exchangeAmount", exchanged);
        return bean;
    }

    /** The exchanged gifts ("giftUser" records) of a user, or of everyone for null. */
    private static List<JsonObject> giftRecords(Call c, String uid) {
        List<JsonObject> found = new ArrayList<>();
        Map<String, JsonObject> records = c.store().records("giftUser");
        synchronized (records) {
            for (JsonObject record : records.values()) {
                if (uid == null || uid.equals(Catalogue.text(record, "userId"))) {
                    found.add(record);
                }
            }
        }
        return found;
    }

    private static JsonObject giftRecord(Call c, String uid, String giftCode) {
        for (JsonObject record : giftRecords(c, uid)) {
            if (Catalogue.text(record, "giftCode").equals(giftCode)) {
                return record;
            }
        }
        return null;
    }

    /** ScoreGoodsBean of each gift of a category: the user's record of it (id, status, expireTime) when exchanged. */
    private static Reply listUserGifts(Call c) {
        if (!c.has("userId") || !c.has("categoryCode")) {
            return Reply.fail(10400, "userId and categoryCode are required");
        }
        JsonArray list = new JsonArray();
        for (JsonObject gift : c.catalogue().all("gifts")) {
            if (!c.str("categoryCode").equals(Catalogue.text(gift, "categoryCode"))) {
                continue;
            }
            JsonObject record = giftRecord(c, c.userId(), Catalogue.text(gift, "code"));
            JsonObject goods = new JsonObject();
            goods.addProperty("id", record == null ? "" : Catalogue.text(record, "id"));
            goods.addProperty("status", record == null ? "" : Catalogue.text(record, "status"));
            goods.addProperty("expireTime", record == null ? "" : Catalogue.text(record, "expireTime"));
            goods.add("gift", gift(c, gift));
            list.add(goods);
        }
        return Reply.ok(list);
    }

    /** What a gift costs: its discount price when discountType is "yes" or "first", else its full price. */
    static int price(JsonObject gift) {
        String type = Catalogue.text(gift, "discountType");
        return "yes".equals(type) || "first".equals(type) ? Integer.parseInt(Catalogue.text(gift, "discountPrice")) : gift.get("integral").getAsInt();
    }

    /** Exchanges a gift for its price: in stock, once per user, a real gift only with a name, phone and address. */
    private static Reply exchangeGift(Call c) {
        JsonObject gift = c.catalogue().find("gifts", c.str("giftCode"));
        if (!c.has("userId") || gift == null) {
            return Reply.fail(10404, "no such gift: " + c.str("giftCode"));
        }
        boolean physical = gift.has("physical") && gift.get("physical").getAsBoolean();
        if (physical && !(c.has("realName") && c.has("phone") && c.has("address"))) {
            return Reply.fail(10400, "a real gift needs the receiver's name, phone and address");
        }
        JsonObject record = new JsonObject();
        synchronized (c.store()) {
            if (giftRecord(c, c.userId(), c.str("giftCode")) != null) {
                return Reply.fail(21008, "already exchanged");
            }
            if (gift(c, gift).get("exchangeAmount").getAsInt() >= gift.get("giftAmount").getAsInt()) {
                return Reply.fail(21007, "sold out");
            }
            if (!addPoints(c, c.userId(), -price(gift))) {
                return Reply.fail(21006, "音符数不足");
            }
            Calendar expire = Calendar.getInstance();
            expire.add(Calendar.DAY_OF_MONTH, gift.get("validDays").getAsInt());
            record.addProperty("id", "GU" + UUID.randomUUID().toString().substring(0, 8));
            record.addProperty("userId", c.userId());
            record.addProperty("giftCode", c.str("giftCode"));
            record.addProperty("status", "waiting");
            record.addProperty("expireTime", new SimpleDateFormat("yyyy-MM-dd").format(expire.getTime()));
            for (String key : new String[]{"realName", "phone", "address"}) {
                record.addProperty(key, c.str(key));
            }
            c.store().records("giftUser").put(record.get("id").getAsString(), record);
        }
        progress(c, c.userId(), "exchange", 1);
        JsonObject data = new JsonObject();
        data.add("giftUserId", record.get("id"));
        return Reply.ok(data);
    }

    /**
     * Dresses (or takes off) an exchanged gift (by its record, or by the gift's id); a theme the program starts with
     * (useInLaunching: the gift's, or the default theme's that names it) needs no exchange.
     * One gift of a category is dressed at a time; a dressed skin is the user's skin, a dressed avatar his picture.
     */
    private static Reply updateGiftStatus(Call c) {
        if (!c.has("userId") || !c.has("categoryCode")) {
            return Reply.fail(10400, "userId and categoryCode are required");
        }
        JsonObject gift = null;
        for (JsonObject g : c.catalogue().all("gifts")) {
            gift = Catalogue.text(g, "id").equals(c.str("giftId")) ? g : gift;
        }
        // the start names a theme by its gift id alone
        JsonObject record = c.has("giftUserId") ? c.store().records("giftUser").get(c.str("giftUserId"))
                : gift == null ? null : giftRecord(c, c.userId(), Catalogue.text(gift, "code"));
        JsonObject launch = c.catalogue().obj("defaultTheme");
        boolean free = gift != null && (gift.has("useInLaunching") && gift.get("useInLaunching").getAsBoolean()
                || Catalogue.text(gift, "id").equals(Catalogue.text(launch, "themeId")) && launch.has("useInLaunching") && launch.get("useInLaunching").getAsBoolean());
        if (record != null && !c.userId().equals(Catalogue.text(record, "userId")) || c.flag("dressUp") && record == null && !free) {
            return Reply.fail(21009, "the gift is not exchanged");
        }
        boolean dressUp = c.flag("dressUp");
        synchronized (c.store()) {
            for (JsonObject other : giftRecords(c, c.userId())) {
                JsonObject g = c.catalogue().find("gifts", Catalogue.text(other, "giftCode"));
                if (other != record && "used".equals(Catalogue.text(other, "status")) && c.str("categoryCode").equals(Catalogue.text(g, "categoryCode"))) {
                    other.addProperty("status", "waiting");
                }
            }
            if (record != null) {
                record.addProperty("status", dressUp ? "used" : "waiting");
            }
            c.store().setUser(c.userId(), "dressed." + c.str("categoryCode"), dressUp ? c.str("giftId") : "");
            if ("blkg_skin".equals(c.str("categoryCode"))) {
                c.store().setUser(c.userId(), "skin", dressUp ? c.str("imageUrl") : "");
            } else if ("blkg_avatar".equals(c.str("categoryCode"))) {
                c.store().setUser(c.userId(), "headUrl", dressUp && gift != null ? gift.getAsJsonObject("imageUrl").get("img0").getAsString() : "");
            }
        }
        return Reply.ok("");
    }

    private static Reply confirmReceived(Call c) {
        JsonObject record = c.store().records("giftUser").get(c.str("id"));
        if (record == null || !c.userId().equals(Catalogue.text(record, "userId"))) {
            return Reply.fail(10404, "no such exchanged gift");
        }
        record.addProperty("status", "received");
        return Reply.ok("");
    }

    /** DefaultThemeBean: the theme the user has put on (a dressed skin with a skin package), else the catalogue's. */
    private static Reply defaultTheme(Call c) {
        String giftId = Catalogue.text(c.store().user(c.userId()), "dressed.blkg_skin");
        for (JsonObject gift : c.catalogue().all("gifts")) {
            JsonElement skin = gift.has("extra") ? gift.getAsJsonObject("extra").get("themeSkin") : null;
            if (!giftId.isEmpty() && giftId.equals(Catalogue.text(gift, "id")) && skin != null) {
                JsonObject theme = new JsonObject();
                theme.addProperty("themeId", giftId);
                theme.add("themeCode", gift.get("code"));
                theme.add("themeName", gift.get("name"));
                theme.addProperty("themeType", 1);
                theme.addProperty("themePath", skin.getAsString());
                theme.addProperty("imageUrl", Catalogue.str(gift.get("imageUrl")));
                theme.addProperty("useInLaunching", true);
                return Reply.ok(theme);
            }
        }
        return Reply.ok(c.catalogue().obj("defaultTheme"));
    }

    /** AddressBean: the addresses the user left on the address page his phone opens (records "contact"). */
    private static Reply contacts(Call c) {
        JsonArray list = new JsonArray();
        Map<String, JsonObject> contacts = c.store().records("contact");
        synchronized (contacts) {
            for (JsonObject contact : contacts.values()) {
                if (c.userId().equals(Catalogue.text(contact, "userId"))) {
                    list.add(contact);
                }
            }
        }
        return Reply.ok(list);
    }

    private static JsonObject activityOf(Call c, String key, String value) {
        for (JsonObject activity : c.catalogue().all("activities")) {
            if (value.equals(Catalogue.text(activity, key))) {
                return activity;
            }
        }
        return null;
    }

    /** DrawInfoBean: the wheel's description, {"consume": notes a draw costs, "produce": the six prizes}. */
    private static Reply activity(Call c) {
        JsonObject activity = activityOf(c, "code", c.str("activityCode"));
        if (activity == null) {
            return Reply.fail(10404, "no such activity");
        }
        JsonObject description = new JsonObject();
        description.addProperty("consume", activity.get("consume").getAsString());
        StringBuilder produce = new StringBuilder();
        for (JsonElement prize : activity.getAsJsonArray("produce")) {
            produce.append(produce.length() == 0 ? "" : ",").append(prize.getAsString());
        }
        description.addProperty("produce", produce.toString());
        JsonObject data = new JsonObject();
        data.add("code", activity.get("code"));
        data.add("name", activity.get("name"));
        data.addProperty("description", description.toString());
        return Reply.ok(data);
    }

    /** One turn of the wheel: it costs consume notes, and the server draws one of the prizes, which the user gets. */
    private static Reply draw(Call c) {
        JsonObject activity = activityOf(c, "actionCode", c.str("actionCode"));
        if (activity == null || !c.has("userId")) {
            return Reply.fail(10404, "no such action");
        }
        List<String> today = c.store().list(c.userId(), "draw." + HomeRoutes.now("yyyy-MM-dd"));
        JsonArray prizes = activity.getAsJsonArray("produce");
        int prize = prizes.get(RANDOM.nextInt(prizes.size())).getAsInt();
        synchronized (today) {
            if (today.size() >= activity.get("dailyTimes").getAsInt()) {
                return Reply.fail(20215, "the draws of today are used up");
            }
            if (!addPoints(c, c.userId(), -activity.get("consume").getAsInt())) {
                return Reply.fail(21006, "音符数不足");
            }
            addPoints(c, c.userId(), prize);
            today.add(String.valueOf(prize));
        }
        JsonObject data = new JsonObject();
        data.addProperty("materialCode", "notes");
        data.addProperty("sn", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("materialName", prize + "音符");
        data.addProperty("materialCount", prize);
        data.addProperty("prize", true);
        return Reply.ok(data);
    }

    /** QuestionBean: number questions drawn at random, their options without the answer. */
    private static Reply randomQuestions(Call c) {
        List<JsonObject> questions = c.catalogue().all("questions");
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(c.num("number", 1), questions.size()); i++) {
            JsonObject question = questions.remove(RANDOM.nextInt(questions.size()));
            JsonObject bean = new JsonObject();
            bean.add("code", question.get("code"));
            bean.add("name", question.get("name"));
            JsonArray items = new JsonArray();
            for (JsonElement option : question.getAsJsonArray("items")) {
                JsonObject item = new JsonObject();
                item.add("name", option);
                items.add(item);
            }
            bean.add("itemList", items);
            list.add(bean);
        }
        return Reply.ok(list);
    }

    /** An answer costs the consume strategy's notes; a right one earns the produce strategy's. */
    private static Reply answer(Call c) {
        JsonObject question = c.catalogue().find("questions", c.str("questionCode"));
        if (question == null || !c.has("userId")) {
            return Reply.fail(10404, "no such question");
        }
        int consume = -strategyPoints(c, c.str("consumeStrategy"));
        boolean right = Catalogue.text(question, "answer").equalsIgnoreCase(c.str("answerOption"));
        int produce = right ? strategyPoints(c, c.str("produceStrategy")) : 0;
        if (!addPoints(c, c.userId(), -consume)) {
            return Reply.fail(21006, "音符数不足");
        }
        addPoints(c, c.userId(), produce);
        c.store().list("", "answer." + HomeRoutes.now("yyyy-MM-dd")).add(c.userId());
        JsonObject data = new JsonObject();
        data.addProperty("result", right);
        data.addProperty("cosumeInteger", String.valueOf(consume));
        data.addProperty("produceInteger", String.valueOf(produce));
        return Reply.ok(data);
    }

    /** Signs the user in for today (list "sign." + code) and gives the strategy's notes; a second time a day is refused. */
    private static Reply addSign(Call c) {
        if (!c.has("userId")) {
            return Reply.fail(10400, "userId is required");
        }
        List<String> days = c.store().list(c.userId(), "sign." + c.str("code"));
        int integral = strategyPoints(c, c.str("integralStrategyCode"));
        synchronized (days) {
            if (days.contains(HomeRoutes.now("yyyy-MM-dd"))) {
                return Reply.fail(21101, "今日已签到");
            }
            days.add(HomeRoutes.now("yyyy-MM-dd"));
        }
        addPoints(c, c.userId(), integral);
        progress(c, c.userId(), "sign", 1);
        return Reply.ok(signState(c, integral));
    }

    /** CheckInBean: the notes of a sign-in and the days signed in a row up to today (or yesterday). */
    private static JsonObject signState(Call c, int integral) {
        List<String> days = c.store().list(c.userId(), "sign." + c.str("code"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        if (!days.contains(format.format(day.getTime()))) {
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        int streak = 0;
        while (days.contains(format.format(day.getTime()))) {
            streak++;
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        JsonObject state = new JsonObject();
        state.addProperty("integral", integral);
        state.addProperty("continueSignCount", streak);
        return state;
    }

    /**
     * Adds to the user's progress of a medal type; each medal of the type it now reaches becomes the user's
     * (list "medal") and gives its notes.
     */
    static void progress(Call c, String uid, String type, int delta) {
        List<JsonObject> reached = new ArrayList<>();
        synchronized (c.store()) {
            JsonElement was = c.store().user(uid).get("progress." + type);
            int progress = (was == null ? 0 : was.getAsInt()) + delta;
            c.store().setUser(uid, "progress." + type, progress);
            List<String> owned = c.store().list(uid, "medal");
            for (JsonObject medal : c.catalogue().all("medals")) {
                if (type.equals(Catalogue.text(medal, "type")) && progress >= medal.get("reachCondition").getAsInt()
                        && !owned.contains(Catalogue.text(medal, "code"))) {
                    owned.add(Catalogue.text(medal, "code"));
                    reached.add(medal);
                }
            }
        }
        for (JsonObject medal : reached) {
            addPoints(c, uid, medal.get("integral").getAsInt());
        }
    }

    /** HonorBean of a catalogue medal for the user: progress, owned, dressed; image as JSON text. */
    private static JsonObject honor(Call c, JsonObject medal) {
        JsonObject user = c.store().user(c.userId());
        JsonObject honor = medal.deepCopy();
        honor.addProperty("image", Catalogue.str(medal.get("image")));
        JsonElement progress = user.get("progress." + Catalogue.text(medal, "type"));
        honor.addProperty("progress", progress == null ? 0 : progress.getAsInt());
        honor.addProperty("owned", c.store().list(c.userId(), "medal").contains(Catalogue.text(medal, "code")));
        honor.addProperty("dressUp", Catalogue.text(medal, "code").equals(Catalogue.text(user, "medalDressed")));
        return honor;
    }

    /** The user's honor value (the honors page's and the "my" cards'): the notes of the medals owned. */
    static int honorValue(Call c, String uid) {
        List<String> owned = c.store().list(uid, "medal");
        int value = 0;
        for (JsonObject medal : c.catalogue().all("medals")) {
            value += owned.contains(Catalogue.text(medal, "code")) ? medal.get("integral").getAsInt() : 0;
        }
        return value;
    }

    /** HonorListBean: every medal with the user's progress, and the user's honor value. */
    private static Reply medalList(Call c) {
        if (!c.has("userId")) {
            return Reply.fail(10400, "userId is required");
        }
        JsonArray medals = new JsonArray();
        for (JsonObject medal : c.catalogue().all("medals")) {
            medals.add(honor(c, medal));
        }
        JsonObject data = new JsonObject();
        data.addProperty("honorValue", honorValue(c, c.userId()));
        data.add("medalList", medals);
        return Reply.ok(data);
    }

    /** Wears an owned medal (one at a time) or takes the worn one off. */
    private static Reply dressMedal(Call c, boolean dressUp) {
        if (!c.store().list(c.userId(), "medal").contains(c.str("code"))) {
            return Reply.fail(10404, "the medal is not owned");
        }
        synchronized (c.store()) {
            String worn = Catalogue.text(c.store().user(c.userId()), "medalDressed");
            if (!dressUp && !worn.equals(c.str("code"))) {
                return Reply.fail(10405, "the medal is not worn");
            }
            c.store().setUser(c.userId(), "medalDressed", dressUp ? c.str("code") : "");
        }
        return Reply.ok("");
    }

    /** "yyyy-MM-dd HH:mm:ss" as milliseconds, 0 when it isn't one. */
    static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
