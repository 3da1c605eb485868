/*
 * Replaces the process-wide uncaught exception handler. On a crash it builds the stack trace, adds
 * app and device info, logs it and shows a toast. It then starts the LogManager upload and kills
 * the process after two seconds.
 */
package com.torrono.ott.lib.log;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.torrono.ott.lib.log.utils.AppInfoUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CrashHandler implements Thread.UncaughtExceptionHandler{
    /** CrashHandler实例 ,单例模式 */
    private static CrashHandler mInstance;

    private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类

    /**
     * Not synchronized; the context passed by the first caller is kept, and only that first call
     * installs the handler.
     */
    public static CrashHandler getInstance(Context con) {
        if (mInstance == null)
            mInstance = new CrashHandler(con);
        return mInstance;
    }

    private Context mCon;
    /** 保证只有一个CrashHandler实例 */
    private CrashHandler(Context con) {
        init(con);
    }
    /** 初始化 */
    private void init(Context con) {
        this.mCon = con;
        // The previous default handler is used only for the null-throwable case below.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

    }
    /** 当UncaughtException发生时会转入该函数来处理 */
    @Override
    public void uncaughtException(Thread thread,  Throwable ex) {
        if (ex == null) {
            mDefaultHandler.uncaughtException(thread,  ex);
        } else {
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            String stacktrace = writer.toString();

            Printer.println("奔溃日志:" + stacktrace);
            printWriter.close();
            stacktrace = stacktrace + "\n" + AppInfoUtil.getSoftInfo(mCon) + "\n" + AppInfoUtil.getDevInfo();
            LTLog.e(mCon.getApplicationContext().getPackageName(), stacktrace);
            showToast("很抱歉,程序出现异常,即将退出...");
            LogManager.uploadLog();
            // Gives the toast and the upload thread two seconds; anything not finished by then is
            // lost when the process is killed.
            sleep(2000);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    private void showToast(final String msg) {
        // Runs on a fresh thread with its own Looper because the crashing thread may have no
        // running Looper; Looper.loop keeps this thread alive until the process dies.
        new Thread() {
            public void run() {
                Looper.prepare();
                Toast.makeText(mCon, msg, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
    }

    private void sleep(long i) {
        try {
            Thread.sleep(i);
        } catch (InterruptedException e) {
        }
    }


}
