package com.torrono.lib.ai.net.response;

/**
 * The server's answer: code 0 is success, text says why not, data is the payload.
 */
public class AiResponse<T> {
    public int code;
    public String text;
    public T data;

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public T getData() {
        return data;
    }
}
