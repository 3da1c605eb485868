/*
 * Focusable image tab that resizes itself to each bitmap it shows and, while selected, draws a
 * small white dot near its top right corner. setSelectedState stores the flag and triggers a
 * redraw, and onDraw paints the dot over the image.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.torrono.lib.ai.R;

import app.display.ResourceUtil;
import app.display.ScreenUtil;
import app.core.log.Logger;

public class NavigationTabView extends AppCompatImageView {

    public boolean selected;
    /**
     * The dot size and margins are resolved once, when the class loads, from px dimensions.
     */
    public static final int dotRadius = ResourceUtil.getDimensionPixelSize(R.dimen.px4);
    public static final int dotTopMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px7) ;
    public static final int dotRightMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px29);
    public Paint dotPaint;

    /**
     * Returns early when the state is unchanged, so no redraw happens. The paint is created on the
     * first change; since selected starts false, a change always comes before the first selected
     * draw, and onDraw never meets a null paint while selected.
     */
    public void setSelectedState(boolean selected) {
        if (this.selected == selected) {
            return;
        }
        this.selected = selected;
        if (dotPaint == null) {
            dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dotPaint.setColor(ResourceUtil.getColor(R.color.white));
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected) {
            // The center x is width minus right margin minus radius and the center y is top margin
            // plus radius. The circle's right edge therefore sits dotRightMargin from the right
            // and its top sits dotTopMargin from the top.
            canvas.drawCircle(getMeasuredWidth() - dotRightMargin - dotRadius, dotTopMargin + dotRadius, dotRadius, dotPaint);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        adjustSizeToBitmap(bitmap);
        super.setImageBitmap(bitmap);
    }

    /**
     * Writes the scaled bitmap size into the layout params when the current size differs. It does
     * nothing without a bitmap or layout params.
     */
    public final void adjustSizeToBitmap(Bitmap bitmap) {
        if (bitmap == null || getLayoutParams() == null) {
            return;
        }
        int targetWidth = (int) ScreenUtil.scaleWidth(bitmap.getWidth());
        // Compares against the laid-out width, not the params, so before the first layout, when
        // width is 0, a nonzero target is always written.
        if (getWidth() != targetWidth) {
            Logger.log("NavigationTabView", "checkWidthAndHeight: width");
            getLayoutParams().width = targetWidth;
        }
        int targetHeight = (int) ScreenUtil.scaleHeight(bitmap.getHeight());
        if (getHeight() != targetHeight) {
            Logger.log("NavigationTabView", "checkWidthAndHeight: height");
            getLayoutParams().height = targetHeight;
        }
    }

    public NavigationTabView(Context context) {
        this(context, null);
    }

    public NavigationTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so each instance is focusable, also in touch mode.
     */
    public NavigationTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }
}
