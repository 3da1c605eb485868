/*
 * Drives a legacy android.hardware.Camera preview inside a SurfaceView, saves captured JPEGs, and
 * overlays a frame image onto a photo. openCamera tears down any earlier camera and surface, then
 * adds a new SurfaceView. The camera itself is opened only later, in surfaceCreated, once the
 * surface exists; mIsPreview gates takePicture. The JPEG arrives in onPictureTaken, which writes
 * the file and restarts the preview. composePicture either downloads a remote frame and calls
 * itself again with the local copy, or decodes both local files and merges them with
 * montageBitmap. Every outcome, success or failure, is reported through ICameraCallback.
 */
package com.torrono.ott.lib.base.Camera;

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
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.torrono.ott.lib.universal.common.download.DownloadController;
import com.torrono.ott.lib.universal.common.http.IOnDownLoadStatusChangeListener;
import com.torrono.ott.lib.pay.http.IOnProgressChangeListener;

import java.io.File;
import java.io.FileOutputStream;

public class CameraOption implements Camera.PictureCallback, SurfaceHolder.Callback {

    private SurfaceView mSurfaceView;
    private FrameLayout mMainLayout;
    private Camera mCamera;
    /**
     * True only between a successful startPreview in surfaceCreated and closeCamera or
     * surfaceDestroyed; takePicture does nothing while it is false.
     */
    private boolean mIsPreview = false;
    private Activity mActivity;
    private ICameraCallback mCallback;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Target path for the next onPictureTaken; null means a timestamped file in the external
     * storage root.
     */
    private String mSavePictUrl;

    /**
     * Fixed buffer size of the preview surface, while the view itself is stretched to the full
     * screen size.
     */
    private final int PreviewWidth = 800;
    private final int PreviewHeight = 480;
    /**
     * Requested JPEG capture size, applied in surfaceCreated.
     */
    private final int CaptureWidth = 1280;
    private final int CaptureHeight = 720;

    public CameraOption(Activity activity, FrameLayout mainLayout, ICameraCallback callback) {
        this.mActivity = activity;
        this.mMainLayout = mainLayout;
        this.mCallback = callback;
        // Fullscreen and keep-screen-on are set on the host window once, at construction, and
        // nothing in this class clears them again.
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Caches the screen pixel size that createSurfaceView uses for the preview view.
        initView();
    }

    /**
     * 获取屏幕尺寸
     */
    private void initView() {
        DisplayMetrics dpm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dpm);
        mScreenWidth = dpm.widthPixels;
        mScreenHeight = dpm.heightPixels;
    }

    public void openCamera() {
        // Closing first means repeated opens do not stack surface views or leak a camera handle.
        closeCamera();
        createSurfaceView();
    }

    public void closeCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            mIsPreview = false;
        }

        // The camera is already null at this point, so if removing the view fires
        // surfaceDestroyed, that callback finds nothing to release.
        if (mMainLayout != null && mSurfaceView != null) {
            mSurfaceView.setVisibility(View.GONE);
            mMainLayout.removeView(mSurfaceView);
            mSurfaceView = null;
        }
    }

    public void takePicture(String savePath) {
        // With no running preview the request is silently dropped and no callback fires.
        if (mCamera != null && mIsPreview) {
            // An empty path is stored as null, which onPictureTaken turns into a timestamped
            // default file.
            if (!TextUtils.isEmpty(savePath)) {
                mSavePictUrl = savePath;
            } else {
                mSavePictUrl = null;
            }
            Log.d("space", "--------->>>>>>>>>>准备开始拍照");
            // Shutter and raw callbacks are null, so only the JPEG callback, onPictureTaken on
            // this object, receives the result.
            mCamera.takePicture(null, null, this);// 获取图片
        }
    }

    /**
     * 合成照片
     */
    public void composePicture(final String pictUrl, final String frameUrl, final String saveUrl) {
        if (TextUtils.isEmpty(pictUrl) || TextUtils.isEmpty(frameUrl)) {
            mCallback.onError(ICameraCallback.PICTURL_URL_ISNULL, "图片地址不能为空");
        } else {
            // A remote frame is downloaded to a timestamped local file. Download status 0
            // re-enters composePicture with that local path, which then takes the file branch
            // below; any other status reports DOWNLOAD_FAIL.
            if (frameUrl.startsWith("http:") || frameUrl.startsWith("https:")) {
                // 合成图片下载
                final String localPath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
                DownloadController downloadController = DownloadController.getInstance();
                downloadController.startDownload(frameUrl, localPath, 0, 0, 1, null, new IOnProgressChangeListener() {
                    @Override
                    public void onProgressChange(long position, long total) {
                        mCallback.onProgressChange(position, total);
                    }
                }, new IOnDownLoadStatusChangeListener() {
                    @Override
                    public void onDownloadStatusChange(String url, int status) {
                        if (status == 0) {
                            composePicture(pictUrl, localPath, saveUrl);
                        } else {
                            mCallback.onError(ICameraCallback.DOWNLOAD_FAIL, "图片下载失败");
                        }
                    }
                });
            } else {
                // The frame is checked before the photo, so if both files are missing only the
                // frameUrl error is reported.
                File frameFile = new File(frameUrl);
                if (!frameFile.exists()) {
                    mCallback.onError(ICameraCallback.PICTURL_NOT_EXIT, "frameUrl图片不存在");
                } else {
                    Bitmap frameBm = BitmapFactory.decodeFile(frameUrl);
                    File picFile = new File(pictUrl);
                    if (!picFile.exists()) {
                        mCallback.onError(ICameraCallback.PICTURL_NOT_EXIT, "picture图片不存在");
                    } else {
                        Bitmap model = BitmapFactory.decodeFile(pictUrl);
                        // decodeFile returns null for unreadable or non-image files, which ends
                        // here as COMPOSE_FAIL.
                        if (model != null && frameBm != null) {
                            Bitmap currentBm = null;
                            currentBm = montageBitmap(model, frameBm);
                            FileOutputStream composE = null;
                            String composeSavePath = "";
                            // An empty saveUrl falls back to a timestamped JPEG in the external
                            // storage root, the same scheme used for captures.
                            if (TextUtils.isEmpty(saveUrl)) {
                                composeSavePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
                            } else {
                                composeSavePath = saveUrl;
                            }

                            try {
                                File singleFile = new File(composeSavePath);
                                composE = new FileOutputStream(singleFile);
                                currentBm.compress(Bitmap.CompressFormat.JPEG, 100, composE);
                                Log.d("space", "合成图片保存路径" + composeSavePath);
                                mCallback.composePictureSuccess(composeSavePath);
                                composE.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                mCallback.onError(ICameraCallback.COMPOSE_FAIL, "图片合成失败");
                            }
                        } else {
                            mCallback.onError(ICameraCallback.COMPOSE_FAIL, "图片合成失败");
                        }
                    }
                }
            }
        }
    }


    /**
     * The output has the photo's size. The frame is scaled to exactly that size and drawn last at
     * (0,0), over the photo. The photo itself is drawn offset by (20,20). For example, a 1280x720
     * photo spans (20,20)-(1300,740) on a 1280x720 canvas, so its right and bottom 20 px are
     * clipped. The top and left 20 px strips stay transparent unless the frame covers them.
     * Returns null if either input is null.
     */
    private Bitmap montageBitmap(Bitmap model, Bitmap bitmap) {
        Bitmap newBM = null;
        if (model != null && bitmap != null) {
            int x = 20;
            int y = 20;
            // 重新构造一个BMP 作为画布
            int w = model.getWidth();
            int h = model.getHeight();
            Log.d("space", "w=" + w + " h=" + h);
            Bitmap newBMTemp = Bitmap.createScaledBitmap(bitmap, w, h, true);
            Log.d("space", "Width=" + newBMTemp.getWidth() + " Height=" + newBMTemp.getHeight());
            newBM = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(newBM);
            // 画入原图
            cv.drawBitmap(model, x, y, null);
            // 添加图层
            cv.drawBitmap(newBMTemp, 0, 0, null);
        }
        return newBM;
    }

    /**
     * Returns false only when there is no layout; openCamera ignores the result.
     */
    private boolean createSurfaceView() {
        boolean result = false;
        if (mMainLayout != null) {
            mSurfaceView = new SurfaceView(mActivity);
            // Index 0 places the preview beneath the layout's other children, so existing views
            // draw over it.
            mMainLayout.addView(mSurfaceView, 0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(mScreenWidth, mScreenHeight);
            } else {
                layoutParams.width = mScreenWidth;
                layoutParams.height = mScreenHeight;
            }
            mSurfaceView.setLayoutParams(layoutParams);
            mSurfaceView.getHolder().setFixedSize(PreviewWidth, PreviewHeight);// 设置Surface分辨率
            // Push-buffer type is what older Android versions need for a camera preview surface.
            mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Registering the callback last means surfaceCreated, which opens the camera, fires
            // only once the view is fully configured.
            mSurfaceView.getHolder().addCallback(this);
            result = true;
        }
        return result;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // 当surface创建的时候呢，去获取相机对象
            mCamera = Camera.open();
            if (mCamera == null) {
                mCamera = Camera.open(0);
            }
            if (mCamera == null) {
                Log.d("space", "当前设备不支持原生方式操作摄像头");
                mCallback.onError(ICameraCallback.NOT_SUPPORT, "当前设备不支持原生方式操作摄像头");
            } else {
                // 拿到系统的windowManager对象
                WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Camera.Parameters parameters = mCamera.getParameters();
                // If the device rejects the 1280x720 size or other parameters, setParameters
                // throws and the catch below reports PREVIEW_FAIL.
                parameters.setPictureSize(CaptureWidth, CaptureHeight);

                //设置转成JPG
                parameters.setPictureFormat(ImageFormat.JPEG);

                // 设置保存照片质量
                parameters.setJpegQuality(85);
                mCamera.setParameters(parameters);
                // 放置预览的SurfaceView
                mCamera.setPreviewDisplay(mSurfaceView.getHolder());
                // 开始预览
                mCamera.startPreview();
                mIsPreview = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCallback.onError(ICameraCallback.PREVIEW_FAIL, "预览失败");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Releases the camera whenever the surface goes away; if the same view's surface is recreated,
     * surfaceCreated reopens it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            // 首先要停止预览，然后释放摄像头资源
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            mIsPreview = false;
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        String storePath = "";
        if (TextUtils.isEmpty(mSavePictUrl)) {
            storePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
        } else {
            storePath = mSavePictUrl;
        }
        FileOutputStream fileOutputStream = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            File file = new File(storePath);
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            Log.d("space", "图片保存路径" + storePath);
            fileOutputStream.close();
            camera.stopPreview();
            camera.startPreview();
            mCallback.takePictureSuccess(storePath);
        } catch (Exception e) {
            e.printStackTrace();
            mCallback.onError(ICameraCallback.TAKE_PICTURE_FAIL, "拍照失败");
        }
    }

}
