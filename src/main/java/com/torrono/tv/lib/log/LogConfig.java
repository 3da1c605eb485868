/*
 * Keeps the app Context and the shared Builder in static fields, which getCtx and getBuilder
 * return; both are null until init succeeds. init does nothing unless both arguments are non-null.
 * It then installs the crash handler, creates the cache directory, deletes logs older than
 * cacheDay and checks SD capacity. The numeric level constants are not ordered by severity; DEBUG
 * is 5.
 */
package com.torrono.tv.lib.log;

import android.content.Context;

import com.torrono.tv.lib.log.utils.FileUtil;

/**
 * LOG配置类.
 */
public class LogConfig {
    /**
     * text输出.
     */
    public static final int VERBOSE = 1;
    /**
     * debug输出.
     */
    public static final int DEBUG = 5;
    /**
     * info输出.
     */
    public static final int INFO = 2;
    /**
     * warning输出.
     */
    public static final int WARN = 3;
    /**
     * error输出.
     */
    public static final int ERROR = 4;
    /**
     * app上下文.
     */
    private static Context ctx;
    private static Builder builder;

    public static void init(Context context, Builder b) {
        if (context != null && b != null) {
            //app的上下文.
            ctx = context;
            //LTLog配置的建造者.
            builder = b;
            // 崩溃监听方法.
            CrashHandler crash = CrashHandler.getInstance(ctx);
            crash.setInfo(builder.getUserId(), builder.getChannel(), builder.getProduct());
            //创建SDCARD上的缓存目录.
            FileUtil.crSdDir(context, builder.getCachePath());
            //按保存天数删除旧的日志文件.
            FileUtil.delFile(builder.getCacheDay());
            //检查SD卡容量.
            FileUtil.sdCardSize(context);
        }
    }

    public static Context getCtx() {
        return ctx;
    }

    public static Builder getBuilder() {
        return builder;
    }

}
