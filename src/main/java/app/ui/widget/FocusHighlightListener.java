/*
 * Forwards focus changes to a FocusHighlighter, passing a subclass-built frame and the view's
 * bounds on gain and nulls on loss.
 */
package app.ui.widget;

import android.graphics.Rect;
import android.view.View;

public abstract class FocusHighlightListener implements View.OnFocusChangeListener {

    public FocusHighlighter highlighter;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (highlighter == null) {
            // Looked up once and reused; while none is found, each focus change tries again.
            highlighter = ViewTreeUtils.findAncestorContainer(v);
        }
        if (highlighter != null) {
            PaddedDrawable drawable = null;
            Rect bounds = null;
            if (hasFocus) {
                drawable = createFocusFrame(v);
                bounds = ViewTreeUtils.getBoundsInParent(v, highlighter);
            }
            highlighter.applyFocus(hasFocus, drawable, bounds);
        }
    }

    public abstract PaddedDrawable createFocusFrame(View v);
}
