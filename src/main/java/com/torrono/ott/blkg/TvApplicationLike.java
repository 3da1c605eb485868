/*
 * Acts as the Tinker application delegate that sets up the app process in two stages. In stage
 * one, onBaseContextAttached prepares the plugin helper, MultiDex and Tinker. In stage two,
 * onCreate initializes configuration, the home-key watcher, an activity lifecycle counter and the
 * channel-specific services. State is shared through the static mContext, which stays null until
 * onCreate runs, and through ActivityManagerUtils, which tracks the started activities. Both a
 * home-key press and the count of visible activities dropping to zero lead to finishing every
 * tracked activity.
 */
package com.torrono.ott.blkg;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.a.a.e_2;
import com.dangbei.euthenia.manager.DangbeiAdManager;
import com.google.a.a.a.a.a.a_2;
import com.torrono.ott.blkg.tinker.Log.MyLogImp;
import com.torrono.ott.blkg.tinker.util.SampleApplicationContext;
import com.torrono.ott.blkg.tinker.util.TinkerManager;
import com.torrono.ott.blkg.utils.ActivityManagerUtils;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.service.HostServiceHelper;
import com.torrono.tv.lib.core.utils.HomeWatcherHelper;
import com.torrono.tv.lib.core.utils.PerformanceChecker;
import com.torrono.tv.lib.newtv.NewTvConstants;
import com.torrono.tv.lib.newtv.log.NewTvLogUtil;
import com.dralerio.droidplugin.PluginHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class TvApplicationLike extends DefaultApplicationLike implements HomeWatcherHelper.IOnHomePressedCallback {
    /**
     * Static application context that getAppContext exposes to the rest of the app; it is assigned
     * in onCreate, so callers that run earlier get null.
     */
    private static Context mContext;

    public TvApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // The plugin helper receives the raw base context before MultiDex and Tinker are set up,
        // so it runs ahead of any class loading that either of them changes.
        PluginHelper.getInstance().applicationAttachBaseContext(base);
        MultiDex.install(base);
        // make tinker support annotation
        SampleApplicationContext.application = getApplication();
        SampleApplicationContext.context = getApplication();
        TinkerManager.setTinkerApplicationLike(this);

        // Crash protection is set up before installTinker runs, so it is already active while a
        // patch is being loaded.
        TinkerManager.initFastCrashProtect();
        //should set before tinker is installed
        TinkerManager.setUpgradeRetryEnable(true);

        //optional set logIml, or you can use default debug log
        TinkerInstaller.setLogIml(new MyLogImp());

        //installTinker after load multiDex
        //or you can put com.tencent.tinker.** to main dex
        TinkerManager.installTinker(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("BLKGActivity","application start time : " + System.currentTimeMillis());
        // The plugin helper gets its onCreate call first, before any of the app's own
        // configuration below is initialized.
        PluginHelper.getInstance().applicationOnCreate(getApplication().getApplicationContext());
        mContext = getApplication().getApplicationContext();
        //Toast 初始化
        ToastUtil.init();
        ActivityManagerUtils.getInstance();
        // BaseConfig must be initialized before the PRODUCT_FLAVOR and CHANNEL_CODE checks further
        // down, because those checks read the values it sets.
        BaseConfig.initConfig(mContext);
        NewTvConstants.init(mContext);
        Config.init(this);
        Config.initPlayerMode();
        // In the "standalone" flavor the plugin helper gets a second applicationOnCreate call; in
        // every other flavor the host service helper is initialized instead.
        if ("standalone".equals(BaseConfig.PRODUCT_FLAVOR)) {
            PluginHelper.getInstance().applicationOnCreate(getBaseContext(mContext));
        } else {
            HostServiceHelper.getInstance().initHostService(mContext);
        }
        // The callback is set before register is called, so a home press that arrives as soon as
        // the watcher is registered already reaches onHomePressed.
        HomeWatcherHelper.getInstance(mContext).setOnHomeCallback(this);
        HomeWatcherHelper.getInstance(mContext).register();

        e_2.a(Integer.MAX_VALUE);

        // onTerminate unregisters this same callback instance, so the field must not be replaced
        // between the two calls.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        // Only the "dangbei" channel initializes the ad manager, using the app key and secret held
        // in Config.
        if(BaseConfig.CHANNEL_CODE.equals("dangbei")){
            DangbeiAdManager.init(mContext, Config.DANGBEI_AD_APPKEY,Config.DANGBEI_AD_APPSECRET,BaseConfig.CHANNEL_CODE);
        }
        Log.i("BLKGActivity","application end time : " + System.currentTimeMillis());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Teardown undoes the registrations made in onCreate and also stops the performance
        // checker.
        unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        HomeWatcherHelper.getInstance(mContext).unregister();
        PerformanceChecker.getInstance(mContext).stop();

    }

    public static Context getAppContext() {
        return mContext;
    }

    /**
     * Returns the base context of the wrapped Application, not the application context stored in
     * mContext.
     */
    private Context getBaseContext() {
        return getApplication().getBaseContext();
    }

    /**
     * Home键的回调接口
     */
    @Override
    public void onHomePressed() {
        // On a NewTv channel, event 88 with value "1" is uploaded first and the finish is delayed
        // by 150 ms, giving the upload a head start. On other channels the finish is posted with a
        // 0 ms delay, so it still runs on a later pass of the message loop.
        if(Config.checkIsNewTvChannel()){
            //新TV渠道：上报Home键事件，延迟后结束所有Activity
            NewTvLogUtil.getInstance().logUpload(88, "1");
            killProcessDelay(150);
        }else {
            killProcessDelay(0);
        }
    }

    //nDelay毫秒之后结束所有Activity
    private void killProcessDelay(long nDelay) {
        // A Handler built with no arguments binds to the looper of the calling thread, so that
        // thread needs a Looper. Despite the method's name, the posted task only finishes the
        // tracked activities and does not kill the process.
        Handler handler = new Handler();
        Runnable thread = new Runnable() {
            @Override
            public void run() {
                ActivityManagerUtils.getInstance().finishAllActivity();
            }
        };
        handler.postDelayed(thread, nDelay);
    }

    /**
     * 初始化Bugly
     */
    private void initBugly() {
        // Configures Bugly so that crash reports are uploaded only from the main process.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mContext);
        Context context = mContext;
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(mContext, "YOUR_BUGLY_APP_ID", true, strategy);
    }

    /**
     * 获得进程名字
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // The first line of /proc/<pid>/cmdline holds the process name followed by NUL
            // characters.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // String.trim removes every character at or below U+0020, which includes the
                // trailing NUL padding read from cmdline.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            a_2.a(throwable);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                a_2.a(exception);
            }
        }
        // Reached only when reading the file failed, so callers must handle a null result.
        return null;
    }


    /**
     * Counts started versus stopped activities, which tells whether any activity of the app is
     * still visible.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityStopped(Activity activity) {
            // Example: A starts (1), B starts (2), A stops (1) and nothing happens; B stops (0)
            // and every tracked activity is finished, unless a game is running or an order is in
            // progress.
            mFinalCount--;
            //如果mFinalCount ==0，说明是后台状态
            if (mFinalCount == 0 && Config.GAME_RUNNING == false && Config.ORDERING==false) {
                //说明从前台回到了后台
                ActivityManagerUtils.getInstance().finishAllActivity();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            //如果mFinalCount ==0，说明是从后台到前台
            mFinalCount++;
            // Each start adds the activity to the tracked list, and onActivityDestroyed removes
            // it, so the list holds the activities that have started and not yet been destroyed.
            ActivityManagerUtils.getInstance().addActivity(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityManagerUtils.getInstance().removeActivity(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }
    };


    /**
     * Number of started activities minus stopped ones, starting at 0; a value of 0 means the app
     * has no visible activity.
     */
    private int mFinalCount;

    /**
     * These wrappers forward to the wrapped Application, because this delegate is not itself an
     * Application.
     */
    private void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks l) {
        getApplication().registerActivityLifecycleCallbacks(l);
    }

    private void unregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks l) {
        getApplication().unregisterActivityLifecycleCallbacks(l);
    }
}
