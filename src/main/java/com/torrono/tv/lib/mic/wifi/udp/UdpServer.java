/*
 * Listens on a local UDP port on its own thread and hands each non-empty datagram to the callback
 * on a new PacketReceiveThread. startServer stores the port and callback and starts the thread,
 * and run binds the socket itself. Until run has bound it, socket stays null and sendData does
 * nothing. The receive has no timeout, so stopServer sets the stop flag and closes the socket to
 * make the blocked receive fail, then waits until run clears threadRunning. A failed bind ends run
 * at once with threadRunning false.
 */
package com.torrono.tv.lib.mic.wifi.udp;


import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * UDP服务器
 */
public class UdpServer extends Thread {
    private final int BLOCK_TIME = 100; // 阻塞时间,单位：毫秒

    private PacketCallback packCallback;    // 包裹回调接口

    /**
     * Volatile because run sets it on the server thread while sendData, setSendBufferSize and
     * stopServer read it from other threads.
     */
    private volatile DatagramSocket socket; // 网络套接字

    private int port = 8090;        // 端口号（0 - 65535）

    /**
     * Size of the fresh buffer allocated for every read; DatagramSocket truncates a datagram
     * longer than this.
     */
    private int receiveBufferSize = 8 * 1024;   // 接收缓冲区大小
    private int sendBufferSize = 8 * 1024;    // 发送缓冲区大小

    private volatile boolean clientRunning = false;  // 是否停止服务器
    private volatile boolean threadRunning = false;  // 本线程是否正在运行

    /**
     * 开始服务器
     */
    private void startServer(int port) {
        this.port = port;

        clientRunning = false;
        start();
    }

    /**
     * 开始服务器
     *
     * @param packCallback
     */
    public void startServer(int port, PacketCallback packCallback) {
        this.packCallback = packCallback;
        startServer(port);
    }

    /**
     * 停止服务器
     */
    public void stopServer() {
        clientRunning = true;
        // Read once into a local, so run setting the field to null cannot change the socket
        // between the null check and close.
        DatagramSocket currentSocket = socket;
        if (currentSocket != null) {
            currentSocket.close();
        }
        while (threadRunning) {
            try {
                Thread.sleep(BLOCK_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // getPort reports 8090 again after a stop.
        port = 8090;
        packCallback = null;
    }

    /**
     * 设置发送缓冲区大小
     *
     * @param bufferSize
     */
    public void setSendBufferSize(int bufferSize) {
        this.sendBufferSize = bufferSize;

        // Before run binds the socket, only the stored value changes.
        if (socket != null) {
            try {
                socket.setSendBufferSize(bufferSize);
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置接收缓冲区大小
     *
     * @param bufferSize
     */
    public void setReceiveBufferSize(int bufferSize) {
        this.receiveBufferSize = bufferSize;
    }

    public int getPort() {
        return port;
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
        if (socket != null && dp.getLength() > 0 && threadRunning) {
            try {
                socket.send(dp);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private DatagramSocket createUDPSocket(int port) {
        DatagramSocket localSocket = null;
        try {
            localSocket = new DatagramSocket(null);
            // Address reuse must be set before binding, which is why the socket is created with a
            // null address and bound afterwards.
            localSocket.setReuseAddress(true);
            localSocket.bind(new InetSocketAddress(port));
        } catch (Exception e) {
            e.printStackTrace();
            localSocket = null;
        }

        return localSocket;
    }

    /**
     * 接收数据
     *
     * @param localSocket
     * @return
     */
    private DatagramPacket readData(DatagramSocket localSocket) {
        byte[] receiverBytes = new byte[receiveBufferSize];
        DatagramPacket datagramPacket = new DatagramPacket(receiverBytes, receiverBytes.length);
        try {

            if (localSocket != null) {
                localSocket.receive(datagramPacket);
            }

        } catch (SocketTimeoutException | SocketException e) {
            // Closing the socket raises SocketException here, which is how stopServer wakes the
            // loop.
            datagramPacket = null;
        } catch (IOException e) {
            datagramPacket = null;
            e.printStackTrace();
        }
        return datagramPacket;
    }

    public void run() {
        // 初始化
        threadRunning = true;// 本线程正在运行

        // 打开网络套接字
        DatagramSocket localSocket = createUDPSocket(port);

        if (localSocket == null) {
            threadRunning = false;
            return;
        }

        socket = localSocket;

        // 循环接收，直至服务器关闭
        DatagramPacket datagramPacket;
        while (!clientRunning) {
            datagramPacket = readData(localSocket);// 读包裹，本操作为堵塞式

            if (datagramPacket == null || datagramPacket.getLength() <= 0) {
                // Pauses after a failed read so a closed or failing socket does not spin the loop
                // before the stop flag is seen.
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            if (packCallback != null) {
                // Each packet goes to its own thread, so onReceive calls may overlap.
                new PacketReceiveThread(packCallback, datagramPacket).start();
            }
        }
        // The socket is also closed on this thread after the loop exits, before threadRunning is
        // cleared.
        localSocket.close();
        socket = null;
        threadRunning = false;// 本线程结束运行
    }
}
