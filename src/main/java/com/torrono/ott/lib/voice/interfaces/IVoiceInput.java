package com.torrono.ott.lib.voice.interfaces;

/** A voice input: set up, recognise, release. */
public interface IVoiceInput {
	void setAppId(String appId);

	void initIflytekInput();

	void startRecog();

	void stopRecog();

	void setTimeParams(String bos, String eos);

	void setHasPunctuation(boolean hasPunctuation);

	void setDWA(boolean allowDWA);

	void setOnlyNotifyAtEndOfSpeech(boolean onlyNotifyAtEndOfSpeech);

	void releaseIflytekInput();

	void release();
}
