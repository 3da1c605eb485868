/*
 * Serialises an action-point request into a flat JSON object with channelCode, eventCode, userid
 * and action keys.
 */
package com.torrono.worldcup.communication;

import org.json.JSONObject;

public class RequestActionPoint extends RequestObject{
	
	public String mChannelCode;
	public String mEventCode;
	public String mUserid;
	public String mAction;
	
	@Override
	public JSONObject toJSON() {
		JSONObject object_child = new JSONObject();
		try {
			// A null field is left out of the object, since JSONObject.put removes the key when
			// given null.
			object_child.put("channelCode", mChannelCode);
			object_child.put("eventCode", mEventCode);
			object_child.put("userid", mUserid);
			object_child.put("action", mAction);
		} catch (Exception e) {
			// On an error the stack trace is printed and the object built so far is still
			// returned.
			e.printStackTrace();
		}
		return object_child;
	}

}
