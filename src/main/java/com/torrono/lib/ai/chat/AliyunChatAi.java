/*
 * Sends a chat message to an Aliyun-backed service through AiNetManager and passes the reply to an
 * IChatAiCallback. A plain request goes straight over HTTP, and its reply arrives in onNext. A
 * streaming request first opens a WebSocket through AiWsService and posts the same HTTP request
 * only once the socket connects; the reply then arrives as socket messages until an end marker
 * closes the socket. In multi-turn mode a session id is kept between turns and attached to the
 * next request. Callers set the callback before calling request, because every notification is
 * dropped while it is null.
 */
package com.torrono.lib.ai.chat;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.lib.ai.net.AiNetConfig;
import com.torrono.lib.ai.net.AiNetManager;
import com.torrono.lib.ai.net.AiNetObserver;
import com.torrono.lib.ai.net.AiWsListener;
import com.torrono.lib.ai.net.AiWsService;
import com.torrono.lib.ai.net.request.ChatAliyunAiRequest;
import com.torrono.lib.ai.net.response.AiResponse;
import com.torrono.lib.ai.net.response.ChatAliyunResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Response;
import okhttp3.WebSocket;

public class AliyunChatAi implements IChatAi {

    /**
     * Server session id. A plain reply stores it only in multi-turn mode, but a streamed session
     * message overwrites it in either mode; request attaches it only when multi-turn is on and the
     * id is non-empty.
     */
    public String mSessionId;
    public boolean mMultiTurn;

    /**
     * Socket shared by streaming requests; null means the next streaming request opens a new one.
     * Both closeWs and the listener's onClosed clear it.
     */
    public AiWsService mWebsocketService;
    public IChatAiCallback mCallback;
    /**
     * Holds only the most recent HTTP subscription, because each sendChatText overwrites it, so
     * stop cancels just that request.
     */
    public Disposable mDisposable;

    /**
     * Routes by isFlow: a streaming request goes through the socket path, which delays the HTTP
     * post, while a plain request posts at once.
     */
    private synchronized void chatWithText(ChatAliyunAiRequest chatRequest) {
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
     * A non-empty reply in multi-turn mode keeps the returned session id so the next request
     * continues that session; an empty reply leaves the old id in place.
     */
    private void onChatResponse(String sessionId, String message) {
        if (!TextUtils.isEmpty(message) && mMultiTurn) {
            mSessionId = sessionId;
        }

        if (mCallback != null) {
            mCallback.onResponse(message);
        }
    }

    private void sendChatText(final ChatAliyunAiRequest chatRequest) {
        Log.i(AiNetConfig.LOG_TAG, "sendChatText");
        AiNetManager.getInstance().getApiService().chatWithAliyun(chatRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AiNetObserver<AiResponse<ChatAliyunResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        onChatError(e);
                    }

                    @Override
                    public void onNext(AiResponse<ChatAliyunResponse> aiResponse) {
                        // In streaming mode the HTTP reply is ignored, because the text arrives
                        // over the socket instead.
                        if (chatRequest.isFlow()) {
                            return;
                        }

                        ChatAliyunResponse aliyunResponse = aiResponse.getData();
                        // A null payload or an empty message is reported through onError instead
                        // of being passed to onResponse.
                        if (aliyunResponse == null || TextUtils.isEmpty(aliyunResponse.getMessage())) {
                            onChatError(new Throwable("返回消息为空"));
                            return;
                        }

                        onChatResponse(aliyunResponse.getSessionId(), aliyunResponse.getMessage());
                    }
                });
    }


    @SuppressLint("CheckResult")
    private synchronized void tryConnectWs(final ChatAliyunAiRequest chatRequest) {
        if (chatRequest == null) {
            onChatError(new Throwable("发送的消息为空"));
            return;
        }

        // When a socket is already set, the request is posted at once; otherwise a socket is
        // created and the post waits for onConnected.
        if (mWebsocketService == null) {
            // The local copy lets onClosed tell whether the socket that closed is still the
            // current one.
            final AiWsService service = new AiWsService();
            mWebsocketService = service;
            mWebsocketService.init(AiNetConfig.BASE_WS, new AiWsListener(chatRequest.getUserId(), "ai_chat") {
                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    super.onClosed(webSocket, code, reason);
                    // A close from an older socket must not clear a newer socket that has since
                    // replaced it.
                    if (mWebsocketService == service) {
                        mWebsocketService = null;
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    super.onMessage(webSocket, text);
                    String message = getMessageText();
                    if (TextUtils.isEmpty(message)) {
                        return;
                    }

                    // A session-type message carries the session id, not reply text, so it is
                    // stored and not forwarded to the callback.
                    if ("text/session".equalsIgnoreCase(getMessageType())) {
                        mSessionId = message;
                        return;
                    }
                    
                    // On the end marker the callback gets an empty final chunk with isEnd true and
                    // the socket is closed, so the next streaming request opens a fresh socket.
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
                    Log.i(AiNetConfig.LOG_TAG, "chat aliyun socket onFailure : " + t.getMessage());
                    // Closing before reporting clears the field, so a request made from the error
                    // callback builds a new socket.
                    closeWs();
                    onChatError(t);
                }

                @Override
                public void onConnected() {
                    super.onConnected();
                    Log.i(AiNetConfig.LOG_TAG, "chat aliyun socket onConnected");
                    // The request is posted only once the socket is up; the HTTP reply to this
                    // post is then ignored in onNext.
                    sendChatText(chatRequest);
                }
            });
            mWebsocketService.connect();
        } else {
            sendChatText(chatRequest);
        }
    }

    /**
     * Resets the session id and multi-turn flag and drops the callback, so any later notification
     * is discarded.
     */
    @Override
    public void release() {
        mSessionId = null;

        mCallback = null;
        mMultiTurn = false;
    }

    @Override
    public void request(String userId, boolean isFlow, String message) {
        AliyunChat chat = new AliyunChat();
        chat.setMessage(message);

        ChatAliyunAiRequest chatAliyunAiRequest = new ChatAliyunAiRequest();
        chatAliyunAiRequest.setUserId(userId);
        chatAliyunAiRequest.setFlow(isFlow);
        chatAliyunAiRequest.setAppCode(AiNetConfig.APP_CODE);
        // The session id is attached only in multi-turn mode with a stored id; otherwise the
        // request carries none.
        if (mMultiTurn && !TextUtils.isEmpty(mSessionId)) {
            chat.setSessionId(mSessionId);
        }
        chatAliyunAiRequest.setMessage(chat);
        chatWithText(chatAliyunAiRequest);
    }

    @Override
    public void setCallback(IChatAiCallback callback) {
        mCallback = callback;
    }

    @Override
    public void setMultiTurn(boolean isOpen) {
        mMultiTurn = isOpen;
    }

    /**
     * Disposes the latest HTTP subscription only; the socket is not closed here.
     */
    @Override
    public void stop() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
