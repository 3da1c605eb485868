package app.config2;

import android.graphics.drawable.Drawable;

import app.core.log.Logger;
import app.skin.SkinResources;
import d.b.a.q.k.g_2;
import d.b.a.q.l.b_2;

/**
 * Window-background load target bound to one BackgroundManager. Each callback first clears
 * manager.currentTarget, then does nothing once release() has nulled the activity.
 */
public class BackgroundTarget extends g_2<Drawable> {
    
    private final BackgroundManager manager;
    private final int placeholderResId;

    public BackgroundTarget(BackgroundManager manager, int placeholderResId) {
        this.manager = manager;
        this.placeholderResId = placeholderResId;
    }

    @Override
    public void a(Drawable resource, b_2<? super Drawable> transition) {
        manager.currentTarget = null;
        if (manager.activity == null) {
            return;
        }
        Logger.debug("BackgroundManager", "onResourceReady() called with: resource = [" + resource + "], transition = [" + transition + "]");
        // A null resource falls back to the placeholder drawable instead of leaving the old
        // background.
        if (resource == null) {
            manager.activity.getWindow().setBackgroundDrawable(SkinResources.getDrawable(placeholderResId));
        } else {
            manager.activity.getWindow().setBackgroundDrawable(resource);
        }
    }

    @Override
    public void a(Drawable placeholder) {
        manager.currentTarget = null;
        if (manager.activity == null) {
            return;
        }
        manager.activity.getWindow().setBackgroundDrawable(SkinResources.getDrawable(placeholderResId));
    }
}
