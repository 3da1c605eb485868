// Stand-in for a set-top box's real-time sound effects service (a device, not rebuilt): it keeps the reverb mode set.
package com.cmcc.media;

public class RTSoundEffects {
    private int reverbMode;

    public void setReverbMode(int mode) {
        reverbMode = mode;
    }

    public int getReverbMode() {
        return reverbMode;
    }
}
