package com.torrono.ott.blkg.biz.dynamic;

import a.f.a.a_2;
import a.f.b.l;

import java.lang.ref.WeakReference;

/**
 * Holds a strong reference to the view and returns a new WeakReference to it on each invoke.
 */
final class RankingListPresenter$viewRef$2 extends l<WeakReference<IRankingListView>> implements a_2<WeakReference<IRankingListView>> {
    final IRankingListView view;

    @Override
    public final WeakReference<IRankingListView> invoke() {
        return new WeakReference<>(view);
    }

    RankingListPresenter$viewRef$2(final IRankingListView view) {
        super(0);
        this.view = view;
    }
}
