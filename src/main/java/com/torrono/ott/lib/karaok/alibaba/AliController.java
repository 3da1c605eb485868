/*
 * Keeps one KaraokeController and one AudioRecoder in static fields for the whole process.
 * initKarokController gets the controller, sets source 1 and sink 2, creates reverb and applies
 * default levels of 80, 80 and reverb type 0. Each setter sends a value to the controller and
 * caches it, but only when the controller exists and the value is in range. Getters return only
 * the cache, which is 0 before init. Recording must follow initRecorder, then startRecorder, then
 * stopRecorder.
 */
package com.torrono.ott.lib.karaok.alibaba;

import android.content.Context;

import com.torrono.util.media.ali.AudioRecoder;
import com.yunos.tv.karaoke.KaraokeController;

@Deprecated
public class AliController {

    private static AudioRecoder mAudioRecorder;
	private static KaraokeController mController = null;
	// 音乐音量，取值范围为：[0，100]，默认80
	private static int mMusicVolume = 0;
	// 人声音量，取值范围为：[0，100]，默认80
	private static int mVoiceVolume = 0;
	// 混响类型，取值范围为：[0，2]
	private static int mReverbType = 0;
	
	private static String mRecordFilePath;
	
	/**
	 * 初始化KalaokController
	 * @param con
	 */
	public static void initKarokController(Context con) {
		// Later calls do nothing. The setters below run after mController is assigned, so they
		// pass their null check.
		if (mController == null && con != null) {
			mController = KaraokeController.getInstance(con);
			mController.setSource(1);
			mController.setSink(2);
			mController.createReverb();
			changeMusicVolume(80);
			changeVoiceVolume(80);
			changeReverbType(0);
		}
	}
	
	/**
	 * 释放控制器
	 */
	public static void releaseKarokController() {
		if (mController != null) {
			// Clearing the field lets getKaraokController set up a fresh controller. The cached
			// levels are kept.
			mController.closeDevice();
			mController = null;
		}
	}
	
	/**
	 * 获取卡拉OK控制器，未初始化时先初始化
	 * @return
	 */
	public static KaraokeController getKaraokController(Context con) {
		if (mController == null && con != null) {
			initKarokController(con);
		}
		return mController;
	}
	
	/**
	 * 获取音乐音量，取值范围为：[0，100]，默认80，变量保存在类中
	 * @return
	 */
	public static int getMusicVolume() {
		return mMusicVolume;
	}
	
	/**
	 * 设置音乐音量，取值范围为：[0，100]，默认80，如果传入非法值不作处理
	 * @param percent
	 */
	public static void changeMusicVolume(int percent) {
		// Out-of-range input such as 120 is dropped and the cached value stays unchanged. The same
		// happens before init.
		if (mController != null && percent >= 0 && percent <= 100) {
			mController.changeMusicVolume(percent);
			mMusicVolume = percent;
		}
	}
	
	/**
	 * 获取人声音量，取值范围为：[0，100]，默认80，变量保存在类中
	 * @return
	 */
	public static int getVoiceVolume() {
		return mVoiceVolume;
	}
	
	/**
	 * 设置人声音量，取值范围为：[0，100]，默认80，如果传入非法值不作处理
	 * @param percent
	 */
	public static void changeVoiceVolume(int percent) {
		if (mController != null && percent >= 0 && percent <= 100) {
			mController.changeVoiceVolume(percent);
			mVoiceVolume = percent;
		}
	}
	
	/**
	 * 获取混响类型，取值范围为：[0，2]，默认0，变量保存在类中
	 * @return
	 */
	public static int getReverbType() {
		return mReverbType;
	}
	
	public static void changeReverbType(int effect) {
		if (mController != null && effect >= 0 && effect <= 2) {
			mController.changeReverbType(effect);
			mReverbType = effect;
		}
	}
	
	/**
     * 初始化录音设备
     */
    public static void initRecorder() {
        // Uninits any earlier recorder so that only one exists.
        releaseRecorder();
        mAudioRecorder = new AudioRecoder();
        mAudioRecorder.init();
    }
    
    /**
     * 开始录制
     */
    public static void startRecorder(String saveFile) {
        if (mAudioRecorder != null && saveFile != null) {
        	mRecordFilePath = saveFile;
            mAudioRecorder.startRecord(saveFile);
        }
    }
    
    /**
     * 停止录制
     */
    public static void stopRecorder() {
        // Stops only if startRecorder recorded a path, and always clears the path.
        if (mAudioRecorder != null && mRecordFilePath != null) {
        	mAudioRecorder.stopRecord();
        }
        mRecordFilePath = null;
    }
    
    /**
     * 释放录音设备
     */
    public static void releaseRecorder() {
        if (mAudioRecorder != null) {
            mAudioRecorder.uninit();
            mAudioRecorder = null;
        }
    }
    
}
