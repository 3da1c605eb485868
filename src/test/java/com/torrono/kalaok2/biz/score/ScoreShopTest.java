package com.torrono.kalaok2.biz.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.honor.activity.HonorShowActivity;
import com.torrono.kalaok2.biz.integralmall.activity.AnswerEveryDayActivity;
import com.torrono.kalaok2.biz.integralmall.activity.LuckTurntableActivity;
import com.torrono.kalaok2.biz.integralmall.activity.ScoreShopActivity;
import com.torrono.kalaok2.biz.integralmall.fragment.DrawFragment;
import com.torrono.kalaok2.biz.main.HomeTestBase;
import com.torrono.kalaok2.biz.main.dialog.CheckInDialogFragment;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterC5A;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterMine;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterMineRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.config.UserConfig;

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
        clickGoods(mall, "小猫头像");
        runUntil(() -> record("G_AVATAR_CAT") != null && "used".equals(record("G_AVATAR_CAT").get("status").getAsString()), 10_000);
        int left = start - 130 + medalNotes("ME001");
        assertEquals(left, points());
        assertEquals("gift/avatar_cat.png", user().get("headUrl").getAsString());
        runUntil(() -> (left + "音符").equals(mall.mTvScore.getText().toString()), 10_000);

        setPoints(50); // spent elsewhere since the mall counted them
        ShadowToast.reset();
        clickGoods(mall, "麦克风头像");
        runUntil(() -> ShadowToast.shownToastCount() > 0, 10_000);
        assertNull(record("G_AVATAR_MIC"));
        assertEquals(50, points());
    }

    /**
     * A real gift on the card tab asks for an address: with none, the address page's QR code shows; once the phone has
     * left one, it is confirmed and the gift is exchanged for its notes with that address; its receipt is confirmed.
     */
    @Test
    public void aRealGiftIsExchangedForTheAddressTheUserLeft() {
        ScoreShopActivity mall = openMall(1000);
        selectTab(mall, 2);
        int start = points();
        clickGoods(mall, "蓝牙麦克风");
        runUntil(() -> showing(R.id.iv_qr_code) != null, 10_000);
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
        showing(R.id.btn_confirm).performClick();
        runUntil(() -> record("G_REAL_MIC") != null, 10_000);
        assertEquals("浙江省杭州市西湖区", record("G_REAL_MIC").get("address").getAsString());
        assertEquals("13800000000", record("G_REAL_MIC").get("phone").getAsString());
        assertEquals(start - 500 + medalNotes("ME001"), points());
        closeHonorPopup();

        runUntil(() -> app().getString(R.string.order_success).equals(ShadowToast.getTextOfLatestToast()), 10_000);
        clickGoods(mall, "蓝牙麦克风");
        runUntil(() -> showing(R.id.btn_left) != null, 10_000);
        showing(R.id.btn_left).performClick();
        runUntil(() -> "received".equals(record("G_REAL_MIC").get("status").getAsString()), 10_000);
    }

    /** The lucky wheel from the mall's draw tab: a turn costs its notes and the server's prize is added to them. */
    @Test
    public void luckyWheelTakesTheTurnsNotesAndAddsThePrizeDrawn() {
        ScoreShopActivity mall = openMall(500);
        selectTab(mall, 3);
        DrawFragment draw = (DrawFragment) shownFragment(mall);
        draw.mIvLuckTurntable.performClick();
        runUntil(() -> front() instanceof LuckTurntableActivity && ((LuckTurntableActivity) front()).mIvDrawPointer.isClickable(), 10_000);
        LuckTurntableActivity wheel = (LuckTurntableActivity) front();
        assertEquals("500音符", wheel.mTvPrizeSix.getText().toString());
        int before = points();
        wheel.mIvDrawPointer.performClick();
        runUntil(() -> server.store().list(uid(), "draw." + today()).size() == 1, 10_000);
        int prize = Integer.parseInt(server.store().list(uid(), "draw." + today()).get(0));
        assertTrue(prize == 10 || prize == 20 || prize == 50 || prize == 100 || prize == 200 || prize == 500);
        runUntil(() -> points() == before - 20 + prize, 10_000);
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
        runUntil(() -> points() == start - 10 + 30 - 10, 10_000);
        runUntil(() -> app().getString(R.string.you_answered).equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }

    /**
     * Check-in from the zone column's "my" card: the dialog's button signs the user in for the strategy's notes; a
     * second check-in the same day is refused by the server and gives nothing.
     */
    @Test
    public void checkInGivesItsNotesOnceADay() {
        startHome();
        openColumn("blkg_home_zone_column");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        RecyclerView.ViewHolder last = null;
        for (int i = column().adapter.getItemCount() - 1; !(last instanceof ItemPresenterMineRecord.Holder); i--) {
            last = module(i);
        }
        ItemPresenterMineRecord.Holder mine = (ItemPresenterMineRecord.Holder) last;
        int start = points();
        mine.tvSignIn.performClick();
        runUntil(() -> checkIn() != null, 5_000);
        checkIn().mBtnCheckIn.performClick();
        runUntil(() -> points() == start + 20, 10_000);
        runUntil(() -> ShadowToast.showedToast("签到成功，本次签到获得20音符！"), 10_000);
        assertTrue(server.store().list(uid(), "sign.40001").contains(today()));

        checkIn().mCheckInListener.onCheckIn();
        runUntil(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals(start + 20, points());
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
        more.clDynamic4.requestFocus();
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        runUntil(() -> front() instanceof ScoreShopActivity && shownFragment((ScoreShopActivity) front()) != null
                && list(shownFragment((ScoreShopActivity) front())) != null && list(shownFragment((ScoreShopActivity) front())).getChildCount() > 0, 15_000);
        return (ScoreShopActivity) front();
    }

    /** The column's module at this position, brought into view with the remote (right from the nav bar, then down). */
    private RecyclerView.ViewHolder module(int position) {
        if (home().mRvNavBar.hasFocus()) {
            press(KeyEvent.KEYCODE_DPAD_RIGHT);
            runFor(500);
        }
        for (int i = 0; i < 20 && column().mRvDynamic.findViewHolderForAdapterPosition(position) == null; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
            runFor(500);
        }
        return column().mRvDynamic.findViewHolderForAdapterPosition(position);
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

    private static void dump(View v, String in) {
        System.out.println("DEBUG" + in + v.getClass().getSimpleName() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " shown=" + v.isShown() + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), in + " ");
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

    /** The exchange medal a first exchange earns pops up; the user goes back to the mall. */
    private void closeHonorPopup() {
        runUntil(() -> front() instanceof HonorShowActivity, 10_000);
        press(KeyEvent.KEYCODE_BACK);
        runUntil(() -> front() instanceof ScoreShopActivity, 5_000);
    }

    private void answer(ScoreShopActivity mall, boolean right) {
        ((DrawFragment) shownFragment(mall)).mIvAnswerEveryday.performClick();
        runUntil(() -> front() instanceof AnswerEveryDayActivity
                && !((TextView) front().findViewById(R.id.tv_question)).getText().toString().isEmpty(), 10_000);
        String question = ((TextView) front().findViewById(R.id.tv_question)).getText().toString();
        String rightAnswer = null;
        for (JsonElement q : server.catalogue().array("questions")) {
            if (q.getAsJsonObject().get("name").getAsString().equals(question)) {
                rightAnswer = q.getAsJsonObject().get("answer").getAsString();
            }
        }
        boolean a = "A".equals(rightAnswer) == right;
        ((Button) front().findViewById(a ? R.id.btn_answer_a : R.id.btn_answer_b)).performClick();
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

    private static int medalNotes(String code) {
        return server.catalogue().find("medals", code).get("integral").getAsInt();
    }

    private static JsonObject cache(String key) {
        return server.store().records("cache").get(key);
    }
}
