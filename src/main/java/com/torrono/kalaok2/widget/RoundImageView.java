/*
 * Image view that rounds its four corners by erasing them after the normal drawing, each corner
 * with its own radius, and can also round a bitmap background when it is set. onDraw renders the
 * content into an offscreen layer and then paints a corner-shaped path at each corner with a
 * DST_OUT paint, which removes what lies under it. Background rounding is separate: setBackground
 * swaps a BitmapDrawable for a copy clipped to cornerRadius. Equality and hashing follow the view
 * id.
 */
package com.torrono.kalaok2.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.torrono.kalaok2.R;
import com.torrono.tv.lib.component.cursor.widget.CursorImageView;

public class RoundImageView extends CursorImageView {

    public boolean roundBackground;
    public float cornerRadius;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    public Paint paint;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            // Index 3 is the shared radius and the default for the per-corner indices 4, 5, 0 and
            // 1, so any corner left unset falls back to it; index 2 turns on background rounding.
            // Without attrs every radius stays 0 and nothing is rounded.
            cornerRadius = typedArray.getDimension(3, 0);
            topLeftRadius = typedArray.getDimension(4, cornerRadius);
            topRightRadius = typedArray.getDimension(5, cornerRadius);
            bottomLeftRadius = typedArray.getDimension(0, cornerRadius);
            bottomRightRadius = typedArray.getDimension(1, cornerRadius);
            roundBackground = typedArray.getBoolean(2, false);
            typedArray.recycle();
        }

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // DST_OUT clears destination pixels wherever the paint is opaque, so the white colour
        // matters only for its full alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The super constructor applies the XML background before roundBackground and cornerRadius
        // are read, so it passed through unrounded; setting it again runs the rounding now that
        // those values are known.
        setBackground(getBackground());
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // The layer keeps DST_OUT from erasing pixels drawn behind this view; the background is
        // drawn by View.draw before onDraw, so it is outside this layer and is not cut here.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), null, Canvas.ALL_SAVE_FLAG);

        super.onDraw(canvas);

        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);

        canvas.restore();
    }

    @Override
    public void setBackground(Drawable background) {
        // Only BitmapDrawable backgrounds are rounded, always with cornerRadius rather than the
        // per-corner radii; a BitmapDrawable whose bitmap is null sets nothing and the current
        // background stays.
        if (roundBackground && background instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
            if (bitmap != null) {
                bitmap = roundBitmap(bitmap, cornerRadius);
                super.setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        } else {
            super.setBackground(background);
        }
    }

    /**
     * Changes only the four corner radii used by onDraw; cornerRadius and any background already
     * rounded stay as they were.
     */
    public void setRadius(float radius) {
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
        invalidate();
    }

    public float getTopLeftRadius() {
        return topLeftRadius;
    }

    public float getTopRightRadius() {
        return topRightRadius;
    }

    public float getBottomLeftRadius() {
        return bottomLeftRadius;
    }

    public float getBottomRightRadius() {
        return bottomRightRadius;
    }

    public final void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0) {
            Path path = new Path();
            // Traces the region between the corner and the quarter arc: for r = 10 it goes (0,10)
            // to (0,0) to (10,0), then sweeps the circle in (0,0)-(20,20) counter-clockwise from
            // its top point back to (0,10).
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    public final void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            // Same shape mirrored to the right: the arc starts at its circle's right point (0°) at
            // (width, r) and sweeps back to the top point (width - r, 0).
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            path.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    public final void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            path.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    public final void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            path.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Views compare by class and id alone, so two separate views with the same id are equal,
        // including two without an id since both hold View.NO_ID; hashCode returns that id to stay
        // consistent.
        if (this == o) return true;
        if (null == o || null == o.getClass()) return false;
        return RoundImageView.class == o.getClass() && ((RoundImageView) o).getId() == getId();
    }

    @Override
    public int hashCode() {
        return getId();
    }

    /**
     * r is in bitmap pixels, so when the background is scaled to the view the visible corner
     * radius scales with it.
     */
    public Bitmap roundBitmap(Bitmap bitmap, float r) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        canvas.drawRoundRect(rectF, r, r, paint);

        // The rounded rectangle drawn just before is opaque, and SRC_IN keeps the bitmap's pixels
        // only inside that shape, leaving the corners transparent in the new ARGB_8888 copy.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
