/*
 * Exposes the streaming synthesizer to a WebView page. The annotated methods forward page calls to
 * the shared AliyunNetStreamTts instance, and player events come back as calls on the page's
 * TtsPlayerCallback object. Those calls are posted to the activity's UI thread and run through
 * loadUrl with a javascript: prefix.
 */
package com.torrono.lib.ai.audio.tts;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torrono.lib.ai.net.AiNetConfig;

public class AliyunWebStreamTts {

    public Activity mActivity;
    public WebView mWebView;
    /**
     * Handed to the player through init; each event becomes one script call, with the sound level
     * written into the call as an integer.
     */
    public IAudioPlayerCallback mAudioPlayerCallback = new IAudioPlayerCallback() {

        @Override
        public void playOver() {
            Log.i(AiNetConfig.LOG_TAG, "playOver");
            executeJsOnMainThread(mActivity, mWebView, "TtsPlayerCallback.playOver()");
        }

        @Override
        public void playStart() {
            Log.i(AiNetConfig.LOG_TAG, "playStart");
            executeJsOnMainThread(mActivity, mWebView, "TtsPlayerCallback.playStart()");
        }

        @Override
        public void playSoundLevel(int level) {
            Log.i(AiNetConfig.LOG_TAG, "playSoundLevel : " + level);
            executeJsOnMainThread(mActivity, mWebView, "TtsPlayerCallback.playSoundLevel(" + level + ")");
        }

        @Override
        public void playPrepare() {
            Log.i(AiNetConfig.LOG_TAG, "playPrepare");
            executeJsOnMainThread(mActivity, mWebView, "TtsPlayerCallback.playPrepare()");
        }
    };

    public AliyunWebStreamTts(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }


    private void executeJs(WebView webView, String jsSentence) {
        if (webView == null || TextUtils.isEmpty(jsSentence)) {
            return;
        }
        // loadUrl runs the string as script only under the javascript: scheme, so the prefix is
        // added when absent.
        if (!jsSentence.startsWith("javascript:")) {
            jsSentence = "javascript:" + jsSentence;
        }
        webView.loadUrl(jsSentence);
    }

    /**
     * WebView methods must be called on the UI thread; with no activity the call is dropped.
     */
    private void executeJsOnMainThread(Activity activity, final WebView webView, final String jsSentence) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                executeJs(webView, jsSentence);
            }
        });
    }

    /**
     * Page calls arrive on a WebView background thread, not on the UI thread.
     */
    @JavascriptInterface
    public void init(String userId, boolean playerEnable) {
        AliyunNetStreamTts.getInstance().init(userId, playerEnable, mAudioPlayerCallback);
    }

    @JavascriptInterface
    public void setAiName(String aiName) {
        AliyunNetStreamTts.getInstance().setAiName(aiName);
    }

    @JavascriptInterface
    public void sendText(String text, boolean endInput) {
        AliyunNetStreamTts.getInstance().sendText(text, endInput);
    }

    /**
     * Requests end of input for the current session, then stops playback and drops queued audio.
     */
    @JavascriptInterface
    public void stop() {
        AliyunNetStreamTts.getInstance().stopTts();
        AliyunNetStreamTts.getInstance().stopPlay();
    }

    @JavascriptInterface
    public void pausePlay() {
        AliyunNetStreamTts.getInstance().pausePlay();
    }

    @JavascriptInterface
    public void stopPlay() {
        AliyunNetStreamTts.getInstance().stopPlay();
    }

    @JavascriptInterface
    public void release() {
        AliyunNetStreamTts.getInstance().release();
    }
}
