package com.torrono.tv.lib.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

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
}
