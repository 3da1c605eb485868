package com.torrono.tv.lib.video.edit.util;

import android.text.TextUtils;

import com.torrono.tv.lib.video.edit.constant.VideoConstants;

import java.util.Locale;

/**
 * FFmpeg command lines of the editing steps (argument arrays for FFmpegApi.ffmpegRun). Every
 * command overwrites its output file.
 */
public class FFmpegUtil {

    private static String[] command(String line) {
        return line.split(" ");
    }

    /**
     * 把播放地址的视频保存为mp4，地址为空时返回null
     */
    public static String[] commandForConvertVideoMp4(String url, String outputPath) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(outputPath)) {
            return null;
        }
        return command("ffmpeg -y -i " + url + " -c copy -bsf:a aac_adtstoasc " + outputPath);
    }

    /**
     * 分离出没有音频的视频
     */
    public static String[] commandForSplitVideo(String videoPath, String outputPath) {
        return command("ffmpeg -y -i " + videoPath + " -an -vcodec copy " + outputPath);
    }

    /**
     * 分离出视频中的音频（wav）
     */
    public static String[] commandForSplitAudio(String videoPath, String outputPath) {
        return command("ffmpeg -y -i " + videoPath + " -vn -acodec pcm_s16le -ar "
                + VideoConstants.SAMPLE_RATE + " " + outputPath);
    }

    /**
     * 取出左声道（伴奏）为单声道音频
     */
    public static String[] commandForSplitLeftAudio(String audioPath, String outputPath) {
        return command("ffmpeg -y -i " + audioPath + " -af pan=mono|c0=c0 -ar "
                + VideoConstants.SAMPLE_RATE + " " + outputPath);
    }

    /**
     * 在音频前面补上 millis 毫秒的静音
     */
    public static String[] commandForDelayAudio(String audioPath, String outputPath, int millis) {
        return command("ffmpeg -y -i " + audioPath + " -af adelay=" + millis + " " + outputPath);
    }

    /**
     * 去掉音频开头的 millis 毫秒
     */
    public static String[] commandForCutAudioAfterTime(String audioPath, String outputPath, int millis) {
        return command("ffmpeg -y -ss " + String.format(Locale.US, "%.3f", millis / 1000f) + " -i "
                + audioPath + " " + outputPath);
    }

    /**
     * 调节音量，volume 为增益（dB）
     */
    public static String[] commandForVolumeAudio(String audioPath, String outputPath, float volume) {
        return command("ffmpeg -y -i " + audioPath + " -af volume=" + volume + "dB " + outputPath);
    }

    /**
     * 把伴奏与人声混合成一个音频，时长取伴奏
     */
    public static String[] commandForMixAudio(String accompanyPath, String micPath, String outputPath) {
        return command("ffmpeg -y -i " + accompanyPath + " -i " + micPath
                + " -filter_complex amix=inputs=2:duration=first " + outputPath);
    }

    /**
     * 把没有音频的视频与音频合成为视频
     */
    public static String[] commandForMuxVideo(String videoPath, String audioPath, String outputPath) {
        return command("ffmpeg -y -i " + videoPath + " -i " + audioPath
                + " -map 0:v -map 1:a -vcodec copy -acodec aac -shortest " + outputPath);
    }

    /**
     * 把wav音频转成mp3
     */
    public static String[] commandForConvertAudioMp3(String audioPath, String outputPath) {
        return command("ffmpeg -y -i " + audioPath + " -acodec libmp3lame " + outputPath);
    }
}
