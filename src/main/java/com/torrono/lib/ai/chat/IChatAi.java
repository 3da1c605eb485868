package com.torrono.lib.ai.chat;

/**
 * A chat client: sends the user's message (streamed reply with isFlow), optionally keeping the
 * conversation across turns.
 */
public interface IChatAi {

    void request(String userId, boolean isFlow, String message);

    void setCallback(IChatAiCallback callback);

    void setMultiTurn(boolean isOpen);

    void stop();

    void release();
}
