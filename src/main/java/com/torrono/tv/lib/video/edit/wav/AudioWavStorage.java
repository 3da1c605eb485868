package com.torrono.tv.lib.video.edit.wav;

import android.util.Log;

import com.torrono.tv.lib.video.edit.constant.VideoConstants;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes PCM data into a WAV file: init opens the file behind a 44-byte header, writeBytes
 * appends samples, flush fills the header's sizes in and closes the file.
 */
public class AudioWavStorage {

    private static final String TAG = "AudioWavStorage";

    private RandomAccessFile file;
    private short numChannels;
    private int sampleRate;
    private short bitsPerSample;
    private int dataSize;

    public void init(String path, short numChannels, int sampleRate, short bitsPerSample) {
        release();
        this.numChannels = numChannels;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        this.dataSize = 0;
        try {
            File target = new File(path);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            file = new RandomAccessFile(target, "rw");
            file.setLength(0);
            file.write(header());
        } catch (IOException e) {
            Log.e(TAG, "init: " + path, e);
            file = null;
        }
    }

    public void writeBytes(byte[] data, int offset, int length) {
        if (file == null) {
            return;
        }
        try {
            file.write(data, offset, length);
            dataSize += length;
        } catch (IOException e) {
            Log.e(TAG, "writeBytes", e);
        }
    }

    /**
     * 写入wav头中的长度并关闭文件
     */
    public void flush() {
        if (file == null) {
            return;
        }
        try {
            file.seek(0);
            file.write(header());
        } catch (IOException e) {
            Log.e(TAG, "flush", e);
        }
        close();
    }

    public void close() {
        if (file == null) {
            return;
        }
        try {
            file.close();
        } catch (IOException e) {
            Log.e(TAG, "close", e);
        }
        file = null;
    }

    public void release() {
        close();
    }

    private byte[] header() {
        int blockAlign = bitsPerSample / 8 * numChannels;
        int byteRate = sampleRate * blockAlign;
        byte[] h = new byte[VideoConstants.HEAD_LENGTH];
        putString(h, 0, VideoConstants.CHUNK_ID);
        putInt(h, 4, dataSize + VideoConstants.HEAD_LENGTH - 8);
        putString(h, 8, VideoConstants.FORMAT);
        putString(h, 12, VideoConstants.SUB_CHUNK1_ID);
        putInt(h, 16, VideoConstants.SUB_CHUNK1_SIZE);
        putShort(h, 20, VideoConstants.AUDIO_FORMAT);
        putShort(h, 22, numChannels);
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        putShort(h, 32, (short) blockAlign);
        putShort(h, 34, bitsPerSample);
        putString(h, 36, VideoConstants.SUB_CHUNK2_ID);
        putInt(h, 40, dataSize);
        return h;
    }

    private static void putString(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int at, short v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }
}
