package com.torrono.ott.blkg.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Lets go of what the system keeps of a destroyed screen.
 */
public class MemoryLeakUtil {

    /**
     * The input method manager keeps the last views that had the keyboard; those that belong to this
     * context are cleared, so the destroyed activity can be collected.
     */
    public static void fixInputMethodMemoryLeak(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(manager);
                if (view instanceof View && ((View) view).getContext() == context) {
                    field.set(manager, null);
                }
            } catch (Throwable ignored) {
                // this system keeps no such field
            }
        }
    }
}
