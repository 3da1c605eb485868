/*
 * A FrameLayout that keeps the current focus frame and draws it under its children, except in
 * touch mode.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.FrameLayout;

public class HighlightLayout extends FrameLayout implements FocusHighlighter {

    public PaddedDrawable focused;

    public HighlightLayout(Context context) {
        super(context);
    }

    @Override
    public void applyFocus(boolean hasFocus, PaddedDrawable drawable, Rect bounds) {
        // Any missing piece or empty bounds clears the frame, so a focus loss with nulls removes
        // it.
        if (hasFocus && drawable != null && bounds != null && !bounds.isEmpty()) {
            focused = drawable;
            drawable.setBounds(bounds);
        } else {
            focused = null;
        }
        // Redraws in every case, so both showing and clearing take effect.
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (focused != null && !isInTouchMode()) {
            focused.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }
}
