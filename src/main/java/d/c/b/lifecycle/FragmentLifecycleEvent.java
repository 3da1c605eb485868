/*
 * Holds a fragment's fully qualified class name together with a lifecycle label, both fixed at
 * construction.
 */
package d.c.b.lifecycle;

import androidx.fragment.app.Fragment;

/**
 * Fragment生命周期事件
 */
public class FragmentLifecycleEvent {

    /**
     * Fragment名称
     */
    public final String fragmentName;

    /**
     * Fragment生命周期
     */
    public final String mLifecycle;

    public FragmentLifecycleEvent(Fragment fragment, String lifecycle) {
        // Stores only the class name, so the event never keeps a reference to the fragment itself.
        this.fragmentName = fragment.getClass().getName();
        this.mLifecycle = lifecycle;
    }

    public String getLifecycle() {
        return mLifecycle;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    @Override
    public String toString() {
        return "ActivityLifecycleEvent{" +
            "mName='" + fragmentName + '\'' +
            ", mLifecycle='" + mLifecycle + '\'' +
            '}';
    }

}
