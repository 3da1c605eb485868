package com.torrono.lib.ai.chat;

/**
 * The user's message to the chat service; sessionId continues an earlier conversation.
 */
public class AliyunChat {
    public String message;
    public String sessionId;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
