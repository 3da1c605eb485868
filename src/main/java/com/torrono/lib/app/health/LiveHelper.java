/*
 * Exposes a live-connection service to web page script. Each bridge method checks that the
 * injected LiveInterface and the objects it needs exist, reads its arguments from a JSON string
 * and forwards them to mLive. init must succeed first: it starts the service on a port, hands over
 * the connect listener and gives mLive a transparent on-top SurfaceView added to the container.
 * release stops the service and removes that view. Missing objects or bad input end in false, null
 * or a silent return instead of a thrown exception.
 */
package com.torrono.lib.app.health;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.torrono.ott.lib.injection.annotation.Inject;
import com.torrono.ott.lib.injection.annotation.InjectTarget;
import com.torrono.ott.lib.injection.annotation.InjectType;
import com.torrono.ott.lib.injection.api.Injection;
import com.torrono.ott.lib.live.interfaces.LiveInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveHelper {

    @Inject(injectTarget = InjectTarget.LIVE, injectType = InjectType.NATIVE)
    public LiveInterface mLive;

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Passed to mLive in init only after the service has started.
     */
    private LiveInterface.ConnectListener mConnectListener;

    private Activity mAct;
    private ViewGroup mContainer;

    public LiveHelper(Activity act, ViewGroup container, LiveInterface.ConnectListener listener) {
        this.mAct = act;
        this.mContainer = container;
        this.mConnectListener = listener;
        Injection.injectLive(this);
    }

    @JavascriptInterface
    public String getLocalIp() {
        if (mLive == null || mAct == null) {
            return null;
        }
        return mLive.getLocalIp();
    }

    @JavascriptInterface
    public boolean init(String json) {
        if (TextUtils.isEmpty(json) || mLive == null || mAct == null || mContainer == null) {
            return false;
        }
        // optInt gives 0 for a missing or non-numeric "port", and a parse failure also leaves 0.
        // So {"port":8080} passes, while {} returns false.
        int port = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            port = jsonObject.optInt("port");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (port <= 0) {
            return false;
        }

        boolean result = mLive.init(mAct, null, port);
        // A failed start releases the service and resets the surface fields, so a later init
        // begins from nothing.
        if (!result) {
            mLive.release();
            mSurfaceView = null;
            mSurfaceHolder = null;
            return false;
        }

        mLive.setConnectListener(mConnectListener);
        // Views must be built on the UI thread. The method returns true before this runs, so the
        // surface may not exist yet when script continues.
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSurfaceView = new SurfaceView(mAct);
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(0, 0);
                mContainer.addView(mSurfaceView, flp);
                mSurfaceHolder = mSurfaceView.getHolder();
                mSurfaceHolder.addCallback(mSurfaceCallback);
                // On top of the window with a transparent format, the page stays visible wherever
                // no video is drawn.
                mSurfaceView.setZOrderOnTop(true);
                mSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
                mLive.setSurfaceView(mSurfaceView);
            }
        });
        return true;
    }

    @JavascriptInterface
    public boolean isSupport() {
        if (mLive == null || mAct == null) {
            return false;
        }
        return mLive.isSupport(mAct);
    }

    @JavascriptInterface
    public boolean isConnected(String json) {
        if (mLive == null || TextUtils.isEmpty(json)) {
            return false;
        }
        String clientIp = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString returns "" for a missing "clientIp", so {} answers false without asking
            // mLive.
            clientIp = jsonObject.optString("clientIp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(clientIp)) {
            return false;
        }
        return mLive.isConnected(clientIp);
    }

    @JavascriptInterface
    public void disconnect(String json) {
        if (mLive == null || TextUtils.isEmpty(json)) {
            return;
        }
        // Parses "clientIp" the same way as isConnected; an empty value returns without
        // disconnecting anyone.
        String clientIp = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            clientIp = jsonObject.optString("clientIp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(clientIp)) {
            return;
        }
        mLive.disconnect(clientIp);
    }

    @JavascriptInterface
    public void disconnectAll() {
        if (mLive == null) {
            return;
        }
        mLive.disconnectAll();
    }

    @JavascriptInterface
    public void setDisplayLocation(String json) {
        if (mLive == null || TextUtils.isEmpty(json)) {
            return;
        }
        // Each value defaults to 0 when absent; {"width":640,"height":360} is forwarded as 640,
        // 360, 0, 0. The values are forwarded even when parsing failed.
        int width = 0;
        int height = 0;
        int x = 0;
        int y = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            width = jsonObject.optInt("width");
            height = jsonObject.optInt("height");
            x = jsonObject.optInt("x");
            y = jsonObject.optInt("y");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mLive.setDisplayLocation(width, height, x, y);
    }

    @JavascriptInterface
    public void setDisplay(String json) {
        if (mLive == null || TextUtils.isEmpty(json)) {
            return;
        }
        boolean bool = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing "display" reads as false, while unparsable JSON returns without touching
            // the display.
            bool = jsonObject.optBoolean("display");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        mLive.setDisplay(bool);
    }

    @JavascriptInterface
    public void release() {
        // mLive is released on the calling thread, while the view is removed later on the UI
        // thread.
        if (mLive != null) {
            mLive.release();
        }

        if (mAct != null) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSurfaceHolder = null;
                    if ((mContainer != null) && (mSurfaceView != null)) {
                        mContainer.removeView(mSurfaceView);
                    }
                }
            });
        }

    }

    /**
     * Registered on the surface holder in init; all three callbacks are empty, so changes in the
     * surface's lifecycle are not acted on here.
     */
    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        }
    };
}
