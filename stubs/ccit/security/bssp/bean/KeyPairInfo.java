// Stand-in for the CA security SDK's KeyPairInfo bean (the SDK's own classes are not in the tree): a key pair as DER bytes.
package ccit.security.bssp.bean;

public class KeyPairInfo {
    private byte[] prikey;
    private byte[] pubkey;

    public byte[] getPrikey() {
        return prikey;
    }

    public void setPrikey(byte[] prikey) {
        this.prikey = prikey;
    }

    public byte[] getPubkey() {
        return pubkey;
    }

    public void setPubkey(byte[] pubkey) {
        this.pubkey = pubkey;
    }
}
