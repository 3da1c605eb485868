/*
 * Runs on every view-tree scroll change of the ModuleRecyclerView it reaches through the
 * producer's owner. It posts top-of-list changes on an event bus, then recentres the module
 * holding focus and redraws the cursor.
 */
package com.torrono.ott.blkg.biz.dynamic.widget;

import android.view.View;
import android.view.ViewTreeObserver;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.common.event.MsgChannels;

final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    final ScrollChangedProducer producer;

    @Override
    public final void onScrollChanged() {
        // Equal values mean the state has flipped, e.g. isOnTop is still true while the list can
        // now scroll up; only such flips are posted.
        if (this.producer.owner.isOnTop == this.producer.owner.canScrollUp()) {
            this.producer.owner.isOnTop = !this.producer.owner.canScrollUp();
            LiveEventBus.get().with(MsgChannels.MAIN_TAB_LAYOUT_STATUS, Boolean.TYPE).post(Boolean.valueOf(this.producer.owner.isOnTop));
        }
        View view = this.producer.owner.findFocus();
        if (view != null) {
            View moduleView = this.producer.owner.findContainingItemView(view);
            if (moduleView != null) {
                ModuleRecyclerView moduleRecyclerView = this.producer.owner;
                moduleRecyclerView.adjustModuleViewYCoordinate(moduleView);
            }
            this.producer.owner.renderCursor(view);
        }
    }

    ScrollChangedListener(ScrollChangedProducer scrollChangedProducer) {
        this.producer = scrollChangedProducer;
    }
}
