/*
 * Contract for a container that shows or clears a focus frame at given bounds.
 */
package app.ui.widget;

import android.graphics.Rect;

public interface FocusHighlighter {

    void applyFocus(boolean hasFocus, PaddedDrawable drawable, Rect bounds);
}
