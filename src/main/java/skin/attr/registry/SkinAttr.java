package skin.attr.registry;

import android.view.View;

import skin.SkinConfig;

/**
 * One skinnable attribute of a view (background, textColor, src): the resource it names and how to
 * apply it again from the current skin.
 */
public abstract class SkinAttr implements Cloneable {

    /** Attribute name: background, textColor or src. */
    public String name;
    public int resId;
    public String entryName;
    /** Resource type: color, drawable, mipmap… */
    public String typeName;

    /**
     * Applies the attribute in night or day style; a view already collected is skipped.
     */
    public void apply(View view) {
        if (view == null) {
            return;
        }
        if (SkinConfig.isNightMode(view.getContext())) {
            applyNight(view);
        } else {
            applyDay(view);
        }
    }

    public abstract void applyDay(View view);

    /** Night looks as day unless an attribute says otherwise. */
    public void applyNight(View view) {
        applyDay(view);
    }

    public boolean isColor() {
        return "color".equals(typeName);
    }

    public boolean isDrawable() {
        return "drawable".equals(typeName) || "mipmap".equals(typeName);
    }

    /** A copy with fields of its own, so a view keeps its resource when another view's is set. */
    @Override
    public SkinAttr clone() {
        try {
            return (SkinAttr) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
