// Stand-in for the CA security SDK's RSA key (the SDK's own classes are not in the tree): DER public and private key bytes, a certificate and the key size.
package ccit.security.key;

public class RSAKey implements KeyData {
    private byte[] publickey;
    private byte[] privatekey;
    private String password;
    private byte[] cert;
    private int keySizeInBits;

    public byte[] getPublickey() {
        return publickey;
    }

    public void setPublickey(byte[] publickey) {
        this.publickey = publickey;
    }

    public byte[] getPrivatekey() {
        return privatekey;
    }

    /** The private key, and the password it is kept under (null when it is kept in the clear). */
    public void setPrivatekey(byte[] privatekey, String password) {
        this.privatekey = privatekey;
        this.password = password;
    }

    public byte[] getCert() {
        return cert;
    }

    public void setCert(byte[] cert) {
        this.cert = cert;
    }

    public int getKeySizeInBits() {
        return keySizeInBits;
    }

    public void setKeySizeInBits(int keySizeInBits) {
        this.keySizeInBits = keySizeInBits;
    }
}
