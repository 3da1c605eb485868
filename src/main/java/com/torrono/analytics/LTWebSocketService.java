/*
 * Android service that, once created, runs a WebSocket server on port 8899 at the
 * Matrix.getWirelseeIp() address, logs each connection event and passes text messages to
 * sendKeyboard. onStartCommand asks the system to recreate the service after it is killed.
 * onDestroy stops the server and then starts the service again.
 */
package com.torrono.analytics;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.net.InetSocketAddress;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class LTWebSocketService extends Service
{

    private static final int PORT = 8899;

    private WebSocketServer webSocketServer;

    public static final String Action = "action.torrono.ott.game.keycode";

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.d("onCreate","----IP---: " + Matrix.getWirelseeIp() );
        webSocketServer = new WebSocketServer(new InetSocketAddress(Matrix.getWirelseeIp(), PORT))
        {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake)
            {
                Log.d("onOpen",">>>>");
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote)
            {
                Log.d("onClose",">>>>");
            }

            @Override
            public void onMessage(WebSocket conn, String message)
            {
                Log.d("onMessage","---IP>>>>--");
                sendKeyboard(message);
            }

            @Override
            public void onError(WebSocket conn, Exception ex)
            {
                Log.d("onError", String.valueOf(ex.getMessage()));
            }
        };
        webSocketServer.start();
        Log.d("onSuccess","" + webSocketServer.getAddress());

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.d("onStartCommand",">>>>");
        // START_STICKY makes the system recreate the service after killing it for memory and call
        // onStartCommand again, possibly with a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        Log.d("onDestroy",">>>>");
        try
        {
            // Any exception from stopping the server is only logged, so the restart below still
            // happens.
            webSocketServer.stop();
        }
        catch (Exception e)
        {
            Log.d("onDestroy", String.valueOf(e.getMessage()));
        }
        // restart the service when it is destroyed
        Intent sevice = new Intent(LTWebSocketService.this, LTWebSocketService.class);
        startService(sevice);
        super.onDestroy();
    }
    public void sendKeyboard(String json){}

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
