package com.torrono.androidframework;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torrono.tv.lib.newtv.log.NewTvLogUtil;
import com.tencent.tinker.entry.DefaultApplicationLike;

import app.config.BaseConfig;
import app.core.AppContext;
import app.core.stack.ActivityStack;
import app.home.HomeKeyWatcher;
import app.tinker.TinkerManager;
import app.util.dns.DnsPrefetcher;

public class TvApplicationLike extends DefaultApplicationLike implements HomeKeyWatcher.OnHomePressedListener {
    private static Context mContext;

    /**
     * 应用创建时间，用于统计启动耗时
     */
    public static long mApplicationCreateTime;

    /**
     * 预解析接口域名的线程，进入首页后中断
     */
    private Thread prefetchThread;

    public TvApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        AppContext.setApplication(getApplication());
        TinkerManager.setApplicationLike(this);

        TinkerManager.installCrashHandler();
        //should set before tinker is installed
        TinkerManager.setPatchEnabled(true);

        TinkerManager.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplicationCreateTime = System.currentTimeMillis();
        Log.i("BLKGActivity","application start time : " + mApplicationCreateTime);
        mContext = getApplication().getApplicationContext();
        TinkerManager.crashHandler.attachContext(mContext);
        // 接口地址同步到网络、异常上报和轨迹收集模块
        BaseConfig.reloadConfig();
        ActivityStack.getInstance();
        startPrefetchThread();
        HomeKeyWatcher.getInstance().setListener(this);
        HomeKeyWatcher.getInstance().register();
        Log.i("BLKGActivity","application end time : " + System.currentTimeMillis());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        HomeKeyWatcher.getInstance().unregister();
        interruptPrefetchThread();
    }

    public static Context getAppContext() {
        return mContext;
    }

    /**
     * 后台预解析各接口域名，首次请求时省去DNS耗时
     */
    private void startPrefetchThread() {
        final String[] domains = {Uri.parse(BaseConfig.apiBaseUrl).getHost(), Uri.parse(BaseConfig.userApiUrl).getHost(),
                Uri.parse(BaseConfig.h5CdnUrl).getHost(), Uri.parse(BaseConfig.resourceUrl).getHost()};
        prefetchThread = new Thread(() -> DnsPrefetcher.prefetch(domains), "PrefetchDns");
        prefetchThread.start();
    }

    /**
     * 中断预解析线程
     */
    public void interruptPrefetchThread() {
        if (prefetchThread != null && prefetchThread.isAlive()) {
            prefetchThread.interrupt();
        }
    }

    /**
     * Home键的回调接口
     */
    @Override
    public void onHomePressed() {
        if(BaseConfig.canStart()){
            //新TV渠道：上报Home键事件，延迟后结束所有Activity
            NewTvLogUtil.getInstance().logUpload(88, "1");
            killProcessDelay(150);
        }else {
            killProcessDelay(0);
        }
    }

    //nDelay毫秒之后结束所有Activity
    private void killProcessDelay(long nDelay) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable thread = new Runnable() {
            @Override
            public void run() {
                ActivityStack.getInstance().finishAll();
            }
        };
        handler.postDelayed(thread, nDelay);
    }
}
