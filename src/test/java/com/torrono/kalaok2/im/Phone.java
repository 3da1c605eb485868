package com.torrono.kalaok2.im;

import android.os.Handler;
import android.os.HandlerThread;

import org.java_websocket.drafts.Draft_17;
import org.json.JSONObject;

import java.net.URI;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.im.pomelo.PomeloMarker;
import app.im.pomelo.websocket.PomeloSocket;
import app.im.pomelo.websocket.SocketResponseCallback;

/**
 * A phone of the companion app, on the program's own Pomelo client: it reads the TV's QR code address, goes through
 * the IM gate to the connector, logs in, joins the TV's room and sends what a phone sends. Calls wait for the reply.
 */
final class Phone {

    final String uid;
    /** The messages relayed to this phone (onUserSendMessage pushes), oldest first. */
    final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private final Handler handler;
    private final BlockingQueue<Integer> states = new LinkedBlockingQueue<>();
    private PomeloSocket socket;

    Phone(String uid) {
        this.uid = uid;
        HandlerThread thread = new HandlerThread("phone-" + uid);
        thread.start();
        handler = new Handler(thread.getLooper(), msg -> states.offer(msg.what));
    }

    /** Gate, connector, login and the room rid: the reply to joinRoom. */
    JSONObject join(String gate, String rid) throws Exception {
        connect(gate);
        JSONObject entry = request("gate.gateHandler.queryEntry", new JSONObject().put("uuid", uid));
        socket.disconnect();
        connect(entry.getString("host") + ":" + entry.getInt("port"));
        request("connector.connectorHandler.enter", new JSONObject().put("uuid", uid));
        command("login", new JSONObject().put("uid", uid).put("nickname", "phone " + uid));
        return command("joinRoom", new JSONObject().put("rid", rid).put("uid", uid).put("source", "qr"));
    }

    /** A message to a room (its rid) or to one user ("@" + uid): the server's reply. */
    JSONObject send(String target, String type, Object content) throws Exception {
        JSONObject message = new JSONObject().put("type", type).put("content", content);
        return command("sendMessage", new JSONObject().put("target", target).put("message", message));
    }

    JSONObject command(String cmd, JSONObject data) throws Exception {
        return request("chat.chatHandler.request", new JSONObject().put("cmd", cmd).put("data", data));
    }

    void leave() {
        socket.disconnect();
    }

    private void connect(String address) throws Exception {
        states.clear();
        socket = new PomeloSocket(new URI("ws://" + address), new Draft_17(), handler);
        socket.addPushListener("onUserSendMessage", event -> received.add(event.getMessage()));
        socket.connect();
        Integer state;
        do { // the closing of an earlier socket may still be reported
            state = states.poll(30, TimeUnit.SECONDS);
        } while (state != null && state == PomeloMarker.CONNECT_DISCONNECTED);
        if (state == null || state != PomeloMarker.CONNECT_SUCCESS) {
            throw new AssertionError("phone did not connect to " + address + ": " + state);
        }
    }

    private JSONObject request(String route, JSONObject body) throws Exception {
        CompletableFuture<JSONObject> reply = new CompletableFuture<>();
        socket.send(route, body.toString(), (SocketResponseCallback) response -> reply.complete(response.getBody()));
        return reply.get(30, TimeUnit.SECONDS);
    }
}
