/*
 * Serializes a player code and a pinyin string into a JSON body of at most two keys. A null field
 * is simply left out.
 */
package com.torrono.kalaok2.comm.https.request;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestPYHot extends RequestObject {

    public String playerCode;
    public String pinyin;

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("playerCode", playerCode);
            jsonObject.put("pinyin", pinyin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
