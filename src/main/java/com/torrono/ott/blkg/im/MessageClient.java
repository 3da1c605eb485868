/*
 * Keeps one IMPomeloClientImpl behind a lazily created singleton and turns app-level IM actions
 * into JSON requests on Pomelo routes. Every method that touches the client first checks it for
 * null, so nothing is sent until init has run. Gate and connector requests use their own routes.
 * Login, room, user-info and message actions all pass through chat, which wraps them in a {cmd,
 * data} envelope on the chat route. Local failures reach the same handler that would get the
 * server reply, as JSON built by handleError. The logged-in and in-room flags live in
 * ImUserHelper.
 */
package com.torrono.ott.blkg.im;

import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.blkg.im.constant.ImChatCmd;
import com.torrono.ott.blkg.im.constant.ImErrorCode;
import com.torrono.ott.blkg.im.constant.ImPomeloRoute;
import com.torrono.ott.lib.im.IMConnectListener;
import com.torrono.ott.lib.im.IMDataHandler;
import com.torrono.ott.lib.im.IMDataListener;
import com.torrono.ott.lib.im.IMErrorHandler;
import com.torrono.ott.lib.im.IMPomeloClientImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageClient implements ImChatCmd, ImErrorCode, ImPomeloRoute {
    /**
     * The listener classes use the same tag string, so all IM logging filters under one tag.
     */
    public final String TAG = "PomeloClient";
    private IMPomeloClientImpl mIMPomeloClient;
    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from
     * creating two instances.
     */
    private static MessageClient INSTANCE;

    public static synchronized MessageClient getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MessageClient();
        }
        return INSTANCE;
    }

    private MessageClient() {
    }

    /**
     * An empty ip or a non-positive port is ignored and any existing client stays in place.
     * Otherwise a previous client is disconnected and released before a new one replaces it. The
     * listener setters act on whichever client object is current, so call them after init, and
     * again after any re-init.
     */
    public void init(String ip, int port) {
        Log.v(TAG, "MessageClient >> init > ip : " + ip + " port :  " + port);
        if (TextUtils.isEmpty(ip) || port <= 0) {
            return;
        }

        if (mIMPomeloClient != null) {
            mIMPomeloClient.disconnect();
            mIMPomeloClient.release();
            mIMPomeloClient = null;
        }
        mIMPomeloClient = new IMPomeloClientImpl();
        mIMPomeloClient.init(ip, port);
    }

    /**
     * Does nothing when already connected or before init. The outcome arrives through the connect
     * listener, not through a return value.
     */
    public void connect() {
        if (isConnected()) {
            return;
        }
        if (mIMPomeloClient != null) {
            mIMPomeloClient.connect();
        }
    }

    /**
     * Clears the logged-in and in-room flags even when not connected, so sendMessage and
     * isJoinRoom treat the user as logged out afterwards.
     */
    public void disconnect() {
        ImUserHelper.getInstance().setLogged(false);
        ImUserHelper.getInstance().setJoinRoom(false);
        if (isConnected()) {
            mIMPomeloClient.disconnect();
        }
    }

    /**
     * Clears the same flags as disconnect, then releases the client whether or not it is
     * connected. The field is not set to null, so isConnected keeps asking the released object.
     */
    public void release() {
        ImUserHelper.getInstance().setLogged(false);
        ImUserHelper.getInstance().setJoinRoom(false);
        if (mIMPomeloClient != null) {
            mIMPomeloClient.release();
        }
    }

    public boolean isConnected() {
        return mIMPomeloClient != null && mIMPomeloClient.isConnected();
    }


    /**
     * This setter, setErrorListener and the route register/unregister methods all do nothing when
     * init has not yet created a client.
     */
    public void setConnectListener(IMConnectListener listener) {
        if (mIMPomeloClient != null) {
            mIMPomeloClient.setConnectListener(listener);
        }
    }

    public void setErrorListener(IMErrorHandler handler) {
        if (mIMPomeloClient != null) {
            mIMPomeloClient.setErrorListener(handler);
        }
    }


    public void registerRoutListener(String route, IMDataListener dataListener) {
        if (mIMPomeloClient != null) {
            mIMPomeloClient.registerRoutListener(route, dataListener);
        }
    }


    public void unRegisterRoutListener(String route) {
        if (mIMPomeloClient != null) {
            mIMPomeloClient.unregisterRoutListener(route);
        }
    }

    /**
     * Asks the gate route for an entry server; OnGateListener reads code, host and port from the
     * reply. An empty userId fails with code 500 before anything is built. A disconnected client
     * fails with 502 after the payload is built. The token goes in as routeId only when it is
     * non-empty, and host and port are always sent as an empty string and 0.
     */
    public void gate(String userId, String token, IMDataHandler handler) {
        if (TextUtils.isEmpty(userId)) {
            handleError(handler, 500, "gate >> params error,uuid is empty!");
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("uuid", userId);
            if (!TextUtils.isEmpty(token)) {
                jsonObject.put("routeId", token);
            }
            jsonObject.put("host", "");
            jsonObject.put("port", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isConnected()) {
            mIMPomeloClient.sendMessage("gate.gateHandler.queryEntry", jsonObject, handler);
        } else {
            handleError(handler, 502, "gate >> client is null or not connected!");
        }
    }

    /**
     * Sends the same uuid and optional routeId as gate, without host or port, to the connector
     * route. Error codes follow gate: 500 for an empty userId, 502 when not connected.
     */
    public void connector(String userId, String token, IMDataHandler handler) {
        if (TextUtils.isEmpty(userId)) {
            handleError(handler, 500, "connector >> uuid is empty!");
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("uuid", userId);
            if (!TextUtils.isEmpty(token)) {
                jsonObject.put("routeId", token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isConnected()) {
            mIMPomeloClient.sendMessage("connector.connectorHandler.enter", jsonObject, handler);
        } else {
            handleError(handler, 502, "connector >> client is null or not connected!");
        }
    }

    /**
     * Common path for every chat command: the payload becomes {"cmd": cmd, "data": data}. Neither
     * argument is checked here. A JSONException is only printed, and the request still goes out
     * with whatever keys were put.
     */
    public void chat(String cmd, JSONObject data, IMDataHandler handler) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("cmd", cmd);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isConnected()) {
            mIMPomeloClient.sendMessage("chat.chatHandler.request", jsonObject, handler);
        } else {
            handleError(handler, 502, "chat >> client is null or not connected!");
        }
    }

    /**
     * Builds login data from userId plus the avatar and nickname currently held in ImUserHelper;
     * the avatar key is left out when empty. Nothing in this class sets the logged flag to true,
     * yet sendMessage requires it.
     */
    public void login(String userId, IMDataHandler handler) {
        if (TextUtils.isEmpty(userId)) {
            handleError(handler, 500, "login >> userId is empty!");
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("uid", userId);
            jsonObject.put("pwd", "123");
            String avatar = ImUserHelper.getInstance().getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                jsonObject.put("avatar", avatar);
            }
            jsonObject.put("nickname", ImUserHelper.getInstance().getNickname());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        chat("login", jsonObject, handler);
    }

    /**
     * Sends roomSize as the number 100. The overload below sends a caller-given string instead, so
     * the JSON type of that field differs between the two.
     */
    public void createRoom(String roomName, String product, String channelCode, IMDataHandler handler) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("rname", roomName);
            jsonObject.put("roomSize", 100);
            jsonObject.put("product", product);
            jsonObject.put("channelCode", channelCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        chat("createRoom", jsonObject, handler);
    }

    public void createRoom(String rName, String roomSize, String product, String channelCode, IMDataHandler handler) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("rname", rName);
            jsonObject.put("roomSize", roomSize);
            jsonObject.put("product", product);
            jsonObject.put("channelCode", channelCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        chat("createRoom", jsonObject, handler);
    }

    /**
     * Only rid is checked. A null uid makes JSONObject.put drop the key. The source field is
     * always the same fixed literal, and this method does not set ImUserHelper's join flag.
     */
    public void joinRoom(String rid, String uid, IMDataHandler handler) {
        if (TextUtils.isEmpty(rid)) {
            handleError(handler, 500, "joinRoom >> rid is empty!");
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("rid", rid);
            jsonObject.put("uid", uid);
            jsonObject.put("source", "直接查找");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        chat("joinRoom", jsonObject, handler);
    }

    /**
     * Same rid check and payload shape as kickUser; only the command name differs.
     */
    public void leaveRoom(String rid, String uid, IMDataHandler handler) {
        if (TextUtils.isEmpty(rid)) {
            handleError(handler, 500, "leaveRoom >> rid is empty!");
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("rid", rid);
            jsonObject.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        chat("leaveRoom", jsonObject, handler);
    }

    /**
     * Kicks the user uid out of the room rid.
     */
    public void kickUser(String rid, String uid, IMDataHandler handler) {
        if (TextUtils.isEmpty(rid)) {
            handleError(handler, 500, "kickUser >> rid is empty!");
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("rid", rid);
            jsonObject.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        chat("kickUser", jsonObject, handler);
    }

    /**
     * No check on uid; a null uid leaves data as an empty object.
     */
    public void getUserInfo(String uid, IMDataHandler handler) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        chat("getUserInfo", jsonObject, handler);
    }

    /**
     * Produces the envelope {"cmd":"getAllRoom","data":{}}.
     */
    public void getAllRoom(IMDataHandler handler) {
        JSONObject jsonObject = new JSONObject();
        chat("getAllRoom", jsonObject, handler);
    }

    public void getRoomUserInfoList(String rid, IMDataHandler handler) {
        if (TextUtils.isEmpty(rid)) {
            handleError(handler, 500, "getRoomUserInfoList >> rid is empty!");
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("rid", rid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        chat("getRoomUserInfoList", jsonObject, handler);
    }

    public void sendMessage(String targetId, String type, Object content, boolean isGroup, IMDataHandler handler) {
        Log.v(TAG, "MessageClient >> send message prepare");
        if (!ImUserHelper.getInstance().isLogged()) {
            handleError(handler, 500, "sendMessage >> is not logged!");
            return;
        }

        if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(type)) {
            handleError(handler, 500, "sendMessage >> targetId or type is empty! targetId: " + targetId + " type: " + type);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject message = new JSONObject();

        try {
            message.put("type", type);
            message.put("content", content);
            jsonObject.put("message", message);
            // Non-group targets are addressed with an "@" prefix
            if (isGroup) {
                jsonObject.put("target", targetId);
            } else {
                jsonObject.put("target", "@" + targetId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        chat("sendMessage", jsonObject, handler);
    }


    /**
     * Delivers a local failure in the shape the handlers parse. For example, code 502 gives
     * {"code":502,"info":"..."}, which OnGateListener sees as not 200 and sends to onGateFail.
     * onData runs synchronously on the caller's thread. Nothing happens when the handler is null
     * or the message is empty.
     */
    public void handleError(IMDataHandler handler, int code, String errorInfo) {
        if (handler == null || TextUtils.isEmpty(errorInfo)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("info", errorInfo);
            handler.onData(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when there is a connected client, the logged flag is set and the join flag is set.
     * disconnect and release clear the last two.
     */
    public boolean isJoinRoom() {
        return isConnected() && ImUserHelper.getInstance().isLogged() && ImUserHelper.getInstance().isJoinRoom();
    }
}
