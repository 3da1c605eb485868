/*
 * Parses a user-points reply: after the base code and text, it reads the top-level point and
 * balance into a fresh ActivityInfo held in prize.
 */
package com.torrono.worldcup.communication;

import com.torrono.worldcup.pojo.ActivityInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseUserPoint extends ResponseObject {
    
    public ActivityInfo prize;
    
    @Override
    public void fromJSON(JSONObject obj) {
        super.fromJSON(obj);
        // A new ActivityInfo is made on every call, so an earlier prize object is not changed;
        // absent numbers become 0.
        prize = new ActivityInfo();
        prize.setPoint(obj.optInt("point"));
        prize.setBalance(obj.optInt("balance"));
    }
    
    @Override
    public void fromString(String src) {
        JSONObject tmp;
        try {
            tmp = new JSONObject(src);
            this.fromJSON(tmp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
