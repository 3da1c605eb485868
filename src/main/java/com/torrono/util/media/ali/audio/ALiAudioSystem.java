/*
 * Configures a KaraokeController for karaoke. initAudio selects the external USB mic as source,
 * sets the sink and creates reverb; releaseAudio closes the device. The controller is static, so
 * all instances and getController share the latest one.
 */
package com.torrono.util.media.ali.audio;

import android.content.Context;

import com.yunos.tv.karaoke.KaraokeController;

public class ALiAudioSystem {
	private static KaraokeController mController = null;
	private boolean initialed = false;

	public ALiAudioSystem(Context ctx) {
		mController = KaraokeController.getInstance(ctx);
	}

	public static KaraokeController getController() {
		return mController;
	}

	public boolean initAudio(Context ctx) {
		boolean ret = false;
		if (mController == null) {
			mController = KaraokeController.getInstance(ctx);
		}
		// Without an external USB mic it returns false before setting a sink or marking itself
		// initialised.
		if (mController.isExternalUsbMicAvalible()) {
			mController.setSource(1);
		} else {
			return false;
		}

		boolean isHdmiOpen = true;

		if (isHdmiOpen) {
			mController.setSink(2);
		} else {
			mController.setSink(3);
		}
		// Set before createReverb, so releaseAudio still closes the device when reverb creation
		// returns false.
		initialed = true;
		ret = mController.createReverb();
		return ret;
	}

	public void releaseAudio() {
		if (mController != null && initialed) {
			mController.closeDevice();
			mController = null;
			initialed = false;
		}
	}
}
