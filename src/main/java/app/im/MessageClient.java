/*
 * Wraps one socket client and turns IM operations into requests on it. init replaces the client,
 * the listener setters attach to whichever client exists, and reconnect connects it. queryGate and
 * enterConnector call their own routes, while the other operations go through request, which wraps
 * a cmd name and its data for one chat route. Local checks fail fast through notifyError, which
 * hands the callback a JSON object with code and info. The static senders build the content for
 * each message type and pass it to sendMessage.
 */
package app.im;

import android.text.TextUtils;

import com.torrono.kalaok2.net.respone.ContentBean;

import app.core.log.Logger;
import app.im.pomelo.PomeloClientImpl;
import app.im.pomelo.PomeloErrorListener;
import app.im.pomelo.PomeloPushListener;
import app.im.pomelo.PomeloResultCallback;
import app.im.pomelo.PomeloStateListener;
import app.msg.listener.ConnectionListener;
import app.msg.listener.EventListener;
import app.msg.listener.MessageSender;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageClient implements EventListener, ConnectionListener, MessageSender {

    /**
     * A double-checked locking singleton; volatile publishes the fully built instance.
     */
    public static volatile MessageClient instance;
    /**
     * Replaced by each valid init. It is null until then, so the listener setters do nothing and
     * requests get a 502 error.
     */
    public PomeloClientImpl socketClient;

    public static MessageClient getInstance() {


        if (instance == null) {
            synchronized (MessageClient.class) {
                if (instance == null) {
                    instance = new MessageClient();
                }
            }

        }

        return instance;
    }


    /**
     * An empty host, or a port of 0 or less, leaves the current client untouched. Otherwise the
     * old client is disconnected and closed before the new one is made, and connecting is left to
     * reconnect.
     */
    public void init(String host, int port) {
        Logger.debug("PomeloClient", "MessageClient >> init > ip : " + host + " port :  " + port);
        if (!TextUtils.isEmpty(host) && port > 0) {
            //存在，先注销在结连
            if (socketClient != null) {
                socketClient.disconnectSocket();
                socketClient.close();
                socketClient = null;
            }
            socketClient = new PomeloClientImpl();
            socketClient.createSocket(host, port);
        }
    }


    public boolean isConnected() {
        return socketClient != null && socketClient.isConnected();
    }


    /**
     * An empty user id fails at once with code 500. The profile values come through the
     * ImUserState getters, so the server gets the fallback nickname and an empty avatar where
     * those apply.
     */
    public void login(String userId, final PomeloResultCallback callback) {
        if (TextUtils.isEmpty(userId)) {
            notifyError(callback, 500, "login >> userId is empty!");
            return;
        }

        JSONObject query = new JSONObject();
        try {
            query.put("uid", userId);
            query.put("pwd", "<password>");
            query.put("avatar", ImUserState.getInstance().getAvatar());
            query.put("nickname", ImUserState.getInstance().getNickname());
            query.put("sex", ImUserState.getInstance().getSex());
            query.put("note", ImUserState.getInstance().getNote());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request("login", query, callback);
    }


    /**
     * Sent straight to the gate route rather than through request. routeId is included only when
     * non-empty, and host and port go out as empty placeholders. Without a connection, the
     * callback gets code 502.
     */
    public void queryGate(String uuid, String routeId, final PomeloResultCallback callback) {
        if (TextUtils.isEmpty(uuid)) {
            notifyError(callback, 500, "gate >> params error,uuid is empty!");
            return;
        }

        JSONObject query = new JSONObject();
        try {
            query.put("uuid", uuid);
            if (!TextUtils.isEmpty(routeId)) {
                query.put("routeId", routeId);
            }
            query.put("host", "");
            query.put("port", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isConnected()) {
            socketClient.request("gate.gateHandler.queryEntry", query, callback);
        } else {
            notifyError(callback, 502, "gate >> client is null or not connected!");
        }
    }

    /**
     * Does nothing when already connected. Otherwise init must have created the client first.
     */
    public void reconnect() {
        if (isConnected()) {
            return;
        }
        socketClient.connectSocket();
    }

    /**
     * This and the other two listener setters do nothing before init and attach only to the
     * current client, so they must be called again after every init.
     */
    public void addConnectListener(PomeloStateListener connectListener) {
        if (socketClient != null) {
            socketClient.setListener(connectListener);
        }
    }

    /**
     * An empty room id fails with 500 before anything is sent. The source field is a fixed label.
     */
    public void joinRoom(String roomId, String uId, final PomeloResultCallback callback) {
        if (TextUtils.isEmpty(roomId)) {
            notifyError(callback, 500, "joinRoom >> rid is empty!");
            return;
        }
        JSONObject query = new JSONObject();
        try {
            query.put("rid", roomId);
            query.put("uid", uId);
            query.put("source", "直接查找");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request("joinRoom", query, callback);
    }

    public void setErrorListener(PomeloErrorListener errorListener) {
        if (socketClient != null) {
            socketClient.setErrorListener(errorListener);
        }
    }

    /**
     * Unlike login and joinRoom, this does not check the uid before sending.
     */
    public void getUserInfo(String uid, final PomeloResultCallback callback) {
        JSONObject query = new JSONObject();
        try {
            query.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request("getUserInfo", query, callback);
    }

    public void addRouteListener(String type, PomeloPushListener listener) {
        if (socketClient != null) {
            socketClient.subscribe(type, listener);
        }
    }

    /**
     * Sent to the connector route directly, with the same uuid and optional routeId as queryGate.
     * It answers 500 for an empty uuid and 502 without a connection.
     */
    public void enterConnector(String uuid, String routeId, final PomeloResultCallback callback) {
        if (TextUtils.isEmpty(uuid)) {
            notifyError(callback, 500, "connector >> uuid is empty!");
            return;
        }

        JSONObject query = new JSONObject();
        try {
            query.put("uuid", uuid);
            if (!TextUtils.isEmpty(routeId)) {
                query.put("routeId", routeId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isConnected()) {
            socketClient.request("connector.connectorHandler.enter", query, callback);
        } else {
            notifyError(callback, 502, "connector >> client is null or not connected!");
        }
    }

    /**
     * This is the state that ImHelper.isConnected reports: socket connected, login done and room
     * joined.
     */
    public boolean isReady() {
        return isConnected() && ImUserState.getInstance().isLoggedIn() && ImUserState.getInstance().isInRoom();
    }

    /**
     * Wraps the command as cmd plus data. For example, login becomes cmd login with data holding
     * uid, pwd and the profile fields, sent to chat.chatHandler.request. Without a connection, the
     * callback gets 502 instead.
     */
    public void request(String cmd, JSONObject cmdData, final PomeloResultCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("cmd", cmd);
            data.put("data", cmdData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isConnected()) {
            socketClient.request("chat.chatHandler.request", data, callback);
        } else {
            notifyError(callback, 502, "chat >> client is null or not connected!");
        }
    }


    public void updateUserInfo(String nickname, String avatar, int sex, String note, PomeloResultCallback callback) {
        JSONObject query = new JSONObject();
        try {
            query.put("nickname", nickname);
            query.put("avatar", avatar);
            query.put("sex", sex);
            query.put("note", note);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request("updateUserInfo", query, callback);
    }


    /**
     * The room is created with a fixed size of 100. ImHelper.createRoom passes the user id as
     * rname.
     */
    public void createRoom(String rname, String product, String channelCode, final PomeloResultCallback callback) {
        JSONObject query = new JSONObject();
        try {
            query.put("rname", rname);
            query.put("roomSize", 100);
            query.put("product", product);
            query.put("channelCode", channelCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request("createRoom", query, callback);
    }

    /**
     * Fails with 500 for an empty room id.
     */
    public void getRoomUserInfoList(String roomId, final PomeloResultCallback callback) {
        if (TextUtils.isEmpty(roomId)) {
            notifyError(callback, 500, "getRoomUserInfoList >> rid is empty!");
            return;
        }

        JSONObject query = new JSONObject();
        try {
            query.put("rid", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request("getRoomUserInfoList", query, callback);
    }


    /**
     * Only the logged-in flag is checked here; the connection is checked later by request, so a
     * logged-in user with a dropped socket gets 502. For sendPlay with room r1 and flag true, the
     * data is message type control, content play, with target r1.
     */
    public void sendMessage(String target, String type, Object content, boolean flag, PomeloResultCallback callback) {
        Logger.debug("PomeloClient", "MessageClient >> send message prepare");
        if (!ImUserState.getInstance().isLoggedIn()) {
            notifyError(callback, 500, "sendMessage >> is not logged!");
            return;
        }
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(type)) {
            notifyError(callback, 500, "sendMessage >> targetId or type is empty! targetId: " + target + " type: " + type);
            return;
        }

        JSONObject query = new JSONObject();
        JSONObject message = new JSONObject();

        try {
            message.put("type", type);
            // content goes in as given, so a Boolean, String or JSONObject is sent as the matching
            // JSON value.
            message.put("content", content);

            query.put("message", message);
            if (flag) {
                query.put("target", target);
            } else {
                query.put("target", "@" + target);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request("sendMessage", query, callback);
    }


    /**
     * Does nothing for a null callback or an empty message. Otherwise it calls the callback
     * immediately with code and info, so result handlers see local failures on the calling thread,
     * like any reply.
     */
    public void notifyError(PomeloResultCallback callback, int code, String message) {
        if (callback == null || TextUtils.isEmpty(message)) {
            return;
        }

        JSONObject error = new JSONObject();
        try {
            error.put("code", code);
            error.put("info", message);

            callback.onResult(error.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Messages the TV sends to the phones in its room. The target is the room id (flag true) or, with
    // flag false, the id of one user (sendMessage adds the "@").

    /**
     * Tells the room whether the screen now on top is a play page.
     */
    public static void sendTopPlayPage(String roomId, boolean isPlayPage, boolean isUserRemind, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(roomId, "topPlayPage", isPlayPage, true, callback);
    }

    /**
     * Answers a phone's getTVPage: whether the play page is shown.
     */
    public static void sendPlayPage(String target, boolean isPlayPage, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(target, "playPage", isPlayPage, flag, callback);
    }

    /**
     * Answers a phone's getTVInfo with the TV's user, room, ports and versions.
     */
    public static void sendTvInfo(String target, JSONObject content, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(target, "TVInfo", content, flag, callback);
    }

    /**
     * Sends the given content unchanged as tv_id_changed, to the room or to one user depending on
     * flag.
     */
    public static void sendTvIdChanged(String roomId, JSONObject content, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(roomId, "tv_id_changed", content, flag, callback);
    }

    /**
     * Always addressed to the room. For example, 5 and 15 become currentVolume 5 and maxVolume 15.
     */
    public static void sendVolumeInfo(String roomId, int currentVolume, int maxVolume, PomeloResultCallback callback) {
        JSONObject content = new JSONObject();
        try {
            content.put("currentVolume", currentVolume);
            content.put("maxVolume", maxVolume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MessageClient.getInstance().sendMessage(roomId, "volumeInfo", content, true, callback);
    }

    /**
     * Tells the room that the ordered list changed, so the phones reload it.
     */
    public static void sendAddSong(String roomId, String songCode, String songName, boolean flag, PomeloResultCallback callback) {
        JSONObject content = new JSONObject();
        try {
            content.put("songCode", songCode);
            // A null song name is sent as an empty string.
            content.put("songName", songName == null ? "" : songName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MessageClient.getInstance().sendMessage(roomId, "addSong", content, flag, callback);
    }

    /**
     * Tells the room that the TV's favorites changed, so the phones reload them.
     */
    public static void sendUpdateCollectionList(String roomId, String code, String isCollect, boolean flag, PomeloResultCallback callback) {
        // isCollect is sent as the given string, unlike the singer and songlist senders, which
        // send 1 or 0.
        JSONObject content = new JSONObject();
        try {
            content.put("code", code);
            content.put("isCollect", isCollect);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MessageClient.getInstance().sendMessage(roomId, "updateCollectionList", content, flag, callback);
    }

    /**
     * Both of these senders share collectContent, so true goes out as 1 and false as 0.
     */
    public static void sendUpdateCollectionSinger(String roomId, String code, boolean isCollect, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(roomId, "updateCollectionSinger", collectContent(code, isCollect), flag, callback);
    }

    public static void sendUpdateCollectionSonglist(String roomId, String code, boolean isCollect, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(roomId, "updateCollectionSonglist", collectContent(code, isCollect), flag, callback);
    }

    /**
     * The same content the phones send for these messages: code and isCollect 1 or 0.
     */
    private static JSONObject collectContent(String code, boolean isCollect) {
        JSONObject content = new JSONObject();
        try {
            content.put("code", code);
            content.put("isCollect", isCollect ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * song must not be null. mpId is always the literal default, and canScore takes the song's
     * isScore value.
     */
    public static void sendSongInfo(String roomId, ContentBean song, boolean flag, PomeloResultCallback callback) {
        JSONObject content = new JSONObject();
        try {
            content.put("songCode", song.getCode());
            content.put("songName", song.getName());
            content.put("songPlayer", song.getSingerName());
            content.put("mpId", "default");
            content.put("canScore", song.isScore());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MessageClient.getInstance().sendMessage(roomId, "songInfo", content, flag, callback);
    }

    /**
     * Sends all five play settings in one message; the single-state senders below send one boolean
     * each.
     */
    public static void sendPlaySetting(String roomId, String audioChannel, String playState, boolean scoreState,
                                       boolean barrageState, boolean facesState, boolean flag, PomeloResultCallback callback) {
        JSONObject content = new JSONObject();
        try {
            content.put("audioChannel", audioChannel);
            content.put("playState", playState);
            content.put("scoreState", scoreState);
            content.put("barrageState", barrageState);
            content.put("facesState", facesState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MessageClient.getInstance().sendMessage(roomId, "playSetting", content, flag, callback);
    }

    public static void sendBarrageState(String roomId, boolean state, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(roomId, "barrageState", state, flag, callback);
    }

    public static void sendFacesState(String roomId, boolean state, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(roomId, "facesState", state, flag, callback);
    }

    /**
     * The message type here is scoreState, the same key that playSetting uses.
     */
    public static void sendSongPointState(String roomId, boolean state, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(roomId, "scoreState", state, flag, callback);
    }

    /**
     * Tells the phone whether its face reached the screen.
     */
    public static void sendIsSendFace(String target, boolean isSend, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(target, "isSendFace", isSend, flag, callback);
    }

    /**
     * Asks the phones in the room for their microphone state; they answer with changeMicState.
     */
    public static void sendGetMicState(String roomId, PomeloResultCallback callback) {
        // Always addressed to the whole room, with an empty string as content.
        MessageClient.getInstance().sendMessage(roomId, "getMicState", "", true, callback);
    }

    public static void sendRoomState(String roomId, boolean state, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(roomId, "roomState", state, flag, callback);
    }

    /**
     * The four control senders differ only in the command string, which is sent as the content of
     * a control message. Stereo and Left are sent capitalized.
     */
    public static void sendPlay(String roomId, boolean flag, PomeloResultCallback callback) {
        sendControl(roomId, "play", flag, callback);
    }

    public static void sendPause(String roomId, boolean flag, PomeloResultCallback callback) {
        sendControl(roomId, "pause", flag, callback);
    }

    public static void sendStereo(String roomId, boolean flag, PomeloResultCallback callback) {
        sendControl(roomId, "Stereo", flag, callback);
    }

    public static void sendLeft(String roomId, boolean flag, PomeloResultCallback callback) {
        sendControl(roomId, "Left", flag, callback);
    }

    private static void sendControl(String roomId, String command, boolean flag, PomeloResultCallback callback) {
        MessageClient.getInstance().sendMessage(roomId, "control", command, flag, callback);
    }
}
