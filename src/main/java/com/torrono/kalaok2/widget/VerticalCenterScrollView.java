/*
 * Keeps the D-pad-focused child vertically centred. Each up or down key moves focus inside the
 * scroll view, then smooth-scrolls so the new focus sits at the viewport's middle. When nothing
 * focusable lies further that way and the content cannot scroll further, focus goes to a neighbour
 * found from the parent. Scroll offsets are passed to an optional listener.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

/**
 * 遥控器导航时，中间View始终在中间高度
 */
public class VerticalCenterScrollView extends ScrollView {

    /**
     * Window position of this view, captured once after the first layout; later moves of the view
     * are not picked up.
     */
    public int[] windowLocation = new int[2];

    public VerticalCenterScrollView(Context context) {
        this(context, null);
    }

    public VerticalCenterScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalCenterScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        registerLayoutListener();
    }

    public final void registerLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so the position is read only once.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                getLocationInWindow(windowLocation);
            }
        });
    }

    /**
     * 滚动子View到中间位置
     *
     * @param child 子View
     */
    public final void scrollViewToCenter(View child) {
        int[] childLocation = new int[2];
        child.getLocationInWindow(childLocation);
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Shifting right by 1 halves the height; scaleY is applied so a scaled view still gets its
        // visual centre.
        float relativeHeight = (contentHeight >> 1) * getScaleY();
        // The viewport's centre Y in window coordinates.
        float viewportCenter = windowLocation[1] + relativeHeight + getPaddingTop();
        float childHalfHeight = (child.getHeight() >> 1) * child.getScaleY();
        float childCenter = childLocation[1] + childHalfHeight;
        // Window y 100, top padding 20 and content height 600 put the centre at 100 + 300 + 20 =
        // 420. A child at window y 700 that is 80 tall has its centre at 740, so the view scrolls
        // 320 down. Negative values scroll up.
        int scrollHeight = (int) (childCenter - viewportCenter);
        smoothScrollBy(0, scrollHeight);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }

        View currentFocus = findFocus();
        if (currentFocus == null) {
            return super.dispatchKeyEvent(event);
        }

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                View nextFocus = FocusFinder.getInstance().findNextFocus(this, currentFocus, View.FOCUS_DOWN);
                if (nextFocus != null) {
                    nextFocus.requestFocus();
                    scrollViewToCenter(nextFocus);
                    return true;
                }

                // Focus leaves only at the bottom of the content; otherwise the break falls
                // through to ScrollView, which scrolls.
                if (!canScrollVertically(1)) {
                    // The search starts from this view within the parent, which must be a
                    // ViewGroup.
                    nextFocus = FocusFinder.getInstance().findNextFocus((ViewGroup)getParent(), this, View.FOCUS_DOWN);
                    if (nextFocus != null) {
                        nextFocus.requestFocus();
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                nextFocus = FocusFinder.getInstance().findNextFocus(this, currentFocus, View.FOCUS_UP);
                if (nextFocus != null) {
                    nextFocus.requestFocus();
                    scrollViewToCenter(nextFocus);
                    return true;
                }

                // Mirror of the down case, for the top of the content.
                if (!canScrollVertically(-1)) {
                    nextFocus = FocusFinder.getInstance().findNextFocus((ViewGroup)getParent(), this, View.FOCUS_UP);
                    if (nextFocus != null) {
                        nextFocus.requestFocus();
                        return true;
                    }
                }
                break;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        OnScrollListener scrollListener = this.scrollListener;
        if (scrollListener != null) {
            // t and oldt are the new and previous vertical scroll offsets.
            scrollListener.onScroll(t, oldt);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY, int oldScrollY);
    }

    public OnScrollListener scrollListener;

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

}
