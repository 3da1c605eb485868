/*
 * Defines the karaoke engine contract that KaraokInteractor drives: setup with a Context, start
 * and stop, release, and getting or setting mic volume, music volume and reverb mode.
 */
package com.torrono.ott.lib.karaok;

import android.content.Context;

public abstract class LorrerenKaraokUtil {

	public abstract void init(Context con);
	/**
	 * This overload also takes an initial music volume and reverb mode; KaraokInteractor calls
	 * only the one-argument init.
	 */
	public abstract void init(Context con, int musicVolume, int reverbMode);

	public abstract void start(Context con);

	public abstract void stop();

	public abstract void release();

	public abstract void setMicVolume(final int micVolume);

	public abstract int getMicVolume();

	public abstract void setMusicVolume(int volume);	
	
	public abstract int getMusicVolume();
	
	public abstract void setReverbMode(int mode);
	
	public abstract int getReverbMode();
}
