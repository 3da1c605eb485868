package com.torrono.kalaok2.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;

import com.torrono.kalaok2.TvTestBase;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.im.ImHelper;
import app.im.ImUserState;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CompanionTest extends TvTestBase {

    @Test
    public void phoneJoinsTheTvsRoomAndOrdersASong() throws Exception {
        app().getSharedPreferences("h5_cache", Context.MODE_PRIVATE).edit().putInt("agre", 1).commit();
        app().getSharedPreferences("ACOUNT", Context.MODE_PRIVATE).edit().putString("UNIONID", "wx-companion").commit();
        launch(null);
        runUntil(() -> front() instanceof MainActivity && ImHelper.isConnected(), 30_000);
        String rid = ImUserState.getInstance().getRoomId();
        Phone phone = new Phone("P-phone-1");
        JSONObject joined = phone.join(imServer.gateAddress(), rid);
        assertEquals(joined.toString(), 200, joined.getInt("code"));
        JSONObject sent = phone.send(rid, "playSong", new JSONObject().put("songCode", "S0000001"));
        assertEquals(sent.toString(), 200, sent.getInt("code"));
        runUntil(() -> front() instanceof PlayActivity, 10_000);
    }
}
