/*
 * Wraps a dialog fragment so callers can attach show, dismiss and key listeners without touching
 * the dialog itself. Once the activity is created, the dialog fills the screen and reports its
 * events to this object. This object then forwards each event to the matching listener field, if
 * one is set. Dismissal first runs the dismiss listener, then clears all three listeners and
 * removes the fragment from its manager, so listeners must be set again before each showDialog.
 */
package app.play.dialog;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import app.base.BaseFragment;
import app.core.log.Logger;

public abstract class BaseDialogFragment extends BaseFragment implements
        DialogInterface.OnKeyListener, DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener {
    /**
     * These fields are public and also have setters; a null field means that event is simply not
     * forwarded.
     */
    public DialogInterface.OnShowListener showListener;
    public DialogInterface.OnDismissListener dismissListener;
    public KeyEventListener keyListener;

    /**
     * 设置 dialog 全屏显示
     */
    public void setFullScreenLayout() {
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    // dialog 主题样式资源 id
    @Override
    public int getThemeResId() {
        // Every subclass that does not override this shares the same fixed value.
        return 2131820713;
    }

    public void setKeyListener(KeyEventListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getDialog() is dereferenced here without a null check, so the dialog must already exist
        // by this callback.
        super.onActivityCreated(savedInstanceState);

        setFullScreenLayout();

        getDialog().setOnShowListener(this);
        getDialog().setOnDismissListener(this);
        getDialog().setOnKeyListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }

        // The listeners are cleared on every dismissal, so a reused instance shows with no
        // listeners unless they are set again.
        dismissListener = null;
        showListener = null;
        keyListener = null;

        // 从 FragmentManager 中移除自身
        if (getFragmentManager() != null && getFragmentManager().beginTransaction() != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(BaseDialogFragment.this);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        onKeyEvent(keyCode, keyEvent);
        return false;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        if (showListener != null) {
            showListener.onShow(dialogInterface);
        }
        Logger.info(getClass().getSimpleName(), "onShow");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * 显示 dialog
     */
    public void showDialog(FragmentManager manager) {
        // The fragment is tagged with its simple class name, so two instances of one subclass
        // share a tag.
        super.show(manager, getClass().getSimpleName());
    }

    public void onKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyListener != null) {
            keyListener.onKeyEvent(keyCode, keyEvent);
        }
    }
}
