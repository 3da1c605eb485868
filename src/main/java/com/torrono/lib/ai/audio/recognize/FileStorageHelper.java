/*
 * Streams raw audio bytes into one file. init replaces any existing file and opens it, writeBytes
 * appends, and close flushes and releases the stream. If opening or a write fails, the stream is
 * dropped, and writes are then silently ignored until the next init.
 */
package com.torrono.lib.ai.audio.recognize;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：音频文件存储助手
 */
public class FileStorageHelper {

    public static final String TAG = "FileStorageHelper";

    public FileOutputStream mFos;

    /*** 描述：关闭存储文件 */
    public void close() {
        if (mFos == null) {
            return;
        }
        try {
            mFos.flush();
            mFos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Cleared even when flush or close throws, so a later call does nothing.
            mFos = null;
        }
    }

    /*** 描述：初始化 */
    public void init(String savePath) {
        File audioFile = new File(savePath);

        if (audioFile.exists()) {
            audioFile.delete();
        }
        try {
            audioFile.createNewFile();
            if (audioFile.exists()) {
                mFos = new FileOutputStream(audioFile);
                Log.d(TAG, "create fos success");
            } else {
                Log.e(TAG, "create fos error");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*** 描述：写入音频数据 */
    public void writeBytes(byte[] audioData) {
        if (mFos == null) {
            return;
        }
        try {
            mFos.write(audioData);
        } catch (IOException e) {
            Log.e(TAG, "write audio data error, stop storing", e);
            close();
        }
    }
}
