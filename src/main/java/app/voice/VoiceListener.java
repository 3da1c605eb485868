/*
 * Callbacks a speech engine uses to report speech boundaries, volume, recognized text with its
 * pinyin, and raw engine events. It also reports initialization, startup and runtime errors, each
 * with a code and message.
 */
package app.voice;

import android.os.Bundle;

public interface VoiceListener {

    /**
     *  开始说话
     */
    void onBeginOfSpeech();

    /**
     * 音量变化
     */
    void onVolumeChanged(int volume);

    /**
     *  结束说话
     */
    void onEndOfSpeech();

    /**
     * 获取结果
     */
    void onResult(String result, String pinyin);

    /**
     * 启动识别异常
     */
    void onRecognitionError(int errorCode, String errorMsg);

    /**
     * 其他事件
     */
    void onEvent(int eventType, int arg1, int arg2, Bundle obj);

    /**
     * 初始化错误.
     */
    void onInitError(int errorCode, String errorMsg);

    /**
     * 错误
     */
    void onError(int errorCode, String errorMsg);

}
