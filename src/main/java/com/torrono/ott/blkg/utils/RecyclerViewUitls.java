package com.torrono.ott.blkg.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Focus and scroll helpers for the lists.
 */
public class RecyclerViewUitls {

    /** The view that holds the focus below the given one (itself when it has no focused child). */
    public static View getFocusChildView(View view) {
        View focused = view;
        while (focused instanceof ViewGroup && ((ViewGroup) focused).getFocusedChild() != null) {
            focused = ((ViewGroup) focused).getFocusedChild();
        }
        return focused;
    }

    /** Whether the list shows its first item and can't scroll further up. */
    public static boolean isRecyclerViewToTop(RecyclerView recyclerView) {
        return !recyclerView.canScrollVertically(-1);
    }
}
