// Stand-in for the CA security SDK's cryption error (the SDK's own classes are not in the tree): an error code and its message.
package ccit.security;

public class CryptionException extends Exception {
    private final int errorcode;

    public CryptionException(int errorcode, String message) {
        super(message);
        this.errorcode = errorcode;
    }

    public int getErrorcode() {
        return errorcode;
    }
}
