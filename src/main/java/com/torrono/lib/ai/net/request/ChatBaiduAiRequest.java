/*
 * Chat request for the Baidu path that carries the user id, the flow flag and a list of BaiduChat
 * messages on top of the inherited app code.
 */
package com.torrono.lib.ai.net.request;

import com.torrono.lib.ai.chat.BaiduChat;

import java.util.ArrayList;
import java.util.List;

public class ChatBaiduAiRequest extends AiRequest {

    public String userId;
    public List<BaiduChat> message;
    public boolean flow;

    /**
     * Creates the list on first use, so chats can be appended without setMessage; after
     * setMessage, adds go into the caller's list.
     */
    public void addChat(BaiduChat baiduChat) {
        if (message == null) {
            message = new ArrayList<>();
        }
        message.add(baiduChat);
    }

    public List<BaiduChat> getMessage() {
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

    public void setMessage(List<BaiduChat> message) {
        this.message = message;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
