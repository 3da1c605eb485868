// Stand-in for the CA security SDK's error (the SDK's own classes are not in the tree).
package ccit.security.bssp.ex;

public class CCITSecurityException extends Exception {
    public CCITSecurityException(String message) {
        super(message);
    }

    public CCITSecurityException(String message, Throwable cause) {
        super(message, cause);
    }
}
