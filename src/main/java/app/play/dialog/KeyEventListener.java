/*
 * Callback that receives each key event a BaseDialogFragment reports.
 */
package app.play.dialog;

import android.view.KeyEvent;

/**
 * 接收 dialog 的按键事件
 */
public interface KeyEventListener {

    void onKeyEvent(int keyCode, KeyEvent keyEvent);
}
