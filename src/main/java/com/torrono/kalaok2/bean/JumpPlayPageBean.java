/*
 * Serializable set of options handed to the play page: which page to open, whether to advance to
 * the next song, whether this is the first play page entered, an optional PK match, the song or
 * recording to play, a hint text and a pcm delay. Fields left unset keep the defaults EDITOR_PAGE,
 * false, null and 0.
 */
package com.torrono.kalaok2.bean;

import com.torrono.kalaok2.enums.JumpPlayPageEnum;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.PkMatchBean;
import com.torrono.kalaok2.net.respone.RecordBean;

import java.io.Serializable;

public class JumpPlayPageBean implements Serializable {

    /**
     * 跳转方式
     */
    public JumpPlayPageEnum pageEnum = JumpPlayPageEnum.EDITOR_PAGE;

    /**
     * 是否播放下一首
     */
    public boolean isPlayNext = false;

    /**
     * 是否第一个播放页
     */
    public boolean isFirstIn = false;

    /**
     * PK对战模式
     */
    public PkMatchBean pkMatchBean;

    /**
     * Hint text about switching play mode automatically; null unless it is set.
     */
    public String autoSwitchPlayModeHint;

    /**
     * Song content to play; null unless setSongBean is called.
     */
    public ContentBean songBean;

    /**
     * Recording to play; null unless setRecordBean is called.
     */
    public RecordBean recordBean;

    /**
     * Delay value for pcm handling, 0 unless it is set.
     */
    public int pcmDelay = 0;

    public String getAutoSwitchPlayModeHint() {
        return autoSwitchPlayModeHint;
    }

    public JumpPlayPageEnum getPageEnum() {
        return pageEnum;
    }

    public int getPcmDelay() {
        return pcmDelay;
    }

    public PkMatchBean getPkMatchBean() {
        return pkMatchBean;
    }

    public RecordBean getRecordBean() {
        return recordBean;
    }

    public ContentBean getSongBean() {
        return songBean;
    }

    public boolean isFirstIn() {
        return isFirstIn;
    }

    public boolean isPlayNext() {
        return isPlayNext;
    }

    public void setAutoSwitchPlayModeHint(String autoSwitchPlayModeHint) {
        this.autoSwitchPlayModeHint = autoSwitchPlayModeHint;
    }

    /**
     * Writes the isFirstIn field, which isFirstIn() reads back.
     */
    public void setFirstIn(boolean firstIn) {
        isFirstIn = firstIn;
    }

    public void setPageEnum(JumpPlayPageEnum pageEnum) {
        this.pageEnum = pageEnum;
    }

    public void setPcmDelay(int pcmDelay) {
        this.pcmDelay = pcmDelay;
    }

    public void setPkMatchBean(PkMatchBean pkMatchBean) {
        this.pkMatchBean = pkMatchBean;
    }

    public void setPlayNext(boolean playNext) {
        isPlayNext = playNext;
    }

    public void setRecordBean(RecordBean recordBean) {
        this.recordBean = recordBean;
    }

    public void setSongBean(ContentBean songBean) {
        this.songBean = songBean;
    }

    @Override
    public String toString() {
        // Lists every field except pcmDelay.
        return "JumpPlayPageBean{" +
                "pageEnum=" + pageEnum +
                ", isPlayNext=" + isPlayNext +
                ", isFirstIn=" + isFirstIn +
                ", pkMatchBean=" + pkMatchBean +
                ", autoSwitchPlayModeHint='" + autoSwitchPlayModeHint + '\'' +
                ", songBean=" + songBean +
                ", recordBean=" + recordBean +
                '}';
    }
}
