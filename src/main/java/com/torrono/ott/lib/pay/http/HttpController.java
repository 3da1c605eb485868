/*
 * Sends requests for callers through one shared HttpManager, turning each numeric command into a
 * full URL with HttpProtocol before handing it on. The private constructor fetches both helpers
 * once, and each request method quietly does nothing if a helper it needs is missing. GET methods
 * fold the request content into the URL through HttpUtil, while POST and upload methods pass it as
 * a body or form content. The command number is also the key the manager uses to store listeners
 * and running requests. A second request with the same command therefore replaces the first one's
 * listener.
 */
package com.torrono.ott.lib.pay.http;

import android.util.Log;

import com.torrono.ott.lib.pay.entity.QueryConfigRequest;
import com.torrono.ott.lib.universal.common.util.HttpUtil;

public class HttpController implements IHttpController {
	private IHttpManager mHttpManager;
	private IHttpProtocol mHttpProtocol;
	
	/**
	 * Created on the first getInstance call and reused afterwards; the constructor is private, so
	 * this is the only way to get a controller.
	 */
	private static HttpController mInstance;
	
	public static HttpController getInstance() {
		if (mInstance == null)
			mInstance = new HttpController();
		return mInstance;
	}

	private HttpController() {
		initHttpManager();
		initHttpProtocol();
	}

	@Override
	public void initHttpManager() {
		// The null check lets repeated calls keep the manager already obtained instead of asking
		// the factory again.
		if (null == mHttpManager) {
			HttpManagerFactory factory = new HttpManagerFactory();
			mHttpManager = factory.getHttpManager();
		}
	}

	@Override
	public void initHttpProtocol() {
		if (null == mHttpProtocol) {
			mHttpProtocol = HttpProtocol.getInstance();
		}
	}

	@Override
	public void close(int command) {
		if (mHttpManager != null) {
			mHttpManager.close(command);
		}
	}

	@Override
	public void closeAll() {
		if (mHttpManager != null) {
			mHttpManager.closeAll();
		}
	}

    @Override
    public void httpPostCustom(int command, String requestContent, Object tag, IOnResponseListener listener) {
        if (mHttpManager != null && mHttpProtocol != null) {
            // An unregistered command yields a null URL, and HttpManager.startPost ignores a null
            // URL, so such a request is dropped and its listener is never called.
            String url = mHttpProtocol.getUrlFromCommand(command);
            Log.d("space","请求的url="+url);
			mHttpManager.startPost(url, command, tag, requestContent, listener);
		}
	}

	/** Posts to the given address rather than a command's. */
	public void httpSimplePost(int command, String url, String requestContent, IOnResponseListener listener) {
		// Needs no protocol lookup, so it works even when mHttpProtocol is null; the tag is always
		// null here.
		if (mHttpManager != null) {
			mHttpManager.startPost(url, command, null, requestContent, listener);
		}
	}

	@Override
	public void httpGetCustom(int command, String requestContent, Object tag, IOnResponseListener listener) {
		if (mHttpManager != null && mHttpProtocol != null) {
			String url = mHttpProtocol.getUrlFromCommand(command);
			// HttpUtil builds the final GET address from the command URL and the request content,
			// because a GET has no body to carry it.
			url = HttpUtil.getHttpGetlUrl(url, requestContent);
			mHttpManager.startGet(url, command, tag, listener);
		}
	}

	@Override
	public void httpUploadCustom(int command, long rangeFrom, String requestContent, String filePath, Object tag, IOnResponseListener responseListener, IOnProgressChangeListener progressListener) {
		if (mHttpManager != null && mHttpProtocol != null) {
			String url = mHttpProtocol.getUrlFromCommand(command);
			// rangeFrom is handed on unchanged to the HttpThread that performs the upload.
			mHttpManager.startUpload(url, command, rangeFrom, tag, filePath, requestContent, responseListener, progressListener);
		}
	}
	
	@Override
	public void httpUploadPointCustom(int command, long rangeFrom, String requestContent, String filePath, Object tag, IOnResponseListener responseListener, IOnProgressChangeListener progressListener) {
	    if (mHttpManager != null && mHttpProtocol != null) {
            String url = mHttpProtocol.getUrlFromCommand(command);
            mHttpManager.startUploadPoint(url, command, rangeFrom, tag, filePath, requestContent, responseListener, progressListener);
        }
	}
	
	/**
	 * Always uses COMMAND_GET_CONFIG and returns it, so the caller can match the response or pass
	 * it to close(). With a null request, a GET goes to the bare command URL and a POST sends an
	 * empty body.
	 */
	public int QueryConfig(boolean isGet, QueryConfigRequest request, Object tag, IOnResponseListener listener) {
        int command = HttpProtocol.COMMAND_GET_CONFIG;
        if (mHttpManager != null && mHttpProtocol != null) {
            if (isGet) {
                String url = mHttpProtocol.getUrlFromCommand(command);
                if (null != request)
                    url = HttpUtil.getHttpGetlUrl(url, request.getGetRequestContent());
                mHttpManager.startGet(url, command, tag, listener);
            }else {
                String body = "";
                if (null != request)
                    body = request.getPostRequestContent();
                mHttpManager.startPost(mHttpProtocol.getUrlFromCommand(command), command, tag, body, listener);
            }
        }
        return command;
    }
}
