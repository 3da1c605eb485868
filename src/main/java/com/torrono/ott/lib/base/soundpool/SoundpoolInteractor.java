/*
 * Exposes SoundPoolHelper to WebView page script: each annotated method forwards its arguments
 * unchanged to one helper created with the interactor, so all calls from a page share one pool and
 * its path map.
 */
package com.torrono.ott.lib.base.soundpool;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class SoundpoolInteractor {

    private SoundPoolHelper mSoundPoolHelper;

    public SoundpoolInteractor(Context context) {
        mSoundPoolHelper = new SoundPoolHelper(context);
    }

    /**
     * With loop true the sound repeats until stopped; a repeat call for the same path follows
     * SoundPoolHelper's replay rules.
     */
    @JavascriptInterface
    public void playSound(String path, boolean loop) {
        if (mSoundPoolHelper != null) {
            mSoundPoolHelper.playSound(path, loop);;
        }
    }

    /**
     * Stops every sound and clears the map, so each path reloads next time.
     */
    @JavascriptInterface
    public void stopAll() {
        if (mSoundPoolHelper != null) {
            mSoundPoolHelper.stopAll();
        }
    }

    @JavascriptInterface
    public void stop(String path) {
        if (mSoundPoolHelper != null) {
            mSoundPoolHelper.stop(path);
        }
    }

    @JavascriptInterface
    public void pause(String path) {
        if (mSoundPoolHelper != null) {
            mSoundPoolHelper.pause(path);
        }
    }
    
    @JavascriptInterface
    public void pauseAll() {
        if (mSoundPoolHelper != null) {
            mSoundPoolHelper.pauseAll();
        }
    }

    @JavascriptInterface
    public void resume(String path) {
        if (mSoundPoolHelper != null) {
            mSoundPoolHelper.resume(path);
        }
    }
    
    @JavascriptInterface
    public void resumeAll() {
        if (mSoundPoolHelper != null) {
            mSoundPoolHelper.resumeAll();
        }
    }

    /**
     * After release, a later playSound through this interactor rebuilds the pool.
     */
    @JavascriptInterface
    public void release() {
        if (mSoundPoolHelper != null) {
            mSoundPoolHelper.release();
        }
    }
}
