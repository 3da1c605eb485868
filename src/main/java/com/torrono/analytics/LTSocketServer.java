/*
 * Runs a TCP listener on port 3899 on its own thread and gives each accepted connection its own
 * reader thread. Each reader loops on readUTF and rebroadcasts every string as the "json" extra of
 * an Intent with AppActivity.BroadcastRemoteKey as its action. If the constructor cannot bind the
 * port, run returns at once.
 */
package com.torrono.analytics;

import android.content.Context;
import android.content.Intent;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.cocos2dx.lua.AppActivity;

public class LTSocketServer extends Thread {

	private ServerSocket server;
	byte[] buffer = new byte[2048];
	public Context context;

	public LTSocketServer(Context context) {
		try {
			this.context = context;
			// A bind failure is only printed, which leaves server null and makes run exit
			// immediately.
			server = new ServerSocket(3899);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		if (server == null) {
			return;
		}
		// The accept loop never ends. Accept errors are printed and the loop keeps waiting.
		while (true) {
			try {
				Socket socket = server.accept();
				this.receive(socket);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void receive(final Socket socket) {
		new Thread() {
			@Override
			public void run() {

				DataInputStream dis;
				try {
					server.setReceiveBufferSize(1048576);
					dis = new DataInputStream(socket.getInputStream());
					while (true) {
						System.out.println("*等待客户端输入*");
						// readUTF expects a two-byte length prefix followed by modified UTF-8
						// text. A closed or broken stream throws IOException, which ends the loop
						// and closes the socket in finally.
						String string = dis.readUTF();
						System.out.println("获取到客户端的信息："+string);
						sendKeyboard(string);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						socket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	public void sendKeyboard(String json) {
		System.out.println("-----------收到-----------"+json);
		Intent intent = new Intent(AppActivity.BroadcastRemoteKey);
		intent.putExtra("json", json);
		context.sendBroadcast(intent);
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			System.out.println("finalize");
			// Closing in finalize depends on garbage collection, and any error is ignored.
			server.close();
		} catch (Exception e) {
		}
		super.finalize();
	}
}
