/*
 * Carries the final play record, adding only an int play duration to BaseInfoBean; an unset
 * duration reads as 0.
 */
package com.torrono.track.log.bean;

/**
 * <p>
 * 描述： 播放埋点最终数据对象
 * </p>
 */
public class LogVodUpdateLastBean extends BaseInfoBean {

    // 播放时长
    public int vodDuration;

    public int getVodDuration() {
        return vodDuration;
    }

    public void setVodDuration(int vodDuration) {
        this.vodDuration = vodDuration;
    }
}
