/*
 * Native recording wrapper: DirectAudio loads before ALiAudioRecoder_LT, then init, start/stop
 * recording to a file, uninit.
 */
package com.torrono.util.media.ali;

public class AudioRecoder {
	static {
		System.loadLibrary("DirectAudio");
		System.loadLibrary("ALiAudioRecoder_LT");
	}

	public native int init();
	public native int uninit();
	public native int startRecord(String file);
	public native int stopRecord();
}
