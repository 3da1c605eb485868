package com.torrono.kalaok2.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.TvTestBase;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.mine.wechat.WeChatLoginActivity;
import com.torrono.kalaok2.biz.preference.activity.PreferenceDialogActivity;
import com.torrono.kalaok2.pay.PayTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.UserConfig;
import app.ui.dialog.ConfirmDialog;
import app.config.AccountHelper;
import app.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LoginTest extends TvTestBase {

    /** Each test is a new start of the program on a TV that no WeChat account has signed in to. */
    @Before
    public void newStart() {
        AccountHelper.instance = null;
    }

    /**
     * A user with no account is offered the WeChat login page at start; its button opens the QR code, the phone
     * scans and confirms it, and the program binds the WeChat account to the TV's user, with the WeChat name and
     * picture.
     */
    @Test
    public void aPhonesScanSignsTheNewUserIn() {
        WebViewActivity page = startToTheLoginPage();
        String uid = UserConfig.getUserId();
        page.authBridge.goWeChatLogin(0);
        String qr = shownQrCode(null);

        String head = server.baseUrl() + "/res/singer/P0001.png";
        Phone.confirmWeChat(qr, "wx-union-1", "小明", head);
        runUntil(() -> screen(WeChatLoginActivity.class) == null, 60_000);

        assertEquals("小明", AccountHelper.getInstance(app()).getWxNickname());
        assertEquals("wx-union-1", AccountHelper.getInstance(app()).getUnionId());
        assertEquals("the TV keeps its user", uid, UserConfig.getUserId());
        JsonObject user = server.store().user(uid);
        assertEquals("小明", user.get("nickname").getAsString());
        assertEquals(head, user.get("headUrl").getAsString());
        assertEquals("[\"" + uid + "\"]", server.store().records("third.bind").get("wx-union-1").get("uids").toString());
    }

    /** A QR code that expires unscanned says so; back on the login page, its button shows a new one, which a phone can use. */
    @Test
    public void anExpiredQrCodeSaysSoAndANewOneReplacesIt() {
        WebViewActivity page = startToTheLoginPage();
        page.authBridge.goWeChatLogin(0);
        String qr = shownQrCode(null);
        server.store().records("wx.qr").get(Uri.parse(qr).getQueryParameter("uuid")).addProperty("expiresAt", 0);
        runUntil(() -> app().getString(R.string.toast_get_account_fail).equals(ShadowToast.getTextOfLatestToast()), 30_000);
        assertTrue("a phone can no longer confirm it", Phone.confirmWeChat(qr, "wx-union-2", "小红", "").contains("no longer waiting"));

        press(KeyEvent.KEYCODE_BACK);
        runUntil(() -> front() == page, 5_000);
        page.authBridge.goWeChatLogin(0);
        String renewed = shownQrCode(qr);
        Phone.confirmWeChat(renewed, "wx-union-2", "小红", "");
        runUntil(() -> "小红".equals(AccountHelper.getInstance(app()).getWxNickname()), 60_000);
    }

    /**
     * A member whose WeChat account is bound to an older account that is no member is asked to merge; merging makes
     * the older account the TV's user and moves the membership's orders to it.
     */
    @Test
    public void aMemberMergesIntoTheOlderAccountOfHisWeChat() {
        Phone.open(server.baseUrl() + "/user-api/user/login-change-thirdId?thirdType=wx&thirdId=wx-union-3&uid=U-OLD");
        WebViewActivity page = startToTheLoginPage();
        String uid = UserConfig.getUserId();
        String order = becomeMember(page);
        page.authBridge.goWeChatLogin(0);
        Phone.confirmWeChat(shownQrCode(null), "wx-union-3", "老王", "");

        runUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing(), 60_000);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick(); // the merge
        runUntil(() -> screen(WeChatLoginActivity.class) == null, 60_000);

        assertEquals("U-OLD", UserConfig.getUserId());
        assertEquals("U-OLD", AccountHelper.getInstance(app()).getUUID());
        assertTrue("still a member", UserConfig.isNonDefaultOrderType());
        assertEquals("U-OLD", server.store().records("order").get(order).get("userId").getAsString());
        assertEquals("老王", server.store().user("U-OLD").get("nickname").getAsString());
        assertNotEquals(uid, UserConfig.getUserId());
    }

    /** A member whose WeChat account is new has nothing to merge: it is bound to his own account at once. */
    @Test
    public void aMemberWithANewWeChatAccountHasNothingToMerge() {
        WebViewActivity page = startToTheLoginPage();
        String uid = UserConfig.getUserId();
        String order = becomeMember(page);
        page.authBridge.goWeChatLogin(0);
        Phone.confirmWeChat(shownQrCode(null), "wx-union-4", "阿花", "");
        runUntil(() -> screen(WeChatLoginActivity.class) == null, 60_000);

        assertFalse("no merge is offered", ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals(uid, UserConfig.getUserId());
        assertTrue(UserConfig.isNonDefaultOrderType());
        assertEquals(uid, server.store().records("order").get(order).get("userId").getAsString());
        assertEquals("阿花", AccountHelper.getInstance(app()).getWxNickname());
    }

    /**
     * The TV's user buys a membership (the order is marked paid here, by the test: the stand-in takes no payment),
     * and the page, as the order page does after a payment, asks for the user's auth and sets the order type it
     * gets. Returns the order's id.
     */
    private String becomeMember(WebViewActivity page) {
        JsonObject added = JsonParser.parseString(Phone.open(server.baseUrl() + "/v1/united/order/add?skuCode=vip_month&channelId=shafa&userId="
                + UserConfig.getUserId())).getAsJsonObject();
        String order = added.get("orderId").getAsString();
        server.store().records("order").get(order).addProperty("status", "paid");
        page.authBridge.startAuth();
        runUntil(() -> PayTest.heardOrderType(page) != null, 30_000);
        page.authBridge.setOrderType(PayTest.heardOrderType(page));
        assertTrue(UserConfig.isNonDefaultOrderType());
        // a member with no preference tags is shown the tag guide over the page: he skips it
        runUntil(() -> front() instanceof PreferenceDialogActivity, 5_000);
        ((PreferenceDialogActivity) front()).mBtnPass.performClick();
        runUntil(() -> front() == page, 5_000);
        return order;
    }

    /** The home under the login page that a start offers a user with no WeChat account. */
    private WebViewActivity startToTheLoginPage() {
        app().getSharedPreferences("h5_cache", Context.MODE_PRIVATE).edit().putInt("agre", 1).commit();
        launch(null);
        // the home's column has loaded under the page before the user turns to it
        runUntil(() -> front() instanceof WebViewActivity && screen(MainActivity.class) != null
                && screen(MainActivity.class).getCurrentFragment() != null, 30_000);
        assertEquals(AppConfig.getConfigValue("wechat_login_url"), front().getIntent().getStringExtra("url"));
        return (WebViewActivity) front();
    }

    /** Waits for the login screen's QR code (another than before when before is set) and returns its text. */
    private String shownQrCode(String before) {
        runUntil(() -> front() instanceof WeChatLoginActivity && Phone.scan(((WeChatLoginActivity) front()).qrCodeView) != null
                && !Phone.scan(((WeChatLoginActivity) front()).qrCodeView).equals(before), 60_000);
        return Phone.scan(((WeChatLoginActivity) front()).qrCodeView);
    }
}
