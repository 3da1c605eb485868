/*
 * Receives each datagram that UdpServer or UdpClient reads, on its own thread.
 */
package com.torrono.tv.lib.mic.wifi.udp;

import java.net.DatagramPacket;

/**
 * 包裹回调接口
 */
public interface PacketCallback {
    void onReceive(DatagramPacket dp);
}
