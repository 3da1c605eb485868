/*
 * Plays short sounds named by a raw resource, file path or http(s) URL on one SoundPool, with a
 * map from each path to its Resource. playSound creates the pool on demand and hands off to a
 * background task. That task either replays a loaded entry or resolves the source, downloading
 * URLs to a cache file, and issues an asynchronous load; the load listener then plays the sound or
 * drops the entry. The pool and map are shared by callers, the task and the listener, and every
 * access to them holds this object's monitor. release nulls both, which stops late work, and the
 * next playSound rebuilds them.
 */
package com.torrono.ott.lib.base.soundpool;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class SoundPoolHelper {

    /**
     * Created in init and nulled in release together with mData, so one is null only when both
     * are.
     */
    private SoundPool mSoundPool;
    private Context mContext;
    /**
     * An entry is added as soon as load is issued, before loading ends.
     */
    private Map<String, Resource> mData;

    public SoundPoolHelper(Context context) {
        mContext = context;
    }

    private synchronized void init() {

        if (mSoundPool == null) {
            // Allows up to five simultaneous streams on the music audio stream.
            mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC,
                    0);
            mSoundPool.setOnLoadCompleteListener(onLoadCompleteListener);
        }

        if (mData == null) {
            mData = new HashMap<>();
        }
    }

    private SoundPool.OnLoadCompleteListener onLoadCompleteListener = new SoundPool.OnLoadCompleteListener() {

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            synchronized (SoundPoolHelper.this) {
                if (mData == null) {
                    return;
                }

                Resource res = findResource(sampleId);
                if (res != null) {
                    if (status == 0) {
                        res.loaded = true;

                        startPlay(res);
                    } else {
                        Log.e("SoundPoolHelper", "文件加载失败，sampleId:"+sampleId + ", status:"+status);
                        mData.remove(res.path);
                    }
                }
            }
        }
    };

    /**
     * Linear scan; returns null if no entry has that soundId.
     */
    private Resource findResource(int id) {
        Resource rs = null;
        for (String key:mData.keySet()) {
            Resource res = mData.get(key);
            if (res.soundId == id) {
                rs = res;
            }
        }

        return rs;
    }

    private void startPlay(Resource res) {
        // Only loaded samples play, at full volume, priority 1 and normal rate; the returned
        // stream id is what stop, pause and resume act on.
        if (mSoundPool != null && res != null && res.loaded) {
            res.streamId = mSoundPool.play(res.soundId, 1, 1, 1, res.loop, 1f);
        }
    }

    /**
     * Returns at once, and the lookup, download and load run on an AsyncTask. Empty or null paths
     * are ignored.
     */
    public void playSound(final String path, final boolean loop) {
        if (TextUtils.isEmpty(path)) {
            return ;
        }

        init();

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                Resource resource;
                synchronized (SoundPoolHelper.this) {
                    if (mData == null) {
                        return null;
                    }
                    resource = mData.get(path);
                    // An entry that is still loading is left alone, and the listener plays it once
                    // with the loop mode from the first request.
                    if (resource != null) {
                        if (resource.loaded) {
                            // An entry looping forever (-1) is stopped and removed, and the
                            // repeated call reloads it with the new loop flag.
                            if (resource.loop == -1) {
                                stop(path);
                                playSound(path, loop);
                            } else {
                                resource.loop = loop ? -1 : 0;
                                startPlay(resource);
                            }
                        }
                    }
                }
                // Resolving and downloading run outside the lock so that other calls are not
                // blocked meanwhile.
                if (resource == null) {
                    int soundId = 0;
                    // A path that names a field of R.raw wins over URL and file handling.
                    int resId = getRawResourceId(path);
                    String loadPath = path;
                    File tmp = null;
                    if (resId == -1 && (path.startsWith("http://") || path.startsWith("https://"))) {
                        tmp = new File(mContext.getCacheDir(), "sound_" + System.currentTimeMillis());

                        // A failed download leaves loadPath null, so no load runs and soundId
                        // stays 0.
                        loadPath = download(path, tmp.getAbsolutePath()) ? tmp.getAbsolutePath() : null;
                    }

                    // The entry is put in the same lock as the load, so the load listener always
                    // finds it, and release cannot run in between.
                    synchronized (SoundPoolHelper.this) {
                        if (mSoundPool != null && mData != null) {
                            if (resId != -1) {
                                soundId = mSoundPool.load(mContext, resId, 1);
                            } else if (loadPath != null) {
                                soundId = mSoundPool.load(loadPath, 1);
                            }

                            // Nothing is stored on failure, so a later call tries again.
                            if (soundId == 0) {
                                Log.e("SoundPoolHelper", "资源load失败-->" + path);
                            } else {
                                Resource res = new Resource();
                                res.soundId = soundId;
                                res.path = path;
                                res.loop = loop ? -1 : 0;

                                mData.put(path, res);
                            }
                        }
                    }
                    if (tmp != null) {
                        tmp.delete();
                    }
                }

                return null;
            }

            // Copies the body in 1 KB chunks with 10-second timeouts. It returns true only after
            // HTTP 200 and a full copy, and false on any other status or any IOException.
            private boolean download(final String url, final String path) {
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
                    return false;
                }

                boolean downloaded = false;
                InputStream is = null;
                FileOutputStream fos = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10 * 1000);
                    conn.setReadTimeout(10 * 1000);
                    int response = conn.getResponseCode();
                    if (response == HttpURLConnection.HTTP_OK) {
                        File dest = new File(path);
                        fos = new FileOutputStream(dest);
                        byte[] buffer = new byte[1024];
                        int len = 0;

                        is = conn.getInputStream();
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                        fos.flush();
                        fos.close();

                        downloaded = true;
                        // The file is also removed at a normal VM exit.
                        dest.deleteOnExit();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                return downloaded;
            }
        }.execute();


    }

    /**
     * Reads the int field named key from <package>.R$raw by reflection, e.g. key "click" gives
     * R.raw.click. Any name that is not such a field, like a URL, ends in a caught exception and
     * -1.
     */
    private int getRawResourceId(String key) {

        int result = -1;

        String packageName = this.mContext.getPackageName();
        try {
            Class clazz = Class.forName(packageName + ".R$raw");
            Field field = clazz.getDeclaredField(key);
            result = field.getInt(clazz);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException
                | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Emptying the map makes every path load again on its next playSound.
     */
    public synchronized void stopAll() {
        if (mData == null || mSoundPool == null) {
            return;
        }

        for (String key:mData.keySet()) {
            Resource res = mData.get(key);
            mSoundPool.stop(res.streamId);
        }
        mData.clear();
    }

    public synchronized void stop(String path) {
        if (path == null || mData == null) {
            return;
        }

        Resource res = mData.get(path);
        if (mSoundPool != null && res != null) {
            mSoundPool.stop(res.streamId);
            mData.remove(res.path);
        }
    }

    /**
     * Pauses the path's latest stream; the entry stays, so resume can continue it.
     */
    public synchronized void pause(String path) {
        if (path == null || mData == null) {
            return;
        }

        Resource res = mData.get(path);
        if (mSoundPool != null && res != null) {
            mSoundPool.pause(res.streamId);
        }
    }
    
    public synchronized void pauseAll() {
        if (mSoundPool != null) {
            mSoundPool.autoPause();
        }
    }

    public synchronized void resume(String path) {
        if (path == null || mData == null) {
            return;
        }

        Resource res = mData.get(path);
        if (mSoundPool != null && res != null) {
            mSoundPool.resume(res.streamId);
        }
    }
    
    /**
     * mData is non-null here because it is created and nulled together with the pool.
     */
    public synchronized void resumeAll() {
        if (mSoundPool != null) {
            for (String key:mData.keySet()) {
                Resource res = mData.get(key);
                mSoundPool.resume(res.streamId);
            }
        }
    }

    /**
     * Afterwards the listener and any running tasks see null and return.
     */
    public synchronized void release() {
        if (mSoundPool != null && mData != null) {
            mSoundPool.release();
            mSoundPool = null;


            mData.clear();
            mData = null;
        }
    }

    private class Resource {
        public int soundId;
        public boolean loaded;
        public int streamId;
        /**
         * SoundPool loop count: -1 repeats until stopped, 0 plays once.
         */
        public int loop;
        public String path;
    }
}
