/*
 * Reads and sets the music stream volume through the AudioManager from AppContext. When that
 * service is unavailable, the getters return 0 and setVolume does nothing.
 */
package device.info;

import android.content.Context;
import android.media.AudioManager;

import app.core.AppContext;

public class VolumeUtils {

    public static int getMaxVolume() {
        AudioManager audio = (AudioManager) AppContext
                .getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return 0;
        }
        return audio
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getVolume() {
        AudioManager audio = (AudioManager) AppContext
                .getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return 0;
        }
        return audio
                .getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * The volume should lie between 0 and getMaxVolume. FLAG_SHOW_UI asks the system to show its
     * volume panel.
     */
    public static void setVolume(int volume) {
        AudioManager audio = (AudioManager) AppContext
                .getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return;
        }
        audio
                .setStreamVolume(
                        AudioManager.STREAM_MUSIC, volume,
                        AudioManager.FLAG_SHOW_UI);
    }

}
