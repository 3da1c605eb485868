/*
 * Checks once a second, on the thread that created the service, whether the top activity of the
 * first task returned by getRunningTasks belongs to a different package, and shows a long warning
 * toast when it does. onStartCommand starts this loop and onDestroy ends it, and both first clear
 * the one shared handler.
 */
package com.obledex.lib.plugin;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

public class AntiHijackService extends Service {

    // acquire handler to postDelayed
    private Handler handler = new Handler();

    public AntiHijackService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Pending callbacks are cleared first so that a repeated start replaces the single polling
        // loop instead of running a second one beside it.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //安全检测
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                ComponentName componentName = activityManager.getRunningTasks(1).get(0).topActivity;

                // This is an exact match, so only this app's own package name counts as its own.
                if(!componentName.getPackageName().equals(getApplicationContext().getPackageName())){
                    Toast.makeText(getApplicationContext(), "用户请注意您的账号安全！",Toast.LENGTH_LONG).show();
                }
                // The runnable posts itself again, which keeps the 1000 ms cycle going until
                // onDestroy clears the handler.
                handler.postDelayed(this, 1000);
            }
        }, 1000);

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
