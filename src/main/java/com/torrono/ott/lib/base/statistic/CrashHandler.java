/*
 * Once init installs it as the default handler, it catches uncaught exceptions. For a non-null
 * throwable it logs the stack trace, stores it in the given file when external storage is mounted,
 * and ends the process. uploadUncaughtLogs posts that file's text, and onHttpResponse deletes the
 * file only when the server replies with code 0, so unacknowledged logs stay for the next upload.
 */
package com.torrono.ott.lib.base.statistic;

import android.os.Environment;
import android.util.Log;

import com.torrono.ott.lib.universal.web.app.BaseApplication;
import com.torrono.ott.lib.pay.http.HttpController;
import com.torrono.ott.lib.pay.http.HttpMessage;
import com.torrono.ott.lib.pay.http.IOnResponseListener;
import com.torrono.ott.lib.universal.common.util.FileUtil;
import com.torrono.ott.lib.base.common.util.HttpMessageUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Crash log handler 崩溃日志的处理
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler, IOnResponseListener {

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private static CrashHandler mInstance;
    private String mCrashSaveFile;

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        if (mInstance == null) {
            mInstance = new CrashHandler();
        }
        return mInstance;
    }

    /**
     * 保存崩溃日志的文件地址
     */
    public void init(String filePath) {
        mCrashSaveFile = filePath;
        // The previous default handler is kept, but it is only used for a null throwable.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * logType is passed as the request type, and when the file read returns null nothing is sent.
     */
    public void uploadUncaughtLogs(int logType) {
        try {
            String logString = FileUtil.getString(mCrashSaveFile);
            if (logString != null) {
                HttpController controller = HttpController.getInstance();
                controller.httpPostCustom(logType, logString, null, this);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex == null) {
            mDefaultHandler.uncaughtException(thread, ex);
            return;
        }

        Writer stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // The full stack trace is rendered into one string for both the log and the file.
        ex.printStackTrace(printWriter);
        String strCrashExceptionMesssage = stringWriter.toString();
        printWriter.close();

        Log.e(BaseApplication.class.getSimpleName(), strCrashExceptionMesssage);
        // 保存了崩溃信息就强制关闭了，所以应该立即直接发生在崩溃exception进程中。
        if (mCrashSaveFile != null
                && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                // A write failure is only printed, and the process still ends below.
                FileUtil.addString(mCrashSaveFile, strCrashExceptionMesssage);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Killing the process here means that non-null throwables never reach the previous
        // handler.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onHttpResponse(int type, HttpMessage httpMessage) {
        try {
            JSONObject jsonObject = HttpMessageUtil.getJson(httpMessage);
            if (jsonObject != null) {
                // optInt gives 0 when "code" is absent, so a reply without a code keeps the
                // log.
                if (jsonObject.has("code") && 0 == jsonObject.optInt("code")) {
                    // For example, a reply {"code":0} deletes the log, while {"code":1} leaves it
                    // for the next upload.
                    FileUtil.deleteFile(mCrashSaveFile);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
