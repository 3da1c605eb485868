/*
 * Declares the single callback through which logging progress is reported as integer status codes.
 */
package app.logging.callback;

/**
 * 日志状态回调接口
 */
public interface LogCallback {
    void onLogStatus(int status);
}
