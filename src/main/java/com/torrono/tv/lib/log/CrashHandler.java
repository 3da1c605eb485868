/*
 * Becomes the process-wide handler for uncaught exceptions the first time getInstance runs. On a
 * crash it builds a report from the stack trace, app and device info and, when set, the user id,
 * then logs it through LTLog. After that it shows a toast, starts LogManager.uploadLog, waits 2000
 * ms and kills the process. The upload and the toast run on their own threads, so they get only
 * that wait.
 */
package com.torrono.tv.lib.log;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.torrono.tv.lib.log.utils.AppInfoUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler mInstance;
    /** 程序的Context对象 */
    private Context mCon;
    /** 系统默认的UncaughtException处理类 */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static String source;

    private String mUserId;
    private String mChannel;
    private String mProduct;

    public static CrashHandler getInstance(Context context) {
        // The first Context passed wins; later calls ignore their argument and do not register the
        // handler again.
        if (mInstance == null) {
            synchronized (CrashHandler.class) {
                if (mInstance == null) {
                    mInstance = new CrashHandler(context);
                }
            }
        }
        return mInstance;
    }

    private CrashHandler(Context context) {
        init(context);
    }

    public void setInfo(String userId, String channel, String product) {
        mUserId = userId;
        mChannel = channel;
        mProduct = product;
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        mCon = context;
        // The previous default is saved before replacing it, because after the set call
        // getDefaultUncaughtExceptionHandler would return this object.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理.
     * @param thread
     * @param ex
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex == null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            final StringWriter result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            ex.printStackTrace(printWriter);
            String crashInfo = result.toString();
            Printer.println("崩溃日志:" + crashInfo);
            printWriter.close();

            // 崩溃信息
            StringBuilder builder = new StringBuilder();
            builder.append(crashInfo)
                    .append("\n")
                    .append(AppInfoUtil.getSoftInfo(mCon))
                    .append("\n")
                    .append(AppInfoUtil.getDevInfo());
            // Only the user id is appended; channel and product are stored by setInfo but not
            // written into the report.
            if (!TextUtils.isEmpty(mUserId)) {
                builder.append("\n")
                        .append("用户id:" + mUserId);
            }

            //记录日志.
            LTLog.e(mCon.getApplicationContext().getPackageName(), builder.toString());
            showToast("哎哟喂,应用崩溃了...");
            // 上传日志到服务器
            LogManager.uploadLog();

            // 留出时间让提示显示、日志上传,再结束进程.
            sleep(2000);

            // The process ends here, after the wait. System.exit follows as a second way out.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * 开一条线程用于闪现气泡.
     * @param text
     */
    private void showToast(final String text) {
        // Toast needs a Looper on the calling thread, and the crashing thread may not have one. A
        // new thread prepares a Looper, shows the toast and loops until the process is killed.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(mCon, text, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
    }

    /**
     * 异常抛出延时.
     * @param time
     */
    private void sleep(long time) {
        try {
            // An interrupt only cuts the wait short; the process is killed right after either way.
            Thread.sleep(time); // 死机后等待一段时间
        } catch (InterruptedException ile) {
            //do nothing
        }
    }
}
