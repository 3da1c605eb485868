/*
 * Gives device, network and connection details for playback diagnostics, plus a measured download
 * speed. The speed comes from TrafficStats. getcurrentNetSpeed records the total received bytes,
 * and three seconds later mHandler takes the difference, divides it by count, formats it and
 * forwards the text to the caller's handler. The instance is a process-wide singleton whose
 * context is refreshed on each getInstance call, and getNetState uses the latest one.
 */
package com.torrono.ott.lib.universal.common.util.playcheck;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfCheckingUtil {

    private static Context mCon;
    private static SelfCheckingUtil mInstance;
    /**
     * Baseline of total received bytes since boot, across all interfaces. It is reset when a
     * sample starts and again when a sample is read.
     */
    private long total_data;
    /**
     * Divisor that turns the byte difference into a per-second rate. It equals the 3000 ms delay
     * in seconds, so changing one without the other skews the result.
     */
    public static int count = 3;

    /**
     * 网速消息
     */
    private static final int WHAT_NET_SPEED = 2202;

    private SelfCheckingUtil(Context con) {
        mCon = con;
        total_data = TrafficStats.getTotalRxBytes();
    }

    public static SelfCheckingUtil getInstance(Context con) {
        if (mInstance == null) {
            mInstance = new SelfCheckingUtil(con);
        } else {
            // Later calls swap in the new context but keep the existing instance and its handlers.
            mCon = con;
        }
        return mInstance;
    }

    /**
     * 获取设备信息
     */
    public String getDeviceInfo() {
        // Builds a flat JSON object of Build fields. A JSONException stops further fields from
        // being added, and the object built so far is returned.
        JSONObject object = new JSONObject();
        try {
            object.put("device", Build.DEVICE);
            object.put("display", Build.DISPLAY);
            object.put("sdkVersion", Build.VERSION.SDK_INT);
            object.put("release", Build.VERSION.RELEASE);
            object.put("hardware", Build.HARDWARE);
            object.put("manufacture", Build.MANUFACTURER);
            object.put("brand", Build.BRAND);
            object.put("model", Build.MODEL);
            object.put("board", Build.BOARD);
            object.put("bootloader", Build.BOOTLOADER);
            object.put("cpuAbi", Build.CPU_ABI);
            object.put("cpuApi2", Build.CPU_ABI2);
            object.put("fingerprint", Build.FINGERPRINT);
            object.put("host", Build.HOST);
            object.put("id", Build.ID);
            object.put("product", Build.PRODUCT);
            object.put("radio", Build.getRadioVersion());
            object.put("serial", Build.SERIAL);
            object.put("tags", Build.TAGS);
            object.put("time", Build.TIME);
            object.put("type", Build.TYPE);
            object.put("user", Build.USER);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("space", object.toString());
        return object.toString();
    }

    private Handler mNetSpeedHandler;
    private String mNetSpeed = "0";

    /**
     * 测速
     */
    private static final int MSG_UPDATE = 1;

    public void getcurrentNetSpeed(Handler handler) {
        this.mNetSpeedHandler = handler;
        total_data = TrafficStats.getTotalRxBytes();
        // Only the last handler given is kept. A second call before the delay ends redirects the
        // result and schedules another sample.
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE, 3000L);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 判断是否需要进行固定格式网速处理
                case MSG_UPDATE:
                    // Example: 3,145,728 bytes over the window gives 1,048,576 per second. That is
                    // not above 1024 * 1024, so it falls to the kb branch and becomes "1024kb/s".
                    // 6,291,456 bytes gives 2,097,152 per second and "2.0M/s".
                    int speed = getNetSpeed();

                    if (speed > 1024 * 1024) {
                        float mulspeed = (float) speed;
                        // The M/s value is rounded half-up to two decimals through BigDecimal,
                        // then printed with Java's default float formatting.
                        float adspeed = mulspeed / 1024 / 1024;
                        BigDecimal newBG = new BigDecimal(adspeed);
                        float ndvance = newBG.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        String adv = ndvance + "M/s";
                        Log.i("info", "改变后的adv值:" + adv);
                        setNetSpeed(adv);

                    } else if ((speed > 1024) && (speed <= 1024 * 1024)) {
                        // Integer division truncates, so 1,500 bytes per second shows as "1kb/s".
                        String adv = speed / 1024 + "kb/s";
                        Log.i("info", "改变后的adv值:" + adv);
                        setNetSpeed(adv);
                    } else {
                        String adv = speed + "b/s";
                        Log.i("info", "改变后的adv值:" + adv);
                        setNetSpeed(adv);
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 设置网速
     */
    private void setNetSpeed(String netspeed) {
        // Kept as the latest value even when no target handler is set.
        mNetSpeed = netspeed;
        if (mNetSpeedHandler != null) {
            Message msg = new Message();
            // 2202 is the code PlayerCheckModule listens for.
            msg.what = WHAT_NET_SPEED;
            msg.obj = mNetSpeed;
            mNetSpeedHandler.sendMessage(msg);
        }
        Log.i("info", "改变后的mNetSpeed值:" + mNetSpeed);
    }

    /**
     * 获取网速
     */
    private int getNetSpeed() {
        // Difference since the previous reading. The baseline is then re-read so the next sample
        // starts from now.
        long traffic_data = TrafficStats.getTotalRxBytes() - total_data;
        total_data = TrafficStats.getTotalRxBytes();

        return (int) traffic_data / count;
    }

    /**
     * 得到手机的网络状态
     */
    public String getNetState() {
        // Reads the active network through the context passed most recently to getInstance.
        ConnectivityManager nm = (ConnectivityManager) mCon.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = nm.getActiveNetworkInfo();
        if (netinfo == null) {
            // Fixed text when there is no active network; otherwise the NetworkInfo's own string
            // form.
            return "net is disconnect";
        } else {
            Log.i("xm", "netstate->" + netinfo.toString());
            return netinfo.toString();
        }
    }

    /**
     * 获取url中InputStream
     */
    public int getInputStreamFromUrl(String strURL) {
        InputStream iStream = null;
        HttpURLConnection urlConn = null;
        try {
            URL url = new URL(strURL);
            // Opening the input stream sends the request, and any exception leaves iStream null.
            urlConn = (HttpURLConnection) url.openConnection();

            iStream = urlConn.getInputStream();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (iStream != null) {
                try {
                    iStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }
        // iStream keeps its reference after close, so this reports whether the stream was opened:
        // 0 if it was, -1 if not.
        return iStream == null ? -1 : 0;
    }

}
