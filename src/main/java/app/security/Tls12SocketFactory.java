/*
 * Decorates another SSLSocketFactory. Cipher-suite queries pass straight to the delegate. Every
 * createSocket overload asks the delegate for a socket and runs it through enableTls before
 * returning it. The delegate is fixed at construction and shared by all calls, so the wrapper
 * holds no other state than the constant protocol list.
 */
package app.security;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

// Wraps another SSLSocketFactory and enables TLSv1.1 and TLSv1.2 on every socket it creates.
public class Tls12SocketFactory extends SSLSocketFactory {
    /**
     * Set on each SSL socket as its whole enabled list, replacing whatever protocols the delegate
     * had enabled.
     */
    public static final String[] enabledProtocols = new String[]{"TLSv1.1", "TLSv1.2"};

    public final SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLSocketFactory base) {
        this.delegate = base;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        return enableTls(socket);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        return enableTls(socket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        return enableTls(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        return enableTls(socket);
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This overload layers TLS over an already connected socket s; autoClose decides whether
        // closing the result also closes s.
        Socket socket = delegate.createSocket(s, host, port, autoClose);
        return enableTls(socket);
    }

    /**
     * A socket that is not an SSLSocket is returned untouched, so plain sockets from the delegate
     * still work.
     */
    public final Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }

        return socket;
    }
}
