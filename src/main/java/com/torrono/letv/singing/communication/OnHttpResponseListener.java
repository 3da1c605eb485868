/*
 * Callback pair that also hands back the response headers and an opaque context object with each
 * result or exception.
 */
package com.torrono.letv.singing.communication;

import org.apache.http.Header;

public interface OnHttpResponseListener {
	public void onHttpRespondContent(int command, int code, String content, Header[] header, Object context);

	public void onException(int command, Exception exception, Object context);
}
