package com.torrono.ott.lib.im;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.lib.im.pomelo.protocol.PomeloMessage;
import com.torrono.ott.lib.im.pomelo.websocket.DataEvent;
import com.torrono.ott.lib.im.pomelo.websocket.DataListener;
import com.torrono.ott.lib.im.pomelo.websocket.OnDataHandler;
import com.torrono.ott.lib.im.pomelo.websocket.OnErrorHandler;
import com.torrono.ott.lib.im.pomelo.websocket.PomeloClient;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.java_websocket.drafts.Draft_17;

import app.im.pomelo.PomeloMarker;

/**
 * 接口实现
 */
public class IMPomeloClientImpl implements IMClient {
    public final String TAG = "PomeloClient";

    /**
     * Null before init and after release; each public method checks it first.
     */
    private PomeloClient client;
    private Handler mHandler;
    /**
     * Holds the last code received by mHandler, or CONNECT_DISCONNECTED after disconnect();
     * isConnected compares it with CONNECT_SUCCESS.
     */
    private int state;
    /**
     * Maps each route to the callback of the latest sendMessage that had one; created in init and
     * nulled in release, after which pending replies are dropped.
     */
    private Map<String, IMDataHandler> mDataHandlers;
    /**
     * Maps each route to its registered listener; route callbacks look it up on every event, so
     * removing an entry stops delivery.
     */
    private Map<String,IMDataListener> dataListeners;

    /**
     * 连接监听与错误处理
     */
    private IMConnectListener connectListener;
    private IMErrorHandler errorHandler;

    public IMPomeloClientImpl() {
        // Handler(Callback) binds to the Looper of the constructing thread, so this object must be
        // built on a Looper thread such as the main thread; the listener calls then run there.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Any code, even one not handled below, becomes the new state.
                state = msg.what;
                switch (state) {
                    // 已连接
                    case PomeloMarker.CONNECT_SUCCESS:
                        if (connectListener != null) {
                            connectListener.onConnected();
                        }
                        break;
                    // 已断开
                    case PomeloMarker.CONNECT_DISCONNECTED:
                        if (connectListener != null) {
                            connectListener.onDisconnected();
                        }
                        break;
                    // 连接失败
                    case PomeloMarker.CONNECT_FAIL:
                        if (connectListener != null) {
                            connectListener.onConnectError(PomeloMarker.CONNECT_FAIL, "connect failed");
                        }
                        break;
                }
                return false;
            }
        });

    }

    @Override
    public void init(String ip, int port) {
            // Maps are created only if absent, so a second init keeps existing registrations;
            // after release they are recreated empty.
            if(mDataHandlers == null){
                mDataHandlers = new HashMap<>();
            }
            if(dataListeners == null){
                dataListeners = new HashMap<>();
            }
            String addr = String.format("ws://%s:%s", ip, port);
            try {
                URI uri = new URI(addr);
                Draft_17 params = new Draft_17();
             client  = new PomeloClient(uri, params, mHandler);

            // errorHandler is read when an error happens, so a listener set after init still
            // receives runtime errors.
            client.setOnErrorHandler(new OnErrorHandler() {
                @Override
                public void onError(Exception exception) {
                    if (errorHandler != null) {
                        errorHandler.onError(exception);
                    }
                }
            });
        } catch (URISyntaxException e) {
            // A malformed address is only reported here and client is left unchanged, so set the
            // error listener before init to see it.
            if (errorHandler != null) {
                errorHandler.onError(e);
            }
        }
    }


    @Override
    public void release(){
        // Order matters: disconnect and clearRoutListener both need client to be non-null, so the
        // fields are nulled only afterwards.
        disconnect();
        clearRoutListener();
        clearDataHandler();

        connectListener = null;
        mDataHandlers = null;
        errorHandler = null;
        client = null;
        dataListeners= null;
    }


    @Override
    public void connect() {
        Log.v(TAG, "IMPomeloClientImpl >> connect 1 ");
        if (client != null) {
            Log.v(TAG, "IMPomeloClientImpl >> 22 connect 2 ");
            client.connect();
        }
    }

    @Override
    public void disconnect() {
        // Set before closing so isConnected turns false at once; a later handler message may still
        // overwrite it.
        state = PomeloMarker.CONNECT_DISCONNECTED;
        if (client != null) {
            client.close();
        }
    }


    @Override
    public boolean isConnected() {
        return (client!=null&& state == PomeloMarker.CONNECT_SUCCESS);
    }

    @Override
    public void setConnectListener(IMConnectListener listener) {
        connectListener = listener;
    }

    @Override
    public void setErrorListener(IMErrorHandler handler) {
        errorHandler = handler;
    }


    @Override
    public void sendMessage(final String route, org.json.JSONObject params) {
        // An empty route, null params or a missing client drop the message silently, with no error
        // report.
        if (!TextUtils.isEmpty(route) && params != null ) {
           if(client!=null){
               String json = params.toString();
               Log.v(TAG, "IMPomeloClientImpl >>sendMessage : " + json);
               client.request(route, json);
           }
        }
    }

    @Override
    public void sendMessage(final String route, org.json.JSONObject params, final IMDataHandler cb) {
        if (!TextUtils.isEmpty(route) && params != null ) {
            if(client!=null){
                // Replaces any earlier callback for this route; when the map is null, nothing is
                // stored.
                if(mDataHandlers!=null){
                    mDataHandlers.remove(route);
                    mDataHandlers.put(route,cb);
                }
                Log.v(TAG, "IMPomeloClientImpl >>sendMessage pre: " + params);
                client.request(route, params.toString(), new OnDataHandler() {
                    @Override
                    public void onData(PomeloMessage.Message message) {
                        // The map is only checked for null, so the reply reaches this call's own
                        // cb even if a later call replaced the route's entry; after release the
                        // reply is dropped.
                        if (mDataHandlers != null && cb != null) {
                            // A null message reaches cb as the text "null".
                            String info = message !=null?message.getBodyJson().toString():"null";
                            Log.v(TAG, "IMPomeloClientImpl >>sendMessage after of data: " + info);
                            cb.onData(info);
                        }
                    }
                });
            }
        }
    }


    @Override
    public void registerRoutListener(final String route, IMDataListener cb) {
        // Without a client nothing is registered, not even in dataListeners.
        if(client!=null){
            if(client.getListeners()!=null){
                // Any previous subscription for the route is removed first, so only the new
                // listener is kept.
                if(client.getListeners().get(route) != null){
                    client.getListeners().remove(route);
                }
                if(dataListeners!=null){
                    dataListeners.remove(route);
                }
            }
            if(dataListeners!=null){
                dataListeners.put(route,cb);
            }
            // The listener reads dataListeners at event time instead of holding cb, so
            // unregisterRoutListener or release silences it.
            client.on(route, new DataListener() {
                @Override
                public void receiveData(DataEvent event) {
                    if (dataListeners != null && dataListeners.get(route) != null && event != null && event.getMessage() != null) {
                        IMDataListener cb = dataListeners.get(route);
                        cb.receiveData(event.getMessage().toString());
                    }
                }
            });
        }
    }

    @Override
    public void unregisterRoutListener(String route) {
        if(client!=null&&client.getListeners()!=null){
            if(client.getListeners().get(route) != null){
                client.getListeners().remove(route);
            }
            if(dataListeners!=null){
                dataListeners.remove(route);
            }
        }
    }

    private void clearRoutListener(){
        if(client != null && client.getListeners() != null){
            client.getListeners().clear();
            // dataListeners is cleared only when the client and its listener map exist.
            if(dataListeners != null){
                dataListeners.clear();
            }
        }

    }

    private void clearDataHandler(){
        if(mDataHandlers != null){
            mDataHandlers.clear();
        }
    }
}
