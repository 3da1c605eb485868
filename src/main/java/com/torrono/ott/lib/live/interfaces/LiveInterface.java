/*
 * Contract for a live video connection component: it is set up with an activity, a SurfaceView and
 * an action code, tracks connections by device id, controls where and whether video is drawn, and
 * reports connection events to one ConnectListener.
 */
package com.torrono.ott.lib.live.interfaces;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceView;

public interface LiveInterface {

    boolean init(Activity context, SurfaceView surfaceView, int action);

    boolean isConnected(String deviceId);

    boolean isSupport(Context context);

    /**
     * 设置显示区域
     */
    void setDisplayLocation(int x0, int y0, int x1, int y1);

    /**
     * 设置是否显示画面
     */
    void setDisplay(boolean display);

    /**
     * 重置surfaceView
     */
    void setSurfaceView(SurfaceView surfaceView);

    String getLocalIp();

    void disconnect(String deviceId);

    void disconnectAll();

    void release();

    void setConnectListener(ConnectListener connectListener);

    /**
     * Every event carries a user id, and errors also carry an integer type and a text message.
     */
    interface ConnectListener {
        void onConnected(String userId);

        void onDisconnected(String userId);

        void onError(String userId,  int errorType, String error);
    }
}
