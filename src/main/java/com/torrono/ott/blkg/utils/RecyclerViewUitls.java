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

    /** Scrolls to the first item and gives it the focus once it is laid out. */
    public static void requestFocusWithFirstItem(final RecyclerView recyclerView) {
        recyclerView.scrollToPosition(0);
        requestFocusOfPosition(recyclerView, 0, View.NO_ID);
    }

    /**
     * For the last item that is about to go: the item before it takes the focus, on its view with
     * the given id.
     */
    public static void requestFocusWithLastItem(RecyclerView recyclerView, int viewId) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 1) {
            requestFocusOfPosition(recyclerView, adapter.getItemCount() - 2, viewId);
        }
    }

    /**
     * After an item of the last page goes, the item that then stands at the given position takes
     * the focus, on its view with the given id.
     */
    public static void requestFocusOfLastPagePosition(RecyclerView recyclerView, int position, int viewId) {
        requestFocusOfPosition(recyclerView, position, viewId);
    }

    private static void requestFocusOfPosition(final RecyclerView recyclerView, final int position, final int viewId) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder == null) {
                    return;
                }
                View target = viewId == View.NO_ID ? null : holder.itemView.findViewById(viewId);
                (target != null ? target : holder.itemView).requestFocus();
            }
        });
    }
}
