/*
 * Declares the JNI bridge to the DirectAudio native library, which is loaded once when the class
 * is first initialized. Every call except the device checks and getCurrentInputType takes the
 * recorder id that openDevice returned, and KaraokeController treats a 0 result as success.
 */
package com.yunos.tv.karaoke;

public class ReverbControlNative {

	/**
	 * Source codes go to openDevice; sink codes go to openDevice and setSink. AUDIO_SOURCE_RC and
	 * AUDIO_SINK_HDMI share the value 2 but belong to different parameters.
	 */
	public static final int AUDIO_SOURCE_USB = 1;
	public static final int AUDIO_SOURCE_RC = 2;
	public static final int AUDIO_SINK_HDMI = 2;
	public static final int AUDIO_SINK_AV = 3;
	public static final int AUDIO_SINK_AV_HDMI = 4;

	static {
		// If the library cannot be found, an UnsatisfiedLinkError is thrown while the class is
		// initialized.
		System.loadLibrary("DirectAudio");
	}

	// 打开指定的录音设备
	native int openDevice(int sourceType, int sinkType);
	
	// 设置输出通道
	native int setSink(int recorderid, int sink);
	
	// 关闭指定的设备
	native int closeDevice(int recorderid);

	// 开始k歌
	native int startRecord(int recorderid);

	// 停止k歌
	native int stopRecord(int recorderid);

	// 暂停k歌
	native int pauseRecord(int recorderid);

	// 从暂停中回复k歌
	native int resumeRecord(int recorderid);

	// 改变声音大小，范围为 0~1(注意是浮点型)
	native int changeVoiceVolume(int recorderid, float level);

	// 改变音乐大小，范围为 0~1(注意是浮点型)
	native int changeMusicVolume(int recorderid, float level);

	// 改变混响
	native int changeEffect(int recorderid, int effect);

	// 是否有USB录音设备存在
	native boolean isUsbMicAvalible();

	// 是否有RC录音设备
	native boolean isRcMicAvalible();

	// 获取当前录音设备的输入类型
	native int getCurrentInputType();

}
