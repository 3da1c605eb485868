/*
 * Installs one shared handler for uncaught exceptions and reports the crashes it records. init
 * stores the log file path, keeps the previous default handler and registers this object in its
 * place. On a crash the stack trace is appended to that file and the process is ended. Later,
 * uploadUncaughtLogs posts the file's text, and onHttpResponse deletes the file once the server
 * answers with code 0. init must run before a crash or an upload, since both read the stored path.
 */
package com.torrono.ott.lib.universal.web.statistic;

import android.os.Environment;

import com.torrono.ott.lib.pay.http.HttpController;
import com.torrono.ott.lib.pay.http.HttpMessage;
import com.torrono.ott.lib.pay.http.IOnResponseListener;
import com.torrono.ott.lib.universal.common.util.FileUtil;
import com.torrono.ott.lib.universal.common.util.HttpMessageUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序错误异常捕获和上报
 * 
 */
public class CrashHandler implements IOnResponseListener, Thread.UncaughtExceptionHandler {

	private static CrashHandler mInstance;// 当前应用程序实例

	private String mCrashSaveFile; // 异常捕获日志文件
	private Thread.UncaughtExceptionHandler mDefaultHandler;// 异常处理类

	private CrashHandler() {
	}

	/**
	 * 获取CrashHandler实例
	 */
	public static CrashHandler getInstance() {
		if (mInstance == null) {
			mInstance = new CrashHandler();
		}

		return mInstance;
	}

	/**
	 * 初始化
	 */
	public void init(String logSaveFile) {
		mCrashSaveFile = logSaveFile;
		// The previous handler is kept only for the null-throwable case in uncaughtException.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 上报异常日志到服务端
	 */
	public void uploadUncaughtLogs(int reqKey) {
		try {
			String jsonStr = FileUtil.getString(mCrashSaveFile);
			// A null read means there is nothing to send, so no request is made.
			if (jsonStr != null) {
				HttpController controller = HttpController.getInstance();
				// This object is passed as the listener, so the reply comes back to onHttpResponse
				// with the same reqKey.
				controller.httpPostCustom(reqKey, jsonStr, null, this);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 捕获未处理的异常
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable exc) {
		if (exc == null) {
			mDefaultHandler.uncaughtException(thread, exc);
		} else {
			Writer result = new StringWriter();
			PrintWriter printWriter = new PrintWriter(result);
			exc.printStackTrace(printWriter);
			String stacktrace = result.toString();
			printWriter.close();
			// Appends only when a path was set and external storage is mounted; otherwise the
			// trace is lost when the process ends.
			if (mCrashSaveFile != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 保存日志到本地文件
				try {
					FileUtil.addString(mCrashSaveFile, stacktrace);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// A non-null throwable ends the process here without being passed to the saved
			// previous handler.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	/**
	 * 上报异常结果处理
	 */
	@Override
	public void onHttpResponse(int reqKey, HttpMessage msg) {
		try {
			JSONObject json = HttpMessageUtil.getJson(msg);
			if (json != null) {
				if (json.has("code") && json.optInt("code") == 0) {
					// Only an explicit code of 0 removes the file; any other reply or a parse
					// error keeps it for the next upload.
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
