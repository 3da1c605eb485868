// Stand-in for RxFFmpeg's progress event (the FFmpeg native engine is not served).
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {

    public int progress;
    public long progressTime;

    public RxFFmpegProgress(int progress, long progressTime) {
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
