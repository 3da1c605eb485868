/*
 * Drives the IM session through static methods over the shared ImUserState and MessageClient
 * instances. retryConnect points the client at the configured gate, or at a connector address
 * already learned, then attaches the listeners and connects, after which ImConnectListener calls
 * queryGate or enterConnector. A gate reply stores the connector address in gateHost and gatePort
 * and reconnects to it. Entering the connector leads to login, and login success leads to joinRoom
 * for a stored room id or createRoom otherwise; both end with the in-room flag set and a
 * LiveEventBus event.
 */
package app.im;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.im.entity.GetRoomUserInfoListEntity;

import app.config.BaseConfig;
import app.config.AppConfig;
import app.core.log.Logger;
import app.im.pomelo.PomeloErrorListener;
import app.im.pomelo.PomeloPushListener;
import app.im.pomelo.PomeloResultCallback;
import app.im.pomelo.PomeloStateListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ImHelper {

    /**
     * These single instances are reused for every new socket client, because registerListeners
     * attaches them again after each init.
     */
    public static PomeloPushListener sendMessageListener = new ImMessageListener();
    public static PomeloPushListener leaveRoomListener = new UserLeaveListener();
    public static PomeloPushListener joinRoomListener = new ImJoinRoomListener();
    public static PomeloStateListener connectListener = new ImConnectListener();
    public static PomeloErrorListener errorListener = new ImErrorListener();
    public static PomeloPushListener kickListener = new UserKickedListener();

    /**
     * Holds the connector address from the gate reply. While it is empty, the next connection is
     * treated as one to the gate.
     */
    public static String gateHost = "";
    public static int gatePort = 0;

    public static int setGatePort(int gatePort) {
        ImHelper.gatePort = gatePort;
        return gatePort;
    }

    public static void onRoomUserInfoResult(String data) {
        parseRoomUserInfo(data);
    }

    public static void onJoinRoomReceived(String data) {
        onJoinRoomResult(data);
    }

    /**
     * The reply is only logged, and login follows every reply, including the 502 object
     * MessageClient builds when the client is not connected.
     */
    public static void enterConnector() {
        MessageClient.getInstance().enterConnector(ImUserState.getInstance().getUid(),
                ImUserState.getInstance().getShortId(),
                new PomeloResultCallback() {
                    @Override
                    public void onResult(String data) {
                        Logger.info("PomeloClient", "ImHelper >>connector callback:" + data);
                        login();
                    }
                });
    }

    /**
     * Sends the user id as the room name, with the configured app name and channel.
     */
    public static void createRoom() {
        MessageClient.getInstance().createRoom(
                ImUserState.getInstance().getUid(),
                BaseConfig.appName,
                BaseConfig.channel,
                ImHelper::onCreateRoomResult
        );
    }

    /**
     * On success the address is saved and retryConnect rebuilds the client on it, so the next
     * onConnected enters the connector. A failure is only logged, and no retry follows.
     */
    public static void queryGate() {
        MessageClient.getInstance().queryGate(ImUserState.getInstance().getUid(),
                ImUserState.getInstance().getShortId(),
                new GateResponseListener() {
                    @Override
                    public void onGateReceived(String connectorHost, int connectorPort) {
                        Logger.info("PomeloClient", "ImHelper >> onGateSuccess：" + "host:" + connectorHost + "port:" + connectorPort);
                        gateHost = connectorHost;
                        setGatePort(connectorPort);
                        retryConnect();
                    }

                    @Override
                    public void onGateFailed(String reason) {
                        Logger.error("PomeloClient", reason);
                    }
                });
    }

    /**
     * Codes 200 and 201 both count as success. Any other code, including a locally built 500 or
     * 502, is logged and the handshake stops there.
     */
    public static void onLoginResult(String callback) {
        Logger.info("PomeloClient", "ImHelper >> onLoginCallback：" + callback);
        try {
            JSONObject dataObject = new JSONObject(callback);
            int errorCode = dataObject.optInt("code");
            if (200 == errorCode || 201 == errorCode) {
                String userid = dataObject.optString("userid");
                afterLogin(userid);
            } else {
                Logger.error("PomeloClient", "ImHelper >> onLoginCallback , errorCode is " + errorCode);
            }
        } catch (JSONException e) {
            Logger.error("PomeloClient", "ImHelper >> onLoginCallback , JSONException");
        }
    }

    /**
     * The logged-in flag is set at once, but the room step waits 200 ms on the main thread. An
     * empty stored room id creates a room; any other id is joined.
     */
    public static void afterLogin(String userid) {
        ImUserState.getInstance().setLoggedIn(true);
        Observable.timer(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (TextUtils.isEmpty(ImUserState.getInstance().getRoomId())) {
                            createRoom();
                        } else {
                            joinRoom();
                        }
                    }
                });
    }

    public static void joinRoom() {
        MessageClient.getInstance().joinRoom(ImUserState.getInstance().getRoomId(),
                ImUserState.getInstance().getUid(),
                new PomeloResultCallback() {
                    @Override
                    public void onResult(String data) {
                        onJoinRoomReceived(data);
                    }
                });
    }

    /**
     * Sends the uid with the profile held by ImUserState. The reply reaches onLoginResult through
     * onLoginReceived.
     */
    public static void login() {
        MessageClient.getInstance().login(ImUserState.getInstance().getUid(),
                new PomeloResultCallback() {
                    @Override
                    public void onResult(String data) {
                        onLoginReceived(data);
                    }
                });
    }

    /**
     * The room id is already stored here, so unlike onRoomJoined this only sets the flag and posts
     * the event.
     */
    public static void markRoomJoined() {
        ImUserState.getInstance().setInRoom(true);
        LiveEventBus.get().with("IM.CurrentUserJoinRoomSuccess").post(true);
    }

    /**
     * Runs only when AppConfig.qr or AppConfig.qrApplet is set. With both off it logs a warning
     * and returns.
     */
    public static void retryConnect() {
        Logger.info("PomeloClient", "retryConnect: ");
        if (!AppConfig.qr && !AppConfig.qrApplet) {
            Logger.warn("PomeloClient", "retryConnect:w 不支持手机点歌");
            return;
        }

        Observable.just(Integer.valueOf(0))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    ImUserState.getInstance().init();
                    if (TextUtils.isEmpty(gateHost)) {
                        // The address is split at its last colon, so gate-host:2014 gives host
                        // gate-host and port 2014. Without a colon, or with a non-numeric port,
                        // substring or parseInt throws.
                        String gate = BaseConfig.imGate("im-gateway.example:2014");
                        initClient(gate.substring(0, gate.lastIndexOf(':')), Integer.parseInt(gate.substring(gate.lastIndexOf(':') + 1)));
                    } else {
                        initClient(gateHost, gatePort);
                    }
                    // initClient replaces the socket client, and the listener setters only reach
                    // the current client. Registration must therefore come after initClient and
                    // before the connect.
                    registerListeners();
                    connectClient();
                });
    }

    /**
     * observeOn defers retryConnect to a later turn of the main thread instead of running it
     * inside the caller.
     */
    public static void scheduleRetry() {
        Observable.just(Integer.valueOf(0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        retryConnect();
                    }
                });
    }

    public static void registerListeners() {
        MessageClient.getInstance().addConnectListener(connectListener);
        MessageClient.getInstance().setErrorListener(errorListener);
        MessageClient.getInstance().addRouteListener("onUserSendMessage", sendMessageListener);
        MessageClient.getInstance().addRouteListener("onUserLeaveRoom", leaveRoomListener);
        MessageClient.getInstance().addRouteListener("onUserJoinRoom", joinRoomListener);
        MessageClient.getInstance().addRouteListener("onUserKicked", kickListener);
    }

    /**
     * No callback is passed, so a local error from MessageClient is dropped.
     */
    public static void updateUserInfo() {
        MessageClient.getInstance().updateUserInfo(ImUserState.getInstance().getNickname(),
                ImUserState.getInstance().getAvatar(),
                ImUserState.getInstance().getSex(),
                ImUserState.getInstance().getNote(),
                null);
    }

    public static void onLoginReceived(String data) {
        onLoginResult(data);
    }

    /**
     * retryLater runs when isOnline is false or missing, when the code is not 200, or when the
     * reply is not JSON. A user reported online causes nothing.
     */
    public static void checkSelfInRoom() {
        MessageClient.getInstance().getUserInfo(ImUserState.getInstance().getUid(),
                new PomeloResultCallback() {
                    @Override
                    public void onResult(String data) {
                        try {
                            JSONObject dataObject = new JSONObject(data);
                            int errorCode = dataObject.optInt("code");
                            if (200 == errorCode) {
                                boolean isOnline = dataObject.optBoolean("isOnline");
                                if (!isOnline) {
                                    retryLater();
                                }
                            } else {
                                Logger.error("PomeloClient", "ImHelper >> checkSelfIsInRoomFromServer , errorCode is " + errorCode);
                                retryLater();
                            }
                        } catch (JSONException e) {
                            Logger.error("PomeloClient", "ImHelper >> checkSelfIsInRoomFromServer: JSONException");
                            retryLater();
                        }
                    }
                });
    }

    public static void connectClient() {
        MessageClient.getInstance().reconnect();
    }

    /**
     * A missing rid makes onRoomJoined throw JSONException, which is caught here and only logged.
     * A non-200 code is also just logged.
     */
    public static void onCreateRoomResult(String callback) {
        Logger.info("PomeloClient", "ImHelper >> onCreateRoomCallback：" + callback);
        try {
            JSONObject dataObject = new JSONObject(callback);
            int errorCode = dataObject.optInt("code");
            if (200 == errorCode) {
                onRoomJoined(dataObject.optJSONObject("room"));
            } else {
                Logger.error("PomeloClient", "ImHelper >> onCreateRoomCallback , errorCode is " + errorCode);
            }
        } catch (JSONException e) {
            Logger.error("PomeloClient", "ImHelper >> onCreateRoomCallback , JSONException");
        }
    }

    /**
     * Success only sets the in-room flag, because the joined room is the stored one. A reply that
     * is not JSON is logged, with no fallback to createRoom.
     */
    public static void onJoinRoomResult(String callback) {
        Logger.info("PomeloClient", "ImHelper >> onJoinRoomCallback：" + callback);
        try {
            JSONObject dataObject = new JSONObject(callback);
            int errorCode = dataObject.optInt("code");
            if (200 == errorCode) {
                markRoomJoined();
            } else {
                Logger.error("PomeloClient", "ImHelper >> onJoinRoomCallback , errorCode is " + errorCode);
                // joining the stored room failed, fall back to creating a new one
                createRoom();
            }
        } catch (JSONException e) {
            Logger.error("PomeloClient", "ImHelper >> onJoinRoomCallback , JSONException");
        }
    }

    public static void retryLater() {
        scheduleRetry();
    }

    /**
     * Gson returns null for empty input, which is logged and dropped. On code 200 the map's values
     * are copied into a new list and posted; a null map posts nothing.
     */
    public static void parseRoomUserInfo(String data) {
        GetRoomUserInfoListEntity userInfoListEntity = new Gson().fromJson(data, GetRoomUserInfoListEntity.class);
        if (userInfoListEntity == null) {
            Logger.error("PomeloClient", "userInfoListEntity is null");
            return;
        }
        if (200 == userInfoListEntity.getCode()) {
            HashMap userHashMap = userInfoListEntity.getUserInfoList();
            if (userHashMap == null) {
                return;
            }
            LiveEventBus.get().with("IM.GetRoomUserInfoListSuccess", Collection.class).post(
                    new ArrayList<>(userHashMap.values())
            );
        } else {
            Logger.error("PomeloClient", "onGetRoomUserInfoListCallBack , errorCode is " + userInfoListEntity.getCode() + "text:" + userInfoListEntity.getText());
        }
    }

    /**
     * Reports readiness, not just the socket state: the client must be connected, the user logged
     * in and the user in a room, as MessageClient.isReady checks.
     */
    public static boolean isConnected() {
        return MessageClient.getInstance().isReady();
    }

    /**
     * An empty stored room id gets the local 500 error object from MessageClient instead of a
     * request.
     */
    public static void fetchRoomUserInfo() {
        MessageClient.getInstance().getRoomUserInfoList(ImUserState.getInstance().getRoomId(), new PomeloResultCallback() {
            @Override
            public void onResult(String s) {
                Logger.info("ImHelper", "onData >>  " + s);
                ImHelper.onRoomUserInfoResult(s);
            }
        });
    }

    /**
     * MessageClient keeps the old client when the host is empty or the port is 0 or less.
     */
    public static void initClient(String ip, int port) {
        MessageClient.getInstance().init(ip, port);
    }

    /**
     * setRoomId also persists the id, so a later afterLogin joins this room instead of creating
     * one. A missing rid throws before any state changes.
     */
    public static void onRoomJoined(JSONObject object) throws JSONException {
        String roomId = object.getString("rid");
        ImUserState.getInstance().setRoomId(roomId);
        ImUserState.getInstance().setInRoom(true);
        LiveEventBus.get().with("IM.CurrentUserJoinRoomSuccess").post(true);
    }
}
