/*
 * Static helpers that walk up a view's View ancestors to the nearest FocusHighlighter.
 * findAncestorContainer returns that ancestor, or null if none is found. getBoundsInParent adds up
 * the offsets of each ancestor it passes, minus their scroll, to give the view's rectangle in that
 * ancestor's coordinates.
 */
package app.ui.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

/**
 * View树工具类
 */
public class ViewTreeUtils {

    public static FocusHighlighter findAncestorContainer(View view) {
        ViewParent parent;
        if (view != null) {
            for (parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof FocusHighlighter) {
                    return (FocusHighlighter) parent;
                }
            }
        }
        return null;
    }

    public static Rect getBoundsInParent(View view, FocusHighlighter container) {
        Rect rect = null;
        if (view != null) {
            int x = view.getLeft();
            int y = view.getTop();
            ViewParent viewParent = view.getParent();
            // The loop stops at the given container, or at any FocusHighlighter when container is
            // null. If no ancestor matches, it climbs to the top View. Example: a view at left 10
            // in a parent at left 20 scrolled by 5 gives x = 10 + 20 - 5 = 25.
            while (viewParent instanceof View
                    && (container != null ? container != viewParent :
                    !(viewParent instanceof FocusHighlighter))) {
                View parent = (View) viewParent;
                x += parent.getLeft() - parent.getScrollX();
                y += parent.getTop() - parent.getScrollY();
                viewParent = viewParent.getParent();
            }
            rect = new Rect(x, y, x + view.getWidth(), y + view.getHeight());
        }
        return rect;
    }

}
