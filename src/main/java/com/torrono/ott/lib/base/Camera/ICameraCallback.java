/*
 * Callback contract for CameraOption: error codes 10000–10006 passed to onError, download
 * progress, and success paths for capture and composition.
 */
package com.torrono.ott.lib.base.Camera;

public interface ICameraCallback {

    int NOT_SUPPORT = 10000;
    int PREVIEW_FAIL = 10001;
    int TAKE_PICTURE_FAIL = 10002;
    int DOWNLOAD_FAIL = 10003;
    int PICTURL_URL_ISNULL = 10004;
    int PICTURL_NOT_EXIT = 10005;
    int COMPOSE_FAIL = 10006;

    /**
     * Called only while a remote frame image downloads in composePicture.
     */
    void onProgressChange(long position, long total);

    void takePictureSuccess(String picturePath);

    void composePictureSuccess(String composePath);

    void onError(int code, String msg);
}
