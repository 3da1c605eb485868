/*
 * String constants for the websocket layer: three subscription names, plus start, end and fail
 * message labels for speech synthesis and recognition.
 */
package com.torrono.lib.ai.net;

public class AiWsConstant {

    public static final String SUBSCRIBE_AI_TTS = "ai_tts";
    public static final String SUBSCRIBE_AI_RECOGNIZE = "ai_recognize";
    public static final String SUBSCRIBE_AI_CHAT = "ai_chat";

    /* Tts 消息 */
    public static final String MESSAGE_AI_TTS_START = "MESSAGE_AI_TTS_START";
    public static final String MESSAGE_AI_TTS_END = "MESSAGE_AI_TTS_END";
    public static final String MESSAGE_AI_TTS_FAIL = "MESSAGE_AI_TTS_FAIL";

    /* 语音识别消息 */
    public static final String MESSAGE_AI_RECOGNIZE_START = "MESSAGE_AI_RECOGNIZE_START";
    public static final String MESSAGE_AI_RECOGNIZE_END = "MESSAGE_AI_RECOGNIZE_END";
    public static final String MESSAGE_AI_RECOGNIZE_FAIL = "MESSAGE_AI_RECOGNIZE_FAIL";

    /**
     * Chat defines only end and fail labels, with no start label.
     */
    public static final String MESSAGE_AI_CHAT_END = "MESSAGE_AI_CHAT_END";
    public static final String MESSAGE_AI_CHAT_FAIL = "MESSAGE_AI_CHAT_FAIL";

}
