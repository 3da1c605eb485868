/*
 * Callback that receives one response from its caller as a JSON object.
 */
package com.torrono.ott.lib.pomelo.base;

import org.json.JSONObject;

/**
 * 数据处理类
 * 
 * 
 */
public interface DataCallBack {

	void responseData(JSONObject json);
}
