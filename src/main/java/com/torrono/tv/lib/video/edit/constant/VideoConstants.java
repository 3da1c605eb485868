/*
 * Holds shared file locations and WAV format values for audio and video editing. Each path is
 * WAV_STORAGE_DIR with a fixed file name appended, so the directory string must end with a
 * separator for the files to land inside it. The paths are mutable statics set once when the class
 * loads and rebuilt together by resetStorageDir. A path read before a reset keeps the old
 * directory. The format values describe a 44100 Hz, mono, 16-bit PCM file with a 44-byte header.
 */
package com.torrono.tv.lib.video.edit.constant;

import com.torrono.tv.lib.video.edit.util.FileUtils;

public class VideoConstants {

    /**
     * Read from FileUtils when the class first loads, and changed afterwards only by
     * resetStorageDir.
     */
    public static String WAV_STORAGE_DIR = FileUtils.getStoragePath();
    /**
     * 视频文件 片段输出路径
     */
    public static String VIDEO_PATH = WAV_STORAGE_DIR + "video.mp4";
    /**
     * 麦克录制的声音输出路径
     */
    public static String MIC_SAVE_PATH = WAV_STORAGE_DIR + "micSave.wav";
    /**
     * 抠掉音频的视频文件 片段输出路径
     */
    public static String VIDEO_NO_AUDIO_PATH = WAV_STORAGE_DIR + "videoNoAudio.mp4";

    /**
     * 点歌分离出来的声音输出路径
     */
    public static String AUDIO_PATH = WAV_STORAGE_DIR + "audio.wav";

    /**
     * 点歌片段输出路径
     */
    public static String AUDIO_LEFT_PATH = WAV_STORAGE_DIR + "audioLeft.wav";

    public static String MIC_TIME_OFFSET_PATH = WAV_STORAGE_DIR + "micTimeOffset.wav";
    /**
     * 调节人声mic音量输出路径
     */
    public static String MIC_VOLUME_PATH = WAV_STORAGE_DIR + "micVolume.wav";
    /**
     * 人声调节效果输出路径
     */
    public static String MIC_EFFECT_PATH = WAV_STORAGE_DIR + "micEffect.wav";

    /**
     * 调节伴奏音量输出路径
     */
    public static String AUDIO_LEFT_VOLUME_PATH = WAV_STORAGE_DIR + "audioLeftVolume.wav";

    /**
     * 混合音频输出路径
     */
    public static String MIX_AUDIO_PATH = WAV_STORAGE_DIR + "mixAudio.wav";

    /**
     * 混合视频输出路径
     */
    public static String MIX_VIDEO_PATH = WAV_STORAGE_DIR + "mixVideo.mp4";

    /**
     * 采样率
     */
    public static final int SAMPLE_RATE = 44100;
    /**
     * Not derived from WAV_STORAGE_DIR and not touched by resetStorageDir, so it stays empty until
     * code elsewhere assigns it.
     */
    public static String CONVERT_FINAL_AUDIO_PATH = "";

    /**
     * Reassigns the directory and then recomputes all eleven derived paths. For example,
     * "/data/rec/" gives "/data/rec/video.mp4", while "/data/rec" would give "/data/recvideo.mp4".
     */
    public static void resetStorageDir(String storagePath) {
        WAV_STORAGE_DIR = storagePath;
        VIDEO_PATH = WAV_STORAGE_DIR + "video.mp4";
        MIC_SAVE_PATH = WAV_STORAGE_DIR + "micSave.wav";
        VIDEO_NO_AUDIO_PATH = WAV_STORAGE_DIR + "videoNoAudio.mp4";
        AUDIO_PATH = WAV_STORAGE_DIR + "audio.wav";
        AUDIO_LEFT_PATH = WAV_STORAGE_DIR + "audioLeft.wav";
        MIC_TIME_OFFSET_PATH = WAV_STORAGE_DIR + "micTimeOffset.wav";
        MIC_EFFECT_PATH = WAV_STORAGE_DIR + "micEffect.wav";
        MIC_VOLUME_PATH = WAV_STORAGE_DIR + "micVolume.wav";
        AUDIO_LEFT_VOLUME_PATH = WAV_STORAGE_DIR + "audioLeftVolume.wav";
        MIX_AUDIO_PATH = WAV_STORAGE_DIR + "mixAudio.wav";
        MIX_VIDEO_PATH = WAV_STORAGE_DIR + "mixVideo.mp4";
    }

    /**
     * The form type that follows the RIFF size field in the header.
     */
    public static final String FORMAT = "WAVE";
    /**
     * 1:PCM格式
     * 其他表示有一定的压缩格式
     */
    public static final short AUDIO_FORMAT = 1;

    /**
     * 通道数1
     */
    public static final short NUM_CHANNEL = 1;

    /**
     * 每秒字节数
     */
    public static final int BYTE_RATE = 0;

    /**
     * 块对齐=每个采样点的字节数= wBitsPerSample / 8 * 通道数
     */
    public static final short BLOCK_ALIGN = 0;

    /**
     * 这个值表示每个采样点的的位数,16位
     */
    public static final short BITS_PER_SAMPLE = 16;

    /**
     * wave头文件的大小
     */
    public static final int HEAD_LENGTH = 44;
    /**
     * Each chunk ID is four bytes, which is why "fmt " keeps its trailing space.
     */
    public static final String CHUNK_ID = "RIFF";
    /**
     * chunSize是记录除去CHUNK_ID和CHUNG_SIZE本身外的字节数
     * 一般等于PCM文件的大小+WAVE HEAD - 8
     */
    public static final int CHUNK_SIZE = 0;
    public static final String SUB_CHUNK1_ID = "fmt ";
    /**
     * 不包括本身字节数,只包括子块1的大小
     */
    public static final int SUB_CHUNK1_SIZE = 16;
    /**
     * The 44-byte header adds up as 12 bytes for RIFF, size and WAVE, 24 for the fmt chunk ID,
     * size and its 16-byte body, and 8 for the data ID and size.
     */
    public static final String SUB_CHUNK2_ID = "data";
    /**
     * 等于pcm文件大小
     */
    public static final int SUB_CHUNK2_SIZE = 0;
}
