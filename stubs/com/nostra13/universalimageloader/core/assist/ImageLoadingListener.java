package com.nostra13.universalimageloader.core.assist;

import android.graphics.Bitmap;

/** Stand-in for Universal-Image-Loader's loading listener (the 1.6 API). */
public interface ImageLoadingListener {
    void onLoadingStarted();

    void onLoadingFailed(FailReason failReason);

    void onLoadingComplete(Bitmap loadedImage);

    void onLoadingCancelled();
}
