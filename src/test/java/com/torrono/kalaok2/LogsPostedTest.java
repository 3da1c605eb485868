package com.torrono.kalaok2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.torrono.analytics.GameData;
import com.torrono.analytics.ReportPolicy;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.tv.lib.log.utils.AppInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.config.UserConfig;
import apistub.Reply;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LogsPostedTest extends TvTestBase {

    /** The start posts the start page's access log and the device start-up log, for the user the server made. */
    @Test
    public void startPostsAccessAndStartupLogs() {
        launch(null);
        runUntil(() -> screen(MainActivity.class) != null && posted("isg/log/access", "blkg_start_column")
                && !UserConfig.getUserId().isEmpty() && posted("isg/log/device-startup", UserConfig.getUserId()), 30_000);
    }

    /** A key message to the games' report handler, which runs on the main thread, doesn't end the program. */
    @Test
    public void aKeyMessageToTheGamesReportHandlerKeepsTheProgram() {
        ReportPolicy.getInstance().setContext(app());
        ReportPolicy.getInstance().getHandler().sendEmptyMessage(ReportPolicy.KEYCODE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The games' analytics reach the server one report at a time, each row once: a row recorded while a report is on
     * its way goes with the next, which starts only when the server has answered.
     */
    @Test
    public void analyticsRowsRecordedWhileAReportIsOnItsWayGoWithTheNext() {
        List<String> reports = new CopyOnWriteArrayList<>();
        server.route("/game/saveSdkLog", call -> {
            reports.add(call.rawBody);
            if (reports.size() == 1) {
                ReportPolicy.getInstance().helper.insertBySQL(Collections.singletonMap("pageName", "游戏页"), "pages");
                LockSupport.parkNanos(2_500_000_000L); // slower than the interval
            }
            return Reply.ok(null);
        });
        GameData.apiService = server.baseUrl();
        ReportPolicy.getInstance().setContext(app());
        ReportPolicy.getInstance().INTERVAL = 1;
        ReportPolicy.getInstance().helper.insertBySQL(Collections.singletonMap("pageName", "首页"), "pages");
        runUntil(() -> reports.size() > 1 && reports.get(reports.size() - 1).contains("游戏页"), 20_000);
        assertEquals(reports.toString(), 1, reports.stream().filter(report -> report.contains("首页")).count());
    }

    /** The software info of a crash log, built while Wi-Fi is off and another network is on, leaves Wi-Fi off. */
    @Test
    public void theSoftwareInfoOfACrashLogLeavesWiFiOff() {
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        String info = AppInfoUtil.getSoftInfo(app());
        assertFalse(wifi.isWifiEnabled());
        assertTrue(info, info.contains("\nType:" + ConnectivityManager.TYPE_MOBILE + "\n") && info.contains("\nWiFi IP:0.0.0.0"));
    }

    private static boolean posted(String path, String text) {
        for (JsonObject log : server.store().logs(path)) {
            if (log.get("body").toString().contains(text)) {
                return true;
            }
        }
        return false;
    }
}
