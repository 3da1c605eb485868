/*
 * Plays short sound resources through a one-stream SoundPool and caches the sample id for each
 * resource. A resource already in the cache plays at once. A new one is loaded and then played by
 * the load listener, which also unloads the previously loaded sample and drops it from the cache.
 */
package com.torrono.worldcup.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class HomeController {

    SoundPool m_soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    int m_lastSampleId = 0;

    private final Map<Integer, Integer> m_sampleIds = new HashMap<Integer, Integer>();

    public void playSound(Context context, int resSound) {
        Integer sampleId = m_sampleIds.get(resSound);
        if (sampleId != null) {
            m_soundPool.play(sampleId, 1, 1, 0, 0, 1);
            return;
        }
        m_sampleIds.put(resSound, m_soundPool.load(context, resSound, 2));
        // load is asynchronous, so a newly loaded sample starts in the completion listener.
        m_soundPool.setOnLoadCompleteListener(new OnSoundPoolLoadCompleteListener());
    }

    protected class OnSoundPoolLoadCompleteListener implements
            SoundPool.OnLoadCompleteListener {

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId,
                int status) {
            // Only the most recently loaded sample stays loaded. For example, loading B unloads A
            // and removes A's cache entry, so the next request for A loads it again.
            if (m_lastSampleId != 0) soundPool.unload(m_lastSampleId);
            m_sampleIds.values().remove(m_lastSampleId);
            m_lastSampleId = sampleId;
            soundPool.play(sampleId, 1, 1, 0, 0, 1);
        }

    }

}
