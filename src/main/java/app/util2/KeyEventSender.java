package app.util2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import app.core.stack.ActivityStack;

/**
 * Presses a key on the screen on top, as the remote control would: a down and an up event go
 * through its window on the main thread.
 */
public class KeyEventSender {

    public static void sendKeyAsync(final int keyCode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null || activity.getWindow() == null) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
            activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        });
    }
}
