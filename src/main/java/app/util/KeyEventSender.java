package app.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import app.core.stack.ActivityStack;

/**
 * Presses a key on the screen on top, as the remote control would: a down and an up event go
 * through its window on the main thread, and a direction key that no view takes moves the focus.
 */
public class KeyEventSender {

    public static void sendKeyAsync(final int keyCode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null || activity.getWindow() == null) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            View decor = activity.getWindow().getDecorView();
            boolean handled = decor.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
            decor.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
            int direction = focusDirection(keyCode);
            if (!handled && direction != 0) {
                View focused = decor.findFocus();
                View next = focused == null ? null : focused.focusSearch(direction);
                if (next != null) {
                    next.requestFocus(direction);
                } else if (focused == null) {
                    decor.restoreDefaultFocus();
                }
            }
        });
    }

    private static int focusDirection(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return View.FOCUS_RIGHT;
            default:
                return 0;
        }
    }
}
