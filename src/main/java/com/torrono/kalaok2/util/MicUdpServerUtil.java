/*
 * Wraps one UdpServer behind a lazily created singleton. Through it, callers start the server,
 * switch the microphone source, route incoming data to a listener and set the volume. Most methods
 * act only after startServer has created the server and do nothing before then, and in that case
 * the status queries report false. micEnabled and streaming are flags kept next to the server, and
 * stopServer clears both after stopping the sender.
 */
package com.torrono.kalaok2.util;

import app.util.Toaster;
import app.mic.udp.DataListener;
import app.mic.udp.UdpServer;

/**
 * 描述：麦克风中介接口
 */
public class MicUdpServerUtil {

    //手机麦和盒子麦切换标识
    public enum MicType {
        MIC_PHONE,
        MIC_HARDWARE
    }

    public static MicUdpServerUtil instance;
    /**
     * Null until startServer runs. Each call to startServer replaces it with a new, initialised
     * instance.
     */
    public UdpServer socketServer;

    //手机版麦克风
    //开启手机麦克风
    public boolean micEnabled = false;
    //开始手机麦克风推流
    public boolean streaming = false;

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static MicUdpServerUtil getInstance() {
        if (instance == null) {
            synchronized (Toaster.class) {
                if (instance == null) {
                    instance = new MicUdpServerUtil();
                }
            }
        }
        return instance;
    }

    public void startServer() {
        socketServer = new UdpServer();
        socketServer.init(8090,8091);
    }

    public boolean isStreaming() {
        return streaming;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public boolean isServerRunning() {
        if (socketServer != null) {
            return socketServer.isRunning();
        }
        return false;
    }

    public boolean isConnected() {
        if (socketServer != null) {
            return socketServer.hasRemoteClients();
        }
        return false;
    }

    public void stopServer() {
        if (socketServer != null) {
            // Only the sender is stopped here. Both flags are reset even when no server exists.
            socketServer.stopSender();
        }
        micEnabled = false;
        streaming = false;
    }

    /**
     * 设置是否使用盒子麦
     *
     * @param hardward 是否为盒子麦
     */
    public void setHardwareMic(boolean hardward) {
        if (socketServer != null) {
            // Choosing the hardware mic maps straight to setMuted(true), and choosing the phone
            // mic maps to setMuted(false).
            socketServer.setMuted(hardward);
        }
    }

    /**
     * 设置是否允许开麦
     *
     * @param allow 允许开麦
     */
    public void setMicEnabled(boolean allow) {
        micEnabled = allow;
    }

    /**
     * 切换麦克风输入源
     *
     * @param type 输入源类型
     * @return 是否能切换成功
     */
    public boolean switchMic(MicType type) {
        if (socketServer != null) {
            if (MicType.MIC_HARDWARE.equals(type)) {
                //切换到硬件蓝牙麦克风
                setHardwareMic(true);
            } else {
                //切换到手机麦克风
                setHardwareMic(false);
            }
            // Whichever source is picked, the sender is then started and its result is returned.
            // With no server, the method returns false without changing anything.
            return socketServer.startSender();
        }
        return false;
    }

    /**
     * 开启/暂停服务器接收
     *
     * @param enable {@code true} 接收
     *               {@code false} 停止接收
     */
    public void setServerEnabled(boolean enable) {
        if (socketServer != null) {
            socketServer.setEnabled(enable);
        }
    }

    /**
     * 设置UDP数据监听器
     *
     * @param dataListener 数据监听器
     */
    public void setListener(DataListener dataListener) {
        if (socketServer != null) {
            socketServer.setDataListener(dataListener);
        }
    }

    /**
     * 设置音量
     *
     * @param lineNum 音量
     */
    public void setVolume(float lineNum) {
        if (socketServer != null) {
            socketServer.setVolume(lineNum);
        }
    }
}
