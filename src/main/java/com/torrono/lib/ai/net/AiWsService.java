/*
 * Owns one OkHttp websocket: init records the URL and listener, connect opens the socket with the
 * current APP_TOKEN as Authorization, and the send, close and cancel methods act on that socket.
 * connect does nothing until init has succeeded, and sends are dropped while no socket exists.
 * Connection state is read from the listener, which disconnect resets.
 */
package com.torrono.lib.ai.net;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import okio.ByteString;

public class AiWsService {

    public String mWSUrl;
    public OkHttpClient mWSClient;
    public AiWsListener mSocketListener;
    public WebSocket mWSSocket;

    public AiWsService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Zero disables the read timeout, so a socket is not closed for lack of incoming data.
        builder.readTimeout(0L, TimeUnit.MILLISECONDS);
        mWSClient = builder.build();
    }


    /**
     * @param wsUrl         websocket url
     * @param socketListener 接收 websocket 消息的 listener
     * @return 如果 wsUrl 为空 或 者 socketListener 为 null, 则返回 false
     * 否则， 返回 true
     */
    public boolean init(String wsUrl, AiWsListener socketListener) {
        if (TextUtils.isEmpty(wsUrl) || socketListener == null) {
            return false;
        }
        this.mWSUrl = wsUrl;
        this.mSocketListener = socketListener;
        return true;
    }

    public void connect() {
        if (TextUtils.isEmpty(mWSUrl)) {
            return;
        }
        if (mSocketListener == null) {
            return;
        }
        Request.Builder builder = new Request.Builder().url(mWSUrl);
        String token = AiNetConfig.APP_TOKEN;
        // A missing token still sends an Authorization header, with an empty value.
        if (token == null) {
            token = "";
        }
        builder.header("Authorization", token);
        Request request = builder.build();
        Log.i("webSocket", "url ： " + mWSUrl);
        // The socket opens asynchronously; isConnected stays false until the listener receives the
        // server's CONNECTED frame.
        mWSSocket = mWSClient.newWebSocket(request, mSocketListener);
    }


    /**
     * Drops the socket at once without a close handshake; unlike disconnect it keeps the reference
     * and does not reset the listener.
     */
    public void cancel() {
        if (mWSSocket != null) {
            mWSSocket.cancel();
        }
    }


    public void disconnect() {
        if (mWSSocket != null) {
            // 1000 is the websocket normal-closure code.
            mWSSocket.close(1000, "user cancel");
            mWSSocket = null;
        }
        if (mSocketListener != null) {
            mSocketListener.reset();
        }
    }

    public boolean isConnected() {
        return mSocketListener != null && mSocketListener.isConnected();
    }

    public void sendString(String content) {
        if (mWSSocket != null) {
            mWSSocket.send(content);
        }
    }

    public void sendByteString(ByteString byteString) {
        if (mWSSocket != null) {
            mWSSocket.send(byteString);
        }
    }

}
