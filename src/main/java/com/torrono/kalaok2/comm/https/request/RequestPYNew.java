/*
 * Serializes userid, player code and pinyin into a JSON body, the same shape as RequestPYHot plus
 * the user id. JSONObject.put omits null fields.
 */
package com.torrono.kalaok2.comm.https.request;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestPYNew extends RequestObject {

    public String userid;
    public String playerCode;
    public String pinyin;

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userid);
            jsonObject.put("playerCode", playerCode);
            jsonObject.put("pinyin", pinyin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
