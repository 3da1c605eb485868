/*
 * Exposes a message-server connection to web page JavaScript through @JavascriptInterface methods,
 * backed by an IMessage implementation held in mPomeloOption. One shared instance is created by
 * getInstance. The constructor keeps the activity and callback, then asks Injection.injectIM to
 * fill mPomeloOption. Every bridge method does nothing while that field is null, and isConnected
 * returns false. JSON text from the page is parsed into a JSONObject before it is forwarded. The
 * integer callback ids are passed through untouched, and parse failures in init and request are
 * reported to those ids through mCallback.
 */
package com.torrono.lib.app.compat;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.torrono.ott.lib.im.interfaces.IMessage;
import com.torrono.ott.lib.im.interfaces.IMessageCallback;
import com.torrono.ott.lib.injection.annotation.Inject;
import com.torrono.ott.lib.injection.annotation.InjectTarget;
import com.torrono.ott.lib.injection.annotation.InjectType;
import com.torrono.ott.lib.injection.api.Injection;
import com.torrono.ott.lib.log.LTLog;

import org.json.JSONException;
import org.json.JSONObject;

public class JsPomelo {
    private static final String TAG = "JsPomelo";
    private Activity mAct;
    /**
     * The callback is used for two things: it is handed to the injection, and it reports JSON
     * errors back to the page's failure ids.
     */
    private IMessageCallback mCallback;
    /**
     * Static, so the first instance lives as long as the class is loaded. Calls after the first
     * one get this object and their arguments are ignored.
     */
    private static JsPomelo mInstance;

    /**
     * Declared public so the proxy in this package can assign it. It stays null when injection
     * sets nothing.
     */
    @Inject(injectTarget = InjectTarget.IM, injectType = InjectType.NATIVE)
    public IMessage mPomeloOption;

    private JsPomelo(Activity activity, IMessageCallback callback){
        this.mAct = activity;
        this.mCallback = callback;

        //注入聊天功能
        Injection.injectIM(this, activity, callback);
    }

    /**
     * The first null test skips locking once the instance exists. The second test, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static JsPomelo getInstance(Activity activity, IMessageCallback callback) {
        if (mInstance == null) {
            synchronized (JsPomelo.class) {
                if (mInstance == null) {
                    mInstance = new JsPomelo(activity, callback);
                }
            }
        }
        return mInstance;
    }

    //初始化连接
    @JavascriptInterface
    public void init(String config, int sCbid, int fCbid){
        if(mPomeloOption != null){
            try {
                // config must be a JSON object with a string "host" and an int "port". Bad JSON or
                // a missing key is reported to fCbid through the callback.
                JSONObject json = new JSONObject(config);
                // Example: {"host":"h","port":3010} leads to initConnect("h", 3010, sCbid, fCbid).
                // If "port" is absent, the catch block reports the error to fCbid and initConnect
                // is not called.
                String ip = json.getString("host");
                int port = json.getInt("port");
                mPomeloOption.initConnect(ip, port, sCbid, fCbid);
                // This line is only reached after initConnect returns, so a parse failure never
                // logs this line.
                LTLog.d(TAG, ">>> 初始化config:" + config + "sCbid:" + sCbid + "fCbid:" + fCbid);
            } catch (JSONException e) {
                mCallback.pomeloCallback(fCbid, "config="+ config+" type is not JSONObject or lacks host/port");
                e.printStackTrace();
            }
        }
    }

    //请求服务，msg必须是json
    @JavascriptInterface
    public void request(String route, String msg, int cbid){
        if(mPomeloOption != null){
            try {
                // Text that is not a JSON object, such as "[1]" or "", throws here. The error text
                // then goes to the same cbid that would have received the reply.
                JSONObject object = new JSONObject(msg);
                mPomeloOption.request(route, object, cbid);
                LTLog.d(TAG, ">>> 请求服务route:" + route + "msg:" + msg + "cbid:" + cbid);
            } catch (JSONException e) {
                mCallback.pomeloCallback(cbid, "msg="+ msg+" type is not JSONObject");
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void inform(String route, String json){
        if(mPomeloOption != null){
            try {
                // No callback id exists for a notification, so a parse failure is only printed and
                // the page gets no answer.
                JSONObject object = new JSONObject(json);
                mPomeloOption.inform(route, object);
                LTLog.d(TAG, ">>> 发送notifyroute:" + route + "json:" + json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void on(String route, int cbid){
        if(mPomeloOption != null){
            // The route is passed as given, with no parsing, so this method has no error path.
            mPomeloOption.on(route,cbid);
            LTLog.d(TAG, ">>> 对服务端的推送作出响应route:" + route + "cbid:" + cbid);
        }
    }

    @JavascriptInterface
    public boolean isConnected(){
        // The && short-circuits, so isConnected is never called on a null field.
        boolean isConnected = mPomeloOption != null && mPomeloOption.isConnected();
        LTLog.d(TAG, ">>> 判断当前是否与服务器连接成功:" + isConnected);
        return isConnected;
    }

    @JavascriptInterface
    public void disConnect(){
        if(mPomeloOption != null){
            mPomeloOption.disconnect();
            LTLog.d(TAG, ">>> 断开连接 ");
        }
    }

    @JavascriptInterface
    public void resetListeners(){
        if(mPomeloOption != null){
            mPomeloOption.releaseListener();
            LTLog.d(TAG, ">>> 重置监听器 ");
        }
    }

}
