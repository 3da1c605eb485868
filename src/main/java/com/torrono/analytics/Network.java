package com.torrono.analytics;

import org.json.JSONException;
import org.json.JSONObject;

public class Network
{
    public static void uploadReport(String report){
        ReportPolicy.log(report);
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
                            ReportPolicy.getInstance().helper.clearTableData();
                            ReportPolicy.log("ClearAllData");
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            public void requestDidFailed(){
            }
        });
    }
}
