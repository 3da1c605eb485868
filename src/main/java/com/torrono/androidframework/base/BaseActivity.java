package com.torrono.androidframework.base;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Observer;

import butterknife.ButterKnife;

import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.enums.StartProcessEnum;
import com.torrono.skinlibrary.base.SkinBaseActivity;
import com.torrono.tv.lib.newtv.log.NewTvLogUtil;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.core.log.Logger;
import app.net.HttpManager;
import app.startup.AppStartManager;
import app.tracklog.TrackLogger;
import app.ui.dialog.LoadingDialog;

import java.util.HashSet;

/**
 * Activity基类：布局与视图绑定、数据加载时机、页面访问日志、请求取消
 */
public abstract class BaseActivity extends SkinBaseActivity {

    public final String tag = getClass().getSimpleName();

    public Activity activity;

    /**
     * 本页发出的请求，页面销毁时取消
     */
    public HashSet<Long> requestIds = new HashSet<>(4);

    /**
     * 内容直达时退出本页后的去向：home 回到首页，desktop 或 none 不处理
     */
    public String fromPage = "none";

    public LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    /**
     * 页面加载的数据
     */
    public abstract void loadData();

    /**
     * 页面对应的编号
     */
    public abstract String getPageCode2();

    /**
     * 由依赖的启动流程是否执行完毕再决定是否需要请求接口数据
     */
    public boolean needsWaitStartup() {
        return true;
    }

    /**
     * 是否自动记录页面访问日志
     */
    public boolean needsAccessLog() {
        return false;
    }

    /**
     * 页面内有视频SurfaceView时使用半透明窗口格式
     */
    public boolean needsSurface() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isShowTitleBar() {
        return false;
    }

    /**
     * 页面类型
     */
    public String getPageType() {
        return "column";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        if (!isShowTitleBar()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (needsSurface()) {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
        }
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        loadFromPage();
        if (needsWaitStartup()) {
            // 监听启动异步流程完成，需要依赖系统设置接口的数据；只加载一次
            AppStartManager.getInstance().getStartState().observe(this, new Observer<StartProcessEnum>() {
                @Override
                public void onChanged(StartProcessEnum startProcess) {
                    Logger.info(AppStartManager.TAG, tag + ": 异步流程收到状态--> " + startProcess);
                    if (StartProcessEnum.GET_SYSTEM_SET_SUCCESS.equals(startProcess)) {
                        AppStartManager.getInstance().getStartState().removeObserver(this);
                        loadData();
                    }
                }
            });
        } else {
            loadData();
        }
    }

    /**
     * 取出内容直达留下的退出去向
     */
    public void loadFromPage() {
        fromPage = UserConfig.consumePendingAction();
    }

    public void resetFromPage() {
        fromPage = "none";
    }

    @Override
    public void onStart() {
        super.onStart();
        if (needsAccessLog()) {
            logPageAccess();
        }
    }

    /**
     * 页面访问上报
     */
    public void logPageAccess() {
        Logger.debug("accessLog", "pageCode = [" + getPageCode2() + "], pageType = [" + getPageType() + "]");
        TrackLogger.getInstance().logPageAccess(getPageCode2(), getPageType());
        if (BaseConfig.canStart() && !TextUtils.isEmpty(getPageCode2())) {
            NewTvLogUtil.getInstance().logUpload(1, "1," + getPageCode2());
        }
    }

    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // 内容直达打开的页面，退出时回到首页
        if ("home".equals(fromPage)) {
            fromPage = "none";
            MainActivity.launch(this, "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoadingDialog();
        for (Long requestId : requestIds) {
            HttpManager.cancelRequest(requestId);
        }
        requestIds.clear();
    }
}
