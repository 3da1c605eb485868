/*
 * Provides a lazily created singleton LorrerenKaraokUtil that drives the same KaraokeController
 * set up as in AliController. Setters clamp out-of-range input instead of ignoring it. They store
 * and forward a value only while the controller exists, so getters keep returning older values.
 * start and stop do nothing, since init opens the device and release closes it. The recorder
 * follows the same order: initRecorder, startRecorder, stopRecorder, releaseRecorder.
 */
package com.torrono.ott.lib.karaok.alibaba;

import android.content.Context;

import com.torrono.ott.lib.karaok.LorrerenKaraokUtil;
import com.torrono.util.media.ali.AudioRecoder;
import com.yunos.tv.karaoke.KaraokeController;

/**
 * 阿里 KalaokController包装类
 */
public class AliKalaokUtil extends LorrerenKaraokUtil {

	private static AliKalaokUtil mInstance;
    private AudioRecoder mAudioRecorder;
	private KaraokeController mController = null;
	// 音乐音量，取值范围为：[0，100]，默认80
	private int mMusicVolume = 0;
	// 人声音量，取值范围为：[0，100]，默认80
	private int mMicVolume = 0;
	// 混响类型，取值范围为：[0，2]
	protected int mReverbMode;

	private String mRecordFilePath;

	private AliKalaokUtil() {

	}

	public static AliKalaokUtil getInstance() {
		if (mInstance == null) {
			mInstance = new AliKalaokUtil();
		}
		return mInstance;
	}

	@Override
	public void init(Context con) {
		// Uses a mic volume of 80 and reverb mode 0 when the caller gives none.
		init(con, 80, 0);
	}

	@Override
	public void init(Context con, int micVolume ,int reverbMode) {
		// Runs once per controller. The music volume is always 80 here, whatever the caller
		// passes.
		if (mController == null && con != null) {
			mController = KaraokeController.getInstance(con);
			mController.setSource(1);
			mController.setSink(2);
			mController.createReverb();
			setMusicVolume(80);
			setMicVolume(micVolume );
			setReverbMode(reverbMode);
		}
	}
	
	@Override
	public void release() {
		// Nulling the field lets init or getKaraokController open the device again.
		if (mController != null) {
			mController.closeDevice();
			mController = null;
		}
	}

	@Override
	public void start(Context con) {

	}

	@Override
	public void stop() {

	}
	
	/**
	 * Sets the controller up with default levels on first use if a context is given.
	 */
	public KaraokeController getKaraokController(Context con) {
		if (mController == null && con != null) {
			init(con);
		}
		return mController;
	}

	@Override
	public void setMusicVolume(int musicVolume) {
    	// Clamps into 0–100, so 150 becomes 100 and -5 becomes 0.
    	musicVolume = musicVolume < 0 ? 0 : musicVolume;
    	musicVolume = musicVolume > 100 ? 100 : musicVolume;
    	if (mController != null) {
    		mMusicVolume = musicVolume;
    		mController.changeMusicVolume(musicVolume);
    	}
	}

	@Override
	public int getMusicVolume() {
		return mMusicVolume;
	}

	@Override
	public void setMicVolume(int micVolume) {
		micVolume = micVolume < 0 ? 0 : micVolume;
		micVolume = micVolume > 100 ? 100 : micVolume;
		if (mController != null) {
			mMicVolume = micVolume;
			mController.changeVoiceVolume(micVolume);
		}
	}

	@Override
	public int getMicVolume() {
		return mMicVolume;
	}

	@Override
	public void setReverbMode(int reverbMode) {
		// Clamps into 0–2, so 5 becomes reverb type 2.
		reverbMode = reverbMode < 0 ? 0 : reverbMode;
		reverbMode = reverbMode > 2 ? 2 : reverbMode;
		if (mController != null) {
			mReverbMode = reverbMode;
			mController.changeReverbType(reverbMode);
		}
	}

	@Override
	public int getReverbMode() {
		return mReverbMode;
	}
	
	/**
     * 初始化录音设备
     */
    public void initRecorder() {
        // Uninits any earlier recorder first so that only one is held.
        releaseRecorder();
        mAudioRecorder = new AudioRecoder();
        mAudioRecorder.init();
    }
    
    /**
     * 开始录制
     */
    public void startRecorder(String saveFile) {
        if (mAudioRecorder != null && saveFile != null) {
        	mRecordFilePath = saveFile;
            mAudioRecorder.startRecord(saveFile);
        }
    }
    
    /**
     * 停止录制
     */
    public void stopRecorder() {
        // Stops only after a successful startRecorder, and always clears the path.
        if (mAudioRecorder != null && mRecordFilePath != null) {
        	mAudioRecorder.stopRecord();
        }
        mRecordFilePath = null;
    }
    
    /**
     * 释放录音设备
     */
    public void releaseRecorder() {
        if (mAudioRecorder != null) {
            mAudioRecorder.uninit();
            mAudioRecorder = null;
        }
    }

}
