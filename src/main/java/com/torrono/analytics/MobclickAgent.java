/*
 * Static entry points that record analytics into ReportPolicy's singleton. Errors and events are
 * written at once as rows of the "error" and "event" tables through its DBHelper. Page starts and
 * ends are posted as messages to its handler, which times them. Each method that touches helper
 * needs ReportPolicy.setContext to have run first, since helper is null until then. The last two
 * methods launch a component named in GameData.callBack and send a broadcast with no extras.
 */
package com.torrono.analytics;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class MobclickAgent
{
    public static void setSessionContinueMillis(int interval)
    {
        // Milliseconds become whole seconds for the upload timer's check: 30000 gives 30. Anything
        // under 1000 gives 0, which lets every one-second tick upload when no request is in
        // flight.
        ReportPolicy.getInstance().INTERVAL = interval / 1000;
    }

    public static void reportError(String error)
    {
        Map<String, Object> errorMap = new HashMap<String, Object>();
        errorMap.put("error", error);
        errorMap.put("ts", System.currentTimeMillis());
        // Build.VERSION.SDK is the API level as a string.
        errorMap.put("sdkVersionName", Build.VERSION.SDK);
        errorMap.put("versionName", Matrix.getPackageInfo(ReportPolicy.getInstance().context).versionName);
        ReportPolicy.getInstance().helper.insertBySQL(errorMap, "error");
    }

    public static void reportError(Throwable error)
    {
        reportError(error.toString());
    }

    public static void onEvent(String eventName,String eventId)
    {
        Map<String, Object> eventMap = new HashMap<String, Object>();
        eventMap.put("quantity", 1);
        eventMap.put("eventName", eventName);
        eventMap.put("eventId", eventId);
        eventMap.put("ts", System.currentTimeMillis());
        ReportPolicy.getInstance().helper.insertBySQL(eventMap, "event");
    }

    public static void onPageStart(String name)
    {
        // The handler takes the start time when it handles this message, not when this method is
        // called. The name is carried along, but only the one sent with onPageEnd is stored.
        Message msg = new Message();
        msg.what = ReportPolicy.PageStart;
        Bundle bundle = new Bundle();
        bundle.putString(ReportPolicy.PARAMETES_KEY, name);
        msg.setData(bundle);
        ReportPolicy.getInstance().getHandler().sendMessage(msg);
    }

    public static void onPageEnd(String name)
    {
        System.out.println("---onPageEnd");
        Message msg = new Message();
        msg.what = ReportPolicy.PageEnd;
        Bundle bundle = new Bundle();
        bundle.putString(ReportPolicy.PARAMETES_KEY, name);
        msg.setData(bundle);
        ReportPolicy.getInstance().getHandler().sendMessage(msg);
    }

    public static void OrderMonthly(Activity activity){
        if(null!=GameData.callBack){
            String packageName = "";
            String apkClassName = "";
            try
            {
                // GameData.callBack must be JSON with "packageName" and "apkClassName". If either
                // is missing, the JSONException is printed and no activity starts.
                JSONObject object = new JSONObject(GameData.callBack);
                packageName  =object.getString("packageName");
                apkClassName  =object.getString("apkClassName");
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ComponentName cn = new ComponentName(packageName, apkClassName);
                intent.setComponent(cn);
                intent.putExtra("gameCode",GameData.gameCode);
                activity.startActivity(intent);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    public static void PullStartParams(Activity activity)
    {
        Intent intent = new Intent("action.com.torrono.ott.mxly.startparams");
        activity.sendBroadcast(intent);
    }
}
