/*
 * Runs a count-then-extract job on a background thread for the listener given at construction.
 * Each public method creates its own one-thread executor, counts entries with GetFileList and
 * passes that count to unZip with decryption off. The executor is shut down when the job ends, so
 * its thread exits. Listener callbacks therefore run on that worker thread, not the caller's.
 */
package com.torrono.lrcsparkour.unzip;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("unused")
public class UnzipMonitor {

    private Context context;
    private UnzipFromAssets unzipFromAssets;

    public UnzipMonitor(Context context, UnzipListener listener) {
        this.context = context;
        this.unzipFromAssets = new UnzipFromAssets(listener);
    }

    // / 从内部存储空间异步解压缩文件
    public void startUnzip(final String ZipFilePath, final String unZipFilePath) {
        final ExecutorService singleThreadExecutor = Executors.newFixedThreadPool(1);
        singleThreadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // nState 1 counts the internal-storage archive, the same file that unZip
                    // extracts.
                    int CompressSizeTotal = unzipFromAssets.GetFileList(context, 1, ZipFilePath, true, true);
                    unzipFromAssets.unZip(context, unZipFilePath, CompressSizeTotal, false, "ZIP_PASSWORD_PLACEHOLDER");
                } catch (Exception e) {
                    // Failures from unZip are only printed and are not reported to the listener.
                    e.printStackTrace();
                } finally {
                    singleThreadExecutor.shutdown();
                }
            }
        });
    }
    
    public void LocalUnzip(final String ZipFilePath, final String unZipFilePath) {
        final ExecutorService singleThreadExecutor = Executors.newFixedThreadPool(1);
        singleThreadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // nState 0 counts the bundled asset, while unZip still extracts the
                    // internal-storage file, so percentages are relative to the asset's entry
                    // count.
                    int CompressSizeTotal = unzipFromAssets.GetFileList(context, 0, ZipFilePath, true, true);
                    unzipFromAssets.unZip(context, unZipFilePath, CompressSizeTotal, false, "ZIP_PASSWORD_PLACEHOLDER");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    singleThreadExecutor.shutdown();
                }
            }
        });
    }
    
    public interface UnzipListener {
        void onProgress(int percent);
        void onFinished(int state);
    }
}
