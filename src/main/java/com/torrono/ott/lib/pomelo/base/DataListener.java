/*
 * Event listener contract whose single method is handed a DataEvent carrying received data.
 */
package com.torrono.ott.lib.pomelo.base;

import com.torrono.ott.lib.im.pomelo.websocket.DataEvent;

import java.util.EventListener;

/**
 * 数据接收监听器
 * 
 */
public interface DataListener extends EventListener {

	public void receiveData(DataEvent evt);
}
