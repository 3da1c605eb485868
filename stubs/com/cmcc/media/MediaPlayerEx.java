// Stand-in for the China Mobile set-top box SDK's MediaPlayerEx (a device player, not served): switchChannel picks the audio channel through setVolume.
package com.cmcc.media;

import android.media.MediaPlayer;

public class MediaPlayerEx extends MediaPlayer {

    public enum CHANNEL {
        LEFT, RIGHT, CENTER
    }

    public void switchChannel(CHANNEL channel) {
        switch (channel) {
            case LEFT:
                setVolume(1f, 0f);
                break;
            case RIGHT:
                setVolume(0f, 1f);
                break;
            default:
                setVolume(1f, 1f);
                break;
        }
    }
}
