/*
 * Sends and receives UDP datagrams on an unbound socket, with a thread of its own that reads
 * packets and hands each non-empty one to the callback on a new PacketReceiveThread. startClient
 * stores the callback, opens the socket with a 100 ms receive timeout and starts the thread; a
 * Java Thread starts only once, so an instance can be started once. clientRunning acts as a stop
 * flag, where false keeps the loop reading, and threadRunning reports whether run is still
 * looping. sendData works only while that loop runs, and stopClient waits for it to end before
 * closing the socket.
 */
package com.torrono.tv.lib.mic.wifi.udp;

import android.util.Log;


import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * UDP 客户端
 */
public class UdpClient extends Thread {
    /**
     * Receive timeout, so the loop rechecks the stop flag at least this often even when no packet
     * arrives; stopClient also polls at this interval.
     */
    private final int BLOCK_TIME = 100; // 阻塞时间,单位：毫秒

    private PacketCallback packCallback;

    private DatagramSocket socket;

    /**
     * Only stored and logged by this class; sendData sends each packet to the address the packet
     * already carries.
     */
    private String remoteIp = "127.0.0.1";
    private int remotePort = 8090;

    private int receiveBufferSize = 8 * 1024;   // 接收缓冲区大小
    private int sendBufferSize = 8 * 1024;    // 发送缓冲区大小
    private volatile boolean clientRunning = true;
    private volatile boolean threadRunning = false;

    private void startClient(String ip,int port)
    {
        this.remoteIp = ip;
        this.remotePort = port;
        Log.i("info","===>>>startClient-->ip:"+remoteIp+",port:"+remotePort);
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(BLOCK_TIME);
            // Cleared before start so run enters its loop; on a socket failure it is set back to
            // true and the thread is never started.
            clientRunning = false;
            start();
        } catch (SocketException e) {
            e.printStackTrace();
            clientRunning = true;
        }
    }

    /**
     * 开始客户端
     *
     * @param ip
     * @param port
     */
    public void startClient(String ip, int port, PacketCallback packCallback) {
        this.packCallback = packCallback;
        startClient(ip, port);
    }

    /**
     * 停止客户端
     */
    public void stopClient() {
        // The loop leaves after the current receive returns or times out, so this wait lasts about
        // one BLOCK_TIME; if run never started, it does not wait.
        clientRunning = true;
        while (threadRunning) {
            try {
                Thread.sleep(BLOCK_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (socket != null) {
            socket.close();
        }
        socket = null;
        packCallback = null;
        receiveBufferSize = 4 * 1024;
    }

    /**
     * 设置发送缓冲区大小
     * @param bufferSize
     */
    public void setSendBufferSize(int bufferSize) {
        this.sendBufferSize = bufferSize;
        if(socket != null) {
            try {
                socket.setSendBufferSize(bufferSize);
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置接收缓冲区大小
     * @param bufferSize
     */
    public void setReceiveBufferSize(int bufferSize) {
        this.receiveBufferSize = bufferSize;
        if(socket != null) {
            try {
                socket.setReceiveBufferSize(bufferSize);
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
    }

    public int getSendBufferSize() {
        return sendBufferSize;
    }

    public int getReceiveBufferSize() {
        return receiveBufferSize;
    }

    /**
     * 发送数据
     *
     * @param dp
     */
    public void sendData(DatagramPacket dp) {
        if (socket == null || dp.getLength() <= 0 || !threadRunning) {
            return;
        }
        try {
            socket.send(dp);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收数据
     *
     * @param socket
     * @return
     */
    private DatagramPacket readData(DatagramSocket socket) {
        // A fresh buffer per read, since each packet is passed to another thread and must not be
        // overwritten by the next receive.
        byte[] receiverBytes = new byte[receiveBufferSize];
        DatagramPacket datagramPacket = new DatagramPacket(receiverBytes, receiverBytes.length);
        try {
            if (socket != null) {
                socket.receive(datagramPacket);
            }
        } catch (SocketTimeoutException | SocketException e) {
            datagramPacket = null;
        } catch (IOException e) {
            datagramPacket = null;
            e.printStackTrace();
        }
        return datagramPacket;
    }

    public void run() {
        threadRunning = true;// 本线程正在运行
        while (!clientRunning) {
            DatagramPacket datagramPacket = readData(socket);// 读包裹，本操作为堵塞式
            if (datagramPacket != null && datagramPacket.getLength() > 0) {
                if (packCallback != null && datagramPacket.getLength() > 0) {
                   // Each packet gets its own thread, so callbacks may run at the same time and
                   // out of arrival order.
                   new PacketReceiveThread(packCallback, datagramPacket).start();
                }
            }
        }
        threadRunning = false;// 本线程结束运行
    }
}
