/*
 * Callbacks a game page implements for errors, bound EPG data, launching and downloading.
 */
package com.torrono.ott.blkg.biz.game;

import com.torrono.tv.lib.core.net.response.epg.EpgBean;

public interface IGamePage {

    void onError(String error);

    void onBindData(EpgBean gameEpg);

    void launchGame();

    void startDownload();

}
