package com.torrono.kalaok2.biz.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.honor.activity.HonorActivity;
import com.torrono.kalaok2.biz.honor.activity.HonorExplainActivity;
import com.torrono.kalaok2.biz.honor.activity.HonorShowActivity;
import com.torrono.kalaok2.biz.honor.widget.HonorViewNew;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.integralmall.activity.AnswerEveryDayActivity;
import com.torrono.kalaok2.biz.integralmall.activity.LuckTurntableActivity;
import com.torrono.kalaok2.biz.integralmall.activity.ScoreShopActivity;
import com.torrono.kalaok2.biz.integralmall.fragment.DrawFragment;
import com.torrono.kalaok2.biz.main.HomeTestBase;
import com.torrono.kalaok2.biz.main.dialog.CheckInDialogFragment;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC5A;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterMine;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterMineRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import apistub.ApiServer;
import apistub.Reply;
import apistub.Route;
import app.config.UserConfig;
import app.config.AccountHelper;
import skin.inflater.SkinManager;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ScoreShopTest extends HomeTestBase {

    /**
     * The mall from the "my" card's skin tile shows the user's notes; a background skin and, on the avatar tab, an
     * avatar are exchanged (each takes its price) and put on: the server keeps them dressed, the avatar as the
     * user's picture. A gift dearer than the notes the user has left is refused by the server and changes nothing.
     */
    @Test
    public void mallExchangesAndDressesASkinAndAnAvatarAndRefusesWhatCostsTooMuch() {
        ScoreShopActivity mall = openMall(1000);
        int start = points();
        runUntil(() -> (start + "音符").equals(mall.mTvScore.getText().toString()), 10_000);

        clickGoods(mall, "晚霞背景");
        runUntil(() -> record("G_SKIN_SUNSET") != null && "used".equals(record("G_SKIN_SUNSET").get("status").getAsString()), 10_000);
        assertEquals("the skin's price, and the notes of the exchange medal it earns", start - 80 + medalNotes("ME001"), points());
        assertEquals("G1002", user().get("dressed.blkg_skin").getAsString());
        closeHonorPopup();

        selectTab(mall, 1);
        clickGoods(mall, "兑换需:50音符"); // the cat avatar: an avatar shows its price, not its name
        runUntil(() -> record("G_AVATAR_CAT") != null && "used".equals(record("G_AVATAR_CAT").get("status").getAsString()), 10_000);
        int left = start - 130 + medalNotes("ME001");
        assertEquals(left, points());
        assertEquals("gift/avatar_cat.png", user().get("headUrl").getAsString());
        runUntil(() -> (left + "音符").equals(mall.mTvScore.getText().toString()), 10_000);

        setPoints(50); // spent elsewhere since the mall counted them
        ShadowToast.reset();
        clickGoods(mall, "兑换需:60音符"); // the microphone avatar
        runUntil(() -> ShadowToast.shownToastCount() > 0, 10_000);
        assertNull(record("G_AVATAR_MIC"));
        assertEquals(50, points());
    }

    /** The mall opened with no column to show starts on its first tab. */
    @Test
    public void theMallOpenedWithoutAColumnShowsItsFirstTab() {
        startHome();
        ScoreShopActivity.launch(home(), null);
        runUntil(() -> front() instanceof ScoreShopActivity && shownFragment((ScoreShopActivity) front()) != null, 15_000);
        assertEquals(0, ((ScoreShopActivity) front()).selectedIndex);
    }

    /** A tab of a kind the mall doesn't know is left out: the mall opened on its draw tab shows the draw tab. */
    @Test
    public void aTabOfAnUnknownKindIsLeftOutAndTheTabAskedForOpens() {
        JsonArray tabs = server.catalogue().page("blkg_my_integral_column").getAsJsonArray("groups").get(0).getAsJsonObject().getAsJsonArray("materials");
        JsonObject unknown = new JsonObject();
        unknown.addProperty("objectCode", "blkg_integral_vip_column");
        unknown.addProperty("type", "column");
        unknown.addProperty("name", "会员专享");
        tabs.add(tabs.set(1, unknown)); // skin, the unknown kind, gift, draw, avatar
        try {
            startHome();
            ScoreShopActivity.launch(home(), "blkg_integral_game_column");
            runUntil(() -> front() instanceof ScoreShopActivity && shownFragment((ScoreShopActivity) front()) != null, 15_000);
            ScoreShopActivity mall = (ScoreShopActivity) front();
            assertEquals(4, mall.mLlScoreShopTab.getChildCount());
            assertTrue(shownFragment(mall) instanceof DrawFragment);
        } finally {
            tabs.set(1, tabs.remove(tabs.size() - 1));
        }
    }

    /**
     * A real gift on the card tab asks for an address: with none, the address page's QR code shows; once the phone has
     * left one, it is confirmed and the gift is exchanged for its notes with that address; its receipt is confirmed.
     * Each dialog says what it asks and what its buttons do.
     */
    @Test
    public void aRealGiftIsExchangedForTheAddressTheUserLeft() {
        ScoreShopActivity mall = openMall(1000);
        selectTab(mall, 2);
        int start = points();
        clickGoods(mall, "蓝牙麦克风");
        runUntil(() -> showing(R.id.iv_qr_code) != null, 10_000);
        assertTrue(dialogShows("手机扫码填写收货地址"));
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(record("G_REAL_MIC"));

        JsonObject contact = new JsonObject();
        contact.addProperty("id", "C1");
        contact.addProperty("userId", uid());
        contact.addProperty("realName", "王小明");
        contact.addProperty("phone", "13800000000");
        contact.addProperty("province", "浙江省");
        contact.addProperty("city", "杭州市");
        contact.addProperty("area", "西湖区");
        contact.addProperty("address", "文一路1号");
        server.store().records("contact").put("C1", contact);

        clickGoods(mall, "蓝牙麦克风");
        runUntil(() -> showing(R.id.btn_confirm) != null && "王小明".equals(((TextView) showing(R.id.tv_name)).getText().toString()), 10_000);
        assertTrue(dialogShows("确认收货地址") && dialogShows("确认兑换") && dialogShows("修改地址"));
        showing(R.id.btn_confirm).performClick();
        runUntil(() -> record("G_REAL_MIC") != null, 10_000);
        assertEquals("浙江省杭州市西湖区", record("G_REAL_MIC").get("address").getAsString());
        assertEquals("13800000000", record("G_REAL_MIC").get("phone").getAsString());
        closeHonorPopup(); // the exchange's answer, after the medal's notes that come with it
        assertEquals(start - 500 + medalNotes("ME001"), points());

        runUntil(() -> app().getString(R.string.order_success).equals(ShadowToast.getTextOfLatestToast()), 10_000);
        clickGoods(mall, "蓝牙麦克风");
        runUntil(() -> showing(R.id.btn_left) != null, 10_000);
        assertTrue(dialogShows("奖品收到了吗？") && dialogShows("确认收货"));
        showing(R.id.btn_left).performClick();
        runUntil(() -> "received".equals(record("G_REAL_MIC").get("status").getAsString()), 10_000);
    }

    /** The lucky wheel from the mall's draw tab: a turn costs its notes and the server's prize is added to them. */
    @Test
    public void luckyWheelTakesTheTurnsNotesAndAddsThePrizeDrawn() {
        ScoreShopActivity mall = openMall(500);
        for (JsonObject medal : server.catalogue().all("medals")) { // the notes medals are the user's already
            if ("integral".equals(medal.get("type").getAsString())) {
                server.store().list(uid(), "medal").add(medal.get("code").getAsString());
                server.store().list(uid(), "medal.popped").add(medal.get("code").getAsString());
            }
        }
        selectTab(mall, 3);
        DrawFragment draw = (DrawFragment) shownFragment(mall);
        draw.mIvLuckTurntable.performClick();
        runUntil(() -> front() instanceof LuckTurntableActivity && ((LuckTurntableActivity) front()).mIvDrawPointer.isClickable(), 10_000);
        LuckTurntableActivity wheel = (LuckTurntableActivity) front();
        // the user's notes and a turn's cost come with answers of their own
        runUntil(() -> wheel.consume > 0 && wheel.score >= wheel.consume, 10_000);
        assertEquals("500音符", wheel.mTvPrizeSix.getText().toString());
        int before = points();
        wheel.mIvDrawPointer.performClick();
        runUntil(() -> server.store().list(uid(), "draw." + today()).size() == 1, 10_000);
        int prize = Integer.parseInt(server.store().list(uid(), "draw." + today()).get(0));
        assertTrue(prize == 10 || prize == 20 || prize == 50 || prize == 100 || prize == 200 || prize == 500);
        runUntil(() -> points() == before - 20 + prize, 10_000);
    }

    /** A turn the server fails to answer leaves the wheel to turn again: OK on the pointer then draws. */
    @Test
    public void aFailedTurnLeavesTheWheelToTurnAgain() {
        ScoreShopActivity mall = openMall(500);
        selectTab(mall, 3);
        ((DrawFragment) shownFragment(mall)).mIvLuckTurntable.performClick();
        runUntil(() -> front() instanceof LuckTurntableActivity && ((LuckTurntableActivity) front()).mIvDrawPointer.isClickable(), 10_000);
        LuckTurntableActivity wheel = (LuckTurntableActivity) front();
        runUntil(() -> wheel.consume > 0 && wheel.score >= wheel.consume, 10_000);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        wheel.mIvDrawPointer.requestFocus();
        String path = ApiServer.API + "gsg/activity/execute-action";
        Route draw = server.find(path);
        server.route(path, call -> Reply.http(503, "busy"));
        try {
            press(KeyEvent.KEYCODE_DPAD_CENTER);
            runUntil(() -> app().getString(R.string.server_exception).equals(ShadowToast.getTextOfLatestToast()), 10_000);
        } finally {
            server.route(path, draw);
        }
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        runUntil(() -> server.store().list(uid(), "draw." + today()).size() == 1, 10_000);
    }

    /**
     * The daily quiz from the draw tab: a right answer takes the answer's notes and gives the reward, and the quiz is
     * then closed for the day; the next day a wrong answer only takes the notes.
     */
    @Test
    public void dailyQuizScoresARightAndAWrongAnswerDifferently() {
        ScoreShopActivity mall = openMall(100);
        selectTab(mall, 3);
        int start = points();
        answer(mall, true);
        runUntil(() -> points() == start - 10 + 30, 10_000);
        runUntil(() -> app().getString(R.string.you_answered_right).equals(ShadowToast.getTextOfLatestToast()), 10_000);
        runUntil(() -> cache(uid() + new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date())) != null, 10_000);
        front().finish();
        runUntil(() -> front() == mall, 5_000);

        ShadowToast.reset();
        ((DrawFragment) shownFragment(mall)).mIvAnswerEveryday.performClick();
        runUntil(() -> app().getString(R.string.answered).equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertTrue(front() == mall);

        server.store().records("cache").clear(); // a day later
        DrawFragment draw = (DrawFragment) shownFragment(mall);
        draw.answered = false;
        answer(mall, false);
        runUntil(() -> app().getString(R.string.you_answered).equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals(start - 10 + 30 - 10, points());
    }

    /** An answer pressed twice before the server has answered is sent once and takes the answer's notes once. */
    @Test
    public void aQuizAnswerPressedTwiceIsSentOnce() {
        ScoreShopActivity mall = openMall(100);
        selectTab(mall, 3);
        int start = points();
        int answers = server.store().list("", "answer." + today()).size();
        answer(mall, true).performClick();
        runUntil(() -> app().getString(R.string.you_answered_right).equals(ShadowToast.getTextOfLatestToast()), 10_000);
        settle();
        assertEquals(answers + 1, server.store().list("", "answer." + today()).size());
        assertEquals(start - 10 + 30, points());
    }

    /**
     * Check-in from the zone column's "my" card: the dialog's button signs the user in for the strategy's notes; the
     * dialog then knows the day is signed, and a second check-in the same day is refused and gives nothing.
     */
    @Test
    public void checkInGivesItsNotesOnceADay() {
        startHome();
        openColumn("blkg_home_zone_column");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ItemPresenterMineRecord.Holder mine = mineCard();
        assertTrue(mine.tvSignIn.isShown() && mine.tvSignIn.getHeight() > 0);
        assertEquals(app().getString(R.string.check_in), mine.tvSignIn.getText().toString());
        server.store().list(uid(), "medal").add("MS001"); // signed in before: the first sign-in medal is the user's
        server.store().list(uid(), "medal.popped").add("MS001");
        int start = points();
        mine.tvSignIn.performClick();
        runUntil(() -> checkIn() != null, 5_000);
        checkIn().mBtnCheckIn.performClick();
        int signedIn = start + 20;
        runUntil(() -> points() == signedIn, 10_000);
        runUntil(() -> ShadowToast.showedToast("签到成功，本次签到获得20音符！"), 10_000);
        assertTrue(server.store().list(uid(), "sign.40001").contains(today()));
        runUntil(() -> (signedIn + "音符").equals(mine.tvPoint.getText().toString()), 10_000);

        runUntil(() -> checkIn().isSigned, 10_000);
        checkIn().mBtnCheckIn.performClick();
        assertEquals(app().getString(R.string.has_checked_in), ShadowToast.getTextOfLatestToast());
        assertEquals(signedIn, points());
    }


    /**
     * My honors, earned as a user earns them: the "my" card's check-in earns the first sign-in medal and, its notes
     * crossing the first notes threshold, the first notes medal; they pop up, and the popup leads to the honors page,
     * where each type's row shows its medals, the earned ones among them. Of the medals the user owns, one at a time is
     * worn, the server keeping which; the worn one is taken off; one not reached yet can't be worn. Back on the home,
     * the "my" card shows the page's honor value, names the medal worn and frames the avatar with its picture. The
     * explanation page opens.
     */
    @Test
    public void honorsShowTheMedalsEarnedAndWearOneAtATime() {
        startHome();
        // no WeChat account signed in (the card would name it instead of the medal); a gift exchanged before, and notes
        // earned short of the first notes medal
        app().getSharedPreferences("ACOUNT", Context.MODE_PRIVATE).edit().remove("UNIONID").commit();
        server.store().list(uid(), "medal").add("ME001");
        server.store().list(uid(), "medal.popped").add("ME001");
        server.store().setUser(uid(), "progress.integral", medal("MI001").get("reachCondition").getAsInt() - 10);
        openColumn("blkg_home_my_column");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ItemPresenterMine.Holder mine = (ItemPresenterMine.Holder) module(2);
        homeSettled();
        mine.tvSignIn.performClick();
        runUntil(() -> front() instanceof HonorShowActivity, 10_000);
        assertEquals(2, ((HonorShowActivity) front()).honorList.size());
        String value = medalNotes("MS001") + medalNotes("ME001") + medalNotes("MI001") + "荣誉";
        // the card asks the user's info again after the check-in, and the popup may come first
        runUntil(() -> value.equals(mine.tvHonor.getText().toString()), 10_000);
        ((HonorShowActivity) front()).mTvGotoHonor.performClick();
        runUntil(() -> front() instanceof HonorActivity && ((HonorActivity) front()).mLlFive.getChildCount() == 5, 10_000);
        HonorActivity honors = (HonorActivity) front();
        assertEquals(value, honors.mTvHonorValue.getText().toString());
        // a row a type, in the server's order: sign-in, exchange, notes, publish, score
        String[] first = {"MS001", "ME001", "MI001", "MP001", "M001"};
        LinearLayout[] rows = {honors.mLlOne, honors.mLlTwo, honors.mLlThree, honors.mLlFour, honors.mLlFive};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(medal(first[i]).get("name").getAsString(), medal(rows[i], 0).mTvHonorName.getText().toString());
        }
        HonorViewNew notes = medal(honors.mLlThree, 0);
        assertTrue(notes.isShown() && notes.mTvWear.isShown() && !notes.mLlProgressbar.isShown());

        medal(honors.mLlOne, 0).mClHonor.performClick();
        runUntil(() -> "MS001".equals(worn()) && wearing(medal(honors.mLlOne, 0)), 10_000);
        medal(honors.mLlTwo, 0).mClHonor.performClick();
        runUntil(() -> "ME001".equals(worn()) && wearing(medal(honors.mLlTwo, 0)) && !wearing(medal(honors.mLlOne, 0)), 10_000);
        medal(honors.mLlTwo, 0).mClHonor.performClick();
        runUntil(() -> "".equals(worn()) && !wearing(medal(honors.mLlTwo, 0)), 10_000);

        medal(honors.mLlOne, 1).mClHonor.performClick();
        assertEquals(app().getString(R.string.honor_not_start), ShadowToast.getTextOfLatestToast());
        runFor(1_000);
        assertEquals("", worn());
        notes.mClHonor.performClick();
        runUntil(() -> "MI001".equals(worn()) && wearing(medal(honors.mLlThree, 0)), 10_000);

        honors.mIvHonorExplanation.performClick();
        runUntil(() -> front() instanceof HonorExplainActivity, 5_000);
        press(KeyEvent.KEYCODE_BACK);
        runUntil(() -> front() == honors, 5_000);
        press(KeyEvent.KEYCODE_BACK);
        runUntil(() -> front() instanceof MainActivity && column() != null && "blkg_home_my_column".equals(column().getPageCode()), 10_000);
        ItemPresenterMine.Holder card = (ItemPresenterMine.Holder) module(2);
        runUntil(() -> value.equals(card.tvHonor.getText().toString()), 10_000);
        runUntil(() -> medal("MI001").get("name").getAsString().equals(card.tvHonorName.getText().toString()), 10_000);
        runUntil(() -> card.ivFrame.getDrawable() != null, 10_000); // the worn medal's picture frames the avatar
    }

    /**
     * A theme on the mall's skin tab: exchanged for its notes, its package is downloaded from the server and put on;
     * the server keeps it dressed, and the home's nav bar takes the theme's colours (target/screens/skin-home.png).
     * The exchange medal it earns pops up and is worn from there.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aThemeExchangedInTheMallIsDownloadedAndChangesTheHomesLook() throws Exception {
        ScoreShopActivity mall = openMall(1000);
        int start = points();
        assertEquals(HOME_NAV, navColour());
        clickGoods(mall, "星空主题");
        runUntil(() -> front() instanceof HonorShowActivity, 10_000);
        ((HonorShowActivity) front()).mTvDressHonor.performClick();
        runUntil(() -> "ME001".equals(worn()), 10_000);
        press(KeyEvent.KEYCODE_BACK);
        runUntil(() -> record("G_SKIN_STARRY") != null && "used".equals(record("G_SKIN_STARRY").get("status").getAsString()), 15_000);
        assertEquals(start - 300 + medalNotes("ME001"), points());
        assertEquals("G1001", user().get("dressed.blkg_skin").getAsString());

        runUntil(() -> front() == mall, 5_000);
        press(KeyEvent.KEYCODE_BACK);
        runUntil(() -> front() instanceof MainActivity, 10_000);
        for (int i = 0; i < 10 && !home().mRvNavBar.isShown(); i++) {
            press(KeyEvent.KEYCODE_DPAD_UP); // up to the nav bar, which scrolling down the column hid
            runFor(500);
        }
        runUntil(() -> STARRY_NAV == navColour(), 5_000);
        save(new File("target/screens/skin-home.png"));
    }

    /**
     * The theme the server names at the start is downloaded and put on; a theme whose package fails to download is
     * exchanged but not put on, and the home keeps the look it has.
     */
    @Test
    public void theStartPutsOnTheServersThemeAndOneThatFailsToDownloadChangesNothing() {
        JsonObject launchTheme = server.catalogue().obj("defaultTheme");
        JsonObject plain = launchTheme.deepCopy();
        try {
            launchTheme.addProperty("themeId", "G1001");
            launchTheme.addProperty("themeCode", "G_SKIN_STARRY");
            launchTheme.addProperty("themeType", 1);
            launchTheme.addProperty("themePath", "skin/starry.apk");
            launchTheme.addProperty("useInLaunching", true);
            ScoreShopActivity mall = openMall(1000);
            runUntil(() -> SkinManager.getInstance().isSkinEnabled() && STARRY_NAV == navColour(), 15_000);

            clickGoods(mall, "旧版主题");
            runUntil(() -> record("G_SKIN_RETIRED") != null && ShadowDialog.getLatestDialog() != null
                    && !ShadowDialog.getLatestDialog().isShowing(), 15_000);
            runFor(3_000);
            assertEquals("waiting", record("G_SKIN_RETIRED").get("status").getAsString());
            assertEquals("G1001", user().get("dressed.blkg_skin").getAsString());
            assertEquals(STARRY_NAV, navColour());
        } finally {
            for (String key : plain.keySet()) {
                launchTheme.add(key, plain.get(key));
            }
        }
    }

    /**
     * The tests share one user (the WeChat account's): each starts it with no medals, medal progress or sign-ins, as a
     * new user. The program reads the account anew from the start's settings.
     */
    @Override
    protected void startHome() {
        AccountHelper.instance = null;
        super.startHome();
        for (String kind : new String[]{"medal", "medal.popped", "sign.40001"}) {
            server.store().list(uid(), kind).clear();
        }
        for (String type : new String[]{"sign", "exchange", "integral"}) {
            server.store().setUser(uid(), "progress." + type, 0);
        }
        server.store().setUser(uid(), "medalDressed", "");
    }

    /** No theme stays on for the next test: the skin engine lives as long as the process, the server keeps the user's. */
    @After
    public void takeOffTheSkin() {
        SkinManager.getInstance().skinResources = null;
        SkinManager.getInstance().skinPackageName = null;
        server.store().setUser(uid(), "dressed.blkg_skin", "");
    }

    // ---- the way there, as a user goes

    /** The mall from the "my" column's points-mall card, the user holding these notes. */
    private ScoreShopActivity openMall(int notes) {
        startHome();
        openColumn("blkg_home_my_column");
        setPoints(notes);
        // a TV has no touch screen: the windows it opens are never in touch mode, so the screens' own focus requests hold
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ItemPresenterC5A.Holder more = (ItemPresenterC5A.Holder) module(1);
        homeSettled();
        more.clDynamic4.requestFocus();
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        runUntil(() -> front() instanceof ScoreShopActivity && shownFragment((ScoreShopActivity) front()) != null
                && list(shownFragment((ScoreShopActivity) front())) != null && list(shownFragment((ScoreShopActivity) front())).getChildCount() > 0, 15_000);
        return (ScoreShopActivity) front();
    }

    /** The home has no nav bar load nor column switch waiting (one committed after a screen opens over it fails). */
    private void homeSettled() {
        runUntil(() -> !navLoading() && !home().isKeyBlocked && (home().switchDisposable == null || home().switchDisposable.isDisposed()), 10_000);
    }

    /** The column's module at this position, brought into view with the remote (down from the nav bar). */
    private RecyclerView.ViewHolder module(int position) {
        for (int i = 0; i < 20 && column().mRvDynamic.findViewHolderForAdapterPosition(position) == null; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
            runFor(500);
        }
        return column().mRvDynamic.findViewHolderForAdapterPosition(position);
    }

    /** The zone column's "my" card (its last module), brought into view with the remote. */
    private ItemPresenterMineRecord.Holder mineCard() {
        RecyclerView.ViewHolder holder = null;
        for (int i = 0; i < 30 && !(holder instanceof ItemPresenterMineRecord.Holder); i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
            runFor(500);
            holder = focused() == null ? null : column().mRvDynamic.findContainingViewHolder(focused());
        }
        assertTrue("the zone column ends with the \"my\" card", holder instanceof ItemPresenterMineRecord.Holder);
        return (ItemPresenterMineRecord.Holder) holder;
    }

    private static HonorViewNew medal(LinearLayout row, int index) {
        return (HonorViewNew) row.getChildAt(index);
    }

    private static boolean wearing(HonorViewNew medal) {
        return app().getString(R.string.honor_wear).equals(medal.mTvWear.getText().toString());
    }

    private void selectTab(ScoreShopActivity mall, int index) {
        mall.mLlScoreShopTab.getChildAt(index).requestFocus();
        runUntil(() -> mall.selectedIndex == index && shownFragment(mall) != null && mall.fragmentClasses.get(index).isInstance(shownFragment(mall))
                && (list(shownFragment(mall)) == null || list(shownFragment(mall)).getChildCount() > 0), 10_000);
    }

    private static Fragment shownFragment(ScoreShopActivity mall) {
        Fragment fragment = mall.getSupportFragmentManager().findFragmentById(R.id.fl_shop_content);
        return fragment != null && fragment.isResumed() ? fragment : null;
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.rv_skin);
    }

    /** Clicks the goods whose name shows (a user presses OK on it); the mall takes one click in 1.5 s. */
    private void clickGoods(ScoreShopActivity mall, String name) {
        long clickable = System.currentTimeMillis() + 1600;
        runUntil(() -> System.currentTimeMillis() >= clickable && itemShowing(list(shownFragment(mall)), name) != null, 10_000);
        itemShowing(list(shownFragment(mall)), name).performClick();
        runFor(500);
    }

    private static View itemShowing(RecyclerView list, String name) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The view of this id in the dialog showing now, or null. */
    private static View showing(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
    }

    /** The dialog showing now has a text view with this text, shown and laid out with height. */
    private static boolean dialogShows(String text) {
        View found = textShown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        return found != null && found.getHeight() > 0;
    }

    private static View textShown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = textShown(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The exchange medal a first exchange earns pops up; the user goes back to the mall. */
    private void closeHonorPopup() {
        runUntil(() -> front() instanceof HonorShowActivity, 10_000);
        press(KeyEvent.KEYCODE_BACK);
        runUntil(() -> front() instanceof ScoreShopActivity, 5_000);
    }

    private Button answer(ScoreShopActivity mall, boolean right) {
        ((DrawFragment) shownFragment(mall)).mIvAnswerEveryday.performClick();
        runUntil(() -> front() instanceof AnswerEveryDayActivity && notesRead(front())
                && !((TextView) front().findViewById(R.id.tv_question)).getText().toString().isEmpty(), 10_000);
        String question = ((TextView) front().findViewById(R.id.tv_question)).getText().toString();
        String rightAnswer = null;
        for (JsonElement q : server.catalogue().array("questions")) {
            if (q.getAsJsonObject().get("name").getAsString().equals(question)) {
                rightAnswer = q.getAsJsonObject().get("answer").getAsString();
            }
        }
        boolean pressA = "A".equals(rightAnswer) == right;
        Button button = front().findViewById(pressA ? R.id.btn_answer_a : R.id.btn_answer_b);
        button.performClick();
        return button;
    }

    /** The quiz has read the user's notes: until then it takes them for none and refuses an answer. */
    private static boolean notesRead(android.app.Activity quiz) {
        try {
            java.lang.reflect.Field notes = AnswerEveryDayActivity.class.getDeclaredField("userIntegral");
            notes.setAccessible(true);
            return notes.getInt(quiz) > 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private CheckInDialogFragment checkIn() {
        for (Fragment fragment : home().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CheckInDialogFragment && ((CheckInDialogFragment) fragment).getDialog() != null
                    && ((CheckInDialogFragment) fragment).getDialog().isShowing()) {
                return (CheckInDialogFragment) fragment;
            }
        }
        return null;
    }

    private static final int HOME_NAV = 0xFF362A6B;
    private static final int STARRY_NAV = 0xFF1E2A8C;

    /** The background colour of a nav bar item at rest (neither focused nor selected) on the home. */
    private int navColour() {
        for (int i = 0; i < home().mRvNavBar.getChildCount(); i++) {
            View item = home().mRvNavBar.getChildAt(i);
            if (!item.isSelected() && !item.isFocused() && item.getBackground() != null) {
                return ((GradientDrawable) item.getBackground().getCurrent()).getColor().getDefaultColor();
            }
        }
        throw new AssertionError("no nav bar item at rest");
    }

    private void save(File png) throws Exception {
        View root = front().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String worn() {
        return user().has("medalDressed") ? user().get("medalDressed").getAsString() : "";
    }

    // ---- the server's side

    private static String uid() {
        return UserConfig.getUserId();
    }

    private static JsonObject user() {
        return server.store().user(uid());
    }

    private static int points() {
        return user().get("integralValue").getAsInt();
    }

    private static void setPoints(int points) {
        server.store().setUser(uid(), "integralValue", points);
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    /** The user's record of an exchanged gift, or null. */
    private static JsonObject record(String giftCode) {
        Map<String, JsonObject> records = server.store().records("giftUser");
        synchronized (records) {
            for (JsonObject record : records.values()) {
                if (uid().equals(record.get("userId").getAsString()) && giftCode.equals(record.get("giftCode").getAsString())) {
                    return record;
                }
            }
        }
        return null;
    }

    private static JsonObject medal(String code) {
        return server.catalogue().find("medals", code);
    }

    private static int medalNotes(String code) {
        return medal(code).get("integral").getAsInt();
    }

    /** The stand-in's cache entry of this key, kept per app (isg/cache). */
    private static JsonObject cache(String key) {
        return server.store().records("cache").get(app.config.BaseConfig.appKey + "/" + key);
    }
}
