/*
 * Plays a raw sound resource through a SoundPool limited to one stream, and keeps at most one
 * loaded sample by unloading the previous sample each time a new load completes.
 */
package com.torrono.letv.singing.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class HomeController {
	SoundPool m_soundPool = null;
	/**
	 * Zero means no sample has been loaded yet.
	 */
	int m_lastSampleId = 0;
	public HomeController(){
		m_soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	};
	
	public void playSound( Context context, int resID ){
		m_soundPool.load(context, resID, 2);  
		m_soundPool.setOnLoadCompleteListener(new OnSoundPoolLoadCompleteListener());    
	}

	// 声音加载完成后立即播放
	protected class OnSoundPoolLoadCompleteListener implements SoundPool.OnLoadCompleteListener {  
	    @Override  
	    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {  
	    	// On the first completed load m_lastSampleId is still 0, so nothing is unloaded.
	    	if (m_lastSampleId != 0) soundPool.unload(m_lastSampleId);
	    	m_lastSampleId = sampleId;
	    	soundPool.play(sampleId, 1.0f, 1.0f, 0, 0, 1.0f);  
	    }  
	} 
}
