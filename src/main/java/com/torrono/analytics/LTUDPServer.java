/*
 * Runs a UDP listener thread that binds port 8899 on the address from Matrix.getWirelseeIp() and
 * forwards each datagram's text as a broadcast intent through sendKeyboard. The constructor opens
 * the socket, and run(), CreateUDPClient, cancel and finalize all share it. If binding fails the
 * socket stays null, so run() returns at once and CreateUDPClient throws. CreateUDPClient answers
 * a given address with a JSON success object and marks the link as up in ReportPolicy. Call
 * start() to begin listening and cancel() to end the loop.
 */
package com.torrono.analytics;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;

public class LTUDPServer extends Thread
{
    public static final int PORT = 8899;
    public static String logKey = "";
    private volatile boolean interruptted = false;
    /**
     * Every receive reuses this buffer. A datagram longer than 2048 bytes is cut to the buffer
     * size, and getLength bounds each read, so bytes left over from an earlier, longer packet are
     * not included.
     */
    byte[] buffer = new byte[2048];
    private DatagramSocket socket;
    public Context context;

    public LTUDPServer(Context context)
    {
        super();
        try
        {
            this.context = context;
            InetSocketAddress isa=new InetSocketAddress(Matrix.getWirelseeIp(), PORT);
            socket = new DatagramSocket(isa); //服务器定义端口
            System.out.println("-------UDP服务器已经启动---"+Matrix.getWirelseeIp());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void CreateUDPClient(InetAddress address,int port) throws IOException
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("state", 200);
        map.put("desc", "success");
        JSONObject object = new JSONObject(map);
        String jsonstring = new String(object.toString());
        byte[] data = jsonstring.getBytes();
        DatagramPacket sendPacket = new DatagramPacket(data, data.length, address, port);
        if (socket == null)
        {
            throw new IOException("UDP socket is not open");
        }
        socket.send(sendPacket);
        // The toast must be shown on the UI thread, so the state change runs there too. LinkState
        // becomes 200 only after send() has returned without an IOException.
        LTGameAgent.context.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                logKey = "";
                Toast.makeText(LTGameAgent.context, "虚拟手柄已连接成功!", Toast.LENGTH_SHORT).show();
                ReportPolicy.getInstance().LinkState = 200;
            }
        });
    }

    public void sendKeyboard(String json)
    {
        System.out.println("-----------收到-----------"+json);
        Intent intent = new Intent(AppActivity.BroadcastRemoteKey);
        intent.putExtra("json", json);
        context.sendBroadcast(intent);
    }

    @Override
    public void run()
    {
        if (socket == null)
        {
            return;
        }
        // stop once cancel() has closed the socket
        while (!interruptted)
        {
            try
            {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String jsonstrings = new String(packet.getData(),packet.getOffset(),packet.getLength());
                System.out.println("-----------------"+jsonstrings);
                // A payload of exactly "200" is not forwarded; any other text, including malformed
                // JSON, is broadcast unchanged.
                if(!jsonstrings.equals("200")){
                    sendKeyboard(jsonstrings);
                }
                packet.getOffset();
            }
            catch (IOException ex)
            {
                System.out.println(ex.toString());
            }
        }
    }

    public void cancel()
    {
        // The flag is set before the close so that the SocketException thrown out of the blocked
        // receive() ends the while loop instead of starting another receive.
        interruptted = true;
        try
        {
            System.out.println("关闭");
            socket.close();
        }
        catch (Exception e)
        {
        }
    }
    protected void finalize() throws Throwable
    {
        try
        {
            System.out.println("finalize");
            socket.close();
        }
        catch (Exception e)
        {
        }
        super.finalize();
    }

}
