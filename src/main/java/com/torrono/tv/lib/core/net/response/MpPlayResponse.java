/*
 * Serializable response that wraps a single MpPlayBean under the key mp; toString delegates to
 * that bean's toString and prints null when it is absent.
 */
package com.torrono.tv.lib.core.net.response;

import java.io.Serializable;

/**
 * @action 播放歌曲
 */
public class MpPlayResponse extends BaseResponse implements Serializable {
    private MpPlayBean mp;

    public MpPlayBean getMp() {
        return mp;
    }

    public void setMp(MpPlayBean mp) {
        this.mp = mp;
    }

    @Override
    public String toString() {
        return "MpPlayResponse{" +
                "mp=" + mp +
                '}';
    }
}
