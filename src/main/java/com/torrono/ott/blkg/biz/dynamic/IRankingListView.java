/*
 * Callbacks through which RankingListPresenter delivers a label's song ranking and a statistic
 * ranking of users.
 */
package com.torrono.ott.blkg.biz.dynamic;

import com.torrono.tv.lib.core.net.response.LiteSong;
import com.torrono.tv.lib.core.net.response.SignUserBean;

import java.util.List;

public interface IRankingListView {

    void onShowSongRankingList(String labelCode, List<? extends LiteSong> songList);

    void onShowStatisticRankingList(String label, List<? extends SignUserBean> signUserList);

}
