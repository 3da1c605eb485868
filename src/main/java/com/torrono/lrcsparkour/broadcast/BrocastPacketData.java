package com.torrono.lrcsparkour.broadcast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * What the TV announces to the phones on the local network: its name and the port that MinaServer
 * takes their keys on.
 */
public class BrocastPacketData {
	private String name;

	public BrocastPacketData(String name) {
		this.name = name;
	}

	public String getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		map.put("port", MinaServer.PORT);
		return new JSONObject(map).toString();
	}
}
