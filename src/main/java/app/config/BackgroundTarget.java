/*
 * Glide target that paints a loaded drawable onto the manager's activity window, using the
 * placeholder resource when the drawable is null or the load fails.
 */
package app.config;

import android.graphics.drawable.Drawable;

import app.core.log.Logger;
import app.skin.SkinResources;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class BackgroundTarget extends SimpleTarget<Drawable> {
    
    private final BackgroundManager manager;
    private final int placeholderResId;

    public BackgroundTarget(BackgroundManager manager, int placeholderResId) {
        this.manager = manager;
        this.placeholderResId = placeholderResId;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // Dropping the manager's reference first keeps a later updateBackground from clearing a
        // target that has already finished.
        manager.currentTarget = null;
        // After release the activity is null, so a late result does nothing.
        if (manager.activity == null) {
            return;
        }
        Logger.debug("BackgroundManager", "onResourceReady() called with: resource = [" + resource + "], transition = [" + transition + "]");
        if (resource == null) {
            manager.activity.getWindow().setBackgroundDrawable(SkinResources.getDrawable(placeholderResId));
        } else {
            manager.activity.getWindow().setBackgroundDrawable(resource);
        }
    }

    @Override
    public void onLoadFailed(Drawable placeholder) {
        manager.currentTarget = null;
        if (manager.activity == null) {
            return;
        }
        manager.activity.getWindow().setBackgroundDrawable(SkinResources.getDrawable(placeholderResId));
    }
}
