/*
 * Receives FlytekInput's recognizer events, errors and results; FlytekInput skips each call while
 * no callback is set.
 */
package com.torrono.ott.lib.flytek.flytek;

import android.os.Bundle;

public interface IFlytekCallback {
	void onFlytekInitError(int errorCode, String msg);
	/**
	 * result is all text joined so far; pinyin is its conversion in upper case.
	 */
	void onFlytekSpeechResult(String result, String pinyin);
	void onFlytekBeginOfSpeech();
	void onFlytekEndOfSpeech();
	void onFlytekSpeechError(int errorCode, String msg);
	void onFlytekEvent(int eventType, int arg1, int arg2, Bundle obj);
	void onFlytekVolumeChanged(int volume);
	void onFlytekListenError(int errorCode, String msg);
}
