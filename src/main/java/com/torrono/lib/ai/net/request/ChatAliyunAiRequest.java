/*
 * Chat request for the Aliyun path: a plain bean that carries the user id, one AliyunChat message
 * and the flow flag on top of the inherited app code, with no field checked or defaulted.
 */
package com.torrono.lib.ai.net.request;

import com.torrono.lib.ai.chat.AliyunChat;

public class ChatAliyunAiRequest extends AiRequest {

    public String userId;
    public AliyunChat message;
    public boolean flow;

    public AliyunChat getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFlow() {
        return flow;
    }

    public void setFlow(boolean flow) {
        this.flow = flow;
    }

    public void setMessage(AliyunChat message) {
        this.message = message;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
