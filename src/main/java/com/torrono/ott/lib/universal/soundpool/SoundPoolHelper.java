/*
 * Plays short sounds through one SoundPool, keyed by a path string that can be a raw resource
 * name, an http or https URL, or a file path. playSound resolves and loads the sound on an
 * AsyncTask and records a Resource for it in mData. The load-complete callback marks the entry
 * loaded and starts the first playback; later calls for a loaded path replay it directly. init
 * creates the pool and map lazily, and the caller's thread, the background task and the callback
 * all share them, so each access takes the helper's own monitor. release drops both, and the next
 * playSound builds them again.
 */
package com.torrono.ott.lib.universal.soundpool;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.lib.log.LTLog;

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

    private String TAG = "SoundPoolHelper";

    private Context mContext;
    private SoundPool mSoundPool;

    /**
     * Resources keyed by the path passed to playSound. An entry exists from a successful load call
     * until stop, stopAll, release or a failed load removes it.
     */
    private Map<String, Resource> mData;

    /**
     * @description 音频资源
     */
    private class Resource {
        /**
         * soundId is the pool's sample id, and streamId is the id of the latest playback, 0 before
         * any. loop is 0 to play once or -1 to play endlessly, and is passed straight to
         * SoundPool.play.
         */
        public String path;
        public int soundId;
        public int streamId;
        public boolean loaded;
        public int loop;
    }

    public SoundPoolHelper(Context context) {
        mContext = context;
    }

    private synchronized void init() {
        if (mSoundPool == null) {
            // At most five streams play at once on the music stream. The last argument is the
            // sample-rate converter quality.
            mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            mSoundPool.setOnLoadCompleteListener(onLoadCompleteListener);
        }
        if (mData == null) {
            mData = new HashMap<>();
        }
    }

    /**
     * @description 加载音频监听
     */
    private SoundPool.OnLoadCompleteListener onLoadCompleteListener = new SoundPool.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            synchronized (SoundPoolHelper.this) {
                if (mData != null) {
                    Resource resource = findResource(sampleId);
                    if (resource != null) {
                        // Status 0 means success, and the sound plays as soon as it is ready. On
                        // failure the entry is removed, so a later playSound for the same path
                        // tries a fresh load.
                        if (status == 0) {
                            resource.loaded = true;
                            startPlay(resource);
                        } else {
                            Log.e("SoundPoolHelper", "文件加载失败，sampleId:" + sampleId + ", status:" + status);
                            mData.remove(resource.path);
                        }
                    }
                }
            }
        }
    };


    /**
     * @description 查询音频资源
     */
    private Resource findResource(int soundId) {
        // Linear scan by sample id, because the map is keyed by path. Callers must hold the
        // monitor and have checked mData for null. Returns null when no entry matches.
        Resource resource = null;
        for (String key : mData.keySet()) {
            Resource tmp = mData.get(key);
            if (tmp.soundId == soundId) {
                resource = tmp;
            }
        }
        return resource;
    }

    /**
     * @description 立即播放
     */

    private void startPlay(Resource resource) {
        // Plays at full left and right volume, priority 1 and normal rate, and keeps the new
        // stream id so stop, pause and resume can target it. An entry that is not yet loaded is
        // left to the load callback.
        if (mSoundPool != null && resource != null && resource.loaded) {
            resource.streamId = mSoundPool.play(resource.soundId, 1, 1, 1, resource.loop, 1);
        }
    }

    /**
     * @description 播放音频
     */
    public void playSound(final String path, final boolean loop) {
        // Empty or null paths do nothing. init runs on the caller's thread, so the pool and map
        // exist before the task checks them.
        if (!TextUtils.isEmpty(path)) {
            init();
            AsyncTask<Void, Void, Void> sound = new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {

                    Resource resource;
                    synchronized (SoundPoolHelper.this) {
                        if (mData == null) {
                            return null;
                        }
                        // An entry that exists but is not loaded is left alone; its pending load
                        // callback will play it with the loop setting of the first request.
                        resource = mData.get(path);
                        if (resource != null) {
                            if (resource.loaded) {
                                // For an endless loop, stop ends the stream and removes the entry,
                                // then playSound queues a new task that loads the sound again.
                                // Java monitors are reentrant, so calling the synchronized stop
                                // here does not block.
                                if (resource.loop == -1) {
                                    // 循环播放 停止当前播放，重新播放
                                    stop(path);
                                    playSound(path, loop);
                                } else {
                                    // 按参数设置是否循环后播放
                                    resource.loop = loop == false ? 0 : -1;
                                    // Plays as a further stream, and streamId is overwritten with
                                    // the new one.
                                    startPlay(resource);
                                }
                            }
                        }
                    }
                    // The download below runs outside the lock, so other synchronized calls are
                    // not held up by network time.
                    if (resource == null) {
                        int soundId = 0;
                        // A name matching an R.raw field is loaded as a resource. Otherwise the
                        // path is tried as a URL, and if it is not one it is used as a file path
                        // as is.
                        int resourceId = getRawResourceId(path);
                        String loadPath = path;
                        File file = null;
                        if (resourceId == -1 && (path.startsWith("http://") || path.startsWith("https://"))) {
                            // Each download gets a cache file named by the current time in
                            // milliseconds. If the download fails, loadPath becomes null, the load
                            // is skipped and soundId stays 0.
                            file = new File(mContext.getCacheDir(), "sound_" + System.currentTimeMillis());
                            loadPath = download(path, file.getAbsolutePath()) ? file.getAbsolutePath() : null;
                        }
                        // The entry is put in the same lock as the load, so the load callback
                        // always finds it, and release cannot run in between.
                        synchronized (SoundPoolHelper.this) {
                            if (mSoundPool != null && mData != null) {
                                if (resourceId != -1) {
                                    soundId = mSoundPool.load(mContext, resourceId, 1);
                                } else if (loadPath != null) {
                                    soundId = mSoundPool.load(loadPath, 1);
                                }
                                // A sound id of 0 is treated as a failed load and no entry is
                                // stored, so the next call tries again.
                                if (soundId == 0) {
                                    Log.e("SoundPoolHelper", "资源load失败-->" + path);
                                } else {
                                    Resource resource_new = new Resource();
                                    resource_new.soundId = soundId;
                                    resource_new.path = path;
                                    resource_new.loop = loop == false ? 0 : -1;
                                    mData.put(path, resource_new);
                                }
                            }
                        }
                        if (file != null) {
                            file.delete();
                        }
                    }

                    return null;
                }

                /**
                 * @description 下载单个文件
                 */
                private boolean download(String urlStr, String path) {
                    boolean isDownloaded = false;
                    if (!TextUtils.isEmpty(urlStr) && !TextUtils.isEmpty(path)) {
                        URL url;
                        InputStream inputStream = null;
                        FileOutputStream fos = null;
                        HttpURLConnection conn = null;
                        try {
                            url = new URL(urlStr);
                            conn = (HttpURLConnection) url.openConnection();
                            conn.setConnectTimeout(10000);
                            conn.setReadTimeout(10000);
                            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                File file = new File(path);
                                fos = new FileOutputStream(file);
                                int len;
                                byte[] buffer = new byte[1024];
                                inputStream = conn.getInputStream();
                                while ((len = inputStream.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                }
                                fos.flush();
                                fos.close();
                                // The file is also removed when the process exits.
                                file.deleteOnExit();
                                isDownloaded = true;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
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
                    }
                    return isDownloaded;
                }
            };
            sound.execute();
            LTLog.d(TAG, ">>> " + "播放音频 path:" + path + "loop:" + loop);
        }
    }

    /**
     * @param raw_file_name 本地mp3原文件
     * @return 通过反射获取的资源ID
     * @description
     */
    private int getRawResourceId(String raw_file_name) {
        // Looks up a static int field named after the argument in the app package's R$raw class,
        // so "beep" maps to R.raw.beep. URLs and file paths are not valid field names, so they end
        // in NoSuchFieldException and -1. For a static field, the argument passed to getInt is
        // ignored.
        int result = -1;
        String packName = mContext.getPackageName();
        try {
            Class<?> rs = Class.forName(packName + ".R$raw");
            Field field = rs.getDeclaredField(raw_file_name);
            result = field.getInt(rs);
        } catch (ClassNotFoundException
                | NoSuchFieldException
                | IllegalAccessException
                | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @description 停止所有
     */
    public synchronized void stopAll() {
        // Stops the recorded stream of every entry and empties the map, so each path is loaded
        // again on its next playSound.
        if (mData != null && mSoundPool != null) {
            for (String key : mData.keySet()) {
                Resource resource = mData.get(key);
                mSoundPool.stop(resource.streamId);
            }
            mData.clear();
            LTLog.d(TAG, ">>> " + "停止所有 ");
        }
    }

    /**
     * @description 停止播放
     */
    public synchronized void stop(String path) {
        if (path != null && mData != null) {
            // Stops the stream recorded for the path and removes its entry, so the next playSound
            // reloads it.
            Resource resource = mData.get(path);
            if (mSoundPool != null && resource != null) {
                mSoundPool.stop(resource.streamId);
                mData.remove(resource.path);
            }
            LTLog.d(TAG, ">>> " + "停止播放 ");
        }
    }

    /**
     * @description 暂停播放
     */
    public synchronized void pause(String path) {
        if (path != null && mData != null) {
            // Keeps the entry so resume can continue the same stream id.
            Resource resource = mData.get(path);
            if (mSoundPool != null && resource != null) {
                mSoundPool.pause(resource.streamId);
            }
            LTLog.d(TAG, ">>> " + "暂停播放 ");
        }
    }

    /**
     * @description 暂停所有
     */
    public synchronized void pauseAll() {
        if (mSoundPool != null) {
            // autoPause pauses every active stream of the pool, including any not recorded in
            // mData.
            mSoundPool.autoPause();
        }
        LTLog.d(TAG, ">>> " + "暂停所有播放 ");
    }

    /**
     * @description 恢复播放
     */
    public synchronized void resume(String path) {
        if (path != null && mData != null) {
            Resource resource = mData.get(path);
            if (mSoundPool != null && resource != null) {
                mSoundPool.resume(resource.streamId);
            }
            LTLog.d(TAG, ">>> " + "恢复播放 path:" + path);
        }
    }

    /**
     * @description 恢复所有
     */
    public synchronized void resumeAll() {
        if (mSoundPool != null) {
            // Resumes the recorded stream of each entry in mData, one by one.
            for (String key : mData.keySet()) {
                Resource resource = mData.get(key);
                mSoundPool.resume(resource.streamId);
            }
            LTLog.d(TAG, ">>> " + "恢复所有播放 ");
        }
    }

    /**
     * @description 释放资源
     */
    public synchronized void release() {
        // Frees the pool and drops the map, and does nothing when either is already null. A later
        // playSound recreates both through init, and a task still running finds them null and
        // stores nothing.
        if (mSoundPool != null && mData != null) {
            mSoundPool.release();
            mSoundPool = null;
            mData.clear();
            mData = null;
            LTLog.d(TAG, ">>> " + "释放资源 ");
        }
    }
}
