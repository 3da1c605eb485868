package com.torrono.kalaok2.net.respone;

/**
 * gsg/free-strategy/execute: whether the content may be played free now.
 */
public class FreeStrategyExecuteResponse {
    public boolean canPlay;
    public int duration; // 可免费播放的秒数，0 表示不限时

    public int getDuration() {
        return duration;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    @Override
    public String toString() {
        return "FreeStrategyExecuteResponse{canPlay=" + canPlay + ", duration=" + duration + '}';
    }
}
