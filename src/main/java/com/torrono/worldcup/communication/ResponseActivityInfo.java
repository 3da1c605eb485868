/*
 * Parses an event-details reply. After the base class reads code and text, fromJSON reads the
 * nested "event" object, turns each prizeList entry into an ActivityInfo, and copies attributeList
 * values into text fields by their position in the array. A JSONException stops parsing where it
 * occurs: fields filled so far are kept and the rest stay at their defaults. fromString parses raw
 * text and hands it to fromJSON.
 */
package com.torrono.worldcup.communication;

import android.text.TextUtils;

import com.torrono.worldcup.pojo.ActivityInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseActivityInfo extends ResponseObject {
    
    /**
     * Entries are appended in server order, and the list is not cleared first, so each fromJSON
     * call adds to what earlier calls stored.
     */
    public List<ActivityInfo> prizes = new ArrayList<ActivityInfo>(); // 奖品列表
    public String activityName; // 活动名称
    public String activityPhone; // 活动联系电话
    public String activityTime; // 活动时间
    public String activityTip; // 积分提示文字
    public String eventRules; // 活动规则
    public String eventTime; // 活动时间
    public String eventIntro; // 活动介绍
    public String eventContact; //活动联系人
    
    public boolean isActEnd; // 活动是否结束
    
    @Override
    public void fromJSON(JSONObject obj) {
        super.fromJSON(obj);
        
        try {
            // 活动信息
            JSONObject jsonEvent = obj.getJSONObject("event");
            // optBoolean gives false when "end" is absent or not a boolean.
            isActEnd = jsonEvent.optBoolean("end");
            // optString yields an empty string for a missing key and the text "null" for a JSON
            // null, so both cases are excluded before the value is read again as an array.
            String prizeUrl = jsonEvent.optString("prizeList");
            if (!TextUtils.isEmpty(prizeUrl) && !prizeUrl.equals("null")) {
                JSONArray jsonPrizes = jsonEvent.getJSONArray("prizeList");
                for (int i = 0; i < jsonPrizes.length(); i++) {
                    JSONObject jsonPrize = jsonPrizes.getJSONObject(i);
                    ActivityInfo prize = new ActivityInfo();
                    prize.setName(jsonPrize.optString("name"));
                    // Numeric prize fields become 0 when absent or not numeric.
                    prize.setBalance(jsonPrize.optInt("balance"));
                    prize.setAmount(jsonPrize.optInt("amount"));
                    prize.setSmallIconUrl(jsonPrize.optString("thumbSmall"));
                    prize.setIconUrl(jsonPrize.optString("thumb"));
                    prize.setBigIconUrl(jsonPrize.optString("thumbBig"));
                    prize.setPoint(jsonPrize.optInt("point"));
                    prizes.add(prize);
                }
            }
            
            // getJSONArray throws rather than returning null when the key is missing, and that
            // also jumps to the catch below.
            JSONArray jsonAttributes = jsonEvent.getJSONArray("attributeList");
            if (jsonAttributes == null || jsonAttributes.length() == 0) {
                return;
            }
            
            // Attributes carry no names here and get their meaning only from position. For
            // example, a four-element list fills activityName through activityTip and leaves
            // eventRules and the later fields null.
            if (jsonAttributes.length() > 0) {
                activityName = jsonAttributes.getJSONObject(0).optString("value");
            }
            
            if (jsonAttributes.length() > 1) {
                activityPhone = jsonAttributes.getJSONObject(1).optString("value");
            }

            if (jsonAttributes.length() > 2) {
                activityTime = jsonAttributes.getJSONObject(2).optString("value");
            }

            if (jsonAttributes.length() > 3) {
                activityTip = jsonAttributes.getJSONObject(3).optString("value");
            }

            // Index 4 is not read; indices 5 to 8 go to the event fields.
            if (jsonAttributes.length() > 5) {
                eventRules = jsonAttributes.getJSONObject(5).optString("value");
            }
            
            if (jsonAttributes.length() > 6) {
                eventTime = jsonAttributes.getJSONObject(6).optString("value");
            }
            
            if (jsonAttributes.length() > 7) {
                eventIntro = jsonAttributes.getJSONObject(7).optString("value");
            }

            if (jsonAttributes.length() > 8) {
                eventContact = jsonAttributes.getJSONObject(8).optString("value");
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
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
