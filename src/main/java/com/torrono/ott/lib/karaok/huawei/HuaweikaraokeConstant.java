/*
 * Integer constants for two karaoke recording sources and for five reverb modes numbered 0 to 4,
 * the same range HuaweiKalaokUtil.setReverbMode clamps to.
 */
package com.torrono.ott.lib.karaok.huawei;

public class HuaweikaraokeConstant {

    /**
     * 录音采样音源
     */
    public static final int KARAOKE_AUDIOREORD_SOURCE = 200;

    public static final int KARAOKE_MEDIARECORD_SOURCE = 201;

    public static final int KARAOKE_REVERB_MODE_NULL = 0;
    public static final int KARAOKE_REVERB_MODE_KTV = 1;
    public static final int KARAOKE_REVERB_MODE_THEATRE = 2;
    public static final int KARAOKE_REVERB_MODE_HALL = 3;
    public static final int KARAOKE_REVERB_MODE_CONCERT =4;
}
