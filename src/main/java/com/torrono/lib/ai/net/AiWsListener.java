package com.torrono.lib.ai.net;

import android.text.TextUtils;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

public class AiWsListener extends WebSocketListener {

    public String mMessageText;
    public byte[] mMessageByte;
    public String mUserId;

    public boolean mConnected;
    public String mSubscribe;
    public String mMessageType;
    public List<String> mOldIds = new ArrayList<>();

    public String getMessageText() {
        return mMessageText;
    }

    public byte[] getMessageByte() {
        return mMessageByte;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public String getMessageType() {
        return mMessageType;
    }

    public AiWsListener(String userId, String subscribe) {
        this.mUserId = userId;
        this.mSubscribe = subscribe;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        String CONNECT_FRAME = "CONNECT\naccept-version:1.2\nheart-beat:0,0\n\n\0";
        webSocket.send(CONNECT_FRAME);

        String SUBSCRIBE_FRAME = "SUBSCRIBE\nid:sub-0\ndestination:/user/" + mUserId + "/" + mSubscribe + "\n\n\0";
        webSocket.send(SUBSCRIBE_FRAME);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        parseTextMessage(text);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        if (bytes != null) {
            parseByteMessage(bytes.toByteArray());
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        reset();
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        reset();
    }

    private synchronized void parseTextMessage(String responseMsg) {
        if (TextUtils.isEmpty(responseMsg)) {
            return;
        }
        responseMsg = responseMsg.trim().replace("\u0000", "");
        String[] messageBlocks = responseMsg.split("\n");
        if (messageBlocks.length == 0) {
            return;
        }
        //开始提供服务
        if ("CONNECTED".equalsIgnoreCase(messageBlocks[0].trim())) {
            onConnected();
            return;
        }

        if ("MESSAGE".equalsIgnoreCase(messageBlocks[0].trim())) {
            String[] split = responseMsg.split("\n\n", 2);
            if (split.length < 2) {
                return;
            }

            mMessageText = null;
            mMessageType = null;

            Map<String, String> headers = parseHeaders(split[0]);
            mMessageType = headers.get("contentType");

            String messageId = headers.get("id");

            if (TextUtils.isEmpty(messageId) || !mOldIds.contains(messageId)) { // 无 id 消息或新的消息， 进行解析
                mOldIds.add(messageId);
                String contentLength = headers.get("content-length");
                if (!TextUtils.isEmpty(contentLength)) {
                    int length = Integer.parseInt(contentLength);
                    if (length > 0) {
                        mMessageText = split[1];
                    }
                }
            } else {
                mMessageText = null;
                mMessageType = null;
            }
        }
    }

    private void parseByteMessage(byte[] bytes) {
        Map<String, String> headers = parseHeaders(bytes);
        String contentLength = headers.get("content-length");

        if (TextUtils.isEmpty(contentLength)) { // is not a byteString message
            mMessageByte = null;
            return;
        }

        int headersEnd = findHeaderDelimiter(bytes);
        int length = Integer.parseInt(contentLength);
        if (headersEnd + 1 + length > bytes.length) {
            mMessageByte = null;
            return;
        }

        byte[] body = new byte[length];
        System.arraycopy(bytes, headersEnd + 1, body, 0, length);
        mMessageByte = body;
    }

    private Map<String, String> parseHeaders(String headersStr) {
        Map<String, String> headers = new HashMap<>();
        String[] headerLines = headersStr.split("\n");

        for (String line : headerLines) {
            if (line.isEmpty()) {
                continue;
            }
            int separatorIndex = line.indexOf(':');
            if (separatorIndex == -1) {
                continue;
            }
            String key = line.substring(0, separatorIndex).trim();
            String value = line.substring(separatorIndex + 1).trim();
            headers.put(key, value);

            if (key.equalsIgnoreCase("contentType")) {
                mMessageType = value;
            }

        }
        return headers;
    }

    private Map<String, String> parseHeaders(byte[] bytes) {
        Map<String, String> headers = new HashMap<>();
        int headersEnd = findHeaderDelimiter(bytes);
        if (headersEnd == -1) {
            return headers;
        }
        String headersStr = new String(bytes, 0, headersEnd);
        return parseHeaders(headersStr);
    }

    private int findHeaderDelimiter(byte[] bytes) {
        for (int i = 0; i < bytes.length - 1; i++) {
            if (bytes[i] == '\n' && bytes[i + 1] == '\n') {
                return i + 1;
            }
        }
        return -1;
    }

    public void onConnected() {
        this.mConnected = true;
    }

    public synchronized void reset() {
        this.mConnected = false;
        this.mMessageType = null;
        this.mMessageText = null;
        this.mOldIds.clear();
    }
}
