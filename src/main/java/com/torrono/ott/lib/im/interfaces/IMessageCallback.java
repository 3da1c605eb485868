package com.torrono.ott.lib.im.interfaces;

/** Receives the IM server's answers and pushes for a page: the page's callback id and the JSON data. */
public interface IMessageCallback {
	void pomeloCallback(int callbackId, String data);
}
