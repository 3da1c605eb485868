package com.torrono.ott.lib.universal.common.http;

/** Receives a download's status: DownloadController's STATUS_* values. */
public interface IOnDownLoadStatusChangeListener {
	void onDownloadStatusChange(String url, int status);
}
