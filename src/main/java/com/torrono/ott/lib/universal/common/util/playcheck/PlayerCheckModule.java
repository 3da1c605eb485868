/*
 * Collects diagnostics after a playback error and hands them to a listener as a JavaScript call
 * string. collectPlayerCheckInfo gathers the log text, device info, network state and a connection
 * probe of the current URL right away. It then asks SelfCheckingUtil for a speed sample, which
 * arrives about three seconds later on mNetSpeedHandler. That handler copies every stored value
 * into one MediaPlayCheckInfoEnt, serializes it with Gson and passes the result to the listener.
 * The listener therefore fires only when the speed message arrives.
 */
package com.torrono.ott.lib.universal.common.util.playcheck;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.torrono.ott.lib.base.common.util.Logcat;

/**
 * 播放器检测
 */
public class PlayerCheckModule {

    private static String TAG = "PlayerCheckModule";

    private Context ctx;
    /**
     * Replaced on each collect call; the handler reads whichever listener was set last.
     */
    private IPlayerCheckListener iPlayerCheckListener;

    /**
     * Both fields are static. playerUrl is copied from currenUrl in the constructor and again at
     * each collectPlayerCheckInfo, so the check tests the URL playing when it is collected.
     */
    public static String currenUrl, playerUrl;//playerUrl在采集时取自currenUrl,用于检测连接

    /**
     * One entity reused across collections; each speed message overwrites every field.
     */
    private MediaPlayCheckInfoEnt mediaPlayCheckInfoEnt = new MediaPlayCheckInfoEnt();

    private String mNetSpeed, mDeviceInfo, mNetState, mStrLog;
    private int mCDNConnectState;

    private static PlayerCheckModule instance = null;

    /**
     * 网速消息
     */
    private static final int WHAT_NET_SPEED = 2202;

    /**
     * 单例
     */
    public static PlayerCheckModule getInstance(Context ctx) {
        // The first call's context is kept. Later calls return the same instance and ignore the
        // context they pass.
        if (instance == null) {
            synchronized (PlayerCheckModule.class) {
                instance = new PlayerCheckModule(ctx);
            }
        }
        return instance;
    }

    public PlayerCheckModule(Context ctx) {
        this.ctx = ctx;
        playerUrl = currenUrl;
    }

    /**
     * 采集播放器相关数据
     */
    public void collectPlayerCheckInfo(IPlayerCheckListener iPlayerCheckListener) {
        // Without a context or a listener, nothing is collected and no callback follows.
        if (ctx == null || iPlayerCheckListener == null) {
            return;
        }
        this.iPlayerCheckListener = iPlayerCheckListener;
        playerUrl = currenUrl;

        mStrLog = Logcat.LorreRenLog.getLog();
        // Only starts the speed sample, whose result comes back later as a message. The three
        // calls below run synchronously on this thread, and the last one opens a connection to
        // playerUrl.
        SelfCheckingUtil.getInstance(ctx).getcurrentNetSpeed(mNetSpeedHandler);
        mDeviceInfo = SelfCheckingUtil.getInstance(ctx).getDeviceInfo();
        mNetState = SelfCheckingUtil.getInstance(ctx).getNetState();
        // Stores 0 if an input stream could be opened from playerUrl, and -1 otherwise.
        mCDNConnectState = SelfCheckingUtil.getInstance(ctx).getInputStreamFromUrl(playerUrl);

        Log.d(TAG, "播放器播放出现错误,开始收集信息...");
        Log.d(TAG, "当前视频播放地址 : " + playerUrl);
    }

    private Handler mNetSpeedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 2202 matches the code SelfCheckingUtil uses when it forwards the formatted speed
            // string in msg.obj, such as "512kb/s".
            if (msg.what == WHAT_NET_SPEED) {
                mNetSpeed = msg.obj.toString();
                mediaPlayCheckInfoEnt.setNetSpeed(mNetSpeed);
                mediaPlayCheckInfoEnt.setNetState(mNetState);
                mediaPlayCheckInfoEnt.setDeviceInfo(mDeviceInfo);
                mediaPlayCheckInfoEnt.setCdnConnectState(mCDNConnectState);
                mediaPlayCheckInfoEnt.setLogcatInfo(mStrLog);
                if (iPlayerCheckListener != null) {
                    // The JSON is placed inside single quotes as the argument of
                    // mediaPlayCheckInfo, for example
                    // javascript:mediaPlayCheckInfo('{"netSpeed":"512kb/s",...}').
                    String js = "javascript:mediaPlayCheckInfo('" + new Gson().toJson(mediaPlayCheckInfoEnt) + "')";
                    Log.i(TAG, "播放器错误信息收集回调  >>> " + js);
                    iPlayerCheckListener.callback(js);
                }
            }
        }
    };


    public interface IPlayerCheckListener {
        public void callback(String jsonStr);
    }

    /**
     * Plain data holder whose field names become the JSON keys Gson writes for the callback.
     */
    public static class MediaPlayCheckInfoEnt {

        /**
         * 网络状态
         */
        private String netState;

        /**
         * 机顶盒型号属性
         */
        private String deviceInfo;

        /**
         * 网络下载速度
         */
        private String netSpeed;

        /**
         * cdn连接状态，0为成功，-1为失败
         */
        private int cdnConnectState;

        /**
         * logcat日志获取
         */
        private String logcatInfo;

        public String getNetState() {
            return netState;
        }

        public void setNetState(String netState) {
            this.netState = netState;
        }

        public String getDeviceInfo() {
            return deviceInfo;
        }

        public void setDeviceInfo(String deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        public String getNetSpeed() {
            return netSpeed;
        }

        public void setNetSpeed(String netSpeed) {
            this.netSpeed = netSpeed;
        }

        public int getCdnConnectState() {
            return cdnConnectState;
        }

        public void setCdnConnectState(int cdnConnectState) {
            this.cdnConnectState = cdnConnectState;
        }

        public String getLogcatInfo() {
            return logcatInfo;
        }

        public void setLogcatInfo(String logcatInfo) {
            this.logcatInfo = logcatInfo;
        }

    }

    /**
     * Returns the shared entity, which holds the values from the most recent speed message.
     */
    public MediaPlayCheckInfoEnt getMediaPlayCheckInfoEnt() {
        return mediaPlayCheckInfoEnt;
    }
}
