/*
 * Serializes only the user id, under the key userid. If userId is null, the body is an empty JSON
 * object.
 */
package com.torrono.kalaok2.comm.https.request;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestUpdateLast extends RequestObject{

    public String userId;  //本系统用户id

    @Override
    public JSONObject toJSON() {

        JSONObject body = new JSONObject();
        try {
            body.put("userid",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return body;
    }
}
