/*
 * Builds the handshake JSON: a "sys" object naming the client type and version, and an empty
 * "user" object, both nested under one top-level object that is returned.
 */
package com.melderex.pomelo.websocket;

import org.json.JSONException;
import org.json.JSONObject;

public class HandshakeProvider  {
	  /**
	   * Provider handshake message.
	   *
	   * @return the handshake message
	   */
	  public static JSONObject handshakeObject() throws JSONException {
	    JSONObject handshake = new JSONObject();
	    JSONObject sys = new JSONObject();
	    sys.put("type","java-websocket");
	    sys.put("version","0.0.1");
	    
	    JSONObject user = new JSONObject();
	    
	    handshake.put("sys",sys);
	    handshake.put("user",user);
	    return handshake;
	  }

}
