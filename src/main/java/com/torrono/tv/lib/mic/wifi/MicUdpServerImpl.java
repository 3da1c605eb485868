/*
 * Runs the receiving side of a Wi-Fi microphone link over two UDP ports: a JSON control channel on
 * the message port and audio on the mic port. Control packets arrive in
 * mMessagePacketCallbackImpl. A connect request registers the sender's IP with the PCM server,
 * records its source port in connectedClients and answers with the mic port. Heartbeats refresh
 * connectedHeartbeats and are echoed back, and close requests drop the client. isConnected needs
 * both a positive port entry and a recent heartbeat, so outgoing messages only reach clients that
 * keep heartbeating, while mixed audio from the PCM server flows out through MixPcmCallback to the
 * PCM listener.
 */
package com.torrono.tv.lib.mic.wifi;

import android.text.TextUtils;
import android.util.Log;

import com.torrono.tv.lib.mic.wifi.udp.PacketCallback;
import com.torrono.tv.lib.mic.wifi.udp.UdpPcmServer;
import com.torrono.tv.lib.mic.wifi.udp.UdpServer;
import com.torrono.tv.lib.mic.wifi.udp.UdpConsts;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MicUdpServerImpl implements MicServer {

    private static final String TAG = "MicUdpServerImpl";

    /**
     * upper bound accepted for a client-requested buffer_size; 65535 is the largest length a
     * 16-bit UDP length field can express
     */
    private static final int MAX_DATAGRAM_SIZE = 65535;

    /**
     * carries the JSON control traffic on messagePort
     */
    private UdpServer messageServer;

    /**
     * receives client audio on micPort; the connect handler recreates it if it is null
     */
    private UdpPcmServer pcmServer;

    private MicServerConnectListener connectListener;

    private MicErrorHandler errorHandler;

    private MicDataListener dataListener;

    private MicPcmListener pcmListener;

    private int messagePort;

    private int micPort;

    /**
     * client IP to the source port its connect request came from, used as the reply port; a value
     * of 0 marks a client that was sent a close message, which isConnected treats as disconnected
     */
    private Map<String, Integer> connectedClients;

    /**
     * client IP to the wall-clock time in ms of its last received heartbeat
     */
    private Map<String, Long> connectedHeartbeats;

    /**
     * last size set or negotiated; init applies it to the PCM server, so a size set before init
     * takes effect there
     */
    private int bufferSize = UdpConsts.DEFAULT_BUFFER_SIZE;

    /**
     * IPs that sent a connect request and have not closed, used to spot a repeated connect from
     * the same IP
     */
    private List<String> currentConnect = new ArrayList<>();

    @Override
    public void init(int messagePort, int micPort) {
        Log.i(TAG, "init-->" + messagePort + " : " + micPort);
        this.messagePort = messagePort;
        this.micPort = micPort;
        messageServer = new UdpServer();
        messageServer.startServer(this.messagePort, mMessagePacketCallbackImpl);
        pcmServer = new UdpPcmServer();
        // configured before init so the PCM socket uses the current size
        pcmServer.setReceiveBufferSize(bufferSize);
        pcmServer.init(micPort, new MixPcmCallback());
        connectedClients = new HashMap<>();
        connectedHeartbeats = new HashMap<>();
    }

    @Override
    public void release() {
        // runs while the maps still exist, so each live client gets a close message and the mic is
        // stopped before the maps are dropped
        disconnectAll();
        if (messageServer != null) messageServer.stopServer();
        messagePort = 0;
        connectListener = null;
        errorHandler = null;
        dataListener = null;
        if (connectedClients != null) {
            connectedClients.clear();
            connectedClients = null;
        }
        if (connectedHeartbeats != null) {
            connectedHeartbeats.clear();
            connectedHeartbeats = null;
        }
        // kept as an empty list instead of null because the connect handler calls contains and add
        // on it without a null check
        if (currentConnect != null) currentConnect.clear();
    }

    @Override
    public void disconnect(String ip) {
        if (TextUtils.isEmpty(ip) || connectedClients == null) return;

        // only a client with a positive port and a fresh heartbeat is sent the close packet
        if (!isConnected(ip)) return;
        try {
            final DatagramPacket sendPacket;
            InetAddress address = InetAddress.getByName(ip);
            int port = connectedClients.get(ip);
            InetSocketAddress socketAddress = new InetSocketAddress(address, port);
            JSONObject json = new JSONObject();
            json.put("type", "connect");
            json.put("connect", UdpConsts.VALUE_CONNECT_CLOSE);
            byte[] data = json.toString().getBytes();
            sendPacket = new DatagramPacket(data, data.length, socketAddress);
            // the send runs on its own thread so the caller does not wait on the socket
            new Thread(new Runnable() {
                @Override
                public void run() {
                    messageServer.sendData(sendPacket);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // the key is kept with port 0, so isConnected reports false until the client connects
        // again; it also runs when building the packet failed, and because only the value changes,
        // disconnectAll's loop over keySet is not structurally modified
        connectedClients.put(ip, 0);
    }

    @Override
    public void disconnectAll() {
        // audio is stopped before any client is told to close
        stopMIC();
        if (connectedClients == null) return;
        for (String ip : connectedClients.keySet()) {
            disconnect(ip);
        }
        // removes the entries that disconnect left at port 0
        connectedClients.clear();
    }

    @Override
    public boolean isConnected(String ip) {
        if (TextUtils.isEmpty(ip) || messageServer == null || connectedClients == null || connectedHeartbeats == null)
            return false;
        Integer connected = connectedClients.get(ip);
        Long lHeartBeat = connectedHeartbeats.get(ip);
        // e.g. port 5000 with a heartbeat 3000 ms old gives true; port 0 after disconnect gives
        // false whatever the heartbeat; a client that connected but has not yet sent a heartbeat
        // also gives false
        if (connected != null && connected > 0) {
            if (lHeartBeat != null) {
                long current = System.currentTimeMillis() - lHeartBeat;
                // the client counts as connected while its last heartbeat is younger than 9 seconds
                if (current < 9000L) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setConnecteListener(MicServerConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    @Override
    public void setErrorListener(MicErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void setDataListener(MicDataListener dataListener) {
        this.dataListener = dataListener;
    }

    @Override
    public void setPcmListener(MicPcmListener pcmListener) {
        this.pcmListener = pcmListener;
    }

    @Override
    public void setReceiveBufferSize(int receiveBufferSize) {
        // the raw value, even 0, is stored for the next init; only the message server is updated
        // now, with 0 replaced by the default
        this.bufferSize = receiveBufferSize;
        if (messageServer != null)
            messageServer.setReceiveBufferSize(
                    receiveBufferSize == 0 ? UdpConsts.DEFAULT_BUFFER_SIZE : receiveBufferSize);
    }

    public boolean hasMicOpen() {
        // false before init, when pcmServer is still null
        return pcmServer != null && pcmServer.hasMicOpen();
    }

    @Override
    public void startMIC() {
        Log.i(TAG, "start mic 1 ....");
        if (pcmServer != null) pcmServer.start();
    }

    @Override
    public void stopMIC() {
        Log.i(TAG, "stop mic 1 ....");
        if (pcmServer != null) pcmServer.stop();
    }

    public void setSqueal(boolean squeal) {
        if (pcmServer != null) pcmServer.setSqueal(squeal);
    }

    @Override
    public void sendMessage(JSONObject msg) {
        if (msg == null || messageServer == null || connectedClients == null) return;
        try {
            // the caller must put the target under "ip"; a missing key throws JSONException, which
            // goes to the error handler
            String ip = msg.getString("ip");
            if (isConnected(ip)) {
                InetAddress address = InetAddress.getByName(ip);
                int port = connectedClients.get(ip);
                InetSocketAddress socketAddress = new InetSocketAddress(address, port);
                // these fields overwrite any the caller set, and the caller's own object is
                // changed
                msg.put("type", "message");
                msg.put("message", UdpConsts.VALUE_MESSAGE_SINGLE);
                Log.i(TAG, "sendMessage-->" + msg.toString());
                byte[] data = msg.toString().getBytes();
                final DatagramPacket sendPacket = new DatagramPacket(data, data.length, socketAddress);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        messageServer.sendData(sendPacket);
                    }
                }).start();
            } else {
                callErrorHandler(new Exception("target address client is not connected"));
            }
        } catch (JSONException e) {
            callErrorHandler(e);
        } catch (IOException e) {
            callErrorHandler(e);
        }
    }

    /**
     * answers a heartbeat on the receiving thread, unlike disconnect and sendMessage, which send
     * on a new thread
     */
    private void sendHeartbeatPackage(String ip) {
        if (!isConnected(ip) || connectedClients == null) return;
        try {
            InetAddress address = InetAddress.getByName(ip);
            int port = connectedClients.get(ip);
            InetSocketAddress socketAddress = new InetSocketAddress(address, port);
            JSONObject json = new JSONObject();
            json.put("type", "connect");
            json.put("connect", UdpConsts.VALUE_CONNECT_HEARTBEAT);
            byte[] data = json.toString().getBytes();
            DatagramPacket packet = new DatagramPacket(data, data.length, socketAddress);
            messageServer.sendData(packet);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private PacketCallback mMessagePacketCallbackImpl = new PacketCallback() {
        @Override
        public void onReceive(DatagramPacket packet) {
            if (packet == null || packet.getLength() <= 0) return;
            byte[] data = packet.getData();
            // only the received range of the buffer is decoded, using the platform default charset
            String sData = new String(data, packet.getOffset(), packet.getLength());
            try {
                JSONObject msg = new JSONObject(sData);
                String type = msg.getString("type");
                if ("connect".equals(type)) {
                    // clients are keyed by the sender's IP text, so two clients behind one address
                    // share an entry
                    String ip = packet.getAddress().getHostAddress();
                    int connectInType = msg.getInt("connect");
                    if (UdpConsts.VALUE_CONNECT_CONNECT == connectInType) {
                        Log.i("MicUdpClientImpl", "connected in : " + ip);
                        try {
                            // a repeated connect from the same IP first drops the old port entry
                            // and PCM registration; its heartbeat timestamp is kept
                            if (currentConnect.contains(ip)) {
                                if (connectedClients != null) connectedClients.remove(ip);
                                if (currentConnect != null) currentConnect.remove(ip);
                                pcmServer.removeClient(ip);
                            }
                            currentConnect.add(ip);
                            // the reply goes back to the exact address and port the request came
                            // from
                            InetSocketAddress socketAddress = new InetSocketAddress(packet.getAddress(), packet.getPort());
                            JSONObject backMsg = new JSONObject();
                            backMsg.put("type", "connect");
                            if (pcmServer == null) {
                                pcmServer = new UdpPcmServer();
                                pcmServer.init(micPort, new MixPcmCallback());
                            }
                            pcmServer.addClient(ip);
                            backMsg.put("connect", UdpConsts.VALUE_CONNECT_CONNECT);
                            backMsg.put("port", micPort);
                            // buffer_size is required; if it is missing, the JSONException is
                            // caught below after the IP was already added to currentConnect and
                            // the PCM server, and no reply is sent. E.g. 4096 is used as is, while
                            // 0 or 70000 falls back to DEFAULT_BUFFER_SIZE
                            int requestedSize = msg.getInt("buffer_size");
                            bufferSize = (requestedSize > 0 && requestedSize <= MAX_DATAGRAM_SIZE)
                                    ? requestedSize : UdpConsts.DEFAULT_BUFFER_SIZE;
                            setReceiveBufferSize(bufferSize);
                            if (connectedClients != null) connectedClients.put(ip, packet.getPort());
                            // the listener is told before the reply packet is sent
                            if (connectListener != null) connectListener.onConnected(ip);
                            byte[] data2 = backMsg.toString().getBytes();
                            final DatagramPacket backPacket = new DatagramPacket(data2, data2.length, socketAddress);
                            messageServer.sendData(backPacket);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (UdpConsts.VALUE_CONNECT_CLOSE == connectInType) {
                        Log.i(TAG, "disconnect in : " + ip);
                        if (connectedClients != null) connectedClients.remove(ip);
                        if (currentConnect != null) currentConnect.remove(ip);
                        // the heartbeat timestamp stays, but with the port entry gone isConnected
                        // returns false
                        pcmServer.removeClient(ip);
                        if (connectListener != null) connectListener.onDisconnected(ip);
                    } else if (UdpConsts.VALUE_CONNECT_HEARTBEAT == connectInType) {
                        // the time is stored for any sender, but sendHeartbeatPackage echoes only
                        // to clients that isConnected accepts
                        if (connectedHeartbeats != null)
                            connectedHeartbeats.put(ip, System.currentTimeMillis());
                        sendHeartbeatPackage(ip);
                    }
                } else if ("message".equals(type)) {
                    int messageType_in = msg.getInt("message");
                    // both "message" and "is_confirm_message" are required, otherwise the error
                    // handler gets the JSONException
                    int isConfirm = msg.getInt("is_confirm_message");
                    // confirmation messages are not passed on to the listener
                    if (UdpConsts.VALUE_IS_CONFIRM_MESSAGE == isConfirm) return;
                    // single and routed messages both pass the full raw JSON text to the listener
                    if (UdpConsts.VALUE_MESSAGE_SINGLE == messageType_in) {
                        if (dataListener != null) {
                            dataListener.receiveData(sData);
                        }
                    } else if (UdpConsts.VALUE_MESSAGE_ROUTE == messageType_in) {
                        if (dataListener != null) {
                            dataListener.receiveData(sData);
                        }
                    }
                }
            } catch (JSONException e) {
                // malformed JSON or a missing "type" ends up here
                callErrorHandler(e);
            }
        }
    };

    private void callErrorHandler(Exception exception) {
        if (this.errorHandler != null) {
            this.errorHandler.onError(exception);
        }
    }

    /**
     * pcmListener is read on each call, so a listener set after init still receives audio; null or
     * empty buffers are dropped
     */
    private class MixPcmCallback implements UdpPcmServer.PcmCallback {

        @Override
        public void onMixPcm(byte[] pcm) {
            if (pcm != null && pcm.length > 0)
                if (pcmListener != null) {
                    pcmListener.onReceivePCM(pcm);
                }
        }
    }

}
