/*
 * Stateless lazy initializer shared through INSTANCE; each invoke returns a new empty HashMap,
 * which RankingListPresenter's lazy delegate uses to create its per-presenter song-list cache.
 */
package com.torrono.ott.blkg.biz.dynamic;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.torrono.tv.lib.core.net.response.LiteSong;

import java.util.HashMap;
import java.util.List;

final class SongListMapInitializer extends Lambda<HashMap<String, List<? extends LiteSong>>> implements Function0<HashMap<String, List<? extends LiteSong>>> {
    public static final SongListMapInitializer INSTANCE = new SongListMapInitializer();

    @Override
    public final HashMap<String, List<? extends LiteSong>> invoke() {
        return new HashMap<>();
    }

    SongListMapInitializer() {
        super(0);
    }
}
