package com.torrono.kalaok2.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvevio.pay.PayWayAct;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.TvTestBase;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.main.fragment.DynamicFragment;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterA1;
import com.torrono.kalaok2.login.Phone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config.BaseConfig;
import app.config.EventKeys;
import app.config.UserConfig;
import app.config.AccountHelper;
import app.order.db.OrderDao;
import app.order.model.Order;
import app.qrcode.QrCodeDialog;
import app.qrcode.QrCodePay;
import app.ui.widget.OrderHistoryDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PayTest extends TvTestBase {

    /** Each test is a new start of the program, by a returning user with no order on this TV. */
    @Before
    public void newStart() {
        AccountHelper.instance = null;
        OrderDao.INSTANCE = null;
        app().getSharedPreferences("h5_cache", Context.MODE_PRIVATE).edit().putInt("agre", 1).commit();
        app().getSharedPreferences("ACOUNT", Context.MODE_PRIVATE).edit().putString("UNIONID", "wx-pay-test").commit();
    }

    /**
     * A song card that isn't free opens the order page; the page pays by QR code: the order is created on the trade
     * host and shown as a QR code, and its status is asked for, unpaid, until the user closes the dialog, which the
     * page hears as a payment that did not go through. The user stays no member.
     */
    @Test
    public void aSongThatIsNotFreeIsOrderedByQrCodeAndStaysUnpaid() {
        WebViewActivity page = openTheOrderPage();
        page.payBridge.goPay("{\"payType\":\"lorrerenPay\",\"orderProcess\":\"boss\",\"skuCode\":\"vip_month\"}");
        JsonObject order = shownOrder();
        runUntil(() -> order.get("polls").getAsInt() >= 3, 30_000);
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals(UserConfig.getUserId(), order.get("userId").getAsString());
        assertEquals("weixin", order.get("payChannelType").getAsString());

        runFor(300); // the last answer is in, the next question not yet asked
        ShadowDialog.getLatestDialog().onBackPressed();
        runFor(1_000);
        int polls = order.get("polls").getAsInt();
        runFor(3_000);
        assertEquals("no more asking once the dialog is closed", polls, order.get("polls").getAsInt());
        assertTrue(shadowOf(page.mWebView).getLastEvaluatedJavascript(),
                shadowOf(page.mWebView).getLastEvaluatedJavascript().startsWith("PayCallback.onPayResult('-2'"));
        assertFalse("still no member", UserConfig.isNonDefaultOrderType());
    }

    /**
     * The page pays through the channel's pay screen: the order's payment page is asked for, kept in the order
     * history, and stays unpaid; back ends it. A second order joins the first in the history, both unpaid.
     */
    @Test
    public void channelPaymentsStayUnpaidAndAreListedInTheOrderHistory() {
        WebViewActivity page = openTheOrderPage();
        page.payBridge.goPay("{\"payType\":\"channelPay\",\"orderProcess\":\"boss\",\"skuCode\":\"vip_month\"}");
        PayWayAct pay = payScreen();
        assertEquals("K歌会员 月卡", pay.titleView.getText().toString());
        assertEquals("19.90 元", pay.totalView.getText().toString());
        pay.wechatButton.performClick();
        runUntil(() -> OrderDao.getInstance(app()).listOrders() != null, 30_000);
        runFor(6_000); // the payment's status is asked for after 5 s
        pay.onBackPressed();
        runUntil(() -> front() == page, 5_000);

        page.payBridge.goPay("{\"payType\":\"channelPay\",\"orderProcess\":\"boss\",\"skuCode\":\"vip_year\"}");
        PayWayAct second = payScreen();
        second.alipayButton.performClick();
        runUntil(() -> OrderDao.getInstance(app()).listOrders().size() == 2, 30_000);
        second.historyButton.performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof OrderHistoryDialog, 5_000);
        OrderHistoryDialog history = (OrderHistoryDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, history.adapter.getCount());
        runUntil(() -> history.adapter.orderCache.values().stream().filter(o -> o instanceof Order).count() == 2, 30_000);
        Order first = (Order) history.adapter.orderCache.get(history.adapter.getItem(0));
        Order next = (Order) history.adapter.orderCache.get(history.adapter.getItem(1));
        assertEquals("K歌会员 月卡", first.name);
        assertEquals("K歌会员 年卡", next.name);
        assertEquals(168.0, next.fee, 0.001);
        assertEquals("未支付", first.statusText);
        assertEquals(0, next.status);
        assertFalse(UserConfig.isNonDefaultOrderType());
    }

    /**
     * When the order is paid (set here by the test: the stand-in takes no payment), the QR dialog closes, the page
     * hears the success, asks for the user's auth and sets the order type it gets: the membership turns on.
     */
    @Test
    public void aPaidOrderTurnsTheMembershipOn() {
        WebViewActivity page = openTheOrderPage();
        boolean[] changed = new boolean[1];
        LiveEventBus.get().with(EventKeys.orderTypeChangedEvent, Boolean.class).observeForever((androidx.lifecycle.Observer<Boolean>) value -> changed[0] = true);
        page.payBridge.goPay("{\"payType\":\"lorrerenPay\",\"orderProcess\":\"boss\",\"skuCode\":\"vip_year\"}");
        shownOrder().addProperty("status", "paid");
        runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 30_000);
        assertTrue(shadowOf(page.mWebView).getLastEvaluatedJavascript().startsWith("PayCallback.onPayResult('0'"));

        page.authBridge.startAuth();
        runUntil(() -> heardOrderType(page) != null, 30_000);
        page.authBridge.setOrderType(heardOrderType(page));
        assertTrue(UserConfig.isNonDefaultOrderType());
        assertTrue("the change is announced", changed[0]);
    }

    /** An order whose caller asks for two (the pay order's count) is created on the trade host for two. */
    @Test
    public void anOrderIsCreatedForTheCountItsCallerGives() throws Exception {
        QrCodePay pay = new QrCodePay(app(), BaseConfig.appName, BaseConfig.channel);
        String params = "{\"orderProcess\":\"boss\",\"skuCode\":\"vip_month\",\"urlBossAddApi\":\"" + BaseConfig.orderAddUrl + "\"}";
        String orderId = new JSONObject(pay.createOrder("U-pay-test", pay.productId, pay.channelId, 2, params)).getString("orderId");
        assertEquals(2, server.store().records("order").get(orderId).get("orderCount").getAsInt());
    }

    /** The order page that a song card which isn't free opens from the home. */
    private WebViewActivity openTheOrderPage() {
        launch(null);
        runUntil(() -> column() != null && column().adapter != null && column().adapter.getItemCount() > 0
                && column().mRvDynamic.findViewHolderForAdapterPosition(0) != null, 30_000);
        // the A1 group's third card shows material 3, a song that isn't free
        JsonArray groups = server.catalogue().page(column().getPageCode()).getAsJsonArray("groups");
        String song = groups.get(0).getAsJsonObject().getAsJsonArray("materials").get(3).getAsJsonObject().get("objectCode").getAsString();
        ((ItemPresenterA1.Holder) column().mRvDynamic.findViewHolderForAdapterPosition(0)).clDynamic3.performClick();
        runUntil(() -> front() instanceof WebViewActivity, 5_000);
        String url = front().getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith("column/blkg_buy_column/") && url.endsWith("code=" + song));
        return (WebViewActivity) front();
    }

    private DynamicFragment column() {
        MainActivity home = screen(MainActivity.class);
        Fragment fragment = home == null ? null : home.getCurrentFragment();
        return fragment instanceof DynamicFragment ? (DynamicFragment) fragment : null;
    }

    /** The trade host's order whose QR code the QR dialog shows. */
    private JsonObject shownOrder() {
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof QrCodeDialog
                && Phone.scan(((QrCodeDialog) ShadowDialog.getLatestDialog()).qrImageView) != null, 30_000);
        String qr = Phone.scan(((QrCodeDialog) ShadowDialog.getLatestDialog()).qrImageView);
        return server.store().records("order").get(Uri.parse(qr).getQueryParameter("orderId"));
    }

    private PayWayAct payScreen() {
        runUntil(() -> front() instanceof PayWayAct && ((PayWayAct) front()).titleView.length() > 0, 30_000);
        return (PayWayAct) front();
    }

    /** The order type the page last heard from its auth request (AuthCallback.onAuthSuccess), or null. */
    public static String heardOrderType(WebViewActivity page) {
        String script = shadowOf(page.mWebView).getLastEvaluatedJavascript();
        Matcher m = Pattern.compile("AuthCallback\\.onAuthSuccess\\('[^']*', '([^']*)'").matcher(String.valueOf(script));
        return m.find() ? m.group(1) : null;
    }
}
