/*
 * Provides a lazily created singleton LorrerenKaraokUtil over the "Micphone" and "RTSoundEffects"
 * system services. init fetches both services and, if the mic exists, initializes it and applies
 * volume and reverb. start runs init if no mic is held, then starts the mic. stop also releases,
 * so the next start goes through init again. Music volume is not supported. Mic volume and reverb
 * are read live from the services.
 */
package com.torrono.ott.lib.karaok.huawei;

import android.content.Context;

import com.cmcc.media.Micphone;
import com.cmcc.media.RTSoundEffects;
import com.torrono.ott.lib.karaok.LorrerenKaraokUtil;

public class HuaweiKalaokUtil extends LorrerenKaraokUtil {
	
	private static HuaweiKalaokUtil mInstance;
	private Micphone micphone;
	private RTSoundEffects rtSoundEffects;

	private int mReverbModeSTUDIO = 1;
	private int mReverbModeKTV = 2;
	private int mReverbModeCONCERT = 3;
	private HuaweiKalaokUtil() {
		
	}
	
	public static HuaweiKalaokUtil getInstance() {
		if (mInstance == null) {
			mInstance = new HuaweiKalaokUtil();
		}
		return mInstance;
	}

	@Override
	public void init(Context con) {
		// Defaults to mic volume 80 and reverb mode 2.
		init(con, 80, mReverbModeKTV);
	}

	@Override
	public void init(Context con, int micVolume, int reverbMode) {
		// Fetches both services again when either one is missing.
		if (con != null && (micphone == null || rtSoundEffects == null)) {
			micphone = (Micphone) con.getSystemService("Micphone");
			rtSoundEffects = (RTSoundEffects) con.getSystemService("RTSoundEffects");
			if (micphone != null) {
				micphone.initial();
				setMicVolume(micVolume);
				setReverbMode(reverbMode);
			}
		}
	}

	@Override
	public void start(Context con) {
		if(micphone == null) {
			init(con);
		}
		if (micphone != null) {
			micphone.start();
		}
	}

	@Override
	public void stop() {
		if (micphone != null) {
			micphone.stop();
			release();
		}
	}

	@Override
	public void release() {
		if (micphone != null) {
			micphone.release();
		}
		micphone = null;
		rtSoundEffects = null;
	}
	
	@Override
	public void setMusicVolume(int musicVolume) {
	}

	@Override
	public int getMusicVolume() {
		return 0;
	}

	@Override
	public void setMicVolume(int micVolume) {
		micVolume = micVolume < 0 ? 0 : micVolume;
		micVolume = micVolume > 100 ? 100 : micVolume;
		
		if (micphone != null) {
			micphone.setVolume(micVolume);
		}
	}

	@Override
	public int getMicVolume() {
		return micphone != null ? micphone.getVolume() : 0;
	}

	@Override
	public void setReverbMode(int reverbMode) {
		reverbMode = reverbMode < 0 ? 0 : reverbMode;
		// Clamps into 0–4, so 7 becomes 4.
		reverbMode = reverbMode > 4 ? 4 : reverbMode;

		if (rtSoundEffects != null) {
			rtSoundEffects.setReverbMode(reverbMode);
		}
	}

	@Override
	public int getReverbMode() {
		// Reports 2 when no effects service is held.
		return rtSoundEffects != null ? rtSoundEffects.getReverbMode() : mReverbModeKTV;
	}
}
