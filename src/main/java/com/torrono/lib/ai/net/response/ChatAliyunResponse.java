package com.torrono.lib.ai.net.response;

/**
 * A chat reply, with the session id that continues the conversation.
 */
public class ChatAliyunResponse {
    public String sessionId;
    public String message;

    public String getSessionId() {
        return sessionId;
    }

    public String getMessage() {
        return message;
    }
}
