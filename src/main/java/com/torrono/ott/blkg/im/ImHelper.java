/*
 * Runs the IM session as a chain of static steps on the MessageClient singleton, reading the user
 * id, route id and room id from the ImUserHelper singleton. retryConnect refreshes that config,
 * points the client at the fixed gate address or at a shunt address a gate reply stored earlier,
 * installs the listeners and connects. A gate reply stores its host and port and runs retryConnect
 * again, a connector reply leads to login, and a login code of 200 or 201 leads to creating or
 * joining a room after 200 ms. Room results are posted on LiveEventBus channels so other code can
 * react without holding a reference to this class.
 */
package com.torrono.ott.blkg.im;

import android.text.TextUtils;
import android.util.Log;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.im.entity.GetRoomUserInfoListEntity;
import com.torrono.ott.lib.im.IMConnectListener;
import com.torrono.ott.lib.im.IMDataHandler;
import com.torrono.ott.lib.im.IMDataListener;
import com.torrono.ott.lib.im.IMErrorHandler;
import app.json.GsonUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import com.torrono.ott.blkg.common.event.MsgChannels;

/**
 * Every member is static, so the listener objects and the shunt address are shared by the whole
 * process, not kept per instance.
 */
public class ImHelper {

    //日志标识
    public static final String TAG = "PomeloClient";

    //监听接口
    private static IMDataListener onSendMessageListener;
    /**
     * The static block below builds these listeners once, so each retryConnect registers the same
     * objects again instead of new ones.
     */
    private static IMDataListener onUserLeaveListener;
    private static IMDataListener onUserJoinListener;
    private static IMConnectListener onConnectListener;
    private static IMErrorHandler onImErrorListener;

    //网关服务host和端口
    static String shuntServerIp = "";
    /**
     * Stays 0 until a gate reply arrives, and it is read only once shuntServerIp is non-empty.
     */
    private static int shuntServerPort = 0;

    static {
        onSendMessageListener = new OnUserSendMessageListener();
        onUserLeaveListener = new OnUserLeaveListener();
        onUserJoinListener = new OnUserJoinListener();
        onConnectListener = new OnImConnectListener();
        onImErrorListener = new OnImErrorListener();
    }

    /**
     * 重新连接
     */
    public static void retryConnect() {
        //每次连接或重连之前，更新用户配置数据
        ImUserHelper.getInstance().updateConfig();
        // An empty address means no gate reply has been stored yet, so the client goes to the
        // fixed gate host on port 2014. After onGateSuccess stores an address, every later call
        // takes the else branch.
        if (TextUtils.isEmpty(shuntServerIp)) {
            //第一步先获取网关服务
            init("gate-server.example", 2014);
        } else {
            //有分流服务地址则直接初始化
            init(shuntServerIp, shuntServerPort);
        }
        // Listeners are set after init and before connect, so they are in place when the
        // connection starts.
        setIMListener();
        connect();
    }

    /**
     * 是否已连接
     */
    public static boolean isConnected() {
        return MessageClient.getInstance().isConnected();
    }


    /**
     * 初始化IM
     */
    public static void init(String host, int port) {
        MessageClient.getInstance().init(host, port);
    }

    /**
     * 连接服务器
     */
    public static void connect() {
        MessageClient.getInstance().connect();
    }

    /**
     * 断开连接
     */
    public static void disconnect() {
        MessageClient.getInstance().disconnect();
    }

    /**
     * 释放IM
     */
    public static void release() {
        MessageClient.getInstance().release();
    }

    /**
     * 连接网关服务
     */
    public static void gate() {
        // Sends the user id and the route id, which is the first four characters of the user id,
        // so the gate can choose a server.
        MessageClient.getInstance().gate(ImUserHelper.getInstance().getUserId(),
                ImUserHelper.getInstance().getRouteId(), new OnGateListener() {
                    @Override
                    protected void onGateSuccess(String host, int port) {
                        Log.d(TAG, "ImHelper >> onGateSuccess：" + "host:" + host + "port:" + port);
                        // Stores the address before calling retryConnect, so that call sees a
                        // non-empty address and connects to this server instead of the gate.
                        shuntServerIp = host;
                        shuntServerPort = port;
                        retryConnect();
                    }

                    @Override
                    protected void onGateFail(String errorMessage) {
                        // A gate failure is only logged, and nothing here schedules another
                        // attempt.
                        Log.e(TAG, errorMessage);
                    }
                });
    }

    /**
     * 连接服务器
     */
    public static void connector() {
        MessageClient.getInstance().connector(ImUserHelper.getInstance().getUserId(),
                ImUserHelper.getInstance().getRouteId(), new IMDataHandler() {
                    @Override
                    public void onData(String data) {
                        Log.d(TAG, "ImHelper >>connector callback:" + data);
                        // The reply is logged but not checked, so any reply at all moves on to
                        // login.
                        login();
                    }
                });
    }


    /**
     * 设置连接的监听
     */
    protected static void setIMListener() {
        //设置网络监听
        MessageClient.getInstance().setConnectListener(onConnectListener);
        //设置错误监听
        MessageClient.getInstance().setErrorListener(onImErrorListener);
        //注册路由监听
        MessageClient.getInstance().registerRoutListener("onUserSendMessage", onSendMessageListener);
        MessageClient.getInstance().registerRoutListener("onUserLeaveRoom", onUserLeaveListener);
        MessageClient.getInstance().registerRoutListener("onUserJoinRoom", onUserJoinListener);
    }

    /**
     * 登录
     */
    public static void login() {
        MessageClient.getInstance().login(ImUserHelper.getInstance().getUserId(), new IMDataHandler() {
            @Override
            public void onData(String data) {
                onLoginCallback(data);
            }
        });
    }

    private static void onLoginCallback(String data) {
        Log.d(TAG, "ImHelper >> onLoginCallback：" + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            int errorCode = jsonObject.getInt("code");
            // Codes 200 and 201 both count as success. Any other code is logged and nothing more
            // happens: no retry, and the logged flag is not set. A reply of
            // {"code":201,"userid":"u1"} leads to onLoginSuccess("u1"), while a missing "code" or
            // "userid" key throws JSONException, which is caught below.
            if (200 == errorCode || 201 == errorCode) {
                onLoginSuccess(jsonObject.getString("userid"));
            } else {
                Log.e(TAG, "ImHelper >> onLoginCallback , errorCode is " + errorCode);
            }
        } catch (JSONException e) {
            Log.e(TAG, "ImHelper >> onLoginCallback , JSONException");
        }
    }

    /**
     * 登陆成功回调：onLoginSuccess
     *
     * @param userid 用户ID
     */
    private static void onLoginSuccess(String userid) {
        ImUserHelper.getInstance().setLogged(true);
        // Waits 200 ms and then moves to the main thread before choosing a path. An empty stored
        // room id means no room was saved, so a room is created; any other value means the saved
        // room is joined.
        Observable.timer(200L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                if (TextUtils.isEmpty(ImUserHelper.getInstance().getRoomId())) {
                    createRoom();
                } else {
                    joinRoom();
                }
            }
        });
    }


    /**
     * 创建房间
     */
    public static void createRoom() {
        // The reply is handled in onCreateRoomCallback, which stores the new room id on success.
        MessageClient.getInstance().createRoom(ImUserHelper.getInstance().getUserId(), "blkg", "alibaba", new IMDataHandler() {
            @Override
            public void onData(String data) {
                onCreateRoomCallback(data);
            }
        });
    }

    /**
     * 获取用户信息列表
     */
    public static void getRoomUserInfoList() {
        // Asks for the members of the stored room id.
        MessageClient.getInstance().getRoomUserInfoList(ImUserHelper.getInstance().getRoomId(), new IMDataHandler() {
            @Override
            public void onData(String data) {
                Log.d("ImHelper", "onData >>  " + data);
                onGetRoomUserInfoListCallBack(data);
            }
        });
    }

    private static void onGetRoomUserInfoListCallBack(String s) {
        // A null result means the text could not be turned into the entity, so nothing is posted.
        GetRoomUserInfoListEntity userInfoListEntity = (GetRoomUserInfoListEntity) GsonUtil.fromJson(s, GetRoomUserInfoListEntity.class);
        if (userInfoListEntity == null) {
            Log.e(TAG, "userInfoListEntity is null");
            return;
        }
        int errorCode = userInfoListEntity.getCode();
        // Only code 200 posts anything. The map's values are copied into a new ArrayList and
        // posted as a Collection, and a null map posts nothing.
        if (200 == errorCode) {
            HashMap userInfoList = userInfoListEntity.getUserInfoList();
            if (userInfoList != null) {
                LiveEventBus.get()
                        .with(MsgChannels.IM_GET_ROOM_USER_INFO_LIST_SUCCESS, Collection.class)
                        .post(new ArrayList<>(userInfoList.values()));
            }
        } else {
            Log.e(TAG, "onGetRoomUserInfoListCallBack , errorCode is " + errorCode + "text:" + userInfoListEntity.getText());
        }
    }

    private static void onCreateRoomCallback(String data) {
        Log.d(TAG, "ImHelper >> onCreateRoomCallback：" + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            int errorCode = jsonObject.getInt("code");
            // Success needs both code 200 and a "room" object; if "room" is missing, getJSONObject
            // throws and the error is only logged.
            if (200 == errorCode) {
                onCreateRoomSuccess(jsonObject.getJSONObject("room"));
            } else {
                Log.e(TAG, "ImHelper >> onCreateRoomCallback , errorCode is " + errorCode);
            }
        } catch (JSONException e) {
            Log.e(TAG, "ImHelper >> onCreateRoomCallback , JSONException");
        }
    }

    private static void onCreateRoomSuccess(JSONObject room) {
        // optString gives "" when "rid" is missing. That empty id is then saved, so the next login
        // creates a room again instead of joining one.
        String roomId = room.optString("rid");
        ImUserHelper.getInstance().setRoomId(roomId);
        ImUserHelper.getInstance().setJoinRoom(true);
        // Uses the same channel and value as onJoinRoomSuccess, so listeners cannot tell a new
        // room from a joined one.
        LiveEventBus.get().with(MsgChannels.IM_CURRENT_USER_JOIN_ROOM_SUCCESS).post(true);
    }


    /**
     * 加入房间
     */
    public static void joinRoom() {
        MessageClient.getInstance().joinRoom(ImUserHelper.getInstance().getRoomId(),
                ImUserHelper.getInstance().getUserId(), new IMDataHandler() {
                    @Override
                    public void onData(String data) {
                        onJoinRoomCallback(data);
                    }
                });
    }

    /**
     * 加入房间回调
     *
     * @param data 回调数据
     */
    private static void onJoinRoomCallback(String data) {
        Log.d(TAG, "ImHelper >> onJoinRoomCallback：" + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            int errorCode = jsonObject.getInt("code");
            if (200 == errorCode) {
                onJoinRoomSuccess();
            } else {
                Log.e(TAG, "ImHelper >> onJoinRoomCallback , errorCode is " + errorCode);
                // A non-200 join reply, for example for a saved room the server no longer knows,
                // falls back to creating a room, whose id then replaces the saved one. A
                // JSONException does not fall back.
                createRoom();
            }
        } catch (JSONException e) {
            Log.e(TAG, "ImHelper >> onJoinRoomCallback , JSONException");
        }
    }

    private static void onJoinRoomSuccess() {
        ImUserHelper.getInstance().setJoinRoom(true);
        LiveEventBus.get().with(MsgChannels.IM_CURRENT_USER_JOIN_ROOM_SUCCESS).post(true);
    }


    /**
     * 是否已加入房间
     */
    public static boolean isJoinRoom() {
        // Reads the client's own flag, not the joinRoom field that these callbacks set on
        // ImUserHelper.
        return MessageClient.getInstance().isJoinRoom();
    }

    /**
     * 离开房间
     */
    public static void leaveRoom() {
        // The room id stays saved after leaving, so the next login joins this same room again.
        MessageClient.getInstance().leaveRoom(ImUserHelper.getInstance().getRoomId(), ImUserHelper.getInstance().getUserId(), new IMDataHandler() {
            @Override
            public void onData(String data) {
                //只要服务端返回回调就认为成功
                ImUserHelper.getInstance().setJoinRoom(false);
            }
        });
    }

    /**
     * 检查服务器端用户是否在线，不在线则重连
     */
    public static void checkSelfIsInRoomFromServer() {
        MessageClient.getInstance().getUserInfo(ImUserHelper.getInstance().getUserId(), new IMDataHandler() {
            @Override
            public void onData(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int errorCode = jsonObject.getInt("code");
                    // Three cases lead to a reconnect: code 200 with isOnline false, any code
                    // other than 200, or a parse error, which includes a missing "isOnline" key.
                    if (200 == errorCode) {
                        boolean isOnline = jsonObject.getBoolean("isOnline");
                        if (!isOnline) {
                            //服务器端不在线 ，重连服务器
                            retryConnectOnMainThread();
                        }
                    } else {
                        Log.e(TAG, "ImHelper >> checkSelfIsInRoomFromServer , errorCode is " + errorCode);
                        //查询失败，重连服务器
                        retryConnectOnMainThread();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "ImHelper >> checkSelfIsInRoomFromServer: JSONException");
                    retryConnectOnMainThread();
                }
            }
        });
    }

    /**
     * 在主线程中重连IM服务
     */
    private static void retryConnectOnMainThread() {
        // Posts retryConnect to the Android main thread, whichever thread the server reply came in
        // on.
        Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                retryConnect();
            }
        });
    }
}
