/*
 * Sets an ImageView's image from SkinResources, either the drawable itself or a color wrapped as a
 * drawable. Only applyDay is overridden here.
 */
package skin.attr;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import app.skin.SkinResources;
import skin.attr.registry.SkinAttr;

/**
 * 图片
 */

public class SrcAttr extends SkinAttr {

    public static class Holder {
        public static final SrcAttr INSTANCE = new SrcAttr();

        public static SrcAttr getInstance() {
            return SrcAttr.Holder.INSTANCE;
        }
    }

    public static SrcAttr getInstance() {
        return SrcAttr.Holder.getInstance();
    }

    private SrcAttr() {
    }

    @Override
    public void applyDay(View view) {
        // Views that are not ImageViews are ignored.
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;

            if (isDrawable()) {
                imageView.setImageDrawable(SkinResources.getDrawable(resId));
            }else if(isColor()){
                // A color resource is wrapped in a ColorDrawable so that a color entry can also
                // serve as the image.
                imageView.setImageDrawable(new ColorDrawable(SkinResources.getColor(resId)));
            }
        }
    }
}
