/*
 * Sets the text color of TextViews from color resources through SkinResources. Night mode reads
 * the list with getColorStateListCompat and day mode with getColorStateList, both keyed by resId.
 */
package skin.attr;

import android.view.View;
import android.widget.TextView;

import app.skin.SkinResources;
import skin.attr.registry.SkinAttr;

/**
 * 更改Text
 */

public class TextColorAttr extends SkinAttr {

    public static class Holder {
        public static final TextColorAttr INSTANCE = new TextColorAttr();

        public static TextColorAttr getInstance() {
            return TextColorAttr.Holder.INSTANCE;
        }
    }

    public static TextColorAttr getInstance() {
        return TextColorAttr.Holder.getInstance();
    }

    private TextColorAttr() {
    }

    @Override
    public void applyNight(View view) {

        if (view instanceof TextView) {
            TextView textView = (TextView) view;

            // Only color-type resources are applied; a drawable reference leaves the text color
            // unchanged.
            if (isColor()) {
                textView.setTextColor(SkinResources.getColorStateListCompat(resId));
            }
        }
    }

    @Override
    public void applyDay(View view) {

        if (view instanceof TextView) {
            TextView textView = (TextView) view;

            // A color state list keeps per-state colors such as pressed or disabled, not just a
            // single value.
            if (isColor()) {
                textView.setTextColor(SkinResources.getColorStateList(resId));
            }
        }
    }
}
