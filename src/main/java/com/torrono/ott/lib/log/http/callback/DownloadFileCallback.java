package com.torrono.ott.lib.log.http.callback;

/** A file download's progress (percent), its saved path when done, or its error; called on the download thread. */
public interface DownloadFileCallback {
	void onProgress(int progress);

	void onFinish(String filePath);

	void onError(Exception e);
}
