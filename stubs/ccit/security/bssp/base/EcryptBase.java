// Stand-in for the CA security SDK's cipher base (the SDK's own classes are not in the tree): RSA, DES and 3DES over the JCE, IDEA over Bouncy Castle,
// and the SDK's SDBI password cipher (ccit.security.bssp.util.Encrypt).
package ccit.security.bssp.base;

import ccit.security.bssp.ex.CrypException;
import ccit.security.bssp.util.Encrypt;
import ccit.security.bssp.util.PrivateKeyFromDER;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.IDEAEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

public class EcryptBase {
    /** RSA: encrypts with a PKCS#1 public key, decrypts with a PKCS#1 private key. */
    public static byte[] crypto(String transformation, byte[] key, boolean isEncrypt, byte[] data) throws CrypException {
        try {
            Key rsaKey = isEncrypt ? PrivateKeyFromDER.getPublicKey(key) : PrivateKeyFromDER.getRPKS(key);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, rsaKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new CrypException("Operation failed! RSA cryption error", e);
        }
    }

    public static byte[] symCrypto3DES(String transformation, byte[] key, boolean isEncrypt, byte[] data, byte[] iv)
            throws Exception {
        return symmetric("DESede", transformation, key, isEncrypt, data, iv);
    }

    public static byte[] symCryptoDES(String transformation, byte[] key, boolean isEncrypt, byte[] data, byte[] iv)
            throws Exception {
        return symmetric("DES", transformation, key, isEncrypt, data, iv);
    }

    private static byte[] symmetric(String algorithm, String transformation, byte[] key, boolean isEncrypt, byte[] data,
            byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        int mode = isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
        if (iv == null) {
            cipher.init(mode, new SecretKeySpec(key, algorithm));
        } else {
            cipher.init(mode, new SecretKeySpec(key, algorithm), new IvParameterSpec(iv));
        }
        return cipher.doFinal(data);
    }

    /** The SDK's SDBI cipher under a password. */
    public static byte[] SymCryptoSDBI(String algorithm, String password, boolean isEncrypt, byte[] data) {
        Encrypt sdbi = new Encrypt();
        return isEncrypt ? sdbi.encrypt(password, data) : sdbi.decrypt(password, data);
    }

    /** IDEA in ECB mode with PKCS#7 padding. */
    public static byte[] SymCryptoIDEA(String algorithm, byte[] key, boolean isEncrypt, byte[] data) throws Exception {
        BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new IDEAEngine());
        cipher.init(isEncrypt, new KeyParameter(key));
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int length = cipher.processBytes(data, 0, data.length, out, 0);
        length += cipher.doFinal(out, length);
        byte[] result = new byte[length];
        System.arraycopy(out, 0, result, 0, length);
        return result;
    }
}
