/*
 * Samples the device's total received bytes from TrafficStats on a repeating timer and keeps the
 * latest rate as a readable string. Once the service is started, a Runnable on a main-thread
 * Handler reschedules itself every count seconds and sends the byte rate as a message. The same
 * Handler formats that rate into mNetSpeed, which bound clients read through MyBinder.
 */
package com.torrono.ott.lib.universal.common.service;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.math.BigDecimal;

public class NetSpeedService extends Service {
    private static final String TAG = NetSpeedService.class.getSimpleName();
    /**
     * Baseline for the first sample, taken when the service object is built; each getNetSpeed call
     * replaces it with the current total.
     */
    private long total_data = TrafficStats.getTotalRxBytes();
    private String mNetSpeed = "0";
    private Handler mHandler;
    /**
     * Serves as both the sampling period in seconds and the divisor in getNetSpeed, so a change
     * applies from the next run.
     */
    public static int count = 3;

    /**
     * 获取单位时间的下载速度
     *
     * @return
     */
    private int getNetSpeed() {

        long traffic_data = TrafficStats.getTotalRxBytes() - total_data;
        total_data = TrafficStats.getTotalRxBytes();
        // The byte delta is divided by the period to give bytes per second, for example 30720
        // bytes over 3 seconds gives 10240.
        return (int) traffic_data / count;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);

                //只处理下面Runnable发送的网速消息
                if (msg.what == 1) {
                    // Rates above 1 MiB per second are shown in megabytes rounded half-up to two
                    // places, so 1572864 becomes 1.5M/s. Rates above 1024 use integer kilobytes,
                    // so 2560 gives 2kb/s. Anything else stays in bytes.
                    if (msg.arg1 > 1024 * 1024) {
                        float megabytes = 0;
                        megabytes = msg.arg1;
                        megabytes = megabytes / 1024 / 1024;
                        megabytes = new BigDecimal(megabytes).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        String adv = megabytes + "M/s";
                        Log.i(TAG, "改变后的adv值:" + adv);
                        setNetSpeed(adv);
                    } else if (msg.arg1 > 1024 && msg.arg1 <= 1024 * 1024) {
                        String adv = msg.arg1 / 1024 + "kb/s";
                        Log.i(TAG, "改变后的adv值:" + adv);
                        setNetSpeed(adv);
                    } else {
                        String adv = msg.arg1 + "b/s";
                        Log.i(TAG, "改变后的adv值:" + adv);
                        setNetSpeed(adv);
                    }
                }
            }
        };

    }

    @Override
    public void onStart(Intent intent, int startId) {

        // Removing first keeps a repeated start from running two sampling loops at once.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 0);
    }

    @SuppressWarnings("deprecation")
    @Override
    public IBinder onBind(Intent intent) {

        return new MyBinder();
    }

    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {

            // Rescheduling before sampling keeps the loop going every count seconds until
            // onDestroy removes it.
            mHandler.postDelayed(mRunnable, count * 1000);  //每count秒执行一次

            Message msg = mHandler.obtainMessage();

            if (msg != null) {
                msg.what = 1;
                msg.arg1 = getNetSpeed();     //获取每秒的下载速度
                mHandler.sendMessage(msg);

            }
        }
    };


    public class MyBinder extends Binder {

        /**
         * 获取当前Service的网速
         */
        public String getnetspeed() {

            return getNowNetSpeed();
        }
    }

    public String getNowNetSpeed() {

        return mNetSpeed;
    }


    private void setNetSpeed(String speed) {

        mNetSpeed = speed;
        Log.i(TAG, "改变后的mNetSpeed值:" + mNetSpeed);
    }

    @Override
    public void onDestroy() {

        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

}
