package com.torrono.ott.lib.pay.http;

/** Receives a request's answer or error, on the main thread. */
public interface IOnResponseListener {
	void onHttpResponse(int command, HttpMessage message);
}
