/*
 * Lazy initializer for RankingListPresenter's view reference: it keeps the view and, when invoked,
 * returns a new WeakReference to it.
 */
package com.torrono.ott.blkg.biz.dynamic;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;

final class RankingListViewRefInitializer extends Lambda<WeakReference<IRankingListView>> implements Function0<WeakReference<IRankingListView>> {
    final IRankingListView view;

    @Override
    public final WeakReference<IRankingListView> invoke() {
        return new WeakReference<>(view);
    }

    RankingListViewRefInitializer(final IRankingListView view) {
        super(0);
        this.view = view;
    }
}
