/*
 * Lifecycle contract for a speech engine: init, start listening, stop, destroy.
 */
package app.voice;

public interface VoiceEngine {

    /**
     * 初始化
     */
    void init();

    /**
     * 语音识别
     */
    void start();

    /**
     * 停止
     */
    void stop();

    /**
     * 摧毁
     */
    void destroy();
}
