package com.torrono.tv.lib.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import com.torrono.kalaok2.biz.main.widget.CenterFocusRecyclerViewNew;

/**
 * The center-focus list under the name the list screens and their layouts use; the behaviour is
 * CenterFocusRecyclerViewNew's (each newly focused item is scrolled to the middle).
 */
public class CenterFocusRecyclerView extends CenterFocusRecyclerViewNew {

    public CenterFocusRecyclerView(Context context) {
        super(context);
    }

    public CenterFocusRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterFocusRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * false keeps the focus inside the list sideways: a left or right key with no item to go to is
     * consumed, and a left one goes to the FocusOutListener, which moves the focus itself. Up and
     * down keep scrolling the list.
     */
    public boolean focusOutAble = true;
    public FocusOutListener focusOutListener;

    public void setFocusOutAble(boolean focusOutAble) {
        this.focusOutAble = focusOutAble;
    }

    public void setOnKeyListener(FocusOutListener listener) {
        this.focusOutListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!focusOutAble && event.getAction() == KeyEvent.ACTION_DOWN) {
            int direction = -1;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    direction = View.FOCUS_LEFT;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    direction = View.FOCUS_RIGHT;
                    break;
            }
            View focused = findFocus();
            if (direction != -1 && focused != null && FocusFinder.getInstance().findNextFocus(this, focused, direction) == null) {
                if (direction == View.FOCUS_LEFT && focusOutListener != null) {
                    focusOutListener.onKey(event);
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public interface FocusOutListener {
        void onKey(KeyEvent event);
    }
}
