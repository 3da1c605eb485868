/*
 * Declares callbacks that an implementer supplies to open, write to and close audio output.
 */
package tv.danmaku.ijk.media.player.misc;

public interface IAudioOut {

    int onOpen(int sampleRate, int channels, int format);

    int onWrite(byte[] buf, int use);

    void onClose();
}
