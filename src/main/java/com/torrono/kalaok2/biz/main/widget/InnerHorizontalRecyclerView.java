/*
 * Horizontal list that returns focus to its last focused item when focus comes back from outside.
 * requestChildFocus stores each focused child's layout position. While the list has no focus,
 * addFocusables offers only that item's view.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.torrono.kalaok2.widget.CursorRecyclerView;

import app.core.log.Logger;

import java.util.ArrayList;

public class InnerHorizontalRecyclerView extends CursorRecyclerView {

    /**
     * Starts at 0, so the first entry targets the first item if it is laid out.
     */
    public int lastFocusPosition = 0;

    public InnerHorizontalRecyclerView(Context context) {
        super(context);
    }

    public InnerHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 焦点切过来时，将保存的焦点位置对应的view赋值给addFocusables中的views，保证焦点还在原位置
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        if (hasFocus()) {
            super.addFocusables(views, direction, focusableMode);
        } else {
            Logger.log(tag, "views.add(lastFocusView)" + lastFocusPosition);
            // Only the saved position is offered, whatever the direction, while it is laid out.
            View lastFocusView = getLayoutManager().findViewByPosition(lastFocusPosition);
            // The saved item can be scrolled off and recycled; in that case the default focus
            // search applies.
            if (lastFocusView != null) {
                views.add(lastFocusView);
            } else {
                super.addFocusables(views, direction, focusableMode);
            }
        }
    }

    /**
     * Records the layout position after super has handled the request. A null child is ignored,
     * and super is not called.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        if (child != null) {
            super.requestChildFocus(child, focused);
            lastFocusPosition = getChildViewHolder(child).getLayoutPosition();
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        // Delegates to RecyclerView unchanged.
        return super.requestChildRectangleOnScreen(child, rect, immediate);
    }
}
