/*
 * Runs the phone-microphone link as two UDP sockets: a UdpChannel on receivePort that carries JSON
 * control packets, and a UdpPcmServer on port that carries PCM audio. The control handler decodes
 * each packet's "type" and codes: connects register the sender's address and source port,
 * disconnects remove them, keepalives stamp lastSeen and are echoed back, and messages go to the
 * MessageListener. Audio callbacks from the UdpPcmServer pass through DataForwarder to the
 * DataListener. init must run first, since it creates both sockets and the host maps that the
 * other methods test for null.
 */
package app.mic.udp;

import android.text.TextUtils;
import android.util.Log;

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

import audio.udp.pcm.PacketListener;
import app.mic.udp.net.UdpChannel;
import audio.udp.pcm.UdpPcmServer;

/**
 * UDP server implementation for handling incoming connections and audio streaming
 */
public class UdpServer implements UdpEndpoint {

    private int receivePort;
    private int port;
    private UdpChannel receiver;
    private UdpPcmServer sender;
    /**
     * Source UDP port of each connected host, keyed by its text address; created in init and used
     * as the reply target for keepalives.
     */
    private Map<String, Integer> hostPorts;
    /**
     * Time in milliseconds of the last 1201 keepalive from each host, read by isAlive.
     */
    private Map<String, Long> lastSeen;
    private ConnectionListener connectionListener;
    private MessageListener messageListener;
    private DataListener dataListener;
    private ErrorListener errorListener;
    /**
     * Starts at 2048 and is handed to the sender in init; each connect request then replaces it
     * with the client's "buffer_size".
     */
    private int bufferSize = 2048;

    private static final int MAX_DATAGRAM_SIZE = 65535;


    /**
     * Hosts with a live connect, kept with no duplicates because a reconnecting host is removed
     * before it is added again.
     */
    private List<String> connectedHosts = new ArrayList<>();

    /**
     * Packet listener implementation
     */
    private PacketListener packetHandler = new PacketListener() {
        @Override
        public void onPacket(DatagramPacket packet) {
            // Only non-empty packets are parsed; any JSONException while parsing or reading goes
            // to the ErrorListener.
            if (packet != null && packet.getLength() > 0) {
                byte[] data = packet.getData();
                String jsonString = new String(data);
                
                try {
                    JSONObject json = new JSONObject(jsonString);
                    String type = json.optString("type");
                    

                    if ("connect".equals(type)) {
                        String hostAddress = packet.getAddress().getHostAddress();

                        int connectState = json.optInt("connect");
                        // Code 1202 is a connect request; a host already on the list is first
                        // dropped from the maps and the sender, so a reconnect starts fresh.
                        if (1202 == connectState) {
                            Log.i("MicUdpClientImpl", "connected in : " + hostAddress);
                            try {
                                if (connectedHosts.contains(hostAddress)) {
                                    if (hostPorts != null) {
                                        hostPorts.remove(hostAddress);
                                    }
                                    if (connectedHosts != null) {
                                        connectedHosts.remove(hostAddress);
                                    }
                                    sender.removeClient(hostAddress);
                                }

                                connectedHosts.add(hostAddress);

                                // The reply goes back to the exact address and port the request
                                // came from.
                                InetSocketAddress target = new InetSocketAddress(packet.getAddress(), packet.getPort());
                                JSONObject connectSuc = new JSONObject();
                                connectSuc.put("type", "connect");
                                // The sender is normally built in init; this rebuilds it on the
                                // audio port only if it is missing.
                                if (sender == null) {
                                    sender = new UdpPcmServer();
                                    sender.startReceiver(port, new DataForwarder());
                                }
                                sender.addClient(hostAddress);
                                connectSuc.put("connect", 1202);
                                // The reply carries the audio port so the client knows where to
                                // stream PCM.
                                connectSuc.put("port", port);
                                int clietnRequestBufferSize = json.optInt("buffer_size");
                                // A missing, negative or oversize request becomes 0, e.g. 70000
                                // becomes 0 while 4096 is kept; setBufferSize then gives the
                                // channel 2048 for 0.
                                if (clietnRequestBufferSize < 0 || clietnRequestBufferSize > MAX_DATAGRAM_SIZE) {
                                    clietnRequestBufferSize = 0;
                                }
                                bufferSize = clietnRequestBufferSize;
                                setBufferSize(bufferSize);

                                if (hostPorts != null) {
                                    hostPorts.put(hostAddress, packet.getPort());
                                }

                                if (connectionListener != null) {
                                    connectionListener.onConnected(hostAddress);
                                }
                                byte[] data1 = connectSuc.toString().getBytes();
                                DatagramPacket toSender = new DatagramPacket(data1, data1.length, target);
                                // The JSONException catch below only covers building this reply,
                                // so those failures are printed and never reach the ErrorListener.
                                receiver.sendPacket(toSender);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (1203 == connectState) {
                            // Code 1203 removes the host from both maps and from the sender before
                            // telling the ConnectionListener.
                            Log.i("MicUdpServerImpl", "disconnect in : " + hostAddress);
                            if (hostPorts != null) {
                                hostPorts.remove(hostAddress);
                            }
                            if (connectedHosts != null) {
                                connectedHosts.remove(hostAddress);
                            }
                            sender.removeClient(hostAddress);
                            if (connectionListener != null) {
                                connectionListener.onDisconnected(hostAddress);
                            }
                        } else if (1201 == connectState) {
                            // Code 1201 is a keepalive: stamping lastSeen first lets isAlive pass,
                            // so the echo below goes out only if the host also has a port from an
                            // earlier connect.
                            if (lastSeen != null) {
                                lastSeen.put(hostAddress, System.currentTimeMillis());
                            }
                            sendKeepAlive(hostAddress);
                        }
                    } else if ("message".equals(type)) {

                        int command = json.optInt("message");
                        int isConfirmMsg = json.optInt("is_confirm_message");
                        // A message flagged 1303 is a confirmation and is dropped without reaching
                        // the listener.
                        boolean isConfirm = 1303 == isConfirmMsg;
                        if (isConfirm){
                            return;
                        }

                      // Commands 1301 and 1302 both pass the whole JSON text on unchanged; other
                      // command values are ignored.
                      if (1301 == command) {
                            if (messageListener != null) {
                                messageListener.onMessage(jsonString);
                            }
                        } else if (1302 == command) {
                            if (messageListener != null) {
                                messageListener.onMessage(jsonString);
                            }
                        }

                    }

                } catch (JSONException e) {
                    notifyError(e);
                }
            }
        }
    };


    /**
     * A map that holds only the loopback address counts as having no remote clients, so a local
     * test client alone returns false.
     */
    public boolean hasRemoteClients() {
        if (hostPorts == null || hostPorts.size() == 0) {
            return false;
        }
        if (hostPorts.size() == 1 && hostPorts.containsKey("127.0.0.1")) {
            return false;
        }
        return true;
    }

    /**
     * Returns false when no sender exists, otherwise whatever the sender's own start reports.
     */
    public boolean startSender() {
        Log.i("MicUdpServerImpl","start mic 1 ....");
        if (sender != null) {
            return sender.start();
        }
        return false;
    }

    public void stopSender() {
        Log.i("MicUdpServerImpl","stop mic 1 ....");
        if (sender != null) {
            sender.stop();
        }
    }
    
    public void setMuted(boolean muted) {
        if (sender != null) {
            // Muting is done by switching the sender into loopback mode.
            sender.setLoopbackMode(muted);
        }
    }

    /**
     * Initialize UDP server with specified ports
     */
    public void init(int receivePort, int port) {

        // The control socket starts listening before the sender and the maps exist; until then the
        // handler's null checks skip the maps.
        Log.i("MicUdpServerImpl", "init-->" + receivePort + " : " + port);
        this.receivePort = receivePort;
        this.port = port;

        receiver = new UdpChannel();
        receiver.startListening(receivePort, packetHandler);

        sender = new UdpPcmServer();
        // The buffer size is applied before startReceiver so the audio socket uses it from the
        // start.
        sender.setBufferSize(bufferSize);
        sender.startReceiver(port, new DataForwarder());
        hostPorts = new HashMap<>();
        lastSeen = new HashMap<>();

    }

    private void sendKeepAlive(String hostAddress) {
        // Replies only to hosts that isAlive accepts, sending a 1201 echo to the port stored at
        // connect time.
        if (isAlive(hostAddress)) {
            if (hostPorts != null) {

                try {
                    InetAddress inetAddress = InetAddress.getByName(hostAddress);
                    InetSocketAddress hostAddr = new InetSocketAddress(inetAddress, hostPorts.get(hostAddress));
                    JSONObject alive = new JSONObject();
                    alive.put("type", "connect");
                    alive.put("connect", 1201);
                    byte[] data1 = alive.toString().getBytes();
                    DatagramPacket toSender = new DatagramPacket(data1, data1.length, hostAddr);
                    receiver.sendPacket(toSender);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NullPointerException el) {
                    el.printStackTrace();
                }
            }
        }
    }


    /**
     * Check if a host is considered alive
     */
    public boolean isAlive(String hostAddress) {
        // Needs a non-empty address, a started receiver and both maps from init.
        if (TextUtils.isEmpty(hostAddress)
                || receiver == null
                || hostPorts == null
                || lastSeen == null) {
            return false;
        }

        Integer port = hostPorts.get(hostAddress);
        Long lastTime = lastSeen.get(hostAddress);

        if (port != null && port > 0 && lastTime != null) {
            long now = System.currentTimeMillis();
            // A host stays alive for 9000 ms after its last keepalive: seen at t, it passes at
            // t+8999 and fails at t+9000.
            if (now - lastTime < 9000L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Set data listener for audio packets
     */
    public void setDataListener(DataListener listener) {
        this.dataListener = listener;
    }

    /**
     * Set connection listener for phones that connect (1202) and disconnect (1203)
     */
    public void setConnectionListener(ConnectionListener listener) {
        this.connectionListener = listener;
    }

    /**
     * Set message listener for message packets (1301, 1302)
     */
    public void setMessageListener(MessageListener listener) {
        this.messageListener = listener;
    }

    /**
     * Set error listener for packets that can't be read
     */
    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }


    /**
     * Adapter that routes PCM buffers from the core socket layer to the public listener.
     */
    private class DataForwarder implements DataListener {
        @Override
        public void onData(byte[] buffer, int size) {
            // Null or zero-length buffers are dropped; size is passed on as given by the sender.
            if (buffer != null && buffer.length > 0) {
                if (dataListener != null) {
                    dataListener.onData(buffer, size);
                }
            }
        }

        @Override
        public void onError(Exception exception) {
            if (dataListener != null) {
                dataListener.onError(exception);
            }
        }

        @Override
        public void onStart() {
            if (dataListener != null) {
                dataListener.onStart();
            }
        }

        @Override
        public void onStop() {
            if (dataListener != null) {
                dataListener.onStop();
            }
        }
    }

    /**
     * Set buffer size for audio reception
     */
    public void setBufferSize(int bufferSize) {
        // The field keeps the value as passed, including 0, while the channel is given 2048 in
        // place of 0.
        this.bufferSize = bufferSize;
        if (receiver != null) {
            if (bufferSize == 0) {
                bufferSize = 2048;
            }
            receiver.setBufferSize(bufferSize);
        }
    }

    public boolean isRunning() {
        // True only when a sender exists and reports its playback as running.
        return sender != null && sender.isPlaybackRunning();
    }

    public void setVolume(float volume) {
        if (sender != null) {
            sender.setVolume(volume);
        }
    }

    public void setEnabled(boolean enable) {
        if (sender != null) {
            // Turns the sender's audio output on or off without stopping its socket.
            sender.setAudioOutputEnabled(enable);
        }
    }

    private void notifyError(Exception exception) {
        if (errorListener != null) {
            errorListener.onError(exception);
        }
    }
}
