/*
 * Pairs one view, held weakly so the view can still be garbage collected, with the skin attributes
 * collected for it. apply hands the view to each attribute in list order, and release drops both
 * the list and the reference.
 */
package skin;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import skin.attr.registry.SkinAttr;

/**
 * 记录皮肤包中的view
 */

public class SkinItem {

    public int viewId;//view的id
    public WeakReference<View> viewRef;//view的引用
    public List<SkinAttr> attrs = new ArrayList<>();

    public SkinItem() {

    }

    public void apply() {
        // After release attrs is null, so this returns before viewRef, also null by then, is
        // dereferenced.
        if (attrs == null || attrs.size() == 0) return;
        for (SkinAttr at : attrs) {
            // viewRef.get() returns null once the view has been collected, and that null is passed
            // on to each attribute unchecked.
            at.apply(viewRef.get());
        }
    }

    public void release() {
        if (attrs != null && attrs.size() > 0) {
            attrs.clear();
        }
        attrs = null;
        viewRef = null;
    }

    @Override
    public String toString() {
        return "SkinItem{" +
                "viewId=" + viewId +
                ", mReference=" + viewRef +
                ", attrs=" + attrs +
                '}';
    }
}
