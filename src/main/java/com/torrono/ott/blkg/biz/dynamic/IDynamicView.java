/*
 * Callbacks through which DynamicPresenter delivers its results: encrypted play URLs for new and
 * resumed playback, the songs of a song list, and radio songs.
 */
package com.torrono.ott.blkg.biz.dynamic;

import com.torrono.tv.lib.core.net.response.LiteSong;
import com.torrono.tv.lib.core.net.response.SongBean;

import java.util.List;

public interface IDynamicView {

    /**
     * 展示播放地址
     */
    void onPlay(String code, String encryptPlayUrl);

    /**
     * 恢复播放地址
     */
    void onContinuePlay(String code, String encryptPlayUrl);

    /**
     * 更新歌单列表
     * <p>
     * songList Lite类型的歌曲列表
     */
    void onRefreshSongList(List<? extends LiteSong> songList);

    /**
     * 更新电台歌曲列表
     */
    void onUpdateRadioSongs(List<? extends SongBean> songList);
}
