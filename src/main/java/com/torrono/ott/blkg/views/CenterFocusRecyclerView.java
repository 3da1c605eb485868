package com.torrono.ott.blkg.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical list that keeps the focused item in its middle: each newly focused item is scrolled
 * to the centre of the list.
 */
public class CenterFocusRecyclerView extends RecyclerView {

    public CenterFocusRecyclerView(Context context) {
        this(context, null);
    }

    public CenterFocusRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterFocusRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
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
