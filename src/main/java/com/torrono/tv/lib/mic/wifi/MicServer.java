/*
 * Declares the server side of the link. init takes a message port and a separate PCM port, and
 * clients are named by IP for status checks and disconnects. Messages, buffer size and mic on/off
 * apply without naming a client, and four listener setters report events.
 */
package com.torrono.tv.lib.mic.wifi;

import org.json.JSONObject;

// MIC服务端
public interface MicServer {

    // 初始化端口等参数
    void init(int messagePort, int pcmPort);

    // 断开所有的连接(MIC客户端)
    void disconnectAll();

    // 断开单个的连接(MIC客户端)
    void disconnect(String ip);
    
    // 是否已连接
    boolean isConnected(String ip);

    // 发送数据(MIC点歌或点歌回复等)
    void sendMessage(JSONObject message);

    // 设置接收缓存空间
    void setReceiveBufferSize(int buffSize);

    // 开始接收PCM数据
    void startMIC();

    // 停止接收PCM数据
    void stopMIC();

    // 释放底层资源
    void release();

    // 设置监听器
    void setConnecteListener(MicServerConnectListener connectListener);

    void setErrorListener(MicErrorHandler errorHandler);

    void setDataListener(MicDataListener dataListener);

    void setPcmListener(MicPcmListener pcmListener);

}
