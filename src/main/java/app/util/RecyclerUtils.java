package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Focus moves inside RecyclerViews: to an item's position, or to a view with an id inside an item.
 */
public class RecyclerUtils {

    /**
     * Scrolls position into view, then focuses its item once laid out. Negative positions do
     * nothing.
     */
    public static void scrollToPositionFocus(RecyclerView recyclerView, int position) {
        if (recyclerView == null || position < 0) {
            return;
        }
        recyclerView.scrollToPosition(position);
        recyclerView.post(() -> {
            if (!focusItem(recyclerView, position)) {
                // not laid out yet (a screen behind another lays out only when it shows again): after its next layout
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        focusItem(recyclerView, position);
                    }
                });
            }
        });
    }

    private static boolean focusItem(RecyclerView recyclerView, int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
        return holder != null;
    }

    /**
     * Focuses the view with viewId inside the item at position, once that item is laid out.
     */
    public static void focusChildWithId(RecyclerView recyclerView, int position, int viewId) {
        if (recyclerView == null || position < 0) {
            return;
        }
        recyclerView.scrollToPosition(position);
        recyclerView.post(() -> {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                return;
            }
            View target = holder.itemView.findViewById(viewId);
            (target != null ? target : holder.itemView).requestFocus();
        });
    }

    /**
     * Scrolls to the first item and focuses it (after a load).
     */
    public static void scrollToTopFocus(RecyclerView recyclerView) {
        scrollToPositionFocus(recyclerView, 0);
    }

    /**
     * Focuses the view with viewId in the row before the last, as the last row is about to be removed.
     */
    public static void focusLastChildById(RecyclerView recyclerView, int viewId) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        focusChildWithId(recyclerView, recyclerView.getAdapter().getItemCount() - 2, viewId);
    }

    /**
     * True when the list can't scroll further up.
     */
    public static boolean isAtTop(RecyclerView recyclerView) {
        return !recyclerView.canScrollVertically(-1);
    }

    /**
     * The innermost focused view under view (view itself when it holds no focused child).
     */
    public static View getDeepFocusedView(View view) {
        View focused = view;
        while (focused instanceof ViewGroup && ((ViewGroup) focused).getFocusedChild() != null) {
            focused = ((ViewGroup) focused).getFocusedChild();
        }
        return focused;
    }
}
