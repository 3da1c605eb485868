// Stand-in for the CA security SDK's cryption factory (the SDK's own classes are not in the tree): hands out the software cryption; no crypto device is attached here.
package ccit.security;

public class CryptionFactory {
    private static CryptionInterface instance;

    public static synchronized CryptionInterface getInstance() {
        if (instance == null) {
            instance = new SoftCryption();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }
}
