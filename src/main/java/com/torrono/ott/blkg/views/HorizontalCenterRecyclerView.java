/*
 * Moves D-pad left and right focus between the items of a RecyclerView and scrolls so that the
 * focused item sits at the horizontal center of the padded list area. dispatchKeyEvent finds the
 * next focusable view inside this list, focuses it and passes it to adjustFocusXCoordinate, which
 * is protected so subclasses can call or override the centering. Up and down keys are left to the
 * default RecyclerView handling.
 */
package com.torrono.ott.blkg.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

public class HorizontalCenterRecyclerView extends RecyclerView {

    protected final Logger mLog = XLog.tag(getClass()
            .getSimpleName()).build();

    /**
     * Window x and y of this list; set once after the first layout and overwritten on every
     * centering call.
     */
    private int[] mRvLocation = new int[2];

    /**
     * The other constructors chain here, so init registers its layout listener once per instance.
     */
    public HorizontalCenterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HorizontalCenterRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalCenterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on first call; the position is refreshed again before each centering.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                getLocationInWindow(mRvLocation);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down presses with a focused descendant are intercepted; everything else,
        // including the up and down keys, falls through to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View focusedItemView = findFocus();
            if (focusedItemView != null) {
                View temp;
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // When no view lies further left inside this list, the current item is
                        // re-centered and the key is still consumed, so left never moves focus out
                        // of the list.
                        temp = FocusFinder.getInstance().findNextFocus(this, focusedItemView, View.FOCUS_LEFT);
                        if (temp != null){
                            temp.requestFocus();
                            adjustFocusXCoordinate(temp);
                        }else {
                            adjustFocusXCoordinate(focusedItemView);
                        }
                        // Consuming the key stops the default RecyclerView focus search from also
                        // moving focus or scrolling.
                        return true;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        temp = FocusFinder.getInstance().findNextFocus(this, focusedItemView, View.FOCUS_RIGHT);
                        if (temp != null){
                            temp.requestFocus();
                            adjustFocusXCoordinate(temp);
                        }else {
                            adjustFocusXCoordinate(focusedItemView);
                        }
                        return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    // Scrolls horizontally so the item's center lines up with the list's content center.
    protected void adjustFocusXCoordinate(@NonNull View focusedItemView) {
        int[] itemLocation = new int[2];
        getLocationInWindow(mRvLocation);
        focusedItemView.getLocationInWindow(itemLocation);
        // The target is the middle of the width minus both paddings, scaled, plus the left
        // padding: a list at x=0, 1920 wide, with 60 padding on each side gives 900 + 60 = 960.
        float droppedVerticalCenter = (mRvLocation[0] + ((getWidth() - getPaddingLeft() - getPaddingRight()) >> 1) * getScaleX()) +
                getPaddingLeft();
        // An item at x=1300, 300 wide and unscaled, has its center at 1450, which gives a distance
        // of 490; smoothScrollBy(490, 0) moves the content left until that center reaches 960.
        int distance = (int) (itemLocation[0] + ((focusedItemView.getWidth() >> 1) * focusedItemView.getScaleX()) -
                droppedVerticalCenter);
        smoothScrollBy(distance, 0);
    }

}
