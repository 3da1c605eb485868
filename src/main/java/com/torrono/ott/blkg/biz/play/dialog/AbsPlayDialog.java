/*
 * Base dialog fragment for play-screen dialogs. It holds optional show and dismiss listeners, plus
 * a DialogEventCallback paired with a tag supplied by the caller. Subclasses call the callback*
 * methods to forward key, first-focus and left/right skip events. Each call passes the stored tag
 * so one callback can tell dialogs apart. On dismiss, the listeners, the callback and the tag are
 * all cleared, so they have to be set again before the same instance is shown again.
 */
package com.torrono.ott.blkg.biz.play.dialog;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

public class AbsPlayDialog extends DialogFragment {

    protected DialogInterface.OnDismissListener dismissListener;
    protected DialogInterface.OnShowListener showListener;
    private DialogEventCallback dialogEventCallback;
    private Object dialogTag;

    public void setDialogEventCallback(DialogEventCallback dialogEventCallback, Object tag) {
        this.dialogEventCallback = dialogEventCallback;
        this.dialogTag = tag;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setShowListener(DialogInterface.OnShowListener listener) {
        showListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dismissListener = null;
        showListener = null;
        dialogEventCallback = null;
        dialogTag = null;
        if (getFragmentManager() == null || getFragmentManager().beginTransaction() == null) {
            return;
        }
        // A new transaction removes this fragment. commitAllowingStateLoss lets the removal go
        // through even after the host has saved its state, where a plain commit would throw.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Each callback method does nothing when no callback is set, including after dismissal has
     * cleared it.
     */
    public void callbackKeyEvent(int keyCode, KeyEvent event) {
        if (dialogEventCallback != null) {
            dialogEventCallback.onKeyEvent(dialogTag, keyCode, event);
        }
    }

    public void callbackFirstFocus() {
        if (dialogEventCallback != null) {
            dialogEventCallback.onFirstFocus(dialogTag);
        }
    }

    public void callbackLeftSkip() {
        if (dialogEventCallback != null) {
            dialogEventCallback.onLeftSkip(dialogTag);
        }
    }

    public void callbackRightSkip() {
        if (dialogEventCallback != null) {
            dialogEventCallback.onRightSkip(dialogTag);
        }
    }
}
