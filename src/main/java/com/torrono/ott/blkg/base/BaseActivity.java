/*
 * Base for the app's activities. onCreate installs SupportWidgetFactory, keeps the screen on,
 * forwards global focus changes to onFocusChanged, and on one channel wraps the window callback.
 * Lifecycle methods track mIsFront and run opt-in page access and browse logging. onKeyDown
 * handles the back, volume and home keys. The remaining methods offer a loading dialog, alert and
 * toast helpers, and a permission flow: requestPermissions asks only for ungranted permissions,
 * and the result is split into granted, rationale and permanently denied lists for a subclass
 * hook.
 */
package com.torrono.ott.blkg.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.WindowCallbackWrapper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.torrono.lib.app.kalaok.BLKGActivity;
import com.torrono.ott.blkg.Config;
import com.torrono.androidframework.TvApplicationLike;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import app.score.dialog.LoadingDialog;
import com.torrono.ott.blkg.im.ImUserHelper;
import com.torrono.ott.blkg.im.SendMessageHelper;
import app.tinker.TinkerManager;
import com.torrono.ott.blkg.utils.ActivityManagerUtils;
import com.torrono.ott.blkg.utils.MemoryLeakUtil;
import com.torrono.ott.blkg.utils.SystemUtils;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.utils.LogUtils;
import com.torrono.tv.lib.newtv.log.NewTvLogUtil;
import com.dralerio.helper.Log;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.tencent.tinker.entry.ApplicationLike;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Activity抽象基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    static {
        // The older screens' views log through XLog, which must be set up once before any of them.
        XLog.init(LogLevel.ALL);
    }

    public static final int DEFAULT_PAGE_INDEX = 1;

    protected LoadingDialog mLoadingDialog;

    protected void showLoading() {
        // Any dialog still showing is dismissed and dropped first, so only one loading dialog is
        // referenced at a time.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        // No new dialog is shown once the activity is finishing.
        if (!isFinishing()) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // Cleared even if the dialog was already dismissed, so the next showLoading starts
            // fresh.
            mLoadingDialog = null;
        }
    }

    protected String mSourceCode;

    protected String mSourceType;

    /**
     * 需自动添加页面访问日志
     */
    protected abstract boolean isAutoAddPageAccessLog();

    /**
     * 需自动添加页面浏览日志
     */
    protected abstract boolean isAutoAddPageBrowseLog();

    /**
     * 获取页面编码
     */
    public abstract String getPageCode();

    /**
     * Activity是否还在前台显示
     */
    protected boolean mIsFront;

    /**
     * 开始浏览计时戳，用以浏览时长的计算
     */
    protected long mStartBrowsTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so it comes before AppCompat's own setup in that call.
        SupportWidgetFactory.install(this);
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮，不进入待机休眠状态
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 设置当前Activity全局焦点变化监听
        findViewById(android.R.id.content)
                .getViewTreeObserver()
                .addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
                    @Override
                    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                        onFocusChanged(oldFocus, newFocus);
                    }
                });
        // Set from creation, before onResume, and cleared again in onPause.
        mIsFront = true;

        // Only for one channel code, the window callback is replaced by an FnKeyCallback. That
        // wrapper delegates to the previous callback, and this override's dispatchFnKeyEvent just
        // returns false.
        if (BaseConfig.CHANNEL_CODE.equals("lenovo")) {
            getWindow().setCallback(new FnKeyCallback(this) {
                @Override
                public boolean dispatchFnKeyEvent(KeyEvent event) {
                    return false;
                }
            });
        }
        LogUtils.i("BaseActivity", "--BaseActivity--" + this.getClass().getSimpleName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset on every start, so a browse duration measured from it covers only the current
        // visible period.
        mStartBrowsTime = System.currentTimeMillis();
        if (isAutoAddPageAccessLog()) {
            addPageAccessLog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsFront = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isAutoAddPageBrowseLog()) {
            addPageBrowseLog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, once the activity is already torn down.
        MemoryLeakUtil.fixInputMethodMemoryLeak(this);
    }

    protected void afterHomePressed() {
        // Forwards the home press only when the Tinker application-like is a TvApplicationLike;
        // otherwise it does nothing.
        ApplicationLike tinkerApplicationLike = TinkerManager.getApplicationLike();
        if (tinkerApplicationLike instanceof TvApplicationLike) {
            TvApplicationLike tvApplicationLike = (TvApplicationLike) tinkerApplicationLike;
            tvApplicationLike.onHomePressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events get special handling; everything else goes straight to
        // super.onKeyDown.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                // A back press with a pending TARGET other than "main" clears TARGET, reopens
                // BLKGActivity and finishes this activity. It does not return true, so
                // super.onKeyDown still runs afterwards. With an empty or "main" TARGET, back goes
                // to the default handling.
                if (!TextUtils.isEmpty(Config.TARGET) && !"main".equals(Config.TARGET)) {
                    Config.TARGET = "";
                    Intent intent = new Intent(this, BLKGActivity.class);
                    // FLAG_ACTIVITY_NO_USER_ACTION keeps onUserLeaveHint from firing on this
                    // activity for this launch.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivity(intent);
                    finish();
                }
            } else if (KeyEvent.KEYCODE_VOLUME_UP == event.getKeyCode()) {
                SystemUtils.adjustRaiseStreamVolume();
                // Reports the new and maximum stream volume to the current IM room. Returning true
                // consumes the key, so the default volume handling does not also run.
                SendMessageHelper.volumeInfo(ImUserHelper.getInstance().getRoomId(), SystemUtils.getStreamVolume(),
                        SystemUtils.getStreamMaxVolume(), null);
                return true;
            } else if (KeyEvent.KEYCODE_VOLUME_DOWN == event.getKeyCode()) {
                SystemUtils.adjustLowerStreamVolume();
                SendMessageHelper.volumeInfo(ImUserHelper.getInstance().getRoomId(), SystemUtils.getStreamVolume(),
                        SystemUtils.getStreamMaxVolume(), null);
                return true;
            } else if (KeyEvent.KEYCODE_HOME == event.getKeyCode()) {
                Log.e("onKeyDown", "KEYCODE_HOME:" + keyCode);
                // Finishes every activity tracked by ActivityManagerUtils and consumes the event.
                ActivityManagerUtils.getInstance().finishAllActivity();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 添加页面访问日志
     */
    protected void addPageAccessLog() {
        AppLogHelper.addPageAccessLog(getPageCode(), getPageType());
        mSourceCode = AppLogHelper.getPageSource();
        mSourceType = AppLogHelper.getPageSourceType();
        // This extra upload happens only on the checked channel and only when the page code is
        // non-empty.
        if (Config.checkIsNewTvChannel() && !TextUtils.isEmpty(getPageCode())) {
            NewTvLogUtil.getInstance().logUpload(1, "1," + getPageCode());
        }
    }

    /**
     * 添加页面浏览日志
     */
    protected void addPageBrowseLog() {
    }

    public String getPageType() {
        return "column";
    }

    /**
     * 设置当前Activity全局焦点变化监听
     *
     * @param oldFocus 焦点变化前获焦的RootView
     * @param newFocus 焦点变化后获焦的RootView
     */
    protected void onFocusChanged(@Nullable View oldFocus, @Nullable View newFocus) {

    }

    public void showNormalDialog(String title, String message) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle(title);
        normalDialog.setMessage(message);
        // The single button only dismisses the dialog; nothing else is run.
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        normalDialog.show();
    }

    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    public void disposeObserver(Disposable disposable) {
        // Null-safe, and a no-op for an already disposed Disposable.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    @SuppressLint("RestrictedApi")
    abstract public static class FnKeyCallback extends WindowCallbackWrapper {

        public FnKeyCallback(Activity activity) {
            // Wraps the window's current callback, so every callback not overridden still reaches
            // the activity.
            super(activity.getWindow().getCallback());
        }

        public abstract boolean dispatchFnKeyEvent(KeyEvent event);
    }

    /*--------------------动态权限申请二次封装---------------------*/

    /**
     * 请求运行时权限
     *
     * @param requestCode 请求码
     * @param permissions 未申请的动态权限
     */
    protected void requestPermissions(int requestCode, String... permissions) {
        String[] requestPermissions = checkPermissions(permissions);
        // Nothing is requested when checkPermissions returns null or an empty array.
        if (requestPermissions != null && requestPermissions.length > 0) {
            ActivityCompat.requestPermissions(this, requestPermissions, requestCode);
        }
    }

    /**
     * 检查权限是否已授予
     *
     * @param permissions 未申请的动态权限
     * @return 返回需申请的权限
     */
    protected String[] checkPermissions(String... permissions) {
        // Below API 23 permissions are granted at install time, so returning null makes
        // requestPermissions skip the request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        ArrayList<String> needRequestPermissionList = null;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED
            ) {
                if (needRequestPermissionList == null) {
                    needRequestPermissionList = new ArrayList<>();
                }
                needRequestPermissionList.add(permission);
            }
        }
        // Returns null, not an empty array, when everything is already granted. For example, with
        // CAMERA granted and RECORD_AUDIO not, it returns [RECORD_AUDIO].
        return needRequestPermissionList == null ? null :
                needRequestPermissionList.toArray(
                        new String[needRequestPermissionList.size()]);
    }

    /**
     * 权限请求结果回调
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限组
     * @param grantResults 返回的授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ArrayList<String> grantedPermissionList = new ArrayList<>();
        ArrayList<String> rationalePermissionList = new ArrayList<>();
        ArrayList<String> deniedPermissionList = new ArrayList<>();
        // permissions and grantResults are read in parallel by index.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // Any result other than PERMISSION_DENIED counts as granted.
            if (grantResults[i] != PackageManager.PERMISSION_DENIED) {
                grantedPermissionList.add(permission);
            } else {
                // A denied permission whose rationale can be shown goes to the re-requestable
                // list. One whose rationale cannot be shown goes to the permanently denied list.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    rationalePermissionList.add(permission);
                } else {
                    deniedPermissionList.add(permission);
                }
            }
        }
        // Passes to the subclass hook three lists that are never null but may be empty.
        onRequestPermissionsResult(requestCode, grantedPermissionList, rationalePermissionList,
                deniedPermissionList);
    }

    /**
     * 权限请求结果回调
     *
     * @param requestCode               请求码
     * @param grantedPermissionList     授权成功的权限列表
     * @param rationalePermissionList   授权失败但可重新请求的权限列表
     * @param permanentDeniedPermission 永久拒绝的权限列表
     */
    protected void onRequestPermissionsResult(int requestCode, ArrayList<String>
            grantedPermissionList, ArrayList<String>
                                                      rationalePermissionList, ArrayList<String> permanentDeniedPermission) {

    }
}
