/*
 * Hands out view IDs: below API 17 it counts up from a shared atomic counter, and from API 17 on
 * it defers to View.generateViewId().
 */
package com.torrono.lib.app.kalaok;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class Utils {
    /*
     * API 17 以下没有 View.generateViewId()，自行循环生成 ViewId
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static int generateViewId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The compare-and-set retries whenever another thread moved the counter first, so no
            // two callers get the same ID. The old value is returned, so 0x00FFFFFF is handed out
            // and the counter wraps back to 1.
            for (; ; ) {
                final int result = sNextGeneratedId.get();
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1;
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }
}
