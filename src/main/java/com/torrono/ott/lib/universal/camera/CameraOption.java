/*
 * Drives the android.hardware.Camera API to show a full-screen preview inside a host FrameLayout,
 * capture photos to JPEG files and overlay a frame image onto a photo. openCamera only adds a
 * SurfaceView; the camera is opened and previewing once surfaceCreated fires, and closeCamera or
 * surfaceDestroyed releases it, so mCamera and mIsPreview follow that lifecycle. takePicture works
 * only while previewing, and onPictureTaken writes the file and reports through ICameraCallback.
 * composePicture works on local files, or first downloads a remote frame and then calls itself
 * with the local copy. Failures reach the callback as numeric codes from 10000 to 10006.
 */
package com.torrono.ott.lib.universal.camera;

import com.torrono.ott.lib.base.Camera.ICameraCallback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.torrono.ott.lib.log.LTLog;
import com.torrono.ott.lib.universal.common.download.DownloadController;
import com.torrono.ott.lib.universal.common.http.IOnDownLoadStatusChangeListener;
import com.torrono.ott.lib.pay.http.IOnProgressChangeListener;

import java.io.File;
import java.io.FileOutputStream;

@SuppressWarnings("deprecation")
public class CameraOption implements Camera.PictureCallback, SurfaceHolder.Callback {
    private static final String TAG = CameraOption.class.getSimpleName();

    private Activity mActivity;
    private SurfaceView mSurfaceView;
    private Camera mCamera;
    /**
     * True only between a successful startPreview in surfaceCreated and the next release, so
     * capture is never requested before the preview runs.
     */
    private boolean mIsPreview = false;

    private FrameLayout mMainLayout;
    // 屏幕的真实宽高
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Kept across captures because takePicture only overwrites it with a non-empty url; an empty
     * url reuses the last path, or a timestamped file if none was ever set.
     */
    private String mSavePictUrl;
    private ICameraCallback mCallback;

    public CameraOption(Activity activity, FrameLayout mainLayout, ICameraCallback callback) {
        this.mActivity = activity;
        this.mMainLayout = mainLayout;
        this.mCallback = callback;

        // 初始化，设置全屏
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 屏幕常亮
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initView();

        LTLog.d(LTLog.TAG_COMMON, ">>> 相机类初始化");
    }

    private void initView() {
        // Measured once at construction; every SurfaceView created later uses these pixel sizes.
        DisplayMetrics dpm = new DisplayMetrics();
        // 获取分辨率显示的宽高
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dpm);
        mScreenWidth = dpm.widthPixels;
        mScreenHeight = dpm.heightPixels;
    }

    public void openCamera() {
        // Closing first tears down any earlier camera and surface, so repeated opens never stack
        // SurfaceViews in the layout.
        closeCamera();
        createSurfaceView();

        LTLog.d(LTLog.TAG_COMMON, ">>> 打开摄像头");
    }

    public void closeCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            mIsPreview = false;
        }
        // Removing the view destroys its surface; mCamera is already null by then, so
        // surfaceDestroyed finds nothing left to release.
        if (mMainLayout != null && mSurfaceView != null) {
            mSurfaceView.setVisibility(View.GONE);
            mMainLayout.removeView(mSurfaceView);
            mSurfaceView = null;
        }

        LTLog.d(LTLog.TAG_COMMON, ">>> 关闭摄像头");
    }

    public void takePicture(String url) {
        // Calls made before surfaceCreated has started the preview, or after closing, are ignored
        // with no callback.
        if (mCamera != null && mIsPreview) {
            if (!TextUtils.isEmpty(url)) {
                mSavePictUrl = url;
            }
            LTLog.d(LTLog.TAG_COMMON, ">>> 拍照");

            // Only the JPEG callback is passed; the image arrives later in onPictureTaken on this
            // object.
            mCamera.takePicture(null, null, this);
        }
    }

    public void composePicture(final String pictureUrl, String frameUrl, final String saveUrl) {
        // Both inputs are required and give error 10004; saveUrl may be empty, in which case a
        // timestamped file on external storage is used.
        if (TextUtils.isEmpty(pictureUrl) || TextUtils.isEmpty(frameUrl)) {
            mCallback.onError(10004, "图片地址不能为空");
            return;
        }
        LTLog.d(LTLog.TAG_COMMON, ">>> 合成照片");

        // A frame beginning with http: or https: is downloaded to a timestamped .jpg on external
        // storage with progress forwarded to the callback; on status 0 the method calls itself
        // with that local path, which then takes the file branch, and any other status reports
        // 10003.
        if (frameUrl.startsWith("http:") || frameUrl.startsWith("https:")) {
            // 网络边框图先下载到本地，下载成功后再合成
            final String frameDownUrl = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".jpg";
            DownloadController downloadController = DownloadController.getInstance();
            downloadController.startDownload(frameUrl, frameDownUrl, 0L, 0L, 1, null, new IOnProgressChangeListener() {
                @Override
                public void onProgressChange(long readBytes, long countBytes) {
                    mCallback.onProgressChange(readBytes, countBytes);
                }
            }, new IOnDownLoadStatusChangeListener() {
                @Override
                public void onDownloadStatusChange(String url, int status) {
                    if (status == 0) {
                        composePicture(pictureUrl, frameDownUrl, saveUrl);
                    } else {
                        mCallback.onError(10003, "图片下载失败");
                    }
                }
            });
        } else {
            File frameFile = new File(frameUrl);
            // The frame is checked before the photo, so when both files are missing the error
            // names the frame.
            if (!frameFile.exists()) {
                mCallback.onError(10005, "frameUrl图片不存在");
                return;
            }
            Bitmap frameBitmap = BitmapFactory.decodeFile(frameUrl);

            File pictureFile = new File(pictureUrl);
            if (!pictureFile.exists()) {
                mCallback.onError(10005, "picture图片不存在");
                return;
            }
            Bitmap pictureBitmap = BitmapFactory.decodeFile(pictureUrl);

            // decodeFile returns null for files it cannot read as images, which ends in error
            // 10006.
            if (pictureBitmap != null && frameBitmap != null) {
                Bitmap montageBitmap = montageBitmap(pictureBitmap, frameBitmap);
                String comUrl;
                if (TextUtils.isEmpty(saveUrl)) {
                    comUrl = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".jpg";
                } else {
                    comUrl = saveUrl;
                }
                try {
                    // 图片保存
                    File file = new File(comUrl);
                    FileOutputStream outStream = new FileOutputStream(file);

                    // 质量压缩
                    montageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

                    LTLog.d(LTLog.TAG_COMMON, "合成图片保存路径-->" + comUrl);
                    mCallback.composePictureSuccess(comUrl);

                    // 关闭输出流
                    outStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallback.onError(10006, "图片合成失败");
                }
            } else {
                mCallback.onError(10006, "图片合成失败");
            }
        }
    }

    /*
     * 图片合成，边框缩放至照片尺寸
     */
    private Bitmap montageBitmap(Bitmap pictureBitmap, Bitmap frameBitmap) {
        Bitmap newBM = null;
        if (pictureBitmap != null && frameBitmap != null) {
            // The output has the photo's size: the frame is stretched to exactly w by h and drawn
            // last at the origin so it covers the photo, which is shifted 20 pixels right and
            // down; for a 1280x720 photo its rightmost and bottom 20-pixel strips fall outside the
            // canvas.
            int x = 20;
            int y = 20;
            int w = pictureBitmap.getWidth();
            int h = pictureBitmap.getHeight();

            frameBitmap = Bitmap.createScaledBitmap(frameBitmap, w, h, true);

            newBM = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(newBM);
            cv.drawBitmap(pictureBitmap, x, y, null);
            cv.drawBitmap(frameBitmap, 0, 0, null);
        }
        return newBM;
    }

    private boolean createSurfaceView() {
        if (mMainLayout != null) {
            mSurfaceView = new SurfaceView(mActivity);
            // Index 0 places the preview behind the layout's other children.
            mMainLayout.addView(mSurfaceView, 0);
            // addView without params assigns the layout's default params, so normally the else
            // branch runs; either way width and height become the measured screen pixels.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(mScreenWidth, mScreenHeight);
            } else {
                lp.width = mScreenWidth;
                lp.height = mScreenHeight;
            }
            mSurfaceView.setLayoutParams(lp);
            // The buffer stays 800x480 whatever the view size, so that buffer is scaled up to fill
            // the full-screen view.
            mSurfaceView.getHolder().setFixedSize(800, 480);
            // Push buffers are required for camera preview on older Android releases; later
            // releases ignore this setting.
            mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mSurfaceView.getHolder().addCallback(this);
            return true;
        }
        return false;
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() returns the first back-facing camera, or null when there is none; the
            // fallback tries camera id 0, and null after both reports 10000.
            mCamera = Camera.open();
            if (mCamera == null) {
                mCamera = Camera.open(0);
            }
            if (mCamera == null) {
                LTLog.d(LTLog.TAG_COMMON, "当前设备不支持原生方式操作摄像头");
                mCallback.onError(10000, "当前设备不支持原生方式操作摄像头");
            } else {
                WindowManager manager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                manager.getDefaultDisplay();
                // 设置照片保存分辨率
                Camera.Parameters params = mCamera.getParameters();
                // A fixed 1280x720 capture size; setParameters throws if the device rejects it,
                // and that lands in the catch as error 10001.
                params.setPictureSize(1280, 720);
                params.setPictureFormat(ImageFormat.JPEG);
                params.setJpegQuality(85);
                mCamera.setParameters(params);

                // 将画面预览到SurfaceHolder上
                mCamera.setPreviewDisplay(mSurfaceView.getHolder());
                // 开始预览
                mCamera.startPreview();
                mIsPreview = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCallback.onError(10001, "预览失败");
        }
    }

    /**
     * Size changes need no action because the preview buffer size is fixed.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera when the system destroys the surface, for example when the activity
        // leaves the screen, but leaves the SurfaceView in the layout.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            mIsPreview = false;
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        String pictureUrl;
        if (TextUtils.isEmpty(mSavePictUrl)) {
            pictureUrl = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".jpg";
        } else {
            pictureUrl = mSavePictUrl;
        }
        try {
            // 将图片字节数据转换成Bitmap
            Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
            // 图片保存
            File file = new File(pictureUrl);
            FileOutputStream outStream = new FileOutputStream(file);
            // 质量压缩
            bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            LTLog.d(LTLog.TAG_COMMON, "图片保存路径-->" + pictureUrl);
            // 关闭输出流
            outStream.close();
            // 恢复摄像头预览
            camera.stopPreview();
            camera.startPreview();
            // Success is reported only after the file is written; any failure along the way,
            // including a null decode result, reports 10002.
            mCallback.takePictureSuccess(pictureUrl);
        } catch (Exception e) {
            e.printStackTrace();
            mCallback.onError(10002, "拍照失败");
        }
    }
}
