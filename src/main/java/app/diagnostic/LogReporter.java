/*
 * Collects diagnostic logs into a cache file, zips it and uploads it, and separately posts single
 * exception records. A shared integer logState drives the flow: resetLogState sets it to 1 (idle),
 * the collect and write entry points move it to a capture state, background tasks advance it
 * through the zip and upload states, and each end path returns it to 1. File writing, zipping and
 * uploading run as tasks on the executor that LogHelper returns. The static writers are shared
 * with writeLogLine, so tagged log lines can land in the same file during a capture. init must run
 * first, since most methods read config.
 */
package app.diagnostic;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;
import com.torrono.libnetwork.response.Callback;
import com.torrono.tv.lib.log.enums.ExceptionTypeEnum;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.log.Logger;
import app.core.shell.ShellUtils;
import app.core.zip.ZipUtils;
import app.json.GsonConverter;
import app.json.JsonHelper;
import app.logging.callback.LogCallback;
import app.logging.util.LogHelper;
import app.logging.util.LogHelper.DeviceInfo;
import app.logging.util.LogHelper.LogFiles;
import app.net.HttpManager;
import app.network.HttpClient;

public class LogReporter {
    public static final String  TAG = "c";
    /**
     * Code values: 1 idle, 2 dump export, 3 crash, 4 custom text, 5 continuous capture, 6
     * archiving, 7 and 8 zipping, 9 collect or zip failure, 10 to 12 uploading and its result, 13
     * logging off.
     */
    public static int logState;
    /**
     * Shared by the capture task, writeLogLine and closeWriters; closeWriters sets it to null,
     * which is how the other writers know the capture has ended.
     */
    public static BufferedWriter bufferedLogWriter;
    public static FileWriter logWriter;
    /**
     * File of the current capture; set by writeLog, read later by archiveCacheFileAgain, and
     * cleared by resetLogState.
     */
    public static File cacheFile;

    public static Context appContext;
    public static AppConfig config;

    public static void init(Context context, AppConfig appConfig) {
        // A null config still leaves a config object with logging off, so later calls return early
        // instead of failing; no crash handler or network setup happens in that case.
        if (appConfig == null) {
            config = new AppConfig().setLogEnabled(false);
        } else {
            // Turns Logger on, overriding any setSdkEnabled(false) made on the config before init.
            Logger.enabled = true;
            appContext = context.getApplicationContext();
            config = appConfig;

            // 初始化网络API
            if (HttpManager.getHttpClient() == null)
                HttpManager.init(appConfig.getChannelCode(), new GsonConverter());

            // 收集设备固定信息
            DeviceInfo.collectDeviceInfo();

            // 捕获系统崩溃
            new CrashHandler().attachContext(context);

            // 重置日志属性
            resetLogState();
        }
    }

    /**
     * 上报异常信息（每个异常独立的id）
     * @param ete ExceptionTypeEnum
     * @param reason 异常信息
     * @param extra 扩展信息
     */
    public static void reportException(
            ExceptionTypeEnum ete, String reason, String extra) {

        // Uses the millisecond timestamp as the id, so two calls within the same millisecond share
        // an id.
        String requestId = String.valueOf(System.currentTimeMillis());
        reportExceptionWithId(requestId, ete, reason, extra);
    }

    /**
     * 上报异常信息（连续异常同一个id）
     * @param requestId 唯一ID
     * @param ete ExceptionTypeEnum
     * @param reason 异常信息
     * @param extra 扩展信息
     */
    public static void reportExceptionWithId(
            String requestId, ExceptionTypeEnum ete, String reason, String extra) {
        // 上报到日志监控平台
        postException(requestId, ete.getTagCode(), ete.getTagName(), reason, extra);
    }

    /**
     * 设置当前日志状态
     */
    public static void updateLogState(int state, LogCallback callback) {
        // Stores the state first, then notifies on the calling thread, so callbacks for states 7
        // to 12 arrive on an executor thread.
        logState = state;
        if (callback != null) {
            callback.onLogStatus(logState);
        }
    }

    /**
     * 持续收集设备日志（logcat -v time）
     */
    public static void collectLogcatStream(LogCallback callback) {
        // Starts only from idle (1), so a running capture or upload makes this call a no-op.
        if (logState != 1) return;

        LogHelper.shutdownExecutor();

        // 设置日志为持续采集状态
        updateLogState(5, callback);

        String scope = "other";
        // Without -d, logcat keeps streaming new lines; state 5 makes writeLog's task skip the
        // upload, which is left to archiveCacheFileAgain.
        String cacheCommand = "logcat " +
                "-v time ";
        writeLog(scope, cacheCommand, callback);
    }

    /**
     * 导出设备当前所有日志（logcat -d）
     */
    public static void collectLogcatDump(LogCallback callback) {
        if (logState != 1) return;

        LogHelper.shutdownExecutor();

        // 设置日志为导出状态
        updateLogState(2, callback);

        String scope = "other";
        // -d makes logcat dump the current buffer and exit, so the task finishes on its own and,
        // in state 2, zips and uploads the file.
        String allCommand = "logcat " +
                "-v time " +
                "-d";
        writeLog(scope, allCommand, callback);
    }

    @Deprecated
    public static void writeLogWithCallback(String scope, String info, LogCallback callback) {
        // Unlike the collect methods, this does not require idle state; crash scope gives state 3
        // and any other scope gives 4, and both lead to upload once the file is written.
        if ("crash".equals(scope)) {
            updateLogState(3, callback);
        } else {
            updateLogState(4, callback);
        }
        writeLog(scope, info, callback);
    }

    /**
     * Writes one capture file on a background task: scope "other" treats info as a shell command
     * whose output lines are appended, while any other scope writes info itself as text. Callers
     * set logState before calling, since the task's finally block uses it to decide whether to
     * upload.
     */
    public static void writeLog(String scope, String info, LogCallback callback) {
        // With logging off, the caller gets state 13 and the state is set back to idle.
        if (config == null || !config.getLogEnabled()) {
            updateLogState(13, callback);  // 日志功能关闭
            resetLogState();
            return;
        }

        // A crash with upload off returns to idle without any callback.
        if ("crash".equals(scope) && !config.getUploadEnabled()) {
            resetLogState();
            return;
        }
        LogFiles.clearLogDirectory(appContext);

        cacheFile = LogFiles.createLogFile(appContext, scope);

        Logger.verbose("cacheFilePath:  " + cacheFile.getPath());

        LogHelper.resetExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Opened in append mode and stored in the static fields, so writeLogLine can
                    // add lines while the task runs.
                    logWriter = new FileWriter(cacheFile, true);
                    bufferedLogWriter = new BufferedWriter(logWriter);
                    // 写入设备信息
                    bufferedLogWriter.write(DeviceInfo.getLogFilePath());
                    bufferedLogWriter.flush();
                    bufferedLogWriter.newLine();
                    bufferedLogWriter.flush();

                    // 写入日志
                    if ("other".equals(scope)) {
                        ShellUtils.execCommand(info, new ShellUtils.CommandCallback() {
                            @Override
                            public void onOutput(String out) {
                                // Copied to a local because closeWriters may set the field to null
                                // between the check and the writes.
                                BufferedWriter writer = bufferedLogWriter;
                                if (writer == null) return;
                                try {
                                    writer.write(out);
                                    writer.flush();
                                    writer.newLine();
                                    writer.flush();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFinished() {
                            }
                        });
                    } else {
                        try {
                            bufferedLogWriter.write(info);
                            bufferedLogWriter.flush();
                            bufferedLogWriter.newLine();
                            bufferedLogWriter.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether writing succeeded or not, and closes the file before zipping so
                    // the zip sees the complete content; a continuous capture in state 5 is not
                    // uploaded here.
                    closeWriters();

                    // 导出、崩溃、自定义日志写完后压缩上传
                    if (logState == 2 || logState == 3 || logState == 4)
                        zipAndUpload(cacheFile, callback);
                }
            }
        });
    }

    /**
     * Does nothing when no writer is open; it nulls both fields so writeLogLine and the shell
     * output callback stop writing, and any error is printed and swallowed.
     */
    public static void closeWriters() {
        try {
            if (bufferedLogWriter != null) {
                bufferedLogWriter.flush();
                bufferedLogWriter.close();
                bufferedLogWriter = null;
                logWriter.close();
                logWriter = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike resetLogState, this leaves logState and cacheFile unchanged.
     */
    public static void closeAndReleaseCache() {
        closeWriters();

        LogHelper.shutdownExecutor();
    }

    /**
     * Notifies no callback; callers that need to report an end state call updateLogState first.
     */
    public static void resetLogState() {
        // 重置标记
        logState = 1;
        closeWriters();

        // 重置缓存文件
        cacheFile = null;
    }

    /**
     * 结束持续采集，归档并上传缓存日志
     */
    public static void archiveCacheFileAgain(LogCallback callback) {
        // Only a running continuous capture (5) can be archived; in any other state this is a
        // no-op.
        if (logState != 5) return;

        // 设置为归档状态
        updateLogState(6, callback);

        // 停止写入日志文件
        closeWriters();

        // 停止日志采集线程
        LogHelper.shutdownExecutor();

        // 压缩并上传日志
        zipAndUpload(cacheFile, callback);
    }

    /**
     * 压缩日志文件，发送到日志中心
     */
    public static void zipAndUpload(File logFile, LogCallback callback) {
            // Runs as a new task: a missing file or a zip error ends in state 9 and then idle;
            // otherwise the state goes to 7, then 8, and the upload is queued as a further task.
            LogHelper.resetExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (logFile == null || !logFile.exists()) {
                        // 日志收集失败
                        updateLogState(9, callback);
                        resetLogState();
                        return;
                    }

                    // 1.压缩生成ZIP日志文件
                    updateLogState(7, callback);  // 日志开始压缩
                    Collection<File> files = new ArrayList<>();
                    files.add(logFile);
                    // The zip sits next to the text file; for example, a path ending in
                    // capture.txt gives capture.zip.
                    String zipPath = logFile.getPath().replace(".txt", ".zip");

                    File zipFile = new File(zipPath);
                    try {
                        ZipUtils.zip(files, zipFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // 压缩日志失败
                        updateLogState(9, callback);  // 日志压缩失败
                        resetLogState();
                        return;
                    }

                    updateLogState(8, callback);  // 日志压缩成功

                    // 3.开始上传
                    uploadLogFile(zipFile, callback);

                }
            });
    }

    /**
     * 上传日志文件
     * @param uploadFile 上传文件
     * @param callback 状态回调
     */
    public static void uploadLogFile(File uploadFile, LogCallback callback) {
        // Outcome: a missing file gives 12; otherwise the state goes to 10, then to 11 when the
        // response JSON has code 0 and to 12 for any other result. Every end path returns to idle.
        LogHelper.resetExecutor().execute(new Runnable() {

            @Override
            public void run() {
                if (uploadFile == null || !uploadFile.exists()) {
                    updateLogState(12, callback);
                    resetLogState();
                    return;
                }

                updateLogState(10, callback);
                // channelCode serves as the URL prefix for both the token request and the upload,
                // and the token is passed along with the upload.
                String token = HttpClient.get(LogReporter.getConfigForCheck().getChannelCode() + "isg/token");
                Map<String, String> params = buildCommonParams();
                // logPath comes from substrings of the file path, checked in this order, so a path
                // containing both crash and custom is sent as crash.
                if (uploadFile.getPath().contains("crash")) {
                    params.put("logPath", "crash");
                } else if (uploadFile.getPath().contains("custom")) {
                    params.put("logPath", "custom");
                } else {
                    params.put("logPath", "other");
                }
                params.put("type", "diagnosis");
                Map<String, File> fileMap = new HashMap<>();
                // Offline mode sends the same parameters without the file.
                if (!config.getOffline()) {
                    fileMap.put("file", uploadFile);
                }
                String uploadResult = HttpClient.upload(LogReporter.getConfigForCheck().getChannelCode() + "isg/log/exception-output", params, fileMap, token);

                Logger.verbose("uploadResult--> " + uploadResult);

                if (JsonHelper.getInt(uploadResult, "code") == 0) {
                    updateLogState(11, callback);  // 日志上传成功
                } else {
                    updateLogState(12, callback);  // 日志上传失败
                }

                resetLogState();
            }
        });
    }

    /**
     * 日志上传公共参数
     */
    public static Map<String, String> buildCommonParams() {
        // areaCode and ip are always sent empty; the other values come from device info and
        // config, so init must have set config.
        Map<String, String> params = new HashMap<>();
        params.put("apkVersion", DeviceInfo.getVersionValue());
        params.put("appCode", config.getAppCode());
        params.put("areaCode", "");
        params.put("brand", Build.BRAND);
        params.put("entry", config.getEntry());
        params.put("ip", "");
        params.put("mac", DeviceInfo.getMacAddressValue());
        params.put("manufacturer", DeviceInfo.getManufacturer());
        params.put("model", Build.MODEL);
        params.put("orderType", config.getOrderStatus());
        params.put("packageName", DeviceInfo.getPackageNameValue());
        params.put("platform", config.getPlatform());
        params.put("resolution", DeviceInfo.getResolutionValue());
        params.put("role", config.getRole());
        params.put("userId", config.getUserId());
        return params;
    }

    /**
     * 上报异常
     */
    public static void postException(final String requestId, String tagCode, String tagName, String reason, String extra) {
        // When logging is disabled, this also resets logState to idle and closes any open writers
        // before returning.
        if (config == null || !config.getLogEnabled()) {
            resetLogState();
            return;
        }

        PostRequest request = HttpManager.newPostRequest("isg/log/save-exception");

        // required params
        request.addParam("requestId", requestId);
        request.addParam("tagCode", tagCode);
        request.addParam("tagName", tagName);
        request.addParam("userId", config.getUserId());
        request.addParam("appCode", config.getAppCode());
        // details holds the JSON text built by buildExceptionJson.
        request.addParam("details", buildExceptionJson(reason, extra));

        // send request
        request.enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                if (response.getCode() == 0) {
                    Log.d(TAG, "异常监测日志上传成功");
                }
            }
        });
    }

    /**
     * A JSONException stops the filling and returns the fields put so far; a null or empty reason
     * or extra becomes an empty string.
     */
    public static String buildExceptionJson(String reason, String extra) {
        JSONObject params = new JSONObject();
        try {
            params.put("apkVersion", DeviceInfo.getVersionValue());
            params.put("networkType", DeviceInfo.getExtraInfo());
            params.put("brand", DeviceInfo.getBrand());
            params.put("manufacturer", DeviceInfo.getManufacturer());
            // Wall-clock milliseconds at the moment the JSON is built, not when the exception
            // happened.
            params.put("timestamp", System.currentTimeMillis());
            params.put("osVersion", DeviceInfo.getSdkVersion());
            params.put("systemMemory", DeviceInfo.getTotalMemoryValue());
            params.put("availableMemory", DeviceInfo.getAvailableMemoryValue());
            params.put("sdAvailableMemory", DeviceInfo.getAvailableStorageValue());
            params.put("deviceSerialNumber", DeviceInfo.getSerial());
            params.put("apkVersion", DeviceInfo.getVersionValue());
            params.put("mac", DeviceInfo.getMacAddressValue());
            params.put("reason", TextUtils.isEmpty(reason) ? "" :  reason);
            params.put("extra", TextUtils.isEmpty(extra) ? "" : extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params.toString();
    }

    public static AppConfig getConfigForCheck() {
        return config;
    }

    public static Context getAppContext() {
        return appContext;
    }


    /**
     * Each log method sends to Logger while sdkEnabled is on; otherwise it goes to the capture
     * file through writeLogLine, using TAG when no tag is given. config must be set by init first.
     */
    public static void logInfo(String message) {
        if (config.getSdkEnabled()) Logger.info(message);
        else writeLogLine(TAG, message);
    }

    public static void logDebug(String message) {
        if (config.getSdkEnabled()) Logger.debug(message);
        else writeLogLine(TAG, message);
    }

    public static void logWarn(String message) {
        if (config.getSdkEnabled()) Logger.warn(message);
        else writeLogLine(TAG, message);
    }

    public static void logError(String message) {
        if (config.getSdkEnabled()) Logger.error(message);
        else writeLogLine(TAG, message);
    }

    public static void logVerbose(String message) {
        if (config.getSdkEnabled()) Logger.verbose(message);
        else writeLogLine(TAG, message);
    }

    public static void logInfo(String tag, String message) {
        if (config.getSdkEnabled()) Logger.info(tag, message);
        else writeLogLine(tag, message);
    }

    public static void logDebug(String tag, String message) {
        if (config.getSdkEnabled()) Logger.debug(tag, message);
        else writeLogLine(tag, message);
    }

    public static void logWarn(String tag, String message) {
        if (config.getSdkEnabled()) Logger.warn(tag, message);
        else writeLogLine(tag, message);
    }

    public static void logError(String tag, String message) {
        if (config.getSdkEnabled()) Logger.error(tag, message);
        else writeLogLine(tag, message);
    }

    public static void logVerbose(String tag, String message) {
        if (config.getSdkEnabled()) Logger.verbose(tag, message);
        else writeLogLine(tag, message);
    }

    public static void writeLogLine(String tag, String message) {
        // 仅在导出、崩溃、持续采集状态下写入缓存文件
        BufferedWriter writer = bufferedLogWriter;
        // Writes only while a dump, crash or continuous capture has a writer open; in state 4, any
        // other state, or once the writer is closed, the message is dropped.
        if ((logState != 2 && logState != 3 && logState != 5)
                || writer == null) return;

        String format = "%s %s: %s";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");

        String time = sdf.format(new Date());

        String log = String.format(format, time, tag, message);
        try {
            // The newline goes first, so each entry starts its own line, for example "<month-day
            // hour:minute:second> net: ok" for tag net and message ok. Nothing is flushed here, so
            // the text reaches the file on the next flush or close.
            writer.newLine();
            writer.write(log);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
