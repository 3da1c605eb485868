package com.torrono.analytics;

import org.json.JSONException;
import org.json.JSONObject;

public class Network
{
    /** True while a report is on its way; the timer starts no other until it is answered. */
    static volatile boolean uploading = false;

    /** uploaded: the last row id of each table that the report holds (DBHelper.lastIds), cleared once the server has it. */
    public static void uploadReport(String report, final long[] uploaded){
        ReportPolicy.log(report);
        uploading = true;
        AsyncHttpRequest httpRequest = new AsyncHttpRequest();
        httpRequest.doRequest(String.format("%s/game/saveSdkLog", GameData.apiService), report, false, new AsyncHttpRequest.RequestCallback()
        {
            @Override
            public void requestDidFinished(String result)
            {
                try
                {
                    JSONObject json = new JSONObject(result);
                    System.out.println(result);
                    if(json.has("code"))
                    {
                        if(json.getInt("code")==0)
                        {
                            ReportPolicy.getInstance().helper.clearTableData(uploaded);
                            ReportPolicy.log("ClearAllData");
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                uploading = false;
            }
            @Override
            public void requestDidFailed(){
                uploading = false;
            }
        });
    }
}
