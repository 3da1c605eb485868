/*
 * Declares the client side of a Wi-Fi mic link: configure with init, connect, exchange JSON
 * messages, start and stop mic capture, and release. Status comes back through the five listener
 * setters, and isConnected and getPipingQuality can also be polled.
 */
package com.torrono.tv.lib.mic.wifi;

import org.json.JSONObject;

public interface MicClient {

    // 初始化服务端连接相关参数
    void init(String serverIp, int messagePort);

    // 发起服务端连接
    void connect();

    // 断开服务端连接
    void disconnect();

    // 是否已连接服务端
    boolean isConnected();

    // 获取当前网络质量级别
    int getPipingQuality();

    // 发送数据(MIC点歌等)
    void sendMessage(JSONObject message);

    // 设置发送缓存空间
    void setSendBufferSize(int buffSize);

    // 开始记录MIC声音(发送PCM流到服务端)
    void startMIC();

    // 停止记录MIC声音(不再发送PCM流到服务端)
    void stopMIC();

    // 释放底层资源
    void release();

    // 设置监听器
    void setConnecteListener(MicClientConnectListener connecteListener);

    void setErrorListener(MicErrorHandler errorHandler);

    void setDataListener(MicDataListener dataListener);

    void setPcmListener(MicPcmListener pcmListener);

    void setQualityListener(MicQualityListener qualityListener);

}
