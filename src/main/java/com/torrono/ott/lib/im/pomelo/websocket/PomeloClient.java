package com.torrono.ott.lib.im.pomelo.websocket;

import android.os.Handler;

import com.torrono.ott.lib.im.pomelo.protocol.PomeloMessage;

import java.net.URI;
import java.util.List;
import java.util.Map;

import org.java_websocket.drafts.Draft;

import app.im.pomelo.websocket.PomeloResponse;
import app.im.pomelo.websocket.PomeloSocket;
import app.im.pomelo.websocket.SocketErrorListener;
import app.im.pomelo.websocket.SocketPushCallback;
import app.im.pomelo.websocket.SocketResponseCallback;

/**
 * The Pomelo client under the names the IM library calls it by: the program's PomeloSocket, which
 * reports the connection's states to the handler (1201 connected, 1202 disconnected, 1203 failed).
 */
public class PomeloClient extends PomeloSocket {

    public PomeloClient(URI uri, Draft draft, Handler handler) {
        super(uri, draft, handler);
    }

    public void setOnErrorHandler(final OnErrorHandler handler) {
        setErrorListener(new SocketErrorListener() {
            @Override
            public void onError(Exception e) {
                handler.onError(e);
            }
        });
    }

    public void close() {
        disconnect();
    }

    /**
     * A message that gets no reply.
     */
    public void request(String route, String message) {
        send(route, message);
    }

    public void request(String route, String message, final OnDataHandler handler) {
        send(route, message, new SocketResponseCallback() {
            @Override
            public void onResponse(PomeloResponse pomeloResponse) {
                handler.onData(new PomeloMessage.Message(pomeloResponse.getBody()));
            }
        });
    }

    public void on(String route, final DataListener listener) {
        addPushListener(route, new SocketPushCallback() {
            @Override
            public void onEvent(DataEvent dataEvent) {
                listener.receiveData(dataEvent);
            }
        });
    }

    /**
     * The push listeners by route.
     */
    public Map<String, List<SocketPushCallback>> getListeners() {
        return getSubscriptions();
    }
}
