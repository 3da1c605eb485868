/*
 * Samples the device's total received bytes every `count` seconds and turns the difference into a
 * readable speed string that bound clients can read. The runnable reposts itself on `mHandler`,
 * computes the average bytes per second and sends it to the same handler as a message with what 1.
 * The handler formats the value as b/s, kb/s or M/s and stores it in `mNetSpeed`. `onCreate` must
 * build the handler before `onStart` posts the runnable, and `onDestroy` removes the runnable to
 * end the loop.
 */
package com.torrono.ott.lib.base.common.service;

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

    /**
     * Baseline taken when the instance is constructed, so the first sample covers every byte
     * received since the service object was created.
     */
    private long total_data = TrafficStats.getTotalRxBytes();
    /**
     * Public and static, so changing it alters both the repost interval and the divisor in
     * getNetSpeed for every instance.
     */
    public static int count =3;
    private Handler mHandler;
    private String mNetSpeed = "0";

    public class MyBinder extends Binder {
        public String getnetspeed() {
            return NetSpeedService.this.getNowNetSpeed(); // 获取实时网速
        }
    }
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself before doing the work, which keeps the loop running every count
            // seconds until removeCallbacks is called.
            mHandler.postDelayed(mRunnable, count*1000);// 每count秒执行一次runnable.
            Message msg=mHandler.obtainMessage();
            if (msg != null) {
                msg.what =1;
                msg.arg1=getNetSpeed();
                mHandler.sendMessage(msg);
            }
        }
    };

    private int getNetSpeed() {
        long traffic_data = TrafficStats.getTotalRxBytes() - total_data;
        total_data = TrafficStats.getTotalRxBytes();
        // The cast binds before the division, so the long delta becomes an int and is then
        // divided, e.g. 3,145,728 bytes over 3 seconds gives 1,048,576 bytes per second.
        return (int) traffic_data / count;
    }

    public void onCreate() {
        super.onCreate();

        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what ==1) {
                    String adv="";
                    // Anything above 1,048,576 is shown in M/s rounded half-up to two decimals,
                    // e.g. 2,621,440 becomes "2.5M/s"; exactly 1,048,576 falls to the next branch
                    // as "1024kb/s".
                    if(msg.arg1>1024*1024){
                        float advtemp=(float)msg.arg1/(float)(1024*1024);
                        float fto = new BigDecimal(advtemp).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        adv=String.valueOf(fto)+"M/s";
                        Log.i("info","改变后的adv值:"+adv);
                        setNetSpeed(adv);
                    }else if(msg.arg1 > 1024 && msg.arg1 <= 1024*1024){
                        // Integer division truncates, e.g. 5000 bytes per second shows as "4kb/s";
                        // 1024 or less falls through to plain bytes.
                        adv = String.valueOf(msg.arg1/1024)+ "kb/s";
                        Log.i("info","改变后的adv值:"+adv);
                        setNetSpeed(adv);
                    }else{
                        adv = String.valueOf(msg.arg1) + "b/s";
                        Log.i("info","改变后的adv值:"+adv);
                        setNetSpeed(adv);
                    }

                }
            }
        };

    }

    public void onStart(Intent intent, int startId) {
        // Removing first means a repeated start does not leave two copies of the loop posting in
        // parallel.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 0);
    }

    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, and every binder reads the same mNetSpeed field.
        return new MyBinder();
    }

    public String getNowNetSpeed() {
        return mNetSpeed;
    }
    private void setNetSpeed(String speed) {
        mNetSpeed = speed;
        Log.i("info","改变后的mNetSpeed值:"+mNetSpeed);
    }

    public void onDestroy() {
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

}
