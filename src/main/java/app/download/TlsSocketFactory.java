/*
 * Wraps another SSLSocketFactory so that each socket made through the overridden createSocket
 * methods has only TLSv1.1 and TLSv1.2 enabled. Every createSocket overload shown lets the
 * delegate create the socket, then passes the result through enableTlsProtocols. Cipher suite
 * queries go straight to the delegate.
 */
package app.download;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 为创建的SSLSocket启用TLSv1.1和TLSv1.2协议
 */
public class TlsSocketFactory extends SSLSocketFactory {

    public static final String[] TLS_PROTOCOLS = {"TLSv1.1", "TLSv1.2"};
    public final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Replaces the enabled protocol list rather than adding to it, so any other protocol the
     * delegate enabled is turned off. A socket that is not an SSLSocket is returned untouched.
     */
    public final Socket enableTlsProtocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
        }

        return socket;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an existing connected socket; autoClose decides whether closing the SSL
        // socket also closes the underlying one.
        return enableTlsProtocols(delegate.createSocket(socket, host, port, autoClose));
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
        return enableTlsProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddr, int localPort) throws IOException {
        return enableTlsProtocols(delegate.createSocket(host, port, localAddr, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTlsProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddr, int localPort) throws IOException {
        return enableTlsProtocols(delegate.createSocket(address, port, localAddr, localPort));
    }
}
