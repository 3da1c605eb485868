/*
 * Holds one lazily created UDP microphone server for the process and forwards mic control calls to
 * it. init must run first: until then, and again after release, every other call does nothing
 * because the server field is null.
 */
package com.torrono.ott.blkg.utils;

import com.torrono.ott.blkg.Config;
import com.torrono.tv.lib.mic.wifi.MicPcmListener;
import com.torrono.tv.lib.mic.wifi.MicUdpServerImpl;

public class MicUdpServerUtil {

    private static MicUdpServerUtil INSTANCE;
    private MicUdpServerImpl micUdpServer;

    /**
     * 单例
     */
    public static synchronized MicUdpServerUtil instance() {
        // synchronized keeps two threads from each creating their own instance.
        if (INSTANCE == null) INSTANCE = new MicUdpServerUtil();
        return INSTANCE;
    }

    private MicUdpServerUtil() {
    }

    public void init() {
        // Each call puts a new server in the field, bound to the message and mic ports from
        // Config.
        micUdpServer = new MicUdpServerImpl();
        micUdpServer.init(Config.UDP_MESSAGE_PORT, Config.UDP_MIC_PORT);
    }

    //开启麦克风
    public void startMIC() {
        if (micUdpServer != null) {
            micUdpServer.startMIC();
        }
    }

    //关闭麦克风
    public void stopMIC() {
        if (micUdpServer != null) {
            micUdpServer.stopMIC();
        }
    }

    //释放资源
    public void release() {
        if (micUdpServer != null) {
            micUdpServer.release();
        }
        micUdpServer = null;
    }

    /**
     * 是否开启啸叫处理，不处理：false 处理：true
     */
    public void setSqueal(boolean isSqueal) {
        if (micUdpServer != null) {
            micUdpServer.setSqueal(isSqueal);
        }
    }

    public void setPcmListener(MicPcmListener pcmListener) {
        if (micUdpServer != null) {
            micUdpServer.setPcmListener(pcmListener);
        }
    }

}
