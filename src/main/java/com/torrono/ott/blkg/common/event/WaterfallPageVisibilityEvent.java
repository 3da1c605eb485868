/*
 * Pairs a visibility flag with an int target. The two constants name 10 for radio and 20 for song
 * MV. The constructor does not check the target against these constants.
 */
package com.torrono.ott.blkg.common.event;

import java.io.Serializable;

public class WaterfallPageVisibilityEvent implements Serializable {
    public static final int TARGET_RADIO = 10;
    public static final int TARGET_SONG_MV = 20;

    private boolean mVisible = false;
    private int mTarget;

    public WaterfallPageVisibilityEvent(boolean visible, int target) {
        this.mVisible = visible;
        this.mTarget = target;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public int getTarget() {
        return mTarget;
    }
}
