package app.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps another SSLSocketFactory and limits every socket it creates to TLS 1.1 and 1.2. Socket
 * creation and cipher-suite queries all go to the delegate.
 */
public class TlsSocketFactory extends SSLSocketFactory {
	public final static String[] enabledProtocols = new String[] { "TLSv1.1",
			"TLSv1.2" };
	public final SSLSocketFactory delegate;

	public TlsSocketFactory(SSLSocketFactory paramSSLSocketFactory) {
		this.delegate = paramSSLSocketFactory;
	}

	/**
	 * Sockets that are not SSLSockets are returned unchanged. For SSL sockets, the protocol list
	 * is set right after creation, before the caller does any I/O.
	 */
	public final Socket enableProtocols(Socket paramSocket) {
		if ((paramSocket instanceof SSLSocket))
			((SSLSocket) paramSocket).setEnabledProtocols(enabledProtocols);
		return paramSocket;
	}

	/**
	 * Layers TLS over an already connected socket. paramBoolean is the autoClose flag, which
	 * closes the underlying socket along with this one.
	 */
	public Socket createSocket(Socket paramSocket, String paramString,
			int paramInt, boolean paramBoolean) throws IOException {
		Socket localSocket = this.delegate.createSocket(paramSocket,
				paramString, paramInt, paramBoolean);
		enableProtocols(localSocket);
		return localSocket;
	}

	public String[] getDefaultCipherSuites() {
		return this.delegate.getDefaultCipherSuites();
	}

	public String[] getSupportedCipherSuites() {
		return this.delegate.getSupportedCipherSuites();
	}

	public Socket createSocket(String paramString, int paramInt)
			throws IOException {
		Socket localSocket = this.delegate.createSocket(paramString, paramInt);
		enableProtocols(localSocket);
		return localSocket;
	}

	public Socket createSocket(String paramString, int paramInt1,
			InetAddress paramInetAddress, int paramInt2) throws IOException {
		Socket localSocket = this.delegate.createSocket(paramString, paramInt1,
				paramInetAddress, paramInt2);
		enableProtocols(localSocket);
		return localSocket;
	}

	public Socket createSocket(InetAddress paramInetAddress, int paramInt)
			throws IOException {
		Socket localSocket = this.delegate
				.createSocket(paramInetAddress, paramInt);
		enableProtocols(localSocket);
		return localSocket;
	}

	public Socket createSocket(InetAddress paramInetAddress1, int paramInt1,
			InetAddress paramInetAddress2, int paramInt2) throws IOException {
		Socket localSocket = this.delegate.createSocket(paramInetAddress1,
				paramInt1, paramInetAddress2, paramInt2);
		enableProtocols(localSocket);
		return localSocket;
	}
}
