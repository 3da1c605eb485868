/*
 * Catches uncaught exceptions and shows a toast. When logging and upload are both on, it writes
 * the stack trace as a crash log and blocks the crashing thread for up to about three seconds so
 * the log can be zipped and uploaded. Control then passes to the handler that was the default
 * before this one was installed.
 */
package app.diagnostic;

import android.content.Context;
import android.util.Log;

import com.torrono.tv.lib.log.enums.ExceptionTypeEnum;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.logging.callback.LogCallback;
import app.logging.util.LogHelper;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final String tag = CrashHandler.class.getSimpleName();
    public int waitTime = 3000;    // 留3秒的日志上传时间
    /**
     * Field initializers run before the constructor body, so this captures the previous default
     * handler before the constructor replaces it with this instance.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    public Context context;

    public CrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void attachContext(Context context) {
        // Keeps the application context rather than the one passed in, for use by the crash toast.
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e(tag, "uncaughtException() called with: thread = [" + thread + "]", e);
        // 提示异常了
        LogHelper.showToast(context, "哎哟喂,应用出小差了...");
        if (e == null) {
            sleepQuietly(500);
        } else if (LogReporter.getConfigForCheck().getLogEnabled() && LogReporter.getConfigForCheck().getUploadEnabled()) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            String crashLogs = stringWriter.toString();
            printWriter.close();
            // Set again on each crash, because an earlier crash or callback may already have
            // driven it to zero or below.
            waitTime = 3000;
            // A separate exception record with its own id is posted before the crash file is
            // written.
            LogReporter.reportException(ExceptionTypeEnum.APP_CRASH, "", "");
            LogReporter.writeLogWithCallback("crash", crashLogs, new LogCallback() {
                @Override
                public void onLogStatus(int status) {
                    // 日志状态复位、上传成功或上传失败时结束等待
                    if (status == 1
                            || status == 11
                            || status == 12) {
                        // A failure state such as 9 does not end the wait early; the loop then
                        // runs until its timeout.
                        waitTime = 0;
                    }
                }
            });

            // 等待日志上传结束，超时后交给默认处理器
            while (waitTime > 0) {
                // Polls every 500 ms: starting from 3000, the loop sleeps at most six times, and a
                // callback on another thread that sets 0 ends it at the next check.
                waitTime -= 500;
                sleepQuietly(500);
            }
        }

        defaultHandler.uncaughtException(thread, e);
    }

    public final void sleepQuietly(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException t) {
            // ignore
        }
    }
}
