/*
 * Injects simulated key presses for a fixed set of D-pad, Enter, Back and volume keys. sendKeys
 * drops any other code and hands allowed ones to one shared background thread, which sends each
 * press as a down and up event through Instrumentation.
 */
package com.torrono.ott.blkg.utils;

import android.app.Instrumentation;
import android.view.KeyEvent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * description：模拟发送keycode，用于需要发送keycode的地方
 */
public class SendKeysUtil {

    /**
     * With a single worker thread, presses are injected one at a time, in the order sendKeys was
     * called.
     */
    private static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    private SendKeysUtil() {

    }

    public static void sendKeys(int keyCode){
        if (filterKeyCode(keyCode)){
            singleThreadExecutor.execute(new SendKeysTask(keyCode));
        }
    }

    /**
     * Allows exactly eight codes; anything else returns false and is silently dropped.
     */
    private static boolean filterKeyCode(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
            default:
                return false;
        }
    }

    static class SendKeysTask implements Runnable{

        private final int mKeyCode;

        SendKeysTask(int keyCode) {
            mKeyCode = keyCode;
        }

        @Override
        public void run() {
            Instrumentation instrumentation = new Instrumentation();
            // Blocks until the event is handled and cannot be called from the main thread, which
            // is why it runs on the executor.
            instrumentation.sendKeyDownUpSync(mKeyCode);
        }
    }
}
