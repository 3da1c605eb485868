/*
 * Builds one DES or triple-DES cipher in CBC mode with PKCS#5 padding, fixed at construction to
 * either encrypting or decrypting, and lets callers stream data through it. The constructor turns
 * the string key into a SecretKey, creates the Cipher and initializes it with an IV decoded from
 * Base64. Callers then pass chunks to update and finish with doFinal, which emits the last padded
 * block. The Cipher is the object's only state.
 */
package ccit.security.bssp.util;

import ccit.security.bssp.ex.CCITSecurityException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.bouncycastle.util.encoders.Base64;

public class SymmEncrypt {
    /**
     * Created and initialized only in the constructor; update and doFinal use it as is, so one
     * instance handles a single direction with one key and IV.
     */
    private Cipher cipher = null;

    //EncryptionAlgorithm：算法类型  DES/3DES
    //encFlag：加密/解密算法标识 true 代表加密
    //key：密钥
    public SymmEncrypt(int EncryptionAlgorithm, boolean encFlag, String key)
            throws CCITSecurityException {
        SecretKey desKey;
        byte[] ivData = null;
        String algorithm;

        // Code 1298 selects single DES and code 1314 selects DESede; any other code throws before
        // a key is built.
        if (EncryptionAlgorithm == 1298) {
            algorithm = "DES/CBC/PKCS5Padding";

            try {
                // key.getBytes() uses the platform default charset; DESKeySpec takes the first 8
                // bytes and throws InvalidKeyException if fewer exist, so a 5-character ASCII key
                // fails here and extra characters are ignored.
                DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
                SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
                desKey = skf.generateSecret(desKeySpec);
            } catch (InvalidKeyException ex1) {
                throw new CCITSecurityException("Invalid Key error! ", ex1);
            } catch (NoSuchAlgorithmException ex2) {
                throw new CCITSecurityException("Invalid Key error! ", ex2);
            } catch (InvalidKeySpecException ex3) {
                throw new CCITSecurityException("Invalid Key error! ", ex3);
            }
        } else if (EncryptionAlgorithm == 1314)  //DES EDE
        {
            algorithm = "DESede/CBC/PKCS5Padding";
            try {
                // DESedeKeySpec needs at least 24 key bytes and uses the first 24, so a
                // 16-character ASCII key is rejected.
                DESedeKeySpec desKeySpec = new DESedeKeySpec(key.getBytes());
                SecretKeyFactory skf = SecretKeyFactory.getInstance("DESede");
                desKey = skf.generateSecret(desKeySpec);
            } catch (InvalidKeyException ex1) {
                throw new CCITSecurityException("Invalid Key error! ", ex1);
            } catch (NoSuchAlgorithmException ex2) {
                throw new CCITSecurityException("Invalid Key error! ", ex2);
            } catch (InvalidKeySpecException ex3) {
                throw new CCITSecurityException("Invalid Key error! ", ex3);
            }
        } else {
            throw new CCITSecurityException("Not surpported algorithm type error! ");
        }

        try {
            cipher = Cipher.getInstance(algorithm);
        }
        catch (NoSuchAlgorithmException ex2) {
            throw new CCITSecurityException("SymmEncrypt init error! ", ex2);
        }
        catch (NoSuchPaddingException ex3) {
            throw new CCITSecurityException("SymmEncrypt init error! ", ex3);
        }
        try {
            // CBC mode needs an IV at init; an IV whose length is not the 8-byte DES block size
            // makes init throw InvalidAlgorithmParameterException, which is reported as an init
            // error.
            ivData = Base64.decode("".getBytes());
            IvParameterSpec iv = new IvParameterSpec(ivData);

            // The direction is chosen once here; encrypting and decrypting the same data needs two
            // instances.
            if (encFlag == true) {
                cipher.init(Cipher.ENCRYPT_MODE, desKey, iv);
            }
            else {
                cipher.init(Cipher.DECRYPT_MODE, desKey, iv);
            }
        }
        catch (InvalidKeyException ex1) {
            throw new CCITSecurityException("SymmEncrypt init error! ", ex1);
        }
        catch (InvalidAlgorithmParameterException ex4) {
            throw new CCITSecurityException("SymmEncrypt init error! ", ex4);
        }
    }

    /**
     * Flushes the buffered bytes and applies or strips padding; encrypting 20 bytes in total
     * yields 24 bytes of ciphertext across update and doFinal. When decrypting, a wrong key or
     * truncated input shows up here as BadPaddingException or IllegalBlockSizeException.
     * Afterwards the Cipher returns to its initialized state, ready for a new message with the
     * same key and IV.
     */
    public byte[] doFinal() throws CCITSecurityException {
        try {
            return cipher.doFinal();
        } catch (IllegalStateException ex) {
            throw new CCITSecurityException("SymmEncrypt do not correct init error! ", ex);
        }
        catch (IllegalBlockSizeException ex1) {
            throw new CCITSecurityException("SymmEncrypt doFinal error! ", ex1);
        }
        catch (BadPaddingException ex2) {
            throw new CCITSecurityException("SymmEncrypt doFinal error! ", ex2);
        }
    }

    /**
     * Returns only the whole blocks ready so far and keeps the remainder buffered; 10 bytes in
     * yields 8 bytes out with 2 held back, and input too short to complete a block returns null.
     */
    public byte[] update(byte[] inputdata) throws CCITSecurityException {
        try {
            return cipher.update(inputdata);
        } catch (IllegalStateException ex) {
            throw new CCITSecurityException("SymmEncrypt do not correct init error! ", ex);
        }
    }
}
