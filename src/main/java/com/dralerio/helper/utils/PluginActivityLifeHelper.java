/*
 * Keeps one process-wide registry of listeners and passes plugin activity lifecycle events on to
 * them. A caller reports an event by invoking the matching on* method. That method walks the
 * registered callbacks in registration order and hands each one the package name and activity
 * class name unchanged. The list is created only on the first registration, so every dispatch
 * method does nothing until a callback has been added. Registration and dispatch share that one
 * list without taking any lock.
 */
package com.dralerio.helper.utils;

import java.util.ArrayList;
import java.util.List;

public class PluginActivityLifeHelper {

    /**
     * Each registered instance gets one call per reported event, with the plugin identified by
     * package name and activity class name.
     */
    public interface IPluginActivityLifeCallback {

        void onPluginActivityCreated(String packageName, String activityClassName);

        void onPluginActivityStart(String packageName, String activityClassName);

        void onPluginActivityRestart(String packageName, String activityClassName);

        void onPluginActivityResume(String packageName, String activityClassName);

        void onPluginActivityPause(String packageName, String activityClassName);

        void onPluginActivityStop(String packageName, String activityClassName);

        void onPluginActivityDestroy(String packageName, String activityClassName);

        void onPluginActivityNewIntent(String packageName, String activityClassName);

        void onPluginUserLeaving(String packageName, String activityClassName);
    }

    /**
     * Stays null until the first addPluginActivityLifeCallback and is never reset to null.
     * Insertion order is dispatch order, and duplicates are kept, so a callback added twice is
     * notified twice per event.
     */
    private List<IPluginActivityLifeCallback> mCallbackList;

    private static PluginActivityLifeHelper INSTANCE;

    private PluginActivityLifeHelper() {

    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check, made while
     * holding the class lock, stops two racing first callers from each building an instance.
     */
    public static PluginActivityLifeHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (PluginActivityLifeHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PluginActivityLifeHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Null is not rejected here; a null entry would be stored and then throw NullPointerException
     * at the next dispatch. The initial capacity of 4 only sizes the list, which grows as needed.
     */
    public void addPluginActivityLifeCallback(IPluginActivityLifeCallback callback) {
        if (mCallbackList == null) {
            mCallbackList = new ArrayList<>(4);
        }
        mCallbackList.add(callback);
    }

    /**
     * List.remove drops only the first matching occurrence, so a callback registered twice stays
     * subscribed after one removal. Unknown callbacks, and calls made before any registration, are
     * ignored.
     */
    public void removePluginActivityLifeCallback(IPluginActivityLifeCallback callback) {
        if (mCallbackList != null) {
            if (mCallbackList.contains(callback)) {
                mCallbackList.remove(callback);
            }
        }
    }

    /**
     * Every dispatch method follows this pattern. A callback that adds or removes listeners from
     * inside the loop makes the ArrayList iterator throw ConcurrentModificationException. An
     * exception thrown by one callback stops delivery to the callbacks after it.
     */
    public void onPluginActivityCreated(String packageName, String activityClassName) {
        if (mCallbackList != null) {
            for (IPluginActivityLifeCallback callback : mCallbackList) {
                callback.onPluginActivityCreated(packageName, activityClassName);
            }
        }
    }

    public void onPluginActivityStart(String packageName, String activityClassName) {
        if (mCallbackList != null) {
            for (IPluginActivityLifeCallback callback : mCallbackList) {
                callback.onPluginActivityStart(packageName, activityClassName);
            }
        }
    }

    public void onPluginActivityRestart(String packageName, String activityClassName) {
        if (mCallbackList != null) {
            for (IPluginActivityLifeCallback callback : mCallbackList) {
                callback.onPluginActivityRestart(packageName, activityClassName);
            }
        }
    }

    public void onPluginActivityResume(String packageName, String activityClassName) {
        if (mCallbackList != null) {
            for (IPluginActivityLifeCallback callback : mCallbackList) {
                callback.onPluginActivityResume(packageName, activityClassName);
            }
        }
    }

    public void onPluginActivityPause(String packageName, String activityClassName) {
        if (mCallbackList != null) {
            for (IPluginActivityLifeCallback callback : mCallbackList) {
                callback.onPluginActivityPause(packageName, activityClassName);
            }
        }
    }

    public void onPluginActivityStop(String packageName, String activityClassName) {
        if (mCallbackList != null) {
            for (IPluginActivityLifeCallback callback : mCallbackList) {
                callback.onPluginActivityStop(packageName, activityClassName);
            }
        }
    }

    public void onPluginActivityDestroy(String packageName, String activityClassName) {
        if (mCallbackList != null) {
            for (IPluginActivityLifeCallback callback : mCallbackList) {
                callback.onPluginActivityDestroy(packageName, activityClassName);
            }
        }
    }

    public void onPluginActivityNewIntent(String packageName, String activityClassName) {
        if (mCallbackList != null) {
            for (IPluginActivityLifeCallback callback : mCallbackList) {
                callback.onPluginActivityNewIntent(packageName, activityClassName);
            }
        }
    }

    public void onPluginUserLeaving(String packageName, String activityClassName) {
        if (mCallbackList != null) {
            for (IPluginActivityLifeCallback callback : mCallbackList) {
                callback.onPluginUserLeaving(packageName, activityClassName);
            }
        }
    }
}
