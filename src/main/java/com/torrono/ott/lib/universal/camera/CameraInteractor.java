/*
 * Exposes camera control to JavaScript running in a WebView: each annotated method can be called
 * from page script and forwards to one CameraOption built in the constructor. Opening, closing and
 * capturing are posted to the activity's UI thread, while composing runs directly on whichever
 * thread script calls it from.
 */
package com.torrono.ott.lib.universal.camera;

import com.torrono.ott.lib.base.Camera.ICameraCallback;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

public class CameraInteractor {

    private Activity mActivity;
    private CameraOption mCameraOption;

    /**
     * Building the CameraOption here also switches the activity window to full screen, keeps the
     * screen on and records the display size that later sizes the preview surface.
     */
    public CameraInteractor(Activity activity, FrameLayout mainLayout, ICameraCallback callback) {
        this.mActivity = activity;
        this.mCameraOption = new CameraOption(activity, mainLayout, callback);
    }

    @JavascriptInterface
    public void openCamera() {
        // The camera itself is not ready when this returns; it opens only once the new preview
        // surface is created on the UI thread.
        if (mCameraOption != null && mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCameraOption.openCamera();
                }
            });
        }
    }

    @JavascriptInterface
    public void closeCamera() {
        if (mCameraOption != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCameraOption.closeCamera();
                }
            });
        }
    }

    @JavascriptInterface
    public void takePicture(final String url) {
        if (mCameraOption != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCameraOption.takePicture(url);
                }
            });
        }
    }

    @JavascriptInterface
    public void composePicture(String pictureUrl, String frameUrl, String saveUrl) {
        if (mCameraOption != null) {
            mCameraOption.composePicture(pictureUrl, frameUrl, saveUrl);
        }
    }

}
