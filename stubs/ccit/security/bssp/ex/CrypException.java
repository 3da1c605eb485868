// Stand-in for the CA security SDK's cryption error with its code (the SDK's own classes are not in the tree).
package ccit.security.bssp.ex;

public class CrypException extends Exception {
    private final int code;

    public CrypException(int code, String message) {
        super(message);
        this.code = code;
    }

    public CrypException(String message, Throwable cause) {
        super(message, cause);
        this.code = -2147483646;
    }

    public int getCode() {
        return code;
    }
}
