package com.torrono.ott.lib.pay.http;

public interface IHttpController {
	void initHttpManager();

	void initHttpProtocol();

	void close(int command);

	void closeAll();

	void httpPostCustom(int command, String requestContent, Object tag, IOnResponseListener listener);

	void httpGetCustom(int command, String requestContent, Object tag, IOnResponseListener listener);

	void httpUploadCustom(int command, long rangeFrom, String requestContent, String filePath, Object tag,
			IOnResponseListener responseListener, IOnProgressChangeListener progressListener);

	void httpUploadPointCustom(int command, long rangeFrom, String requestContent, String filePath, Object tag,
			IOnResponseListener responseListener, IOnProgressChangeListener progressListener);
}
