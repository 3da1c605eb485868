package com.torrono.ott.lib.pay.http;

public interface IHttpManager {
	void startPost(String url, int command, Object tag, String content, IOnResponseListener listener);

	void startGet(String url, int command, Object tag, IOnResponseListener listener);

	void startUpload(String url, int command, long rangeFrom, Object tag, String filePath, String requestContent,
			IOnResponseListener responseListener, IOnProgressChangeListener progressListener);

	void startUploadPoint(String url, int command, long rangeFrom, Object tag, String filePath, String requestContent,
			IOnResponseListener responseListener, IOnProgressChangeListener progressListener);

	void close(int command);

	void closeAll();
}
