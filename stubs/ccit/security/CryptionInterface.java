// Stand-in for the CA security SDK's cryption interface (the SDK's own classes are not in the tree): what a software or device cryption does.
package ccit.security;

import ccit.security.key.KeyData;

public abstract class CryptionInterface {
    public abstract byte[] encrypt(String alg, KeyData key, byte[] data) throws Exception;

    public abstract byte[] decrypt(String alg, KeyData key, byte[] data) throws Exception;

    public abstract byte[] envelop(String alg, KeyData key, byte[] data, boolean wantBase64) throws Exception;

    public abstract byte[] open(String alg, KeyData key, byte[] data) throws Exception;

    public abstract byte[] sign(String alg, KeyData key, byte[] data, boolean wantBase64) throws Exception;

    public abstract boolean verify(String alg, KeyData key, byte[] data, byte[] signature) throws Exception;

    public abstract void generateKey(KeyData key) throws Exception;

    public abstract void BigFileEncrypt(String alg, String inFile, String outFile, KeyData key) throws Exception;

    public abstract void BigFileDecrypt(String alg, String inFile, String outFile, KeyData key) throws Exception;

    public abstract void BigFileEnvelop(String alg, String inFile, String outFile, KeyData key) throws Exception;

    public abstract void BigFileOpen(String alg, String inFile, String outFile, KeyData key) throws Exception;

    public abstract byte[] BigFileSign(String alg, String inFile, KeyData key, boolean wantBase64) throws Exception;

    public abstract boolean BigFileVerify(String alg, String inFile, KeyData key, byte[] signature) throws Exception;
}
