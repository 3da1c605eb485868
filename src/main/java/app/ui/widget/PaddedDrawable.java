/*
 * Wraps a Drawable and grows any bounds it receives outward by fixed amounts on each side before
 * passing them on, so the drawable paints beyond the area it frames.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class PaddedDrawable {

    public final int expandLeft, expandTop, expandRight, expandBottom;

    public Drawable drawable;

    public PaddedDrawable(Drawable drawable, int expandLeft, int expandTop, int expandRight, int expandBottom) {
        this.drawable = drawable;
        this.expandLeft = expandLeft;
        this.expandTop = expandTop;
        this.expandRight = expandRight;
        this.expandBottom = expandBottom;
    }

    public void setBounds(Rect bounds) {
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public void setBounds(int left, int top, int right, int bottom) {
        // For example bounds (100, 100, 300, 200) with 10 on every side become (90, 90, 310, 210).
        drawable.setBounds(left - expandLeft, top - expandTop, right + expandRight, bottom + expandBottom);
    }

    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }
}
