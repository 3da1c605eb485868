/*
 * Base for a top-of-page waterfall module that passes hasVideo through unchanged and requires
 * subclasses to reset focus and provide a default focus view.
 */
package com.torrono.ott.blkg.common.waterfall.module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class TopViewModule<VH extends RecyclerView.ViewHolder> extends AbsWaterfallModule<VH> {

    public TopViewModule(@NonNull Context context, String pageType, String pageCode, String moduleCode, boolean hasVideo) {
        super(context, pageType, pageCode, moduleCode, hasVideo);
    }

    public abstract void resetFocus();

    public abstract View getDefaultFocus();

}
