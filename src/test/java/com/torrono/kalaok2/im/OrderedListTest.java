package com.torrono.kalaok2.im;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.torrono.kalaok2.TvTestBase;
import com.torrono.kalaok2.biz.mine.data.DataActivity;
import com.torrono.kalaok2.biz.mine.data.fragment.OrderedFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.config.UserConfig;
import app.im.ImHelper;
import app.im.ImUserState;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class OrderedListTest extends TvTestBase {

    @Test
    public void orderedList() throws Exception {
        app().getSharedPreferences("h5_cache", Context.MODE_PRIVATE).edit().putInt("agre", 1).commit();
        app().getSharedPreferences("ACOUNT", Context.MODE_PRIVATE).edit().putString("UNIONID", "wx-ordered").commit();
        launch(Uri.parse("kalaok2://launch?targetType=haveSome&returnType=home"));
        runUntil(() -> front() instanceof DataActivity && ImHelper.isConnected(), 30_000);
        runFor(2000);
        png("ordered-empty");
        String rid = ImUserState.getInstance().getRoomId();
        Phone phone = new Phone("P-phone-2");
        phone.join(imServer.gateAddress(), rid);
        for (String code : new String[]{"S0000001", "S0000002", "S0000003"}) {
            System.out.println(post("ssg/mp/add-content", new JSONObject().put("userId", UserConfig.getUserId()).put("code", code)));
        }
        phone.send(rid, "addSong", new JSONObject().put("songCode", "S0000003"));
        runFor(2000);
        png("ordered-3");
        System.out.println("server " + server.store().list(UserConfig.getUserId(), "playlist"));
    }

    static String post(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    void png(String name) throws Exception {
        View root = front().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        root.draw(canvas);
        new File("target/screens").mkdirs();
        try (OutputStream out = new FileOutputStream("target/screens/companion-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
