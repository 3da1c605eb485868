/*
 * A launcher screen that links each game package name to a button, opens the download screen for
 * the tapped package, and fetches a QR code image on demand. onCreate puts sample launch
 * parameters on its intent, initialises the analytics agent, fills the static EventID map and
 * binds one click listener per entry. The QR button starts a background thread that asks the agent
 * for a QR URL, downloads the bitmap, saves it as QRCode.png and shows it on the UI thread.
 * onResume sets Config.StopBrocastPacket to true and onPause sets it back to false.
 */
package com.torrono.lrcsparkour;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import com.dangbei.edeviceid.R;
import com.torrono.analytics.Config;
import com.torrono.analytics.LTGameAgent;
import com.torrono.analytics.Matrix;
import com.torrono.analytics.ResUtil;
import com.torrono.lrcsparkour.download.DownloadActivity;
import com.torrono.lrcsparkour.download.LocalDownloadActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;

public class LaunchActivity extends Activity {
    /**
     * Static, so entries outlive each activity instance; each onCreate puts the same keys again,
     * which just overwrites them.
     */
    public static Map<String, Integer> EventID = new HashMap<String, Integer>();
    public Context context;
    ImageView QRCodeImageView = null;
    Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_launch);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        QRCodeImageView = (ImageView) findViewById(R.id.QRCodeImageView);
        // Set before LTGameAgent.init is called, so lt_params is already on the intent.
        getIntent().putExtra("lt_params", LaunchActivity.parameters("com.torrono.mxly"));
        LTGameAgent.init(this);
        context = this;
        EventID.put("com.torrono.dazzleparkour", R.id.btn_dazzleparkour);
        EventID.put("com.torrono.meirenyu", R.id.btn_meirenyu);
        EventID.put("com.torrono.shellshero", R.id.btn_shellshero);
        EventID.put("com.torrono.CorpsWarfare", R.id.btn_corpswarfare);
        EventID.put("com.torrono.CorpsWarfare2", R.id.btn_corpswarfare2);
        EventID.put("com.torrono.molifangjing", R.id.btn_molifangjing);
        EventID.put("com.torrono.zimu", R.id.btn_zimu);
        EventID.put("com.lorreren.peiqi", R.id.btn_peiqi);
        EventID.put("com.lorreren.wangwang", R.id.btn_wangwang);
        // The loop variable is effectively final on each pass, so every listener captures its own
        // package name.
        for (String key : EventID.keySet()) {
            int id = EventID.get(key);
            findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadActivity(key);
                }
            });
        }

        findViewById(ResUtil.getId(this, "btn_qr")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download and the file write run off the UI thread; only setImageBitmap is
                // posted back with runOnUiThread, because views may only be touched from the UI
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        LTGameAgent.QRCodeDialog(2, 2);
                        String QRURL = LTGameAgent.getQRCodeURLPlayer(450, 450, 2, 2, 10, 150);
                        Bitmap bitmap = Matrix.getHttpBitmap(QRURL);
                        // A failed download leaves the image view as it was and writes no file.
                        if (bitmap == null) {
                            return;
                        }
                        // Saved in the internal files folder of LTGameAgent.context;
                        // FileOutputStream truncates, so each tap replaces the previous file.
                        String path = LTGameAgent.context.getFilesDir() + File.separator + "QRCode.png";
                        File file = new File(path);
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            // PNG is lossless, so the quality value 100 is ignored.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The bitmap is shown even if saving failed, because both IO exceptions
                        // are only printed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                QRCodeImageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }).start();
            }
        });
    }


    // 模拟参数
    public static String parameters(String packageName) {
        // Builds a fixed parameter set, prints its JSON to standard output, and returns the same
        // JSON string.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", "E11D665E10488AA4");
        map.put("userType", "month");
        map.put("apiService", "http://203.0.113.10:8787/mxly-province-api/");
        map.put("gameCode", "molifangjing");
        map.put("appName", "灵刃传说");
        map.put("packageName", "com.torrono.molifangjing");
        map.put("gameServerUrl", "203.0.113.20");
        map.put("resourceUrl", "http://xxx");
        map.put("channel", "mxly_jiangsu");
        map.put("freeMode", true);
        map.put("freeTime", 10);
        System.out.println(new JSONObject(map).toString());
        return new JSONObject(map).toString();
    }


    /**
     * Stores the package in the static AppActivity.packageName, adds it as the packageName extra,
     * and opens DownloadActivity through the saved context.
     */
    public void downloadActivity(String key) {
        System.out.println("------------" + key);
        Intent intent = new Intent();
        AppActivity.packageName = key;
        intent.putExtra("packageName", key);
        intent.setClass(context, DownloadActivity.class);
        context.startActivity(intent);
    }

    /**
     * The same steps as downloadActivity, but opens LocalDownloadActivity.
     */
    public void LocalDownloadActivity(String key) {
        System.out.println("------------" + key);
        Intent intent = new Intent();
        AppActivity.packageName = key;
        intent.putExtra("packageName", key);
        intent.setClass(context, LocalDownloadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Config.StopBrocastPacket = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Config.StopBrocastPacket = false;
    }

}
