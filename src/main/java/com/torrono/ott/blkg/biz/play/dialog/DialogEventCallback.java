/*
 * Receives key, first-focus and left/right skip events from a play dialog, each paired with the
 * tag given when the callback was set.
 */
package com.torrono.ott.blkg.biz.play.dialog;

import android.view.KeyEvent;

/**
 * 对话框事件
 *
 */
public interface DialogEventCallback {

    void onKeyEvent(Object tag, int keyCode, KeyEvent event);

    void onFirstFocus(Object tag);

    void onLeftSkip(Object tag);

    void onRightSkip(Object tag);
}
