/*
 * Raw callbacks made on LightHttp worker threads: HTTP status, body and headers, or an exception.
 */
package com.torrono.kalaok2.comm.https;

import org.apache.http.Header;

public interface OnHttpResponseListener {
	public void onException(int what, Exception ex, Object tag);
	public void onMessage(int what, int code, String content, Header[] headers, Object tag);
}
