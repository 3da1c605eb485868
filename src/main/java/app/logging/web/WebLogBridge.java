/*
 * Exposes logging, configuration, diagnostics and event-reporting calls to JavaScript in a
 * WebView, and reports results back by running script strings in that page. Calls from the page
 * are forwarded to LogReporter, ShellUtils or TracerouteTask. Results come back through
 * logCallback or the ping and traceroute listeners, and each of these formats a call to a
 * page-side LogCallback object and hands it to evaluateScript. evaluateScript posts every script
 * to the activity's UI thread and does nothing when either the activity or the webView is null.
 */
package app.logging.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torrono.tv.lib.log.enums.ExceptionTypeEnum;
import com.torrono.tv.lib.utils.traceroute.TracerouteContainer;

import app.core.JsInvoker;
import app.core.shell.ShellUtils;
import app.core.traceroute.TracerouteTask;
import app.diagnostic.LogReporter;
import app.logging.callback.LogCallback;

/**
 * 把所有接口暴露给JS上层
 */
public class WebLogBridge {

    /**
     * Both fields are read on every evaluateScript call, and the activity is also handed to
     * TracerouteTask; setting either field to null silences all callbacks to the page.
     */
    public Activity activity;
    public WebView webView;

    public WebLogBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * 向Web层传递日志状态（JS回调）
     */
    public LogCallback logCallback = new LogCallback() {

        @Override
        public void onLogStatus(int status) {
            StringBuilder builder = new StringBuilder();
            // Produces LogCallback.onLogStatus('<code>', '<text>'). For example, status 8 yields
            // LogCallback.onLogStatus('8', '压缩日志文件成功'), with both arguments reaching the page as
            // strings.
            builder.append("LogCallback.onLogStatus('").append(status).append("', '").append(getStatus(status)).append("');");
            evaluateScript(builder.toString());
        }
    };

    public final String getStatus(int status) {
        // Codes 1 to 13 have text. Any other code, such as 0 or 14, maps to an empty string, and
        // the page still receives the call.
        switch (status) {
            case 1:
                return "日志初始化...";
            case 2:
                return "记录缓存区日志...";
            case 3:
                return "记录崩溃日志...";
            case 4:
                return "记录自定义日志...";
            case 5:
                return "记录完整日志开始...";
            case 6:
                return "记录完整日志结束";
            case 7:
                return "压缩日志文件开始...";
            case 8:
                return "压缩日志文件成功";
            case 9:
                return "压缩日志文件失败";
            case 10:
                return "日志文件上传开始...";
            case 11:
                return "日志文件上传成功";
            case 12:
                return "日志文件上传失败";
            case 13:
                return "日志总开关关闭，不允许上传日志";
            default:
                return "";
        }
    }

    // 供JS按名称调用的日志方法
    @JavascriptInterface
    public static void d(String msg) {
        // Each forwarder below passes its arguments unchanged to the LogReporter method named in
        // its body; this one calls logVerbose.
        LogReporter.logVerbose(msg);
    }

    @JavascriptInterface
    public static void e(String msg) {
        LogReporter.logWarn(msg);
    }

    @JavascriptInterface
    public static void i(String msg) {
        LogReporter.logInfo(msg);
    }

    @JavascriptInterface
    public static void v(String msg) {
        LogReporter.logDebug(msg);
    }

    @JavascriptInterface
    public static void w(String msg) {
        LogReporter.logError(msg);
    }

    @JavascriptInterface
    public static void d(String tag, String msg) {
        LogReporter.logVerbose(tag, msg);
    }

    @JavascriptInterface
    public static void e(String tag, String msg) {
        LogReporter.logWarn(tag, msg);
    }

    @JavascriptInterface
    public static void i(String tag, String msg) {
        LogReporter.logInfo(tag, msg);
    }

    @JavascriptInterface
    public static void v(String tag, String msg) {
        LogReporter.logDebug(tag, msg);
    }

    @JavascriptInterface
    public static void w(String tag, String msg) {
        LogReporter.logError(tag, msg);
    }

    @JavascriptInterface
    public void setCanUploadLog(boolean val) {
        // The four setters below change the shared config returned by
        // LogReporter.getConfigForCheck() without a null check. The mapping is setCanUploadLog to
        // setLogEnabled, setCanPrintLog to setSdkEnabled, setUploadEmptyLog to setOffline and
        // setAutoUploadCrashLog to setUploadEnabled.
        LogReporter.getConfigForCheck().setLogEnabled(val);
    }

    @JavascriptInterface
    public void setCanPrintLog(boolean val) {
        LogReporter.getConfigForCheck().setSdkEnabled(val);
    }

    @JavascriptInterface
    public void setUploadEmptyLog(boolean val) {
        LogReporter.getConfigForCheck().setOffline(val);
    }

    @JavascriptInterface
    public void setAutoUploadCrashLog(boolean val) {
        LogReporter.getConfigForCheck().setUploadEnabled(val);
    }

    @JavascriptInterface
    public void uploadCustomLog(String customContent) {
        // Passes "custom" as the first argument and hands over logCallback, so progress reaches
        // the page as onLogStatus calls.
        LogReporter.writeLogWithCallback("custom", customContent, logCallback);
    }

    @JavascriptInterface
    public void uploadBufferLog() {
        // This method and the next two pass logCallback, so each collection step reports its
        // status codes to the page.
        LogReporter.collectLogcatDump(logCallback);
    }

    @JavascriptInterface
    public void startRecordCompleteLog() {
        LogReporter.collectLogcatStream(logCallback);
    }

    @JavascriptInterface
    public void stopRecordAndUploadCompleteLog() {
        LogReporter.archiveCacheFileAgain(logCallback);
    }

    @JavascriptInterface
    public void release() {
        LogReporter.closeAndReleaseCache();
    }

    @JavascriptInterface
    public void execPing(final String link) {
        // Null or empty input sends a prompt to the page and runs nothing.
        if (TextUtils.isEmpty(link)) {
            evaluateScript("LogCallback.onPingCallback('清输入测试链接地址');");
            return;
        }
        // The host is trimmed before validation, so surrounding spaces are dropped rather than
        // rejected.
        final String host = link.trim();
        if (!isHostAddress(host)) {
            evaluateScript("LogCallback.onPingCallback('清输入测试链接地址');");
            return;
        }
        evaluateScript("LogCallback.onPingCallback('&nbsp;&nbsp;【ping命令执行中...】');");
        // Sends a single echo request. Each output line from the shell is indented with six
        // non-breaking spaces and sent to the page, and onFinished then sends the end marker.
        ShellUtils.execCommand("ping -c 1 -i 0.2 " + host, new ShellUtils.CommandCallback() {
            @Override
            public void onOutput(String str) {
                StringBuilder builder = new StringBuilder();
                builder.append("LogCallback.onPingCallback('").append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(str).append("');");
                evaluateScript(builder.toString());
            }

            @Override
            public void onFinished() {
                evaluateScript("LogCallback.onPingCallback('&nbsp;&nbsp;【ping命令执行结束】');");
            }
        });
    }

    /**
     * 主机名或IP地址（IPv4/IPv6）只允许字母、数字及 . : - _ % 字符
     */
    private static boolean isHostAddress(String host) {
        // Rejecting a leading "-" keeps ping from reading the value as an option. The character
        // class excludes spaces and shell metacharacters, so the host stays a single argument in
        // the command string. For example, "example.com" and "fe80::1%wlan0" pass, while "-f" and
        // "a;b" fail.
        return !TextUtils.isEmpty(host)
                && !host.startsWith("-")
                && host.matches("[A-Za-z0-9._:%-]+");
    }

    @JavascriptInterface
    public void execTraceroute(final String link) {
        // Only emptiness is checked here; the link is passed to TracerouteTask as given, without
        // trimming.
        if (TextUtils.isEmpty(link)) {
            evaluateScript("LogCallback.onTracerouteCallback('【清输入测试链接地址】');");
            return;
        }
        evaluateScript("LogCallback.onTracerouteCallback('&nbsp;&nbsp;【路由信息解析中...】');");
        // Sends the column header once, before any results, so each later onResult row lines up
        // beneath it.
        evaluateScript("LogCallback.onTracerouteCallback('&nbsp;&nbsp;【请求结果】&nbsp;&nbsp;&nbsp;&nbsp;【主机名】&nbsp;&nbsp;&nbsp;&nbsp;【ip地址】&nbsp;&nbsp;&nbsp;&nbsp;【耗时】<br>');");
        new TracerouteTask(activity, new TracerouteTask.TracerouteListener() {
            @Override
            public void onResult(TracerouteContainer result) {
                StringBuilder builder = new StringBuilder();
                // Each row shows a success or failure label followed by hostname, IP and time in
                // milliseconds, with non-breaking spaces between them.
                if (result.isSuccessful()) {
                    builder.append("&nbsp;&nbsp;成功");
                } else {
                    builder.append("&nbsp;&nbsp;失败");
                }
                builder.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(result.getHostname()).append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(result.getIp()).append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(result.getMs()).append("ms");
                evaluateScript("LogCallback.onTracerouteCallback('" + builder.toString() + "');");
            }

            @Override
            public void onError(String err) {
                // The error text is placed after a line break, inside 【】 brackets.
                evaluateScript("LogCallback.onTracerouteCallback('<br>&nbsp;&nbsp;【" + err + "】');");
            }
        }).execute(link, 40);
    }

    @JavascriptInterface
    public void uploadMonitorRecord(String eventType, String actionType, String paramsJson) {
        // Stamps the current time in epoch milliseconds as a decimal string and delegates to the
        // four-argument overload.
        uploadMonitorRecord(eventType, actionType, String.valueOf(System.currentTimeMillis()), paramsJson);
    }

    @JavascriptInterface
    public void uploadMonitorRecord(String eventType, String actionType, String timestamp, String paramsJson) {
        // A null or empty action is ignored, and so is any action string that matches no case.
        if (TextUtils.isEmpty(actionType)) {
            return;
        }
        // Matching is exact and case-sensitive, so "App-Crash" falls to default and nothing is
        // reported. Each case maps one action name to one ExceptionTypeEnum constant, and passes
        // eventType, timestamp and paramsJson through unchanged.
        switch (actionType) {
            case "memory-warning":
                LogReporter.reportExceptionWithId(eventType, ExceptionTypeEnum.MEMORY_WARNING, timestamp, paramsJson);
                break;
            case "network-exception":
                LogReporter.reportExceptionWithId(eventType, ExceptionTypeEnum.NETWORK_EXCEPTION, timestamp, paramsJson);
                break;
            case "auth-failed":
                LogReporter.reportExceptionWithId(eventType, ExceptionTypeEnum.AUTH_FAILED, timestamp, paramsJson);
                break;
            case "app-launch-time":
                LogReporter.reportExceptionWithId(eventType, ExceptionTypeEnum.APP_LAUNCH_TIME, timestamp, paramsJson);
                break;
            case "app-launch-failed":
                LogReporter.reportExceptionWithId(eventType, ExceptionTypeEnum.APP_LAUNCH_FAILED, timestamp, paramsJson);
                break;
            case "app-crash":
                LogReporter.reportExceptionWithId(eventType, ExceptionTypeEnum.APP_CRASH, timestamp, paramsJson);
                break;
            case "app-upgrade-failed":
                LogReporter.reportExceptionWithId(eventType, ExceptionTypeEnum.APP_UPGRADE_FAILED, timestamp, paramsJson);
                break;
            case "page-timeout":
                LogReporter.reportExceptionWithId(eventType, ExceptionTypeEnum.PAGE_TIMEOUT, timestamp, paramsJson);
                break;
            case "page-404":
                LogReporter.reportExceptionWithId(eventType, ExceptionTypeEnum.PAGE_404, timestamp, paramsJson);
                break;
            case "pay-failed":
                LogReporter.reportExceptionWithId(eventType, ExceptionTypeEnum.PAY_FAILED, timestamp, paramsJson);
                break;
            case "pay-cancelled":
                LogReporter.reportExceptionWithId(eventType, ExceptionTypeEnum.PAY_CANCELLED, timestamp, paramsJson);
                break;
            case "plugin-launch-failed":
                LogReporter.reportExceptionWithId(eventType, ExceptionTypeEnum.PLUGIN_LAUNCH_FAILED, timestamp, paramsJson);
                break;
            case "plugin-api-timeout":
                LogReporter.reportExceptionWithId(eventType, ExceptionTypeEnum.PLUGIN_API_TIMEOUT, timestamp, paramsJson);
                break;
            case "plugin-download-failed":
                LogReporter.reportExceptionWithId(eventType, ExceptionTypeEnum.PLUGIN_DOWNLOAD_FAILED, timestamp, paramsJson);
                break;
            case "plugin-install-failed":
                LogReporter.reportExceptionWithId(eventType, ExceptionTypeEnum.PLUGIN_INSTALL_FAILED, timestamp, paramsJson);
                break;
            case "play-failed":
                LogReporter.reportExceptionWithId(eventType, ExceptionTypeEnum.PLAY_FAILED, timestamp, paramsJson);
                break;
            case "play-url-wrong":
                LogReporter.reportExceptionWithId(eventType, ExceptionTypeEnum.PLAY_URL_WRONG, timestamp, paramsJson);
                break;
            case "play-not-smooth":
                LogReporter.reportExceptionWithId(eventType, ExceptionTypeEnum.PLAY_NOT_SMOOTH, timestamp, paramsJson);
                break;
            default:
                break;
        }
    }

    public final void evaluateScript(final String script) {
        if (activity == null || webView == null) {
            return;
        }
        // JavaScript bridge calls and shell or traceroute callbacks can arrive off the main
        // thread, while WebView must be used on the UI thread, so the script is posted through
        // runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsInvoker.invoke(webView, script);
            }
        });
    }
}
