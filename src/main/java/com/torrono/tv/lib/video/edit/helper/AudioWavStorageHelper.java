/*
 * Records microphone PCM into a WAV file at MIC_SAVE_PATH through an AudioWavStorage instance.
 * Construction prepares the storage directory. init must be called before writePcmBytes, because
 * writes are dropped while mIsInit is false. Both flush and release clear that flag, so each new
 * recording needs another init.
 */
package com.torrono.tv.lib.video.edit.helper;

import android.util.Log;

import com.torrono.tv.lib.video.edit.constant.VideoConstants;
import com.torrono.lib.ai.audio.recognize.AudioWavStorage;

import java.io.File;

public class AudioWavStorageHelper {

    public final String TAG = AudioWavStorageHelper.class.getSimpleName();
    public AudioWavStorage mAudioWavStorage;
    public boolean mIsInit = false;

    public AudioWavStorageHelper(){
        // Deletes every file already in WAV_STORAGE_DIR, including earlier outputs. It uses the
        // directory as currently set, so any resetStorageDir call has to come before construction.
        createDirAndClearCache();
    }

    /**
     * 创建文件夹，已存在时清理其中的文件
     */
    public void createDirAndClearCache() {
        File dir = new File(VideoConstants.WAV_STORAGE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            //先清理目录里面的所有文件
            File[] files = dir.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read.
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    public void flush() {
        Log.e(TAG, "flush() called" );
        if (mAudioWavStorage != null) {
            mAudioWavStorage.flush();
        }
        mIsInit = false;
    }

    /**
     * 初始化录音数据到wav文件
     */
    public void init() {
        // Removes the previous recording before a fresh storage writes to the same path.
        File dir = new File(VideoConstants.MIC_SAVE_PATH);
        if (dir.exists()) {
            dir.delete();
        }
        // The existing storage is closed and released before it is replaced.
        if (mAudioWavStorage != null) {
            mAudioWavStorage.close();
            mAudioWavStorage.release();
        }
        mAudioWavStorage = new AudioWavStorage();
        mAudioWavStorage.init(VideoConstants.MIC_SAVE_PATH, VideoConstants.NUM_CHANNEL, VideoConstants.SAMPLE_RATE, VideoConstants.BITS_PER_SAMPLE);
        mIsInit = true;
    }

    public boolean isInit() {
        return mIsInit;
    }

    public void release() {
        Log.d(TAG, "release() called");
        if (mAudioWavStorage != null) {
            mAudioWavStorage.release();
            mAudioWavStorage = null;
        }
        mIsInit = false;
    }

    public void writePcmBytes(byte[] data) {
        if (!isInit()) return;
        if (mAudioWavStorage != null) {
            // Writes the whole array, so data must be non-null.
            mAudioWavStorage.writeBytes(data, 0, data.length);
        }
    }

}
