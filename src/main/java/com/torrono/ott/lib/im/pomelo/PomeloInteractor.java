/*
 * Exposes a single shared messaging connection to page script through @JavascriptInterface
 * methods. The script-facing methods take plain strings, parse them into JSONObject, and pass them
 * to one PomeloOption that owns the socket. Parse failures are reported to the caller's failure or
 * request id through the callback. The JSONObject overloads are deprecated and are not annotated,
 * so only the string versions can be called from script.
 */
package com.torrono.ott.lib.im.pomelo;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.torrono.ott.lib.im.interfaces.IMessage;
import com.torrono.ott.lib.im.interfaces.IMessageCallback;
import com.torrono.ott.lib.log.LTLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PomeloInteractor implements IMessage {
    private static final String TAG = PomeloInteractor.class.getSimpleName();
    /**
     * Lazily created by getInstance and then kept for the life of the process.
     */
    private static PomeloInteractor mInstance;
    private Context mContext;
    private PomeloOption mPomeloOption;
    /**
     * This logging default is replaced in the constructor by whatever callback the first
     * getInstance call supplies.
     */
    private IMessageCallback mCallback = new IMessageCallback() {
        @Override
        public void pomeloCallback(int cbid, String msg) {
            LTLog.d(TAG, ">>> pomelo回调" + "cbid:" + cbid + "data:" + msg);
        }
    };

    private PomeloInteractor(Context context, IMessageCallback callback) {
        mContext = context;
        mCallback = callback;
        mPomeloOption = new PomeloOption(mContext, callback);
    }

    /**
     * Double-checked locking builds the instance once; later calls return it and ignore their
     * context and callback arguments.
     */
    public static PomeloInteractor getInstance(Context context, IMessageCallback callback) {
        if (mInstance == null) {
            synchronized (PomeloInteractor.class) {
                if (mInstance == null) {
                    mInstance = new PomeloInteractor(context, callback);
                }
            }
        }
        return mInstance;
    }

    @JavascriptInterface
    @Override
    public void init(String json, int scbid, int fcbid) {
        if (mPomeloOption != null) {
            try {
                JSONObject obj = new JSONObject(json);
                String host = obj.getString("host");
                int port = obj.getInt("port");
                mPomeloOption.initConnect(host, port, scbid, fcbid);
            } catch (JSONException e) {
                mCallback.pomeloCallback(fcbid, "config=" + json + " type is not JSONObject or lacks host/port");
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    @Override
    public void request(String route, String msg, int cbid) {
        if (mPomeloOption != null) {
            try {
                JSONObject json = new JSONObject(msg);
                mPomeloOption.request(route, json, cbid);
            } catch (JSONException e) {
                mCallback.pomeloCallback(cbid, "msg=" + msg + " type is not JSONObject");
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    @Override
    public void inform(String route, String json) {
        if (mPomeloOption != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                mPomeloOption.inform(route, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    @Override
    public void on(String route, int cbid) {
        if (mPomeloOption != null) {
            mPomeloOption.on(route, cbid);
        }
    }

    @JavascriptInterface
    @Override
    public boolean isConnected() {
        return mPomeloOption != null && mPomeloOption.isConnected();
    }

    @JavascriptInterface
    @Override
    public void disConnect() {
        if (mPomeloOption != null) {
            mPomeloOption.disconnect();
        }
    }

    @JavascriptInterface
    @Override
    public void resetListeners() {
        if (mPomeloOption != null) {
            mPomeloOption.releaseListener();
        }
    }

    @Deprecated
    @Override
    public void initConnect(String host, int port, int scbid, int fcbid) {
        if (mPomeloOption != null) {
            mPomeloOption.initConnect(host, port, scbid, fcbid);
        }
    }

    @Deprecated
    @Override
    public void request(String route, JSONObject msg, int cbid) {
        if (mPomeloOption != null) {
            mPomeloOption.request(route, msg, cbid);
        }
    }

    @Deprecated
    @Override
    public void inform(String route, JSONObject json) {
        if (mPomeloOption != null) {
            mPomeloOption.inform(route, json);
        }
    }

    @Deprecated
    @Override
    public void disconnect() {
        if (mPomeloOption != null) {
            mPomeloOption.disconnect();
        }
    }

    @Deprecated
    @Override
    public void releaseListener() {
        if (mPomeloOption != null) {
            mPomeloOption.releaseListener();
        }
    }

}
