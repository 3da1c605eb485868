/*
 * Sends chat messages to a Baidu-backed service and reports replies to an IChatAiCallback, using
 * the same two paths as the Aliyun client: plain HTTP, or a socket stream followed by an HTTP
 * post. Instead of a session id, multi-turn mode keeps the conversation as a list of role-tagged
 * turns. Each request appends the user turn and sends the whole list, and each non-empty plain
 * reply is appended as an assistant turn. Streamed chunks go only to the callback and are not
 * added to the list. Without multi-turn mode, each request carries only its own message.
 */
package com.torrono.lib.ai.chat;

import android.text.TextUtils;
import android.util.Log;

import com.torrono.lib.ai.net.AiNetConfig;
import com.torrono.lib.ai.net.AiNetManager;
import com.torrono.lib.ai.net.AiNetObserver;
import com.torrono.lib.ai.net.AiWsListener;
import com.torrono.lib.ai.net.AiWsService;
import com.torrono.lib.ai.net.request.ChatBaiduAiRequest;
import com.torrono.lib.ai.net.response.AiResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Response;
import okhttp3.WebSocket;

import java.util.ArrayList;
import java.util.List;

public class BaiduChatAi implements IChatAi {

    /**
     * Conversation turns in the order they were added, tagged "user" or "assistant"; the list only
     * grows until release clears it.
     */
    public final List<BaiduChat> chatHistories = new ArrayList<>();
    public boolean mMultiTurn;

    /**
     * Socket shared by streaming requests; null means the next streaming request opens one.
     */
    public AiWsService mWebsocketService;
    public IChatAiCallback mCallback;
    /**
     * Latest HTTP subscription only; each new post replaces it.
     */
    public Disposable mDisposable;

    private synchronized void chatWithText(ChatBaiduAiRequest chatRequest) {
        if (chatRequest.isFlow()) {
            tryConnectWs(chatRequest);
        } else {
            sendChatText(chatRequest);
        }
    }

    private void closeWs() {
        if (mWebsocketService != null) {
            mWebsocketService.disconnect();
            mWebsocketService = null;
        }
    }

    private void onChatError(Throwable log) {
        if (mCallback != null) {
            mCallback.onError(log);
        }
    }

    private void onChatFlowMessage(String message, boolean isEnd) {
        if (mCallback != null) {
            mCallback.onFlowMessage(message, isEnd);
        }
    }

    /**
     * Appending the reply as an assistant turn means the next multi-turn request sends it as
     * context.
     */
    private void onChatResponse(String message) {
        if (!TextUtils.isEmpty(message) && mMultiTurn) {
            BaiduChat assistant = new BaiduChat();
            assistant.setRole("assistant");
            assistant.setMessage(message);
            chatHistories.add(assistant);
        }

        if (mCallback != null) {
            mCallback.onResponse(message);
        }
    }

    private void sendChatText(final ChatBaiduAiRequest chatRequest) {
        AiNetManager.getInstance().getApiService().chatWithBaidu(chatRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AiNetObserver<AiResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onChatError(e);
                    }

                    @Override
                    public void onNext(AiResponse<String> aiResponse) {
                        // Streaming replies come over the socket, so the HTTP reply is skipped and
                        // nothing is added to history.
                        if (chatRequest.isFlow()) {
                            return;
                        }

                        String message = aiResponse.getData();
                        // An empty or null reply string is reported through onError and is never
                        // stored in the history.
                        if (TextUtils.isEmpty(message)) {
                            onChatError(new Throwable("返回消息为空"));
                            return;
                        }

                        onChatResponse(message);
                    }
                });
    }

    private synchronized void tryConnectWs(final ChatBaiduAiRequest chatRequest) {
        if (chatRequest == null) {
            onChatError(new Throwable("发送的消息为空"));
            return;
        }

        // A new socket is created only when none is set; otherwise the request is posted
        // immediately.
        if (mWebsocketService == null) {
            // Captured so onClosed clears the field only if this socket is still the current one.
            final AiWsService service = new AiWsService();
            mWebsocketService = service;
            mWebsocketService.init(AiNetConfig.BASE_WS, new AiWsListener(chatRequest.getUserId(), "ai_chat") {
                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    super.onClosed(webSocket, code, reason);
                    if (mWebsocketService == service) {
                        mWebsocketService = null;
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    super.onMessage(webSocket, text);
                    Log.i(AiNetConfig.LOG_TAG, "socket onMessage : " + text);
                    String message = getMessageText();
                    if (TextUtils.isEmpty(message)) {
                        return;
                    }

                    // The end marker produces an empty final chunk with isEnd true, then closes
                    // the socket so the next stream reconnects.
                    if (message.contains("MESSAGE_AI_CHAT_END")) {
                        onChatFlowMessage("", true);
                        closeWs();
                        return;
                    }

                    onChatFlowMessage(message, false);
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    super.onFailure(webSocket, t, response);
                    Log.i(AiNetConfig.LOG_TAG, "socket onFailure : " + t.getMessage());
                    // Closing first clears the field, so a retry made from onError opens a new
                    // socket.
                    closeWs();
                    onChatError(t);
                }

                @Override
                public void onConnected() {
                    super.onConnected();
                    // The HTTP post is made only after the socket connects.
                    sendChatText(chatRequest);
                }
            });
            mWebsocketService.connect();
        } else {
            sendChatText(chatRequest);
        }
    }

    /**
     * Clearing the history means the next multi-turn request starts from just its own user turn.
     */
    @Override
    public void release() {
        chatHistories.clear();

        mCallback = null;
        mMultiTurn = false;
    }

    @Override
    public void request(String userId, boolean isFlow, String message) {
        BaiduChat baiduChat = new BaiduChat();
        baiduChat.setRole("user");
        baiduChat.setMessage(message);

        ChatBaiduAiRequest chatBaiduAiRequest = new ChatBaiduAiRequest();
        chatBaiduAiRequest.setUserId(userId);
        chatBaiduAiRequest.setFlow(isFlow);
        chatBaiduAiRequest.setAppCode(AiNetConfig.APP_CODE);
        // In multi-turn mode the user turn is added to the history before sending, so it stays
        // even if the request fails, and the request carries the whole list.
        if (mMultiTurn) {
            chatHistories.add(baiduChat);
            chatBaiduAiRequest.setMessage(chatHistories);
        } else {
            // A single-turn request carries only this message and leaves the history untouched.
            chatBaiduAiRequest.addChat(baiduChat);
        }
        chatWithText(chatBaiduAiRequest);
    }

    @Override
    public void setCallback(IChatAiCallback callback) {
        mCallback = callback;
    }

    @Override
    public void setMultiTurn(boolean isOpen) {
        mMultiTurn = isOpen;
    }

    @Override
    public void stop() {
        // Cancels only the latest HTTP subscription; any open socket is left alone.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
