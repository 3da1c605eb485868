/*
 * Callback pair for parsed results: a ResponseObject or an exception, tagged with the request's
 * what and tag.
 */
package com.torrono.kalaok2.comm.https;

import com.torrono.kalaok2.comm.https.response.ResponseObject;

public interface OnHttpEventListener {
	public void onResponseEvent(int what, ResponseObject response, Object tag);
	public void onExceptionEvent(int what, Exception ex, Object tag);
}
