/*
 * MicUdpClientImpl reports getPipingQuality() here before each heartbeat it sends.
 */
package com.torrono.tv.lib.mic.wifi;

public interface MicQualityListener {
    // 当前网络质量变化监听器(-1为断开连接,0~3数值越大传输延迟越高)
    void onQuality(int level);
}
