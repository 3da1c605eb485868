package com.torrono.kalaok2.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torrono.kalaok2.TvTestBase;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.im.ImHelper;
import app.im.ImUserState;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CompanionTest extends TvTestBase {

    @Test
    public void phoneJoinsTheTvsRoomAndOrdersASong() throws Exception {
        app().getSharedPreferences("h5_cache", Context.MODE_PRIVATE).edit().putInt("agre", 1).commit();
        app().getSharedPreferences("ACOUNT", Context.MODE_PRIVATE).edit().putString("UNIONID", "wx-companion").commit();
        app().getSharedPreferences("sp_blkg", Context.MODE_PRIVATE).edit().putBoolean("play_control_guide", true).commit();
        launch(null);
        runUntil(() -> front() instanceof MainActivity && ImHelper.isConnected(), 30_000);
        runFor(3000);
        press(KeyEvent.KEYCODE_DPAD_UP);
        runFor(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("dialog: " + dialog);
        png("okbox-dialog");
        ImageView qr = dialog.findViewById(com.torrono.kalaok2.R.id.iv_qr_code);
        String url = decode(((BitmapDrawable) qr.getDrawable()).getBitmap());
        System.out.println("QR: " + url);
        String rid = Uri.parse(url).getQueryParameter("r");
        assertEquals(ImUserState.getInstance().getRoomId(), rid);
        pressOn(dialog, KeyEvent.KEYCODE_BACK);
        pressOn(dialog, KeyEvent.KEYCODE_BACK);
        runFor(500);
        System.out.println("dialog showing: " + dialog.isShowing());

        Phone phone = new Phone("P-phone-1");
        JSONObject joined = phone.join(imServer.gateAddress(), rid);
        assertEquals(joined.toString(), 200, joined.getInt("code"));
        phone.send(rid, "updateUserInfo", new JSONObject().put("nickname", "小明").put("gender", "M"));
        runFor(1000);
        System.out.println("user: " + server.store().user(app.config.UserConfig.getUserId()));
        View before = front().getCurrentFocus();
        System.out.println("touch mode " + front().getWindow().getDecorView().isInTouchMode() + " focus " + front().getWindow().getDecorView().findFocus());
        phone.send(rid, "keyEvent", "dpad_right");
        runFor(500);
        System.out.println("focus " + before + " -> " + front().getCurrentFocus());
        phone.send(rid, "setMusicVolume", new JSONObject().put("volume", 7));
        runFor(1000);
        System.out.println("volume " + device.info.VolumeUtils.getVolume() + " phone got " + phone.received);
        JSONObject sent = phone.send(rid, "playSong", new JSONObject().put("songCode", "S0000001"));
        assertEquals(sent.toString(), 200, sent.getInt("code"));
        runUntil(() -> front() instanceof PlayActivity, 10_000);
        runFor(3000);
        png("play");
        System.out.println("ready " + app.play.content.GlobalPlayHelper.getInstance().isPlayerReady() + " current " + app.play.content.GlobalPlayHelper.getInstance().getCurrentContent());
        sent = phone.send(rid, "barrage", new JSONObject().put("content", "唱得真好").put("nickname", "小明"));
        runFor(1000);
        png("barrage");
        com.torrono.kalaok2.biz.play.fragment.PlayBarrageFragment barrage = null;
        for (androidx.fragment.app.Fragment f : ((PlayActivity) front()).getSupportFragmentManager().getFragments()) {
            System.out.println("fragment " + f);
        }
    }

    void pressOn(Dialog dialog, int keyCode) {
        long now = android.os.SystemClock.uptimeMillis();
        dialog.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        dialog.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, keyCode, 0));
        runFor(100);
    }

    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    void png(String name) throws Exception {
        View root = front().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View view = dialog.getWindow().getDecorView();
                canvas.save();
                canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
            }
        }
        new File("target/screens").mkdirs();
        try (OutputStream out = new FileOutputStream("target/screens/companion-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
