/*
 * Copies the body of an HTTP response into a file on a worker from the download thread pool and
 * reports each stage through DownLoadCallBack. Setting the static isStop flag from any thread ends
 * the copy loop after the current chunk. Because download resets that flag, starting a new
 * download clears a pending stop, and one flag governs every download in progress.
 */
package com.torrono.tv.lib.core.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUtils {
    /**
     * volatile so that a write from another thread is seen by the worker, which checks the flag
     * after each 1024-byte chunk.
     */
    public static volatile boolean isStop = false;

    public static void download(final String downloadUrl, final File file, final DownLoadCallBack callBack) {

        // The flag is reset before the task is queued, so a stop requested earlier does not cancel
        // this download.
        isStop = false;
        ThreadPoolProxyFactory.getDownLoadThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    URL url = new URL(downloadUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Only non-https URLs set GET explicitly; GET is already HttpURLConnection's
                    // default method.
                    if (!downloadUrl.startsWith("https")) {
                        connection.setRequestMethod("GET");
                    }
                    // Connecting and each read time out after 5 seconds; a timeout reaches the
                    // catch below as a failure.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    int responseCode = connection.getResponseCode();
                    if (HttpURLConnection.HTTP_OK == responseCode) {
                        // The old file is deleted only after a 200 response, so any other status
                        // code leaves the existing file in place.
                        if (file.exists()) {
                            file.delete();
                        }
                        if (callBack != null) {
                            callBack.onDownloadStart();
                        }
                        OutputStream out = new FileOutputStream(file);
                        InputStream inputStream = null;
                        try {
                        inputStream = connection.getInputStream();

                        // getContentLength returns -1 when the length is unknown, and the
                        // percentage computed from it is then negative.
                        int totalSize = connection.getContentLength();
                        int curSize = 0;
                        int progress = 0;
                        int length;
                        byte[] buf = new byte[1024];
                        while ((length = inputStream.read(buf)) != -1) {
                            out.write(buf, 0, length);
                            curSize += length;
                            // Example: 300000 of 1200000 bytes gives 25; a callback fires only
                            // when this whole percentage changes, not on every chunk.
                            int cur = (int) (((float) curSize / totalSize) * 100);
                            if (cur != progress) {
                                progress = cur;
                                if (callBack != null) {
                                    callBack.onDownloadLoading(progress, curSize, totalSize);
                                }
                            }
                            // The flag is checked after writing, so a stopped download leaves the
                            // bytes already received in the file.
                            if (isStop) {
                                break;
                            }
                        }
                        } finally {
                            // The nested finally closes the output stream even if closing the
                            // input throws.
                            try {
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                            } finally {
                                out.close();
                            }
                        }

                        // Stop or success is decided from the flag after the loop; a flag set
                        // after the last read still reports a stop.
                        if (isStop) {
                            if (callBack != null) {
                                callBack.onDownloadStop();
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onDownloadSucceed();
                            }
                        }

                    } else {
                        if (callBack != null) {
                            callBack.onDownloadFail("返回码responseCode = " + responseCode);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every exception, including a timeout or a malformed URL, is reported here;
                    // its message may be null.
                    if (callBack != null) {
                        callBack.onDownloadFail(e.getMessage());
                    }
                }
            }
        });
    }
}
