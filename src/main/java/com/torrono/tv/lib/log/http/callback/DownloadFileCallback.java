/*
 * Callback contract for a file download: the saved file path, integer progress updates, or a
 * failure.
 */
package com.torrono.tv.lib.log.http.callback;

public interface DownloadFileCallback {

        /**
         * 下载成功
         */

        void onFinish(String filePath);
        /**
         *  下载进度
         */
        void onProgress(int progress);

        /**
         * 下载错误
         */
        void onError(Exception e);
}
