package com.torrono.lrcsparkour.broadcast;

import android.content.Context;

import com.torrono.tv.lib.core.utils.LogUtils;
import com.torrono.analytics.Matrix;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public final class BrocastPacketThread extends Thread {

	private static final String LOG_TAG = "BrocastPacketThread";

	/**
	 * volatile, so the loop sees the flag that cancel() sets from another thread.
	 */
	private volatile boolean interrupted = false;

	private BrocastPacketData packetData;

	private DatagramSocket outSocket = null;

	private InetAddress address = null;

	private DatagramPacket outPacket = null;
	private  Context context;
	public MinaServer minaServer = null;
	public BrocastPacketThread(Context context) throws UnknownHostException, SocketException {
		this.context=context;
		String appName = Matrix.getAppName(context);
		packetData = new BrocastPacketData(appName);
		outSocket = new DatagramSocket();
		address = InetAddress.getByName("255.255.255.255");
		byte[] msgbuf = packetData.getData().getBytes();
		outPacket = new DatagramPacket(msgbuf, msgbuf.length, address, 30001);
		//创建Mina服务端监听
		minaServer = new MinaServer(this.context);
		minaServer.start();
	}

	@Override
	public void run() {

		while (true) {
			try {
				// 玩家昵称，如果玩家改变昵称需更新该字段
				byte[] msgbuf = packetData.getData().getBytes();
				// The packet is rebuilt each round from packetData, so changed data goes out on
				// the next send.
				outPacket = new DatagramPacket(msgbuf, msgbuf.length, address, 30001);
				outSocket.send(outPacket);
                //检查监听服务是否正常
                try {
                    if (!interrupted && MinaServer.acceptor!=null
                            && !MinaServer.acceptor.isActive()) {
                        minaServer.start();
                    }
                    Thread.sleep(2000);
                } catch (InterruptedException e) {}
			} catch (Exception e) {
				// An error after cancel() ends the thread; any other error waits one second and
				// tries again.
				if (interrupted) {
					return;
				} else {
					// 等1秒钟重试
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
					}
					continue;
				}
			}
		}
	}

	public void cancel() {
		LogUtils.i(LOG_TAG, "BrocastPacketThread closed");

		interrupted = true;
		try {
			outSocket.close();
		} catch (Exception e) {
		}
		try {
			if (MinaServer.acceptor != null) {
				MinaServer.acceptor.dispose();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			outSocket.close();
		} catch (Exception e) {
		}
		super.finalize();
	}
}
