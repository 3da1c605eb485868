/*
 * Builds a ShapeDrawable whose shape is a RoundRectShape made from the radius, with its paint set
 * to the given background color.
 */
package app.ui.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;

public class DrawableFactory {

    public static Drawable createRoundedBackground(float radius, int backgroundColor) {
        ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(radius));
        shape.getPaint().setColor(backgroundColor);
        return shape;
    }
}
