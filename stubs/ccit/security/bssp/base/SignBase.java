// Stand-in for the CA security SDK's signature base (the SDK's own classes are not in the tree): RSA signatures over the JCE, keys as PKCS#1 DER.
package ccit.security.bssp.base;

import ccit.security.bssp.ex.CrypException;
import ccit.security.bssp.util.DERToObj;
import ccit.security.bssp.util.PrivateKeyFromDER;

import java.security.PublicKey;
import java.security.Signature;

public class SignBase {
    /** The SDK's code for a failed operation. */
    public static final int FAILED = -2147483646;

    /** Signs with the PKCS#1 private key; the algorithm is a JCE name such as MD5WITHRSA. */
    public static byte[] sign(String algorithm, byte[] privateKey, byte[] data) throws CrypException {
        try {
            Signature signature = Signature.getInstance(algorithm);
            signature.initSign(PrivateKeyFromDER.getRPKS(privateKey));
            signature.update(data);
            return signature.sign();
        } catch (Exception e) {
            throw new CrypException("Sign failed!", e);
        }
    }

    /** 0 when the signature matches the PKCS#1 public key, -1 when it doesn't. */
    public static int verify(String algorithm, byte[] publicKey, byte[] data, byte[] signed) throws CrypException {
        try {
            return check(algorithm, PrivateKeyFromDER.getPublicKey(publicKey), data, signed);
        } catch (CrypException e) {
            throw e;
        } catch (Exception e) {
            throw new CrypException("Verify failed!", e);
        }
    }

    /** 0 when the signature matches the certificate's key, -1 when it doesn't. */
    public static int verifyWithCert(String algorithm, byte[] cert, byte[] data, byte[] signed) throws CrypException {
        try {
            return check(algorithm, DERToObj.getX509CertificateFromDer(cert).getPublicKey(), data, signed);
        } catch (Exception e) {
            throw new CrypException("Verify failed!", e);
        }
    }

    private static int check(String algorithm, PublicKey key, byte[] data, byte[] signed) throws Exception {
        Signature signature = Signature.getInstance(algorithm);
        signature.initVerify(key);
        signature.update(data);
        return signature.verify(signed) ? 0 : -1;
    }
}
