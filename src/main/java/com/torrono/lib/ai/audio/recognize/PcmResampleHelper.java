/*
 * Resamples a raw PCM file on a background thread and writes the result next to it. The input is
 * read as 44100 Hz, 16-bit, mono, signed little-endian samples. It is streamed in 2048-sample
 * blocks through a RateTransposer and then into a FileResampleProcessor that gathers the output
 * bytes. When the dispatcher finishes, the gathered bytes are written to the new file and
 * onSuccess or onError is called on that worker thread.
 */
package com.torrono.lib.ai.audio.recognize;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.UniversalAudioInputStream;
import be.tarsos.dsp.resample.RateTransposer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * pcm 文件的重采样
 */
public class PcmResampleHelper {

    public static final String TAG = "PcmResampleHelper";

    /**
     * 对pcm文件重采样
     * @param pcmFilePath pcm文件地址
     * @param targetSampleRate 目标重采样率
     * @param callback 重采样结果回调
     */
    public void resamplePcmFile(String pcmFilePath, final int targetSampleRate, final OnResampleCallback callback) {
        if (callback == null) {
            return;
        }
        File sourceFile = new File(pcmFilePath);
        FileInputStream inputStream;
        String destSavePath;
        try {
            String saveParent = sourceFile.getParentFile().getAbsolutePath() + File.separator;
            String name = sourceFile.getName();
            // Every dot in the name gets _convert put before it, so rec.pcm becomes
            // rec_convert.pcm.
            String newName = name.replace(".", "_convert.");
            destSavePath = saveParent + newName;
            inputStream = new FileInputStream(sourceFile);

        } catch (Exception e) {
            e.printStackTrace();
            callback.onError("创建存储文件失败： " + e.getMessage());
            return;
        }
        TarsosDSPAudioFormat pcmFormat = new TarsosDSPAudioFormat(44100, 16, 1, true, false);
        UniversalAudioInputStream streamSource = new UniversalAudioInputStream(inputStream, pcmFormat);
        final AudioDispatcher dispatcher = new AudioDispatcher(streamSource, 2048, 0);
        // The rate factor is target over source. For example, 16000/44100 ≈ 0.363 shrinks the
        // sample count to about that fraction.
        RateTransposer transposer = new RateTransposer(targetSampleRate * 1.0F / 44100.0F);
        dispatcher.addAudioProcessor(transposer);
        final FileResampleProcessor out = new FileResampleProcessor();
        dispatcher.addAudioProcessor(out);
        final String finalDestSavePath = destSavePath;
        new Thread() {

            @Override
            public void run() {
                super.run();
                // run blocks until the input stream ends and processingFinished has been called,
                // so getData returns without waiting.
                dispatcher.run();
                File dest = new File(finalDestSavePath);
                if (dest.exists()) {
                    dest.delete();
                }
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(dest);
                    fileOutputStream.write(out.getData());
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    callback.onSuccess(finalDestSavePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    callback.onError("转换失败： " + e.getMessage());
                }
            }
        }.start();
    }

    public interface OnResampleCallback {
        void onError(String msg);

        void onSuccess(String destFilePath);
    }
}
