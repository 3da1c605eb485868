package app.core.stack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.core.AppContext;

/**
 * 页面栈：随 Activity 生命周期自动入栈出栈（在 Application 上注册回调，首次 getInstance 时注册）。
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static ActivityStack instance;
    private static Application registeredOn;

    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityStack getInstance() {
        // a new Application (a new start of the program in the same VM, as under Robolectric) gets a stack of its own
        if (instance == null || registeredOn != AppContext.application) {
            instance = new ActivityStack();
            registeredOn = AppContext.application;
            registeredOn.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * 栈顶（最近创建或回到前台）的页面，栈空时为 null
     */
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 关闭栈里所有页面
     */
    public void finishAll() {
        List<Activity> list;
        synchronized (this) {
            list = new ArrayList<>(activities);
            activities.clear();
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).finish();
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
