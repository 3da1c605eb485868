/*
 * Draws a rounded rectangle that fills the size its ShapeDrawable gives it. onResize stores that
 * size in bounds, starting at the origin, and draw uses it with both corner radii; before the
 * first resize, bounds is empty.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

/**
 * 圆角矩形
 */
public class RoundRectShape extends Shape {
    public RectF bounds;
    public float radiusX, radiusY;

    public RoundRectShape(float radius) {
        this(radius, radius);
    }

    public RoundRectShape(float radiusX, float radiusY) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        bounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawRoundRect(bounds, radiusX, radiusY, paint);
    }

    @Override
    public void onResize(float width, float height) {
        bounds.set(0, 0, width, height);
    }

}
