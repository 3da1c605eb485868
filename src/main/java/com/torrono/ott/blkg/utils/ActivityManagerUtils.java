/*
 * Keeps a process-wide ordered list of live activities, newest last, in a lazily created
 * singleton, so code can look up the top activity or tear down the whole app. finishAllActivity
 * sends a plugin lifecycle broadcast, finishes each tracked activity from the top down and then
 * kills the process.
 */
package com.torrono.ott.blkg.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.torrono.androidframework.TvApplicationLike;
import com.torrono.ott.lib.log.utils.PluginBroadcastUtil;

import java.util.ArrayList;

public class ActivityManagerUtils {
    private static ActivityManagerUtils instance;
    /**
     * Access to this list is not synchronized; only getInstance is.
     */
    private ArrayList<Activity> activities = new ArrayList<>();

    private ActivityManagerUtils() {}

    public synchronized static ActivityManagerUtils getInstance() {
        if (instance == null) {
            instance = new ActivityManagerUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Removing first moves an activity that is already tracked to the end instead of listing
        // it twice.
        activities.remove(activity);
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void clear() {
        activities.clear();
    }

    public Activity getActivity(int index) {
        // A negative index is not guarded, and get throws for it.
        return activities.size() > index ? activities.get(index) : null;
    }

    public Activity getTopActivity() {
        return activities.size() > 0 ? activities.get(activities.size() - 1) : null;
    }

    public int getTrackSize() {
        return activities.size();
    }

    public void finishAllActivity() {
        Context context = TvApplicationLike.getAppContext();
        PluginBroadcastUtil.sendPluginLifeBroadcast(context, 0);
        // Walking backwards lets remove(i) shrink the list without skipping entries.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity act = activities.remove(i);
            act.finish();
            Log.i("ActivityManagerUtils", " act : " + act.getClass().getName());
        }
        Process.killProcess(Process.myPid());
    }

}
