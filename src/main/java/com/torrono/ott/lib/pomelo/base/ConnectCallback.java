/*
 * Receives connection events: connect, disconnect, and a Socket.IO error passed as its exception.
 */
package com.torrono.ott.lib.pomelo.base;

import io.socket.SocketIOException;

/**
 * 连接回调函数集
 * 
 */
public interface ConnectCallback {

	void onConnect();

	void onDisConnect();

	void onError(SocketIOException socketIOException);
}
