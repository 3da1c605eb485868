/*
 * Holds at most one observer of each of three kinds in a process-wide singleton, so that a new
 * callback replaces the old one on its LiveEventBus channel. Each obtain method first detaches any
 * stored observer from its channel, then wraps the new callback, stores it and returns it;
 * registering the returned observer on the bus is left to the caller. Each remove method detaches
 * the stored observer and empties its slot. All methods are synchronized on the single instance,
 * so a replace and a clear never interleave.
 */
package com.torrono.ott.blkg.biz.dynamic.observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.common.event.WaterfallPageVisibilityEvent;
import com.torrono.ott.blkg.common.event.MsgChannels;

public final class ObserverHolder {
    /**
     * The constructor is private, so this is the only instance and the only lock the synchronized
     * methods use.
     */
    public static final ObserverHolder INSTANCE = new ObserverHolder();

    private ObserverHolder() {

    }

    @Nullable
    private static A1MvItemVisibilityObserver a1MvItemVisibilityObserver = null;

    /**
     * Precondition: func must not be null, or checkParameterIsNotNull throws before anything
     * changes. On a second call the first observer is detached from MAIN_TAB_LAYOUT_STATUS before
     * the new one takes its slot.
     */
    @NonNull
    public final synchronized A1MvItemVisibilityObserver obtainA1MvItemVisibilityObserver(@NonNull final Function1<? super Boolean, Unit> function) {
        Intrinsics.checkParameterIsNotNull(function, "func");

        if (a1MvItemVisibilityObserver != null) {
            LiveEventBus.get()
                    .with(MsgChannels.MAIN_TAB_LAYOUT_STATUS, boolean.class)
                    .removeObserver((Observer) a1MvItemVisibilityObserver);
        }
        a1MvItemVisibilityObserver = new A1MvItemVisibilityObserver(function);
        return a1MvItemVisibilityObserver;
    }

    /**
     * Does nothing when the slot is empty; otherwise detaches and clears it, so the next obtain
     * has nothing to remove.
     */
    public final synchronized void removeA1MvItemVisibilityObserver() {
        if (a1MvItemVisibilityObserver != null) {
            LiveEventBus.get()
                    .with(MsgChannels.MAIN_TAB_LAYOUT_STATUS, boolean.class)
                    .removeObserver((Observer) a1MvItemVisibilityObserver);
            a1MvItemVisibilityObserver = null;
        }
    }

    @Nullable
    private static A1MvObserver a1MvObserver = null;

    /**
     * Uses the same replace-and-return steps on WATERFALL_PAGE_VISIBILITY_CHANGED, touching only
     * the A1 slot.
     */
    @NonNull
    public final synchronized A1MvObserver obtainA1MvObserver(@NonNull final Function1<? super WaterfallPageVisibilityEvent, Unit> function) {
        Intrinsics.checkParameterIsNotNull(function, "func");

        if (a1MvObserver != null) {
            LiveEventBus.get()
                    .with(MsgChannels.WATERFALL_PAGE_VISIBILITY_CHANGED, WaterfallPageVisibilityEvent.class)
                    .removeObserver((Observer) a1MvObserver);
        }
        a1MvObserver = new A1MvObserver(function);
        return a1MvObserver;
    }

    /**
     * Removes only the A1 observer; an A7 observer on the same channel stays attached.
     */
    public final synchronized void removeA1MvObserver() {
        if (a1MvObserver != null) {
            LiveEventBus.get()
                    .with(MsgChannels.WATERFALL_PAGE_VISIBILITY_CHANGED, WaterfallPageVisibilityEvent.class)
                    .removeObserver((Observer) a1MvObserver);
            a1MvObserver = null;
        }
    }

    @Nullable
    private static A7RadioObserver a7RadioObserver = null;

    /**
     * Shares WATERFALL_PAGE_VISIBILITY_CHANGED with the A1 observer, but replaces only the
     * instance held in this slot.
     */
    @NonNull
    public final synchronized A7RadioObserver obtainA7RadioObserver(@NonNull final Function1<? super WaterfallPageVisibilityEvent, Unit> function) {
        Intrinsics.checkParameterIsNotNull(function, "func");

        if (a7RadioObserver != null) {
            LiveEventBus.get()
                    .with(MsgChannels.WATERFALL_PAGE_VISIBILITY_CHANGED, WaterfallPageVisibilityEvent.class)
                    .removeObserver((Observer) a7RadioObserver);
        }
        a7RadioObserver = new A7RadioObserver(function);
        return a7RadioObserver;
    }

    /**
     * Does nothing when the slot is empty; otherwise detaches the A7 observer and clears its slot.
     */
    public final synchronized void removeA7RadioObserver() {
        if (a7RadioObserver != null) {
            LiveEventBus.get()
                    .with(MsgChannels.WATERFALL_PAGE_VISIBILITY_CHANGED, WaterfallPageVisibilityEvent.class)
                    .removeObserver((Observer) a7RadioObserver);
            a7RadioObserver = null;
        }
    }
}
