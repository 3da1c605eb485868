/*
 * Exposes SoundPoolHelper's playback controls to JavaScript in a WebView. Each
 * @JavascriptInterface method forwards its arguments to the single helper created in the
 * constructor, then logs the call.
 */
package com.torrono.ott.lib.universal.soundpool;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.torrono.ott.lib.log.LTLog;

public class SoundpoolInteractor {

    private static final String TAG = "SoundpoolInteractor";
    /**
     * Created once per interactor, so every page using this object shares one pool and one map of
     * loaded paths.
     */
    private SoundPoolHelper mSoundPoolHelper;

    public SoundpoolInteractor(Context context) {
        mSoundPoolHelper = new SoundPoolHelper(context);
    }

    /**
     * WebView calls these methods on its own background thread, not the UI thread. This call
     * returns before the sound is loaded, because the helper loads it on an AsyncTask.
     */
    @JavascriptInterface
    public void playSound(String path, boolean loop) {
        if (mSoundPoolHelper != null) {
            mSoundPoolHelper.playSound(path, loop);
            LTLog.d(TAG, ">>> " + "播放音频 path:" + path + "loop:" + loop);
        }
    }

    @JavascriptInterface
    public void stopAll() {
        if (mSoundPoolHelper != null) {
            mSoundPoolHelper.stopAll();
            LTLog.d(TAG, ">>> " + "停止所有 ");
        }
    }

    @JavascriptInterface
    public void stop(String path) {
        if (mSoundPoolHelper != null) {
            mSoundPoolHelper.stop(path);
            LTLog.d(TAG, ">>> " + "停止播放 ");
        }
    }

    @JavascriptInterface
    public void pause(String path) {
        if (mSoundPoolHelper != null) {
            mSoundPoolHelper.pause(path);
            LTLog.d(TAG, ">>> " + "暂停播放 ");
        }
    }

    @JavascriptInterface
    public void pauseAll() {
        if (mSoundPoolHelper != null) {
            mSoundPoolHelper.pauseAll();
            LTLog.d(TAG, ">>> " + "暂停所有播放 ");
        }
    }

    @JavascriptInterface
    public void resume(String path) {
        if (mSoundPoolHelper != null) {
            mSoundPoolHelper.resume(path);
            LTLog.d(TAG, ">>> " + "恢复播放 path:" + path);
        }
    }

    @JavascriptInterface
    public void resumeAll() {
        if (mSoundPoolHelper != null) {
            mSoundPoolHelper.resumeAll();
            LTLog.d(TAG, ">>> " + "恢复所有播放 ");
        }
    }

    @JavascriptInterface
    public void release() {
        if (mSoundPoolHelper != null) {
            mSoundPoolHelper.release();
            LTLog.d(TAG, ">>> " + "释放资源 ");
        }
    }
}
