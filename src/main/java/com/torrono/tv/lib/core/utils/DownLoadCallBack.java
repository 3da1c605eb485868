/*
 * Receives the start, progress, stop, success and failure events that DownloadUtils.download
 * reports while copying a file.
 */
package com.torrono.tv.lib.core.utils;

public interface DownLoadCallBack {
    void onDownloadStart();

    void onDownloadStop();

    /**
     * progress is a whole percentage; the sizes are byte counts.
     */
    void onDownloadLoading(int progress, long downloadSize, long totalSize);

    void onDownloadSucceed();

    void onDownloadFail(String result);
}
