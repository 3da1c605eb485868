// Stand-in for the socket.io Java client's error (the client is not served): an error of a socket.io connection.
package io.socket;

public class SocketIOException extends Exception {
    public SocketIOException(String message) {
        super(message);
    }
}
