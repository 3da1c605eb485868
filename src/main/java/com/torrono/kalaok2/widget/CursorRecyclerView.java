/*
 * Extends a TV RecyclerView to keep a cursor focus listener in step with the focused child. After
 * layout, after any scroll change, and when scrolling settles to state 0, it hands the currently
 * focused view to the listener. While a D-pad key along the list's axis is held, it marks the
 * listener's delegate as running and dismisses it. It clears the running flag when the key is
 * released. With no listener set, both key handling and notifications are skipped.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.torrono.tv.lib.recyclerview.TvRecyclerView;

import app.cursor.core.CursorFocusListener;

public class CursorRecyclerView extends TvRecyclerView {

    /**
     * Set through setOnCursorFocusChangeAdapter, and may stay null.
     */
    public CursorFocusListener cursorFocusAdapter;

    public CursorRecyclerView(Context context) {
        super(context);
    }

    public CursorRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CursorRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void notifyCursor() {
        if (null != cursorFocusAdapter) {
            // findFocus returns null when nothing inside this view has focus, and that null is
            // passed on as it is.
            View focusedChild = findFocus();
            cursorFocusAdapter.onFocused(focusedChild);
        }
    }

    /**
     * Only keys along the scroll axis count: up and down when orientation is 1, and left and right
     * otherwise. Other keys leave the delegate alone.
     */
    public final void handleKeyEvent(KeyEvent event) {
        if (null == cursorFocusAdapter)
            return;

        // orientation 为 1 时表示纵向列表
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (orientation == 1) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    // Down events repeat while a key is held, so these two calls can run many
                    // times for one press.
                    cursorFocusAdapter.setDelegateRunning(true);
                    cursorFocusAdapter.dismissDelegate();
                }
            } else {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    cursorFocusAdapter.setDelegateRunning(true);
                    cursorFocusAdapter.dismissDelegate();
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (orientation == 1) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    cursorFocusAdapter.setDelegateRunning(false);
                }
            } else {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    cursorFocusAdapter.setDelegateRunning(false);
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key is inspected first and then always passed to the superclass, so this method
        // never consumes it.
        handleKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        super.onScrollStateChanged(scrollState);
        // 0 is the idle scroll state, so the listener learns the final focus once movement stops.
        if (scrollState == 0) {
            notifyCursor();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        notifyCursor();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyCursor();
    }

    public void setOnCursorFocusChangeAdapter(CursorFocusListener adapter) {
        this.cursorFocusAdapter = adapter;
    }
}
