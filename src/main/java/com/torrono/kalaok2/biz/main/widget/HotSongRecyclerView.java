/*
 * Vertical song list that runs its own up/down focus moves and scrolling instead of the default
 * RecyclerView handling. dispatchKeyEvent moves focus to the next item in the pressed direction
 * and scrolls that item to the list's vertical center. At a boundary it scrolls a third of the
 * height, or hands focus to a neighbour in the parent. requestChildFocus records the focused
 * position, and addFocusables offers that item, or the first fully visible item when entering
 * downward, as the only target when focus comes from outside.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class HotSongRecyclerView extends RecyclerView {

    /**
     * Reused by scrollToFocusedView to hold the list's window position.
     */
    public int[] locationBuffer = new int[2];
    /**
     * Layout position offered when focus re-enters from any direction except down. It starts at 1
     * and is never set below 1.
     */
    public int lastFocusedIndex = 1;

    public HotSongRecyclerView(Context context) {
        super(context);
    }

    public HotSongRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotSongRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Scroll distance per key press when no next item is reachable. Example: a 900 px list steps
     * 300 px; integer division rounds down.
     */
    public final int getScrollStep() {
        return getHeight() / 3;
    }

    /**
     * When focus enters from outside, only one view is offered, so focus lands on a chosen item
     * rather than the nearest one. If that view is not laid out, the default search runs instead.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        //已有焦点或adapter没有数据时，使用框架默认的处理
        if (hasFocus() || getAdapter() == null || getAdapter().getItemCount() == 0) {
            super.addFocusables(views, direction, focusableMode);
            return;
        }
        // The layout manager must be a LinearLayoutManager, otherwise this cast throws.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
        // Returns NO_POSITION when no item is fully visible, e.g. a single item taller than the
        // list.
        int firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (firstVisiblePosition == NO_POSITION) {
            super.addFocusables(views, direction, focusableMode);
            return;
        }
        View targetView = null;
        // Entering downward picks the top fully visible item; up, left and right restore the last
        // focused one.
        if (direction == View.FOCUS_DOWN) {
            targetView = getLayoutManager().findViewByPosition(firstVisiblePosition);
        } else {
            targetView = getLayoutManager().findViewByPosition(lastFocusedIndex);
        }
        if (targetView == null) {
            super.addFocusables(views, direction, focusableMode);
            return;
        }
        views.add(targetView);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down of DPAD_UP or DPAD_DOWN with a focused descendant is handled here;
        // everything else goes to default dispatch.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        View focusedView = findFocus();
        if (focusedView == null) {
            return super.dispatchKeyEvent(event);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP: {
                // The search is limited to this list's descendants.
                View nextFocus = FocusFinder.getInstance().findNextFocus(this, focusedView, FOCUS_UP);
                if (nextFocus != null) {
                    nextFocus.requestFocus();
                    scrollToFocusedView(nextFocus);
                    return true;
                }
                // With no item found above, scroll one step to lay out more items and retry. The
                // press is consumed even if the retry finds nothing, so another press is needed.
                if (canScrollVertically(-1)) {
                    scrollBy(0, -getScrollStep());
                    nextFocus = FocusFinder.getInstance().findNextFocus(this, focusedView, FOCUS_UP);
                    if (nextFocus != null) {
                        nextFocus.requestFocus();
                        scrollToFocusedView(nextFocus);
                    }
                    return true;
                }
                // The list is already at the top, so look for a target above it among the parent's
                // views. getParent must return a ViewGroup.
                ViewGroup parent = (ViewGroup) getParent();
                nextFocus = FocusFinder.getInstance().findNextFocus(parent, this, FOCUS_UP);
                if (nextFocus != null) {
                    nextFocus.requestFocus();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
            // Mirrors the up case with downward search and scrolling.
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                View nextFocus = FocusFinder.getInstance().findNextFocus(this, focusedView, FOCUS_DOWN);
                if (nextFocus != null) {
                    nextFocus.requestFocus();
                    scrollToFocusedView(nextFocus);
                    return true;
                }
                if (canScrollVertically(1)) {
                    scrollBy(0, getScrollStep());
                    nextFocus = FocusFinder.getInstance().findNextFocus(this, focusedView, FOCUS_DOWN);
                    if (nextFocus != null) {
                        nextFocus.requestFocus();
                        scrollToFocusedView(nextFocus);
                    }
                    return true;
                }
                ViewGroup parent = (ViewGroup) getParent();
                nextFocus = FocusFinder.getInstance().findNextFocus(parent, this, FOCUS_DOWN);
                if (nextFocus != null) {
                    nextFocus.requestFocus();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Scrolls so the focused view's vertical center meets the list's content center. Both centers
     * are in window coordinates with scaleY applied to the heights. Example: a list at top 100
     * with height 600, no padding and scale 1 has its center at 400. A 100 px item at 550 has its
     * center at 600, so the list scrolls by 200. Top padding is added unscaled.
     */
    public final void scrollToFocusedView(View focusedView) {
        getLocationInWindow(locationBuffer); //获取列表在屏幕中的位置，由于有缩放，需要适配缩放
        int[] targetLocation = new int[2];
        focusedView.getLocationInWindow(targetLocation); //获取焦点的位置，由于有缩放，需要适配缩放
        float listCenter = locationBuffer[1] + (((getHeight() - getPaddingTop() - getPaddingBottom()) >> 1) * getScaleY()) + getPaddingTop();
        float focusCenter = targetLocation[1] + ((focusedView.getHeight() >> 1) * focusedView.getScaleY());
        final int scrollY = (int) (focusCenter - listCenter);
        scrollBy(0, scrollY);
    }

    //adapter没有数据时使用框架默认的焦点处理逻辑，否则记录焦点位置
    @Override
    public void requestChildFocus(View child, View focused) {
        // With a missing or empty adapter the position is not recorded.
        if (getAdapter() == null || getAdapter().getItemCount() == 0) {
            super.requestChildFocus(child, focused);
            return;
        }
        // A null child is ignored entirely, and super is not called.
        if (child != null) {
            super.requestChildFocus(child, focused);
            ViewHolder viewHolder = getChildViewHolder(child);
            // Clamped to at least 1, so focusing position 0 stores 1.
            lastFocusedIndex = Math.max(1, viewHolder.getLayoutPosition());
        }
    }
}
