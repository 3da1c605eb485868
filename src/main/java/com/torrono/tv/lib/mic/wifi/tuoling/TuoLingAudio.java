/*
 * Binds to native audio capture code: init, process and release run in the loaded libraries.
 */
package com.torrono.tv.lib.mic.wifi.tuoling;

public class TuoLingAudio {
    static {
        // Both libraries load when the class first initializes, and a missing one fails that step
        // with UnsatisfiedLinkError.
        System.loadLibrary("TwirlingCapture");
        System.loadLibrary("tuoling");
    }

    public native void init(int numberChannel, short waveHeader, int sampleFrequency, int frameLength);

    public native int process(byte[] out, byte[] linearBufIn, byte[] refPcm);

    public native void release();
}
