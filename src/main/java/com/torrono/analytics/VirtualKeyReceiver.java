/*
 * Receives broadcasts for the action "action.torrono.ott.game.keycode" and replays them in the
 * game. The "VirtualKey" extra holds JSON with an int keyCode and an optional action. With "down"
 * or "up", the key goes to the cocos2d-x renderer's native virtual key calls on the UI thread.
 * Without an action, an Android key press and release is injected through Instrumentation on
 * ReportPolicy's executor.
 */
package com.torrono.analytics;

import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONException;
import org.json.JSONObject;

public class VirtualKeyReceiver extends BroadcastReceiver
{

    public static final String Action = "action.torrono.ott.game.keycode";
    public static final String AUTH_ACTION = "action.com.torrono.ott.game.startparams";
    public static final String TAG = "VirtualKeyReceiver";

    @Override
    public void onReceive(final Context context, Intent intent)
    {
        String action = intent.getAction();
        System.out.println("<<<<---------------"+action);
        if (Action.equals(action))
        {
            Bundle bundle = intent.getExtras();
            String game = bundle.getString("VirtualKey");
            try
            {
                JSONObject object = new JSONObject(game);
                int keycode = object.getInt("keyCode");
                // Example: {"keyCode":23,"action":"down"} takes the native path, and
                // {"keyCode":23} takes the Instrumentation path. Malformed JSON or a missing
                // keyCode is printed and dropped.
                if(object.has("action")){
                    String key_action = object.getString("action");
                    VirtualKeyCode(keycode,key_action);
                }else{
                    VirtualKeyCode(keycode);
                }
                Log.i("KeyCode<<<<", String.format("%d", keycode));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else if (AUTH_ACTION.equals(action))
        {
        }
    }

    public void VirtualKeyCode(final int keycode,final String action)
    {
        LTGameAgent.context.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                // Any action other than exactly "down" or "up" is ignored.
                if("down".equals(action)){
                    Cocos2dxRenderer.nativeVirtualKeyDown(keycode);
                }else if("up".equals(action)){
                    Cocos2dxRenderer.nativeVirtualKeyUp(keycode);
                }
            }
        });
    }

    public void VirtualKeyCode(final int keycode)
    {
        // The injection goes to a pool thread for the same reason as ReportPolicy's KEYCODE case:
        // this method is called from onReceive, which runs on the main thread.
        ReportPolicy.getInstance().singleThreadExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                Instrumentation m_Instrumentation = new Instrumentation();
                m_Instrumentation.sendKeyDownUpSync(keycode); //模拟按下keycode
            }
        });
    }

}
