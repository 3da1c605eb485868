/*
 * Holds an activity's fully qualified class name together with a lifecycle label, both fixed at
 * construction.
 */
package d.c.b.lifecycle;

import android.app.Activity;

/**
 * Activity生命周期事件
 */
public class ActivityLifecycleEvent {

    /**
     * Activity名称
     */
    public final String activityName;

    /**
     * Activity生命周期
     */
    public final String mLifecycle;

    public ActivityLifecycleEvent(Activity activity, String lifecycle) {
        // Stores only the class name, so the event never keeps a reference to the activity itself.
        this.activityName = activity.getClass().getName();
        this.mLifecycle = lifecycle;
    }

    public String getLifecycle() {
        return mLifecycle;
    }

    public String getActivityName() {
        return activityName;
    }

    @Override
    public String toString() {
        return "ActivityLifecycleEvent{" +
            "mName='" + activityName + '\'' +
            ", mLifecycle='" + mLifecycle + '\'' +
            '}';
    }

}
