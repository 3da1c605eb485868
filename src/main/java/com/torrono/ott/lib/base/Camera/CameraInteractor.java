/*
 * Exposes camera actions to a WebView's JavaScript bridge and forwards each call to a CameraOption
 * created in the constructor. The bridge calls these methods off the UI thread, so open, close and
 * capture are posted with runOnUiThread before they touch views or the camera. composePicture runs
 * directly on the calling thread. Results come back only through the ICameraCallback passed in,
 * not through return values.
 */
package com.torrono.ott.lib.base.Camera;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

public class CameraInteractor {

    private CameraOption mCameraOption;
    private Activity mActivity;

    public CameraInteractor(Activity activity, FrameLayout mainLayout, ICameraCallback callback) {
        this.mActivity = activity;
        mCameraOption = new CameraOption(activity, mainLayout, callback);
    }

    @JavascriptInterface
    public void openCamera() {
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

    /**
     * @param filePath 图片保存路径
     */
    @JavascriptInterface
    public void takePicture(String filePath) {
        if (mCameraOption != null && mActivity != null) {
            // The anonymous Runnable can only capture a final local, so the argument is copied
            // into one first.
            final String path = filePath;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCameraOption.takePicture(path);
                }
            });
        }
    }

    @JavascriptInterface
    public void composePicture(String picUrl, String frameUrl, String saveUrl) {
        if (mCameraOption != null) {
            // Not posted to the UI thread, so file decoding and writing run on the bridge thread.
            mCameraOption.composePicture(picUrl, frameUrl, saveUrl);
        }
    }
}
