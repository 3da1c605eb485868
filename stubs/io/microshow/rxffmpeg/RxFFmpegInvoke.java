// Stand-in for RxFFmpeg's RxFFmpegInvoke (the FFmpeg native engine is not served): commands end with an error, nothing is transcoded.
package io.microshow.rxffmpeg;

import io.reactivex.Flowable;

public class RxFFmpegInvoke {

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * Runs one ffmpeg command line; without the native engine every command fails.
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.error(new UnsupportedOperationException(
                "FFmpeg engine not available: " + String.join(" ", command)));
    }

    /**
     * Stops the running command; there is never one.
     */
    public void exit() {
    }
}
