/*
 * Base for waterfall modules that contain video. It always reports hasVideo as true to the parent
 * and leaves stopping, delayed starting and permission to play to subclasses.
 */
package com.torrono.ott.blkg.common.waterfall.module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

public abstract class AbsVideoWaterfallModule<VH extends RecyclerView.ViewHolder> extends AbsWaterfallModule<VH> {

    public AbsVideoWaterfallModule(@NonNull Context context, String pageType, String pageCode, String moduleCode) {
        super(context, pageType, pageCode, moduleCode, true);
        // subscribe() runs inside this constructor, so subclass field initializers have not run
        // yet when it executes.
        subscribe();
    }

    protected abstract void subscribe();

    public abstract void stopPlay();

    public abstract void startPlayDelay(long delay);

    public abstract void setCanPlay(boolean canPlay);
}
