/*
 * Takes over up and down D-pad presses so each newly focused item is scrolled toward the vertical
 * middle of the list. A press first looks for a focusable item in that direction among the
 * attached children. If there is none, the list scrolls by a third of its height and searches
 * again. Once the list cannot scroll that way, focus moves to a view found through the parent.
 * Key-up events, other keys and unhandled cases fall through to RecyclerView.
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
import android.view.ViewGroup;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

public class VerticalCenterRecyclerView extends RecyclerView {
    private final Logger mLog;
    private int[] mRvLocation;

    public VerticalCenterRecyclerView(Context context) {
        this(context, null);
    }

    public VerticalCenterRecyclerView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VerticalCenterRecyclerView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mLog = XLog.tag(getClass().getSimpleName()).build();
        // Reused buffer for the list's window position, filled by adjustFocusYCoordinate on each
        // call.
        this.mRvLocation = new int[2];
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(keyEvent);
        }
        View view;
        View focused = findFocus();
        // With no focused descendant there is no starting point for the search.
        if (focused == null) {
            return super.dispatchKeyEvent(keyEvent);
        }
        View nextFocus;
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // The search covers only this list's attached children.
                nextFocus = FocusFinder.getInstance().findNextFocus(this, focused, View.FOCUS_UP);
                if (nextFocus != null) {
                    nextFocus.requestFocus();
                    adjustFocusYCoordinate(nextFocus);
                    return true;
                } else if (canScrollVertically(-1)) {
                    // The search is repeated from the same focused view because scrolling may
                    // attach new children. True is returned even when none is found, so the press
                    // is used up and focus stays where it is.
                    scrollBy(0, -offset());
                    view = FocusFinder.getInstance().findNextFocus(this, focused, View.FOCUS_UP);
                    if (view != null) {
                        view.requestFocus();
                        adjustFocusYCoordinate(view);
                    }
                    return true;
                } else {
                    // Searching from the list itself inside its parent finds a view outside the
                    // list; when none exists, the break leads to super.dispatchKeyEvent.
                    view = FocusFinder.getInstance().findNextFocus((ViewGroup) getParent(), this, View.FOCUS_UP);
                    if (view != null) {
                        view.requestFocus();
                        return true;
                    }
                    break;
                }
            case KeyEvent.KEYCODE_DPAD_DOWN:
                nextFocus = FocusFinder.getInstance().findNextFocus(this, focused, View.FOCUS_DOWN);
                if (nextFocus != null) {
                    nextFocus.requestFocus();
                    adjustFocusYCoordinate(nextFocus);
                    return true;
                } else if (canScrollVertically(1)) {
                    scrollBy(0, offset());
                    view = FocusFinder.getInstance().findNextFocus(this, focused, View.FOCUS_DOWN);
                    if (view != null) {
                        view.requestFocus();
                        adjustFocusYCoordinate(view);
                    }
                    return true;
                } else {
                    view = FocusFinder.getInstance().findNextFocus((ViewGroup) getParent(), this, View.FOCUS_DOWN);
                    if (view != null) {
                        view.requestFocus();
                        return true;
                    }
                    break;
                }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    // Scrolls so that the centre of the given view lines up with the vertical centre of the list.
    private void adjustFocusYCoordinate(@NonNull View view) {
        getLocationInWindow(this.mRvLocation);
        int[] iArr = new int[2];
        view.getLocationInWindow(iArr);
        // Window Y of the padded middle: list top + top padding + half the padded height scaled by
        // scaleY. For example, top 100, height 600, no padding and scale 1 give 400.
        float center = this.mRvLocation[1] + (((getHeight() - getPaddingTop()) - getPaddingBottom()) >> 1) * getScaleY() + getPaddingTop();
        // The distance is the item's scaled middle minus that centre; an item whose middle is at
        // 550 gives smoothScrollBy(0, 150), moving content up by 150.
        smoothScrollBy(0, (int) (iArr[1] + (view.getHeight() >> 1) * view.getScaleY() - center));
    }

    private int offset() {
        // Integer division, e.g. a 601 px list scrolls 200 px per step.
        return getHeight() / 3;
    }
}
