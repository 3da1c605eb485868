package com.torrono.kalaok2.biz.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torrono.kalaok2.widget.CursorRecyclerView;

/**
 * Vertical list that scrolls each newly focused item to its middle.
 */
public class CenterFocusRecyclerViewNew extends CursorRecyclerView {

    public CenterFocusRecyclerViewNew(Context context) {
        super(context);
    }

    public CenterFocusRecyclerViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterFocusRecyclerViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child != null) {
            int childCenter = (child.getTop() + child.getBottom()) / 2;
            smoothScrollBy(0, childCenter - getHeight() / 2);
        }
    }
}
