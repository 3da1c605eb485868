/*
 * Wraps another SSLSocketFactory so each SSL socket it hands out is limited to TLSv1.1 and
 * TLSv1.2. Each createSocket variant forwards its arguments unchanged to the delegate, then passes
 * the result through enableProtocols before returning it. Cipher suite queries go straight to the
 * delegate. The delegate is fixed at construction.
 */
package app.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
	/**
	 * Replaces rather than extends the delegate's enabled list, so other protocol versions stay
	 * off; setEnabledProtocols throws IllegalArgumentException if the platform supports neither
	 * listed name in full.
	 */
	public final static String[] enabledProtocols = new String[] { "TLSv1.1",
			"TLSv1.2" };
	public final SSLSocketFactory delegate;

	public TlsSocketFactory(SSLSocketFactory delegate) {
		this.delegate = delegate;
	}

	public final Socket enableProtocols(Socket socket) {
		// Non-SSL sockets pass through untouched; the same socket object is returned so callers
		// can use the result directly.
		if ((socket instanceof SSLSocket))
			((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
		return socket;
	}

	/**
	 * Layers TLS over an already connected socket. The autoClose flag
	 * closes the underlying socket along with this one.
	 */
	public Socket createSocket(Socket socket, String host,
			int port, boolean autoClose) throws IOException {
		Socket created = this.delegate.createSocket(socket,
				host, port, autoClose);
		enableProtocols(created);
		return created;
	}

	public String[] getDefaultCipherSuites() {
		return this.delegate.getDefaultCipherSuites();
	}

	public String[] getSupportedCipherSuites() {
		return this.delegate.getSupportedCipherSuites();
	}

	public Socket createSocket(String host, int port)
			throws IOException {
		Socket created = this.delegate.createSocket(host, port);
		enableProtocols(created);
		return created;
	}

	public Socket createSocket(String host, int port,
			InetAddress localHost, int localPort) throws IOException {
		Socket created = this.delegate.createSocket(host, port,
				localHost, localPort);
		enableProtocols(created);
		return created;
	}

	public Socket createSocket(InetAddress host, int port)
			throws IOException {
		Socket created = this.delegate
				.createSocket(host, port);
		enableProtocols(created);
		return created;
	}

	public Socket createSocket(InetAddress address, int port,
			InetAddress localAddress, int localPort) throws IOException {
		Socket created = this.delegate.createSocket(address,
				port, localAddress, localPort);
		enableProtocols(created);
		return created;
	}
}
