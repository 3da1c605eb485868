/*
 * Exposes speech recognition controls to a WebView's JavaScript and runs each one on the
 * Activity's UI thread. Every bridged call posts a Runnable through runOnUiThread, so the
 * FlytekInput field is only read and written on that thread. Nothing happens when the Activity is
 * null. initIflytekInput and startRecog create the FlytekInput lazily with the stored callback,
 * and releaseIflytekInput releases and clears it. The setters and stopRecog are dropped while no
 * FlytekInput exists, so settings only take effect after an init or a start.
 */
package com.torrono.ott.lib.voice.flytek.interactor;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.torrono.ott.lib.voice.flytek.FlytekInput;
import com.torrono.ott.lib.voice.interfaces.IVoiceCallback;
import com.torrono.ott.lib.voice.interfaces.IVoiceInput;

public class FlytekInteractor implements IVoiceInput {

    private Activity mActivity;
    /**
     * Set back to null on release, so a later init or startRecog builds a new one and earlier
     * settings are not carried over.
     */
    private IVoiceInput mFlytekInput;
    private IVoiceCallback mFlytekCallback;

    /**
     * Only stores the references; no recognizer exists until initIflytekInput or startRecog runs.
     */
    public FlytekInteractor(Activity context, IVoiceCallback flytekCallback) {
        mActivity = context;
        mFlytekCallback = flytekCallback;
    }

    @Override
    @JavascriptInterface
    public void initIflytekInput() {
        // JavaScript bridge calls arrive on a WebView thread rather than the UI thread, so the
        // work is posted and this method returns before it runs.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Repeated init calls keep the existing instance
                                            // instead of building another.
                                            if (mFlytekInput == null) {
                                                mFlytekInput = new FlytekInput(mActivity, mFlytekCallback);
                                            }
                                        }
                                    }
            );
        }
    }

    @Override
    public void setAppId(String appId) {}

    @Override
    @JavascriptInterface
    public void releaseIflytekInput() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mFlytekInput != null) {
                                                mFlytekInput.release();
                                                mFlytekInput = null;
                                            }
                                        }
                                    }
            );
        }
    }

    @Override
    public void release() {}

    @Override
    @JavascriptInterface
    public void startRecog() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Works without a prior initIflytekInput by creating
                                            // the recognizer first.
                                            if (mFlytekInput == null) {
                                                mFlytekInput = new FlytekInput(mActivity, mFlytekCallback);
                                            }
                                            if (mFlytekInput != null) {
                                                mFlytekInput.startRecog();
                                            }
                                        }
                                    }
            );
        }
    }

    @Override
    @JavascriptInterface
    public void stopRecog() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Stopping before anything was created, or after a
                                            // release, does nothing.
                                            if (mFlytekInput != null) {
                                                mFlytekInput.stopRecog();
                                            }
                                        }
                                    }
            );
        }
    }

    @Override
    @JavascriptInterface
    public void setTimeParams(String begin, String end) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mFlytekInput != null) {
                                                // begin and end are captured by the Runnable and
                                                // passed through unchanged as strings.
                                                mFlytekInput.setTimeParams(begin, end);
                                            }
                                        }
                                    }
            );
        }
    }

    @Override
    @JavascriptInterface
    public void setHasPunctuation(boolean hasPunctuation) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mFlytekInput != null) {
                                                mFlytekInput.setHasPunctuation(hasPunctuation);
                                            }
                                        }
                                    }
            );
        }
    }

    @Override
    @JavascriptInterface
    public void setDWA(boolean enable) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mFlytekInput != null) {
                                                mFlytekInput.setDWA(enable);
                                            }
                                        }
                                    }
            );
        }
    }

    @Override
    @JavascriptInterface
    public void setOnlyNotifyAtEndOfSpeech(boolean onlyNotify) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mFlytekInput != null) {
                                                mFlytekInput.setOnlyNotifyAtEndOfSpeech(onlyNotify);
                                            }
                                        }
                                    }
            );
        }
    }

}
