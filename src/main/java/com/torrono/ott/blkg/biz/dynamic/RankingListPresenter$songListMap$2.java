package com.torrono.ott.blkg.biz.dynamic;

import a.f.a.a_2;
import a.f.b.l;

import com.torrono.tv.lib.core.net.response.LiteSong;

import java.util.HashMap;
import java.util.List;

/**
 * Supplier for songListMap. INSTANCE is shared, but invoke returns a fresh empty HashMap on each
 * call, so no map is shared through it.
 */
final class RankingListPresenter$songListMap$2 extends l<HashMap<String, List<? extends LiteSong>>> implements a_2<HashMap<String, List<? extends LiteSong>>> {
    public static final RankingListPresenter$songListMap$2 INSTANCE = new RankingListPresenter$songListMap$2();

    @Override
    public final HashMap<String, List<? extends LiteSong>> invoke() {
        return new HashMap<>();
    }

    RankingListPresenter$songListMap$2() {
        super(0);
    }
}
