package com.torrono.lib.ai.chat;

/**
 * Answers of a chat client: the whole reply, or a streamed reply in pieces (isEnd on the last), or
 * an error.
 */
public interface IChatAiCallback {

    void onError(Throwable log);

    void onFlowMessage(String message, boolean isEnd);

    void onResponse(String message);
}
