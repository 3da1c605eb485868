/*
 * Exposes player control to WebView JavaScript and holds one VitamioPlayer in the inherited
 * mMediaPlayer, creating it on the UI thread. The constructor stores the activity, container,
 * loading view and callback, then requests media type 0. initJsPlayer replaces the player only
 * when the requested type differs from the current one, releasing the old player first.
 */
package com.torrono.ott.lib.media.vitamio;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import ott.torrono.com.ott.lib.media.interfaces.AbstractPlayerInteractor;
import ott.torrono.com.ott.lib.media.interfaces.IMediaCallback;

/**
 * Process-wide singleton. It is recreated when getInstance is called with a different activity;
 * otherwise later arguments are ignored.
 */
public class VitamioPlayerInteractor extends AbstractPlayerInteractor {
    private static VitamioPlayerInteractor INSTANCE;

    private VitamioPlayerInteractor(Activity act, String channelCode, FrameLayout container, View loadingView, IMediaCallback callback) {
        this.mAct = act;
        this.mChannelCode = channelCode;
        this.mContainer = container;
        this.mLoadingView = loadingView;
        this.mMediaCallback = callback;
        initJsPlayer(0);
    }

    public static VitamioPlayerInteractor getInstance(Activity act, String channelCode, FrameLayout container, View loadingView, IMediaCallback callback) {
        // Checks outside the lock and again inside it. When the activity differs, the old
        // instance's player is released before the instance is replaced.
        if (INSTANCE == null || INSTANCE.mAct != act) {
            synchronized (VitamioPlayerInteractor.class) {
                if (INSTANCE == null || INSTANCE.mAct != act) {
                    if (INSTANCE != null) {
                        INSTANCE.releasePlayer();
                    }
                    INSTANCE = new VitamioPlayerInteractor(act, channelCode, container, loadingView, callback);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void initKalaokPlayer(int screenType) {

    }

    @Override
    @JavascriptInterface
    public void initJsPlayer(final int mediaType) {
        if (mAct != null) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A request for the same type keeps the existing player.
                    if (mediaType != VitamioPlayerInteractor.this.mMediaType) {
                        VitamioPlayerInteractor.this.mMediaType = mediaType;

                        releasePlayer();
                        VitamioPlayerInteractor.this.mMediaPlayer = new VitamioPlayer(mAct, mChannelCode, mContainer, mLoadingView, mMediaCallback);
                    }
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void setSurfaceView(int left, int top, int width, int height) {
        // Ignored until the UI-thread runnable from initJsPlayer has created a player.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurfaceView(left, top, width, height);
        }
    }
}
