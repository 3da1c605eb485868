/*
 * Carries data from request threads to HttpManager's handler; mType picks error, content or
 * progress handling, and mCommand selects the listeners.
 */
package com.torrono.ott.lib.pay.http;

public class HttpMessage {
	public static final int KEY_MESSAGE_TYPE_ERROR = 1;
	public static final int KEY_MESSAGE_TYPE_CONTENT = 2;
	public static final int KEY_MESSAGE_TYPE_PROGRESS = 3;

	public int mType;
	public int mCommand;
	public Object mTag;
	public String mEncoding;
	public int mResponseCode;
	public Exception mHttpException;
	public byte[] mResponseResouce;
	public String mResponseContent;
	public int mPosition;
	public int mTotal;
}
