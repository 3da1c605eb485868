/*
 * Holds the context and Builder as static state for the logging classes. init must run with
 * non-null arguments before Printer or LogManager is used, since they read getBuilder() without a
 * null check.
 */
package com.torrono.ott.lib.log;

import android.content.Context;

import com.torrono.ott.lib.log.utils.FileUtil;

public class LogConfig {
    /**
     * 日志级别
     */
    public static final int VERBOSE = 1;
    public static final int INFO = 2;
    public static final int WARN = 3;
    public static final int ERROR = 4;
    public static final int DEBUG = 5;

    private static Context ctx;
    private static Builder builder;

    public static void init(final Context ctx, final Builder builder) {
        // If either argument is null, the previous context and Builder stay in place.
        if (ctx == null || builder == null) {
            return;
        }
        LogConfig.ctx = ctx;
        LogConfig.builder = builder;
        //初始化异常处理
        CrashHandler crashHandler = CrashHandler.getInstance(ctx);
        //初始化存储目录
        String[] pathArray = new String[]{"LorrerenCache", "", ""};
        // Only when caching is on does it call FileUtil with the cache path and the cacheDay
        // count. CrashHandler.getInstance above installs the crash handler as a side effect.
        if (builder.getCache()) {
            FileUtil.crSdFile(ctx, builder.getCachePath());
            FileUtil.delFile(builder.getCacheDay());
            FileUtil.sdCardSize(ctx);
        }
    }

    public static Context getCtx() {
        return ctx;
    }

    public static Builder getBuilder() {
        return builder;
    }

}
