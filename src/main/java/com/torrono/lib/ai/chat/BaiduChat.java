package com.torrono.lib.ai.chat;

/**
 * One turn of a conversation: role "user" or "assistant" and its message.
 */
public class BaiduChat {
    public String role;
    public String message;

    public void setRole(String role) {
        this.role = role;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
