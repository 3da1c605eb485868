// Stand-in for the program's IM backend (a Pomelo chat server: gate and connector), which can't be had.
package pomelostub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A small working replacement of the program's Pomelo IM backend on 127.0.0.1, speaking the framing of the
 * program's client (app.im.pomelo): packages (type, 3-byte length, body), handshake with heartbeat, requests with
 * ids, responses, pushes; bodies are JSON (no route dictionary, no protobuf schemas are handed out).
 * The gate answers gate.gateHandler.queryEntry with the connector's address; the connector answers
 * connector.connectorHandler.enter and chat.chatHandler.request {cmd, data}: login, createRoom, joinRoom, getUserInfo,
 * getRoomUserInfoList, updateUserInfo, sendMessage. A room relays messages between its members (the TV and the phones
 * in it) as onUserSendMessage pushes, and tells them of joins (onUserJoinRoom) and leaves (onUserLeaveRoom); a user
 * who logs in again elsewhere gets onUserKicked on the older connection, which is closed. Rooms outlive their
 * members' connections, so a member who reconnects joins its room again.
 */
public final class PomeloServer {

    /** Package types (a handshake's acknowledgement, 2, needs no answer) and message types (a notify, 1, none either). */
    static final int HANDSHAKE = 1, HEARTBEAT = 3, DATA = 4, KICK = 5;
    static final int REQUEST = 0, RESPONSE = 2, PUSH = 3;
    /** Seconds between heartbeats; a connection silent for two of them is closed. */
    static final int HEARTBEAT_SECONDS = 5;

    private final Endpoint gate = new Endpoint(true);
    private final Endpoint connector = new Endpoint(false);
    private final Map<WebSocket, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "pomelostub-heartbeat"));
    /** Every send and close, in order, off the server's lock and off the websocket library's threads. */
    private final ExecutorService outbox = Executors.newSingleThreadExecutor(r -> daemon(r, "pomelostub-outbox"));

    /** One connection and the user logged in on it. */
    private static final class Session {
        final WebSocket socket;
        final int sid;
        volatile long lastSeen = System.currentTimeMillis();
        String uid;
        JsonObject profile = new JsonObject();
        long loginTime;
        Room room;

        Session(WebSocket socket, int sid) {
            this.socket = socket;
            this.sid = sid;
        }
    }

    private static final class Room {
        final String rid;
        final JsonObject info;
        final Map<String, Session> members = new LinkedHashMap<>();

        Room(String rid, JsonObject info) {
            this.rid = rid;
            this.info = info;
        }
    }

    private PomeloServer() {
    }

    /** Starts gate and connector on free ports of 127.0.0.1. */
    public static PomeloServer start() {
        PomeloServer server = new PomeloServer();
        server.gate.begin();
        server.connector.begin();
        server.timer.scheduleAtFixedRate(server::closeSilent, 1, 1, TimeUnit.SECONDS);
        return server;
    }

    /** host:port of the gate, the value of the kalaok2.im setting. */
    public String gateAddress() {
        return "127.0.0.1:" + gate.getPort();
    }

    /** Closes every connection, as a server that goes down does; rooms stay. */
    public void dropConnections() {
        for (Session s : sessions.values()) {
            s.socket.close();
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private void closeSilent() {
        long limit = System.currentTimeMillis() - HEARTBEAT_SECONDS * 2000L;
        for (Session s : sessions.values()) {
            if (s.lastSeen < limit) {
                s.socket.close();
            }
        }
    }

    private final class Endpoint extends WebSocketServer {
        private final boolean isGate;
        private final CountDownLatch started = new CountDownLatch(1);
        private int sids;

        Endpoint(boolean isGate) {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            this.isGate = isGate;
        }

        void begin() {
            start();
            try {
                if (!started.await(10, TimeUnit.SECONDS)) {
                    throw new IllegalStateException("IM stand-in did not start");
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            sessions.put(conn, new Session(conn, ++sids));
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            Session s = sessions.remove(conn);
            if (s != null) {
                synchronized (PomeloServer.this) {
                    leave(s);
                }
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            conn.close(); // Pomelo speaks in binary frames only
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer bytes) {
            Session s = sessions.get(conn);
            if (s == null) {
                return;
            }
            s.lastSeen = System.currentTimeMillis();
            while (bytes.remaining() >= 4) {
                int type = bytes.get() & 0xFF;
                int length = ((bytes.get() & 0xFF) << 16) | ((bytes.get() & 0xFF) << 8) | (bytes.get() & 0xFF);
                byte[] body = new byte[Math.min(length, bytes.remaining())];
                bytes.get(body);
                if (type == HANDSHAKE) {
                    JsonObject sys = new JsonObject();
                    sys.addProperty("heartbeat", HEARTBEAT_SECONDS);
                    JsonObject answer = new JsonObject();
                    answer.addProperty("code", 200);
                    answer.add("sys", sys);
                    send(s, HANDSHAKE, answer.toString().getBytes(StandardCharsets.UTF_8));
                } else if (type == HEARTBEAT) {
                    send(s, HEARTBEAT, new byte[0]);
                } else if (type == DATA) {
                    onData(this, s, body);
                }
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                started.countDown();
            }
        }
    }

    private void onData(Endpoint endpoint, Session s, byte[] bytes) {
        int offset = 0;
        int flag = bytes[offset++] & 0xFF;
        int type = (flag >> 1) & 0x07;
        int id = 0;
        if (type == REQUEST) {
            int shift = 0;
            int b;
            do {
                b = bytes[offset++] & 0xFF;
                id |= (b & 0x7F) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);
        }
        if ((flag & 1) == 1) {
            return; // this server hands out no route dictionary, so no compressed route can be meant
        }
        int length = bytes[offset++] & 0xFF;
        String route = new String(bytes, offset, length, StandardCharsets.UTF_8);
        offset += length;
        JsonObject body;
        try {
            JsonElement parsed = JsonParser.parseString(new String(bytes, offset, bytes.length - offset, StandardCharsets.UTF_8));
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        JsonObject answer;
        if (endpoint.isGate != "gate.gateHandler.queryEntry".equals(route)) {
            answer = error(404, "no route " + route + " here");
        } else if (endpoint.isGate) {
            answer = text(body, "uuid").isEmpty() ? error(500, "uuid is required") : ok();
            if (answer.get("code").getAsInt() == 200) {
                answer.addProperty("host", "127.0.0.1");
                answer.addProperty("port", connector.getPort());
            }
        } else if ("connector.connectorHandler.enter".equals(route)) {
            answer = text(body, "uuid").isEmpty() ? error(500, "uuid is required") : ok();
        } else if ("chat.chatHandler.request".equals(route)) {
            JsonElement data = body.get("data");
            synchronized (this) {
                answer = command(s, text(body, "cmd"), data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject());
            }
        } else {
            answer = error(404, "no route " + route);
        }
        if (type == REQUEST) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(RESPONSE << 1);
            int value = id;
            do {
                int b = value & 0x7F;
                value >>>= 7;
                out.write(value != 0 ? b | 0x80 : b);
            } while (value != 0);
            byte[] json = answer.toString().getBytes(StandardCharsets.UTF_8);
            out.write(json, 0, json.length);
            send(s, DATA, out.toByteArray());
        }
    }

    /** One chat command; the caller holds the server's lock. */
    private JsonObject command(Session s, String cmd, JsonObject data) {
        if ("login".equals(cmd)) {
            return login(s, data);
        }
        if (s.uid == null) {
            return error(500, "not logged in");
        }
        switch (cmd) {
            case "createRoom": {
                String rid = String.valueOf(100001 + rooms.size());
                JsonObject info = new JsonObject();
                for (String key : new String[]{"rname", "product", "channelCode"}) {
                    info.addProperty(key, text(data, key));
                }
                info.addProperty("roomSize", data.has("roomSize") ? data.get("roomSize").getAsInt() : 100);
                info.addProperty("creator", s.uid);
                info.addProperty("createTime", System.currentTimeMillis());
                Room room = new Room(rid, info);
                rooms.put(rid, room);
                enter(s, room);
                JsonObject answer = ok();
                answer.add("room", room(room));
                return answer;
            }
            case "joinRoom": {
                Room room = rooms.get(text(data, "rid"));
                if (room == null) {
                    return error(500, "no such room");
                }
                if (room.members.size() >= room.info.get("roomSize").getAsInt() && !room.members.containsKey(s.uid)) {
                    return error(501, "the room is full");
                }
                enter(s, room);
                JsonObject answer = ok();
                answer.add("room", room(room));
                return answer;
            }
            case "getUserInfo": {
                Session user = online(text(data, "uid"));
                JsonObject answer = ok();
                answer.addProperty("isOnline", user != null);
                if (user != null) {
                    answer.add("user", user(user));
                }
                return answer;
            }
            case "getRoomUserInfoList": {
                Room room = rooms.get(text(data, "rid"));
                if (room == null) {
                    return error(500, "no such room");
                }
                JsonObject answer = ok();
                answer.add("userInfoList", room(room).get("users"));
                answer.add("creator", room.info.get("creator"));
                return answer;
            }
            case "updateUserInfo":
                for (String key : new String[]{"nickname", "avatar", "sex", "note"}) {
                    if (data.has(key)) {
                        s.profile.add(key, data.get(key));
                    }
                }
                return ok();
            case "sendMessage":
                return sendMessage(s, data);
            default:
                return error(404, "unknown command " + cmd);
        }
    }

    private JsonObject login(Session s, JsonObject data) {
        String uid = text(data, "uid");
        if (uid.isEmpty()) {
            return error(500, "uid is required");
        }
        Session older = online(uid);
        if (older != null && older != s) {
            JsonObject kicked = ok();
            kicked.addProperty("userid", uid);
            kicked.addProperty("text", "logged in elsewhere");
            if (older.room != null) {
                kicked.add("room", room(older.room));
            }
            push(older, "onUserKicked", kicked);
            send(older, KICK, "{\"reason\":\"kick\"}".getBytes(StandardCharsets.UTF_8));
            leave(older);
            older.uid = null;
            outbox.execute(older.socket::close);
        }
        s.uid = uid;
        s.loginTime = System.currentTimeMillis();
        s.profile = new JsonObject();
        for (String key : new String[]{"nickname", "avatar", "sex", "note"}) {
            if (data.has(key)) {
                s.profile.add(key, data.get(key));
            }
        }
        JsonObject answer = ok();
        answer.addProperty("userid", uid);
        return answer;
    }

    /** Relays a message to the room (target rid) or to one user ("@" + uid); the sender must be in the room. */
    private JsonObject sendMessage(Session s, JsonObject data) {
        String target = text(data, "target");
        JsonElement message = data.get("message");
        if (message == null || !message.isJsonObject()) {
            return error(500, "message is required");
        }
        if (s.room == null) {
            return error(500, "not in a room");
        }
        List<Session> to = new ArrayList<>();
        if (target.startsWith("@")) {
            Session user = s.room.members.get(target.substring(1));
            if (user == null) {
                return error(500, "no such user in the room");
            }
            to.add(user);
        } else if (target.equals(s.room.rid)) {
            to.addAll(s.room.members.values());
        } else {
            return error(500, "not a member of room " + target);
        }
        JsonObject push = new JsonObject();
        push.addProperty("from", s.uid);
        push.add("message", message);
        push.addProperty("time", System.currentTimeMillis());
        push.addProperty("rid", s.room.rid);
        for (Session user : to) {
            push(user, "onUserSendMessage", push);
        }
        return ok();
    }

    private void enter(Session s, Room room) {
        if (s.room == room) {
            return;
        }
        leave(s);
        s.room = room;
        room.members.put(s.uid, s);
        announce(room, s, "onUserJoinRoom");
    }

    private void leave(Session s) {
        Room room = s.room;
        if (room == null || room.members.get(s.uid) != s) {
            return;
        }
        room.members.remove(s.uid);
        s.room = null;
        announce(room, s, "onUserLeaveRoom");
    }

    /** Tells the room's members that a user joined or left: ImUserJoinOrLeaveEntity. */
    private void announce(Room room, Session s, String route) {
        JsonObject event = new JsonObject();
        event.addProperty("userid", s.uid);
        event.add("room", room(room));
        for (Session member : room.members.values()) {
            push(member, route, event);
        }
    }

    private Session online(String uid) {
        for (Session s : sessions.values()) {
            if (uid.equals(s.uid) && s.socket.isOpen()) {
                return s;
            }
        }
        return null;
    }

    /**
     * ImRoomEntity: the room with its users and uid2Userid. A user's userid is its uid: the program reads one field
     * "userid" of a push both as a uid (joins, uid2Userid) and as a key of users (leaves, a message's from).
     */
    private JsonObject room(Room room) {
        JsonObject json = room.info.deepCopy();
        json.addProperty("rid", room.rid);
        json.addProperty("serverId", "connector-1");
        json.addProperty("lifeCycleType", "persistent");
        JsonObject users = new JsonObject();
        JsonObject uid2Userid = new JsonObject();
        for (Session member : room.members.values()) {
            users.add(member.uid, user(member));
            uid2Userid.addProperty(member.uid, member.uid);
        }
        json.add("users", users);
        json.add("uid2Userid", uid2Userid);
        return json;
    }

    /** ImUserEntity. */
    private static JsonObject user(Session s) {
        JsonObject json = new JsonObject();
        json.addProperty("uid", s.uid);
        json.addProperty("userid", s.uid);
        json.addProperty("sid", String.valueOf(s.sid));
        json.addProperty("loginTime", s.loginTime);
        json.addProperty("status", "online");
        json.addProperty("nickname", text(s.profile, "nickname"));
        json.addProperty("avatar", text(s.profile, "avatar"));
        json.addProperty("sex", text(s.profile, "sex"));
        JsonObject rooms = new JsonObject();
        if (s.room != null) {
            rooms.addProperty(s.room.rid, true);
        }
        json.add("rooms", rooms);
        return json;
    }

    private void push(Session s, String route, JsonObject body) {
        byte[] routeBytes = route.getBytes(StandardCharsets.UTF_8);
        byte[] json = body.toString().getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(PUSH << 1);
        out.write(routeBytes.length);
        out.write(routeBytes, 0, routeBytes.length);
        out.write(json, 0, json.length);
        send(s, DATA, out.toByteArray());
    }

    private void send(Session s, int type, byte[] body) {
        byte[] bytes = new byte[4 + body.length];
        bytes[0] = (byte) type;
        bytes[1] = (byte) ((body.length >> 16) & 0xFF);
        bytes[2] = (byte) ((body.length >> 8) & 0xFF);
        bytes[3] = (byte) (body.length & 0xFF);
        System.arraycopy(body, 0, bytes, 4, body.length);
        outbox.execute(() -> {
            if (s.socket.isOpen()) {
                s.socket.send(bytes);
            }
        });
    }

    private static JsonObject ok() {
        JsonObject json = new JsonObject();
        json.addProperty("code", 200);
        return json;
    }

    private static JsonObject error(int code, String text) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("text", text);
        return json;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Runs the stand-in standalone: java pomelostub.PomeloServer; prints the gate's address. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start().gateAddress());
        Thread.currentThread().join();
    }
}
