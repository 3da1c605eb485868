/*
 * Moves D-pad focus between the items of a RecyclerView and scrolls so that the newly focused item
 * sits at the center of the list's padded area. dispatchKeyEvent picks the next focusable view
 * inside this list with FocusFinder and requests focus on it. It then passes that view to one of
 * the two adjust methods, which measure window positions and call smoothScrollBy with the offset.
 * Both adjust methods share mRvLocation and refresh it before each measurement, so key handling
 * does not depend on the one-off read after layout.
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

/**
 * Handles all four D-pad directions: up and down center the item vertically, left and right center
 * it horizontally.
 */
@Deprecated
public class FocusCenterRecyclerView extends RecyclerView {

    private final Logger mLog = XLog.tag(getClass()
            .getSimpleName()).build();

    /**
     * Window coordinates of this list, x at index 0 and y at index 1; written by the first layout
     * pass and overwritten by every adjust call.
     */
    private int[] mRvLocation = new int[2];

    /**
     * The two shorter constructors chain here, so init runs once for every instance whichever
     * constructor is used.
     */
    public FocusCenterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FocusCenterRecyclerView(Context context) {
        this(context, null);
    }

    public FocusCenterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on first call; the position is read again before each centering.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                getLocationInWindow(mRvLocation);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events with focus somewhere inside this list are handled here; key-up
        // events, other keys and presses with nothing focused go to the default RecyclerView
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View focusedItemView = findFocus();
            if (focusedItemView != null) {
                View temp;
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // The search is limited to this view, so a null result means no focusable
                        // view lies further up within the list; the current item is then
                        // re-centered and the key is still consumed, which keeps focus inside the
                        // list.
                        temp = FocusFinder.getInstance().findNextFocus(this,focusedItemView, View.FOCUS_UP);
                        if (temp!= null){
                            temp.requestFocus();
                            adjustFocusYCoordinate(temp);
                        }else {
                            adjustFocusYCoordinate(focusedItemView);
                        }
                        // Returning true consumes the event, so the default RecyclerView focus
                        // handling never runs for these four keys.
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        temp = FocusFinder.getInstance().findNextFocus(this, focusedItemView, View.FOCUS_DOWN);
                        if (temp != null){
                            temp.requestFocus();
                            adjustFocusYCoordinate(temp);
                        }else {
                            adjustFocusYCoordinate(focusedItemView);
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        temp = FocusFinder.getInstance().findNextFocus(this, focusedItemView, View.FOCUS_LEFT);
                        if (temp != null){
                            temp.requestFocus();
                            adjustFocusXCoordinate(temp);
                        }else {
                            adjustFocusXCoordinate(focusedItemView);
                        }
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
    private void adjustFocusXCoordinate(@NonNull View focusedItemView) {
        int[] itemLocation = new int[2];
        getLocationInWindow(mRvLocation);
        focusedItemView.getLocationInWindow(itemLocation);
        // Center of the padded content along x: half of the width minus both paddings, scaled,
        // plus the left padding. Example: a list at x=100, 1000 wide, with 40 left and 60 right
        // padding and scale 1 gives 100 + 450 + 40 = 590; for an odd content width the shift drops
        // the half pixel.
        float droppedVerticalCenter = (mRvLocation[0] + ((getWidth() - getPaddingLeft() - getPaddingRight()) >> 1) * getScaleX()) +
                getPaddingLeft();
        // Item center minus target center: an item at x=800, 200 wide and scaled 1.1 has its
        // center at 910, so the distance is 320 and the content scrolls 320 px left. The cast
        // truncates toward zero.
        int distance = (int) (itemLocation[0] + ((focusedItemView.getWidth() >> 1) * focusedItemView.getScaleX()) -
                droppedVerticalCenter);
        smoothScrollBy(distance, 0);
    }

    // Scrolls vertically so the item's center lines up with the list's content center.
    private void adjustFocusYCoordinate(@NonNull View focusedItemView) {
        int[] itemLocation = new int[2];
        getLocationInWindow(mRvLocation);
        focusedItemView.getLocationInWindow(itemLocation);
        // Same arithmetic along y, using top and bottom padding and the vertical scale; a positive
        // distance scrolls the content up, so a lower item moves toward the center.
        float droppedHorizontalCenter = (mRvLocation[1] + ((getHeight() - getPaddingTop() - getPaddingBottom()) >> 1) * getScaleY()) +
                getPaddingTop();
        int distance = (int) (itemLocation[1] + ((focusedItemView.getHeight() >> 1) * focusedItemView.getScaleY()) -
                droppedHorizontalCenter);
        smoothScrollBy(0, distance);
    }
}
