// Stand-in for the CA security SDK's RSA key pair bean (the SDK's own classes are not in the tree): the PKCS#1 DER keys and the public key.
package ccit.security.bssp.bean;

import java.security.interfaces.RSAPublicKey;

public class RSAKeyPair {
    private byte[] prikeyDERString;
    private byte[] pubkeyDERString;
    private RSAPublicKey pubkey;

    public byte[] getPrikeyDERString() { return prikeyDERString; }
    public void setPrikeyDERString(byte[] prikey) { this.prikeyDERString = prikey; }
    public byte[] getPubkeyDERString() { return pubkeyDERString; }
    public void setPubkeyDERString(byte[] pubkey) { this.pubkeyDERString = pubkey; }
    public RSAPublicKey getPubkey() { return pubkey; }
    public void setPubkey(RSAPublicKey pubkey) { this.pubkey = pubkey; }
}
