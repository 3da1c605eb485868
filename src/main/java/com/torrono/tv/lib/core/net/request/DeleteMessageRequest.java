package com.torrono.tv.lib.core.net.request;

public class DeleteMessageRequest extends BaseRequest {
    private String messageId;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
