/*
 * Accepts WebSocket connections on port 8899 at the Matrix.getWirelseeIp() address. It greets each
 * new client with a JSON success object, marks the link as up, and turns each text message into a
 * "keyCode-action" broadcast. Nothing listens until initWebsocketClient is called. The server's
 * callbacks run on the library's own threads, so UI work is posted to LTGameAgent.context.
 */
package com.torrono.analytics;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

public class LTWebSocketServer
{
    public static final int PORT = 8899;
    public static String logKey = "";
    WebSocketServer webSocketServer = null;
    private Context context;
    public LTWebSocketServer(Context context)
    {
        this.context = context;
    }

    public void ClientLinkSuccess(){
        ReportPolicy.getInstance().LinkState = 200;
    }

    public void initWebsocketClient()
    {
        webSocketServer = new WebSocketServer(new InetSocketAddress(Matrix.getWirelseeIp(), PORT))
        {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake)
            {
                Log.d("onOpen", ">>>>");
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("state", 200);
                map.put("desc", "success");
                JSONObject object = new JSONObject(map);
                String jsonstring = new String(object.toString());
                // getBytes makes this a binary frame rather than a text frame, holding the
                // default-charset encoding of the JSON with state 200 and desc "success".
                conn.send(jsonstring.getBytes());
                LTGameAgent.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        logKey = "";
                        Toast.makeText(LTGameAgent.context, "虚拟手柄已连接成功!", Toast.LENGTH_SHORT).show();
                        ClientLinkSuccess();
                    }
                });
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote)
            {
                Log.d("onClose", ">>>>");
            }

            @Override
            public void onMessage(WebSocket conn, String message)
            {
                Log.d("onMessage", "->>>>--");
                sendKeyboard(message);
            }

            @Override
            public void onError(WebSocket conn, Exception ex)
            {
                // conn may be null for errors not tied to one connection, such as a failed bind.
                // String.valueOf turns a null message into the text "null", which Log.d accepts.
                Log.d("onError", String.valueOf(ex.getMessage()));
            }
        };
        webSocketServer.start();
    }
    public void sendKeyboard(String json){
        try
        {
            // Example: {"keyCode":19,"action":"down"} is broadcast as "19-down". A message that is
            // not JSON, or lacks either key, throws JSONException, is printed and sends nothing.
            JSONObject object = new JSONObject(json);
            int keycode = object.getInt("keyCode");
            String key_action = object.getString("action");
            Intent intent = new Intent(AppActivity.BroadcastRemoteKey);
            intent.putExtra("json", String.format("%d-%s", keycode,key_action));
            context.sendBroadcast(intent);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
