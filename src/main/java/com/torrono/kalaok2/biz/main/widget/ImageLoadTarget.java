package com.torrono.kalaok2.biz.main.widget;

import android.graphics.drawable.Drawable;

import app.ui.drawable.DrawableImageViewTarget;

/**
 * Puts the loaded drawable on a BackgroundView and substitutes the task's holder image on failure.
 */
public class ImageLoadTarget extends DrawableImageViewTarget<BackgroundView> {
    public final ImageLoadTask task;

    public ImageLoadTarget(ImageLoadTask task, BackgroundView backgroundView) {
        super(backgroundView);
        this.task = task;
    }

    @Override
    public void onLoadFailed(Drawable error) {
        // The loader's error drawable is ignored. Holder id 0 passes null.
        super.onLoadFailed(task.view.loadDrawable(task.holderResId));
    }

    /**
     * Left empty, so placeholders never replace the current background while loading or on clear.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
        //ignore
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        //ignore
    }
}
