/*
 * Bridges page JavaScript to a karaoke engine; each method carries @JavascriptInterface so that a
 * WebView can call it. The engine is chosen once by KaraokUtilFactory from the channel code and
 * may be null. With no engine, control methods return -1, getters return a fallback value and
 * recorder methods do nothing. Control calls that reach the engine return 0.
 */
package com.torrono.ott.lib.karaok;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.torrono.ott.lib.karaok.alibaba.AliKalaokUtil;

public class KaraokInteractor {
	private LorrerenKaraokUtil mKaraokUtil;
	private Context mCon;
	
	public KaraokInteractor(Context con, String channelCode) {
		mCon = con;
		// Null for any channel the factory does not map to an engine.
		mKaraokUtil = KaraokUtilFactory.getKalaokUtil(channelCode);
	}
	
	@JavascriptInterface
	public int init() {
		int result = -1;
		// init and start also require the context, because the engine receives it.
		if (mKaraokUtil == null || mCon == null) {
		} else {
			mKaraokUtil.init(mCon);
			result = 0;
		}
		return result;
	}

	@JavascriptInterface
	public int start() {
		int result = -1;
		if (mKaraokUtil == null || mCon == null) {
		} else {
			mKaraokUtil.start(mCon);
			result = 0;
		}
		return result;
	}

	@JavascriptInterface
	public int stop() {
		int result = -1;
		if (mKaraokUtil == null) {
		} else {
			mKaraokUtil.stop();
			result = 0;
		}
		return result;
	}
	
	@JavascriptInterface
	public int release() {
		int result = -1;
		if (mKaraokUtil == null) {
		} else {
			mKaraokUtil.release();
			result = 0;
		}
		return result;
	}

	@JavascriptInterface
	public int setMicVolume(int volume) {
		int result = -1;
		if (mKaraokUtil == null) {
		} else {
			mKaraokUtil.setMicVolume(volume);
			result = 0;
		}
		return result;
	}

	@JavascriptInterface
	public int getMicVolume() {
		// Returns the engine's own value when an engine exists, and -1 otherwise.
		int result = -1;
		if (mKaraokUtil == null) {
		} else {
			result = mKaraokUtil.getMicVolume();
		}
		return result;
	}

	@JavascriptInterface
	public int setMusicVolume(int musicVolume) {
		int result = -1;
		if (mKaraokUtil == null) {
		} else {
			mKaraokUtil.setMusicVolume(musicVolume);
			result = 0;
		}
		return result;
	}

	@JavascriptInterface
	public int getMusicVolume() {
		// Unlike the other getters, the fallback here is 0 rather than -1.
		int result = 0;
		if(mKaraokUtil != null){
			result = mKaraokUtil.getMusicVolume();
		}
		return result;
	}
	
	@JavascriptInterface
	public int setReverbMode(int mode) {
		int result = -1;
		if (mKaraokUtil == null) {
		} else {
			mKaraokUtil.setReverbMode(mode);
			result = 0;
		}
		return result;
	}
	
	@JavascriptInterface
	public int getReverbMode() {
		int result = -1;
		if (mKaraokUtil == null) {
		} else {
			result = mKaraokUtil.getReverbMode();
		}
		return result;
	}
	////////////////////////录音相关的方法////////////////////////
	@JavascriptInterface
	public void initRecorder() {
		// Recorder calls exist only on AliKalaokUtil; for any other engine type these methods do
		// nothing and report nothing back.
		if(mKaraokUtil!=null&&mKaraokUtil instanceof AliKalaokUtil){
			((AliKalaokUtil) mKaraokUtil).initRecorder();
		}
	}
	/**
	 * 开始录音
	 * @param saveFile 文件存放路径
	 */
	@JavascriptInterface
	public void startRecorder(String saveFile) {
		if(mKaraokUtil!=null&&mKaraokUtil instanceof AliKalaokUtil){
			((AliKalaokUtil) mKaraokUtil).startRecorder(saveFile);
		}
	}
	@JavascriptInterface
	public void stopRecorder() {
		if(mKaraokUtil!=null&&mKaraokUtil instanceof AliKalaokUtil){
			((AliKalaokUtil) mKaraokUtil).stopRecorder();
		}
	}

	@JavascriptInterface
	public void releaseRecorder() {
		if(mKaraokUtil!=null&&mKaraokUtil instanceof AliKalaokUtil){
			((AliKalaokUtil) mKaraokUtil).releaseRecorder();
		}
	}
	
}
