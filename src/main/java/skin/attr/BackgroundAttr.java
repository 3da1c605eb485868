/*
 * Sets a view's background from SkinResources, as a solid color for color resources or as a
 * drawable otherwise. The single instance registered under "background" in AttrRegistry serves as
 * the template that each view's copy is cloned from.
 */
package skin.attr;

import android.view.View;

import app.skin.SkinResources;
import skin.attr.registry.SkinAttr;

/**
 * One shared instance created lazily by Holder; AttrRegistry.createAttr hands each view a copy of
 * it holding that view's resource.
 */
public class BackgroundAttr extends SkinAttr {

    public static class Holder {
        public static final BackgroundAttr INSTANCE = new BackgroundAttr();

        public static BackgroundAttr getInstance() {
            return Holder.INSTANCE;
        }
    }

    public static BackgroundAttr getInstance() {
        return Holder.getInstance();
    }

    private BackgroundAttr() {
    }

    @Override
    public void applyNight(View view) {
        // Color is checked before drawable; a resource that is neither leaves the background
        // unchanged.
        if (isColor()) {
            view.setBackgroundColor(SkinResources.getColor(resId));
        } else if (isDrawable()) {
            // In night mode the drawable is looked up by entryName instead of resId, while the day
            // branch below uses resId.
            view.setBackgroundDrawable(SkinResources.getDrawableByName(entryName));
        }
    }

    @Override
    public void applyDay(View view) {
        if (isColor()) {
            view.setBackgroundColor(SkinResources.getColor(resId));
        } else if (isDrawable()) {
            view.setBackgroundDrawable(SkinResources.getDrawable(resId));
        }
    }
}
