/*
 * Runs a polling loop on a private HandlerThread that compares the names of running app processes
 * with the keys of PluginRegistry.orderedAliases. For each key that has no running process, it
 * calls the registry's content provider with method "retrieveRunningProcesses" and the key as
 * "processName". If no key matches any running process, it clears PluginProcessManager, stops
 * itself and kills its own process. Otherwise it polls again after checkInterval. onCreate must
 * run before onStartCommand, because onCreate builds the handler that the loop uses.
 */
package com.obledex.lib.plugin;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import java.util.List;
import java.util.Map;
import app.core.log.Logger;

/**
 * Watches the registered plugin processes and kills the host process once none of them is running.
 */
public class ProcessWatcher extends Service implements Handler.Callback {

    HandlerThread watcherThread;
    Handler handler;

    /**
     * Delay in milliseconds between checks after the first one. The first check runs 1000 ms after
     * the start command.
     */
    int checkInterval = 100;

    public ProcessWatcher() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        watcherThread = new HandlerThread("Watcher");
        watcherThread.start();
        // The handler uses the watcher thread's looper, so the process scan and the provider calls
        // run off the main thread. The handler callback is this service.
        handler = new Handler(watcherThread.getLooper(), this);
        Logger.debug("wtf", "creating watcher...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // The field is set to null so that a check already in progress sees null when it tries
            // to reschedule, and the loop ends.
            handler = null;
        }
        if (watcherThread != null) {
            watcherThread.quit();
        }
    }

    /**
     * Makes a second start command a no-op while a loop exists. Nothing in this class sets it back
     * to false.
     */
    boolean watching = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!watching) {
            watching = true;
            Logger.debug("wtf", "start watching...");
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    ActivityManager activityManager =
                            (ActivityManager)getApplicationContext()
                                    .getSystemService(ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
                    // Stays true until any registered key matches a running process name. With an
                    // empty registry it stays true, so the process is killed on the first check.
                    boolean needToStop = true;
                    // The entries are raw, so each key is cast to String for the log line and the
                    // provider arguments. The comparison itself uses equals on the key.
                    for(Map.Entry entry : pluginhost.registry.PluginRegistry.orderedAliases.entrySet()){
                        boolean processMissing = true;
                        for(ActivityManager.RunningAppProcessInfo info : list){
                            if(info.processName.equals(entry.getKey())){
                                processMissing = false;
                                needToStop = false;
                                break;
                            }
                        }
                        // the process is registered but not running, ask the registry to retrieve it
                        if(processMissing){
                            Bundle args = new Bundle();
                            args.putString("processName", (String) entry.getKey());
                            Logger.debug("wtf", "retrieve process:" + (String) entry.getKey());
                            getApplicationContext().getContentResolver().call(
                                    Uri.parse(pluginhost.registry.PluginRegistry.authority),
                                    "retrieveRunningProcesses", null, args);
                        }
                    }
                    if(needToStop){
                        // Plugin state is cleared and the service stopped before the process is
                        // killed, because nothing in this process runs after killProcess.
                        com.obledex.lib.plugin.PluginProcessManager.getInstance().clearAll();
                        ProcessWatcher.this.stopSelf();
                        Logger.debug("wtf", "killing host process...");
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }else{
                        // A local copy guards against onDestroy nulling the field between the
                        // check and the post.
                        Handler h = handler;
                        if (h != null) {
                            h.postDelayed(this, checkInterval);
                        }
                    }
                }
            }, 1000);
        }
        return START_STICKY;
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Returning false handles no Message here. The loop uses only posted runnables.
        return false;
    }
}
