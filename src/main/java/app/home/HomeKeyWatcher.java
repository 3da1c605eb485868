/*
 * Turns system broadcasts into a single home-key callback. register() builds an IntentFilter from
 * the close-system-dialogs action plus extraActions and registers the receiver on the application
 * context. The receiver then calls the listener in three cases: the close reason is homekey; the
 * reason is empty and acceptEmptyReason is set; or the action is one of extraActions. One shared
 * instance is reached through getInstance.
 */
package app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import app.core.AppContext;

import java.util.HashSet;

public class HomeKeyWatcher {

    public static HomeKeyWatcher instance;

    public Context context;

    /**
     * When true, a close-system-dialogs broadcast without a reason extra is also treated as a home
     * press.
     */
    public boolean acceptEmptyReason = true;

    public OnHomePressedListener listener;

    public HashSet<String> extraActions = new HashSet<>();

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("wtf", "HomeReceiver:action-->" + action);

            String reason = intent.getStringExtra("reason");
            Log.i("wtf", "HomeReceiver:reason-->" + reason);

            // The receiver stays registered even with no listener; broadcasts are then logged and
            // ignored.
            if (listener == null) {
                return;
            }

            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // 短按Home键
                if ("homekey".equals(reason)) {
                    listener.onHomePressed();
                }

                // An empty reason cannot equal homekey, so this test and the one above never both
                // fire, and this branch calls the listener at most once.
                if (acceptEmptyReason && TextUtils.isEmpty(reason)) {
                    listener.onHomePressed();
                }
            }

            // break stops after the first match. If a caller also added the close-dialogs action
            // here, one broadcast would call the listener twice.
            for (String item : extraActions) {
                if (item.equals(action)) {
                    listener.onHomePressed();
                    break;
                }
            }
        }
    };

    public interface OnHomePressedListener {

        void onHomePressed();
    }

    public static HomeKeyWatcher getInstance() {
        if (instance == null) {
            synchronized (HomeKeyWatcher.class) {
                if (instance == null) {
                    instance = new HomeKeyWatcher();
                }
            }
        }

        return instance;
    }

    public HomeKeyWatcher() {
        this.context = AppContext.getContext();
    }

    /**
     * Two built-in actions are always added, even when actions is null. Null or empty entries are
     * skipped, the HashSet drops duplicates, and entries from earlier calls persist.
     */
    public final void addHomeActions(String... actions) {
        extraActions.add("com.unionman.action.PRESS_HOME");
        extraActions.add("com.huawei.stb.fjyd.KEY_HOME");

        if (actions == null) {
            return;
        }

        for (String action : actions) {
            if (TextUtils.isEmpty(action)) {
                continue;
            }

            extraActions.add(action);
        }
    }

    public void register(String... actions) {
        if (context == null) {
            return;
        }

        addHomeActions(actions);

        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        for (String action : extraActions) {
            filter.addAction(action);
        }

        // Registration uses the context captured at construction; a null context makes register do
        // nothing.
        context.registerReceiver(receiver, filter);
    }

    /**
     * Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered, so this must follow a successful register.
     */
    public void unregister() {
        if (context != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public void setListener(OnHomePressedListener listener) {
        this.listener = listener;
    }
}
