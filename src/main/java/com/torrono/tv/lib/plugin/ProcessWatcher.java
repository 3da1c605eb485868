package com.torrono.tv.lib.plugin;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import app.core.log.Logger;
import pluginhost.registry.PluginRegistry;

import java.util.List;
import java.util.Map;

/**
 * 进程监听器
 */
public class ProcessWatcher extends Service implements Handler.Callback {

    public Handler handler;
    public HandlerThread handlerThread;
    public int watchIntervalMs = 100;
    public boolean watching = false;

    @Override
    public IBinder onBind(Intent intent) {
        // The watcher only works as a started service, so binding is refused.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handlerThread = new HandlerThread("Watcher");
        handlerThread.start();
        // Polling runs on this background looper, which keeps the process scan and provider calls
        // off the main thread.
        handler = new Handler(handlerThread.getLooper(), this);
        Logger.log("wtf", "creating watcher...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The flag keeps repeated start commands from scheduling a second polling loop in this
        // instance.
        if (!watching) {
            watching = true;
            Logger.log("wtf", "start watching...");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                    // Each alias key is matched against running process names, and every key with
                    // no match triggers a provider call.
                    for (Map.Entry<String, String> entry : PluginRegistry.orderedAliases.entrySet()) {
                        boolean exist = false;
                        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                            if (processInfo.processName.equals(entry.getKey())) {
                                exist = true;
                                break;
                            }
                        }
                        if (!exist) {
                            // Ask the host to bring the missing process back
                            Bundle extras = new Bundle();
                            extras.putString("processName", entry.getKey());
                            getApplicationContext().getContentResolver().call(Uri.parse(PluginRegistry.authority), "retrieveRunningProcesses", null, extras);
                        }
                    }
                    // Reschedules itself every watchIntervalMs, which is 100 ms by default.
                    Handler h = handler;
                    if (h != null) {
                        h.postDelayed(this, watchIntervalMs);
                    }
                }
            }, watchIntervalMs);
        }
        // START_STICKY asks the system to restart the service after it is killed.
        return START_STICKY;
    }
}
