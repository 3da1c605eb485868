package com.torrono.ott.lib.im.pomelo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.lib.im.interfaces.IMessage;
import com.torrono.ott.lib.im.interfaces.IMessageCallback;
import com.torrono.ott.lib.im.pomelo.base.DataEvent;
import com.torrono.ott.lib.im.pomelo.base.DataListener;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnCloseHandler;
import com.melderex.pomelo.websocket.OnDataHandler;
import com.melderex.pomelo.websocket.OnErrorHandler;
import com.melderex.pomelo.websocket.OnHandshakeSuccessHandler;
import com.melderex.pomelo.websocket.PomeloClient;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_17;
import org.json.JSONObject;

public class PomeloOption implements IMessage {

    /**
     * Compared against Message.what in mHandler, which reacts to STATUS_CONNECT and STATUS_ERROR.
     */
    private static final int STATUS_CLOSE = 10;
    private static final int STATUS_CONNECT = 11;
    private static final int STATUS_MESSAGE = 21;
    private static final int STATUS_ERROR = 31;
    public static final String STATE_CONNECTING = "connecting";
    public static final String STATE_CONNECTED = "connected";
    public static final String STATE_DISCONNECTED = "disconnected";

    /**
     * Null until initConnect builds a client, and set back to null by disconnect.
     */
    private PomeloClient mClient;
    private IMessageCallback mCallback;
    private Context mAct;

    /**
     * Set on each initConnect and read by every later connection event, so they always point at
     * the most recent connect call's ids.
     */
    private int mScbid;
    private int mFcbid;
    /**
     * Keeps the client's listener map as it was at disconnect; releaseListener sets it to null.
     */
    private Map<String, List<DataListener>> listeners;
    private int mPort;
    /**
     * Written only by the connection callbacks and the handler; disconnect leaves it alone, but
     * isConnected also requires a client.
     */
    private String mState;

    public PomeloOption(Context act, IMessageCallback callback) {
        this.mAct = act;
        this.mCallback = callback;
    }

    @Override
    public void initConnect(String host, int port, int scbid, int fcbid) {
        // The ids are stored before the already-connected check, so a repeated call while
        // connected still changes where later close or error events are reported.
        this.mScbid = scbid;
        this.mFcbid = fcbid;
        mPort = port;
        if (isConnected()) {
            Log.i("info", "当前已经连接上服务器，无需重复连接！");
            mCallback.pomeloCallback(fcbid, "{\"error\":\"您已连接上服务器，无需重复连接！\",\"code\":1001}");
            return;
        }
        // The port is turned into a string before the emptiness check, so in practice only the
        // host decides this branch.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(port + "")) {
            mCallback.pomeloCallback(fcbid, "{\"error\":\"IP and Port 不能为空！\",\"code\":1001}");
            return;
        }
        String url = String.format("ws://%s:%s", host, port);
        Log.i("info", "address-->" + url);
        // Draft_17 is Java-WebSocket's RFC 6455 handshake draft.
        Draft draft = new Draft_17();
        try {
            URI uri = new URI(url);
            Log.i("info", "uri-->" + uri);
            // Passing mHandler lets the client post status messages that handleMessage processes
            // on that handler's thread.
            mClient = new PomeloClient(uri, draft, mHandler);
            Log.i("PomeloClient", "time->connect:" + System.currentTimeMillis());
            //连接服务器
            mClient.setOnHandshakeSuccessHandler(onHandshakeSuccessHandler);
            mClient.setOnCloseHandler(onCloseHandler);
            mClient.setOnErrorHandler(onErrorHandler);
            mClient.connect();
        } catch (URISyntaxException e) {
            Log.i("info", "URISyntaxException-->" + e.getMessage());
            e.printStackTrace();
            mCallback.pomeloCallback(fcbid, "{\"error\":\"URISyntaxException！\",\"code\":1001}");
        }
    }

    @Override
    public void request(final String route, JSONObject msg, int cbid) {
        // Final copy so the anonymous reply handler can capture the id.
        final int cb_id = cbid;
        Log.i("pomeloOption", "pomeloOption request-->route：" + route + ",msg: " + msg + ",cbid: " + cbid);
        // Without a client, the request is dropped and cbid never gets a callback.
        if (mClient == null) {
            Log.i("info", "PomeloOption class request--> mClient is null");
            return;
        }
        mClient.request(route, msg.toString(), new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                if (mCallback != null) {
                    Log.i("PomeloClient", "time->onDataOption:" + System.currentTimeMillis());
                    Log.i("pomeloOption", "pomeloOption message-->" + message.getBodyJson());
                    // Forwards the reply body as JSON text, or the literal "null" when the message
                    // is null.
                    mCallback.pomeloCallback(cb_id, message == null ? "null" : message.getBodyJson().toString());
                }
            }
        });
    }

    @Override
    public void inform(String route, JSONObject json) {
        if (mClient != null) {
            mClient.inform(route, json);
        } else {
            Log.i("info", "PomeloOption class inform--> mClient is null");
        }
    }

    @Override
    public void on(final String route, final int cbid) {
        // Any listeners already registered for the route are removed first, so each route ends up
        // forwarding to the newest cbid only.
        if (mClient != null) {
            if (mClient.getListeners() != null) {
                List<DataListener> dataListeners= mClient.getListeners().get(route);
                if (dataListeners != null) {
                    Log.i("space","route="+route+"的监听已经存在，删除旧的监听");
                    mClient.getListeners().remove(route);
                }
            }
            mClient.on(route, new DataListener() {
                @Override
                public void receiveData(DataEvent event) {
                    Log.i("space","PomeloOption receiveData--> mCallback in route="+route+" cbid="+cbid);
                    JSONObject msg = event.getMessage();
                    if (mCallback != null) {
                        Log.i("info", "on msg-->" + msg);
                        Log.i("PomeloClient", "time->receiveDataOption:" + System.currentTimeMillis());
                        // Each push on the route goes to cbid as JSON text, or as "null" when the
                        // event has no message.
                        mCallback.pomeloCallback(cbid, msg == null ? "null" : msg.toString());
                    } else {
                        Log.i("info", "PomeloOption class on--> mCallback is null");
                    }
                }
            });
        } else {
            Log.i("info", "PomeloOption class on--> mClient is null");
        }
    }

    @Override
    public boolean isConnected() {
        return mClient != null && STATE_CONNECTED.equals(mState);
    }

    @Override
    public void disconnect() {
        // Saves the client's listener map into listeners, then closes the client. Nulling mClient
        // makes isConnected false at once, and a later initConnect builds a new client.
        if (mClient != null) {
            Log.i("space", "调用了disconnect()");
            listeners = mClient.getListeners();
            mClient.close();
            mClient = null;
        }
    }

    @Override
    public void disConnect() {
        // Same teardown as disconnect; both spellings are part of IMessage.
        if (mClient != null) {
            Log.i("space", "调用了disconnect()");
            listeners = mClient.getListeners();
            mClient.close();
            mClient = null;
        }
    }

    @Override
    public void resetListeners() {
    }

    @Override
    public void releaseListener() {
        // Gives the live client an empty listener map, so no route forwards any more messages;
        // with no client, nothing happens and the saved listeners are kept.
        if(mClient!=null){
            mClient.setListeners(new HashMap<String, List<DataListener>>());
            listeners = null;
        }
    }

    @Override
    public void init(String json, int scbid, int fcbid) {

    }

    @Override
    public void request(String route, String msg, int cbid) {

    }

    @Override
    public void inform(String route, String json) {

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * construction must happen on a thread that has one. Success goes to mScbid as "null";
     * STATUS_ERROR marks the state disconnected and sends the error object's text to mFcbid.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("info", "connect callback-->" + msg.what);
            Log.i("PomeloClient", "time->handlerMessageTop1:" + System.currentTimeMillis());
            switch (msg.what) {
                case STATUS_CONNECT:
                    Log.i("PomeloClient", "time->handlerMessageTop:" + System.currentTimeMillis());
                    mState = STATE_CONNECTED;
                    mCallback.pomeloCallback(mScbid, "null");
                    Log.i("PomeloClient", "time->handlerMessage:" + System.currentTimeMillis());
                    break;
                // Also reports success to mScbid but, unlike STATUS_CONNECT, leaves mState
                // unchanged.
                case 12355:
                    mCallback.pomeloCallback(mScbid, "null");
                    break;
                case STATUS_ERROR:
                    mState = STATE_DISCONNECTED;
                    mCallback.pomeloCallback(mFcbid, "connect error:" + msg.obj.toString());
                    break;
            }

        }
    };

    /**
     * Marks the connection usable only after the Pomelo handshake succeeds, then reports success
     * to mScbid with the text "null".
     */
    private OnHandshakeSuccessHandler onHandshakeSuccessHandler = new OnHandshakeSuccessHandler() {
        @Override
        public void onSuccess(PomeloClient client, JSONObject jsonObject) {
            Log.i("PomeloClient", "time->handlerMessageTop:" + System.currentTimeMillis());
            mState = STATE_CONNECTED;
            mCallback.pomeloCallback(mScbid, "null");
        }
    };

    /**
     * Reports to mFcbid as "connect Close:" plus the reason and ",code:" plus the close code, e.g.
     * reason "bye" and code 1006 give "connect Close:bye,code:1006".
     */
    private OnCloseHandler onCloseHandler = new OnCloseHandler() {
        @Override
        public void onClose(int i, String s, boolean b) {
            mState = STATE_DISCONNECTED;
            mCallback.pomeloCallback(mFcbid, "connect Close:" + s.toString() + ",code:" + i);
        }
    };

    /**
     * Any transport error marks the state disconnected and sends "connect error:" plus the
     * exception message to mFcbid.
     */
    private OnErrorHandler onErrorHandler = new OnErrorHandler() {
        @Override
        public void onError(Exception e) {
            mState = STATE_DISCONNECTED;
            mCallback.pomeloCallback(mFcbid, "connect error:" + e.getMessage());
        }
    };


}
