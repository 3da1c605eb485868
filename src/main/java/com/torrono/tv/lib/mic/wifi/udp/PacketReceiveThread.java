/*
 * Runs one callback for one received datagram on a separate thread, so a slow onReceive does not
 * hold up the receive loop; a null callback or packet makes it do nothing.
 */
package com.torrono.tv.lib.mic.wifi.udp;

import java.net.DatagramPacket;

/**
 * 包裹接收回调线程
 */
public class PacketReceiveThread extends Thread {

    private PacketCallback m_cb;
    private DatagramPacket m_dp;

    public PacketReceiveThread(PacketCallback cb, DatagramPacket dp) {
        m_cb = cb;
        m_dp = dp;
    }

    public void run() {
        if(m_cb == null || m_dp == null) {
            return;
        }
        m_cb.onReceive(m_dp);
    }
}
