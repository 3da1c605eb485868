package com.torrono.ott.lib.pay.http;

/** Receives an upload's or download's progress. */
public interface IOnProgressChangeListener {
	void onProgressChange(long position, long total);
}
