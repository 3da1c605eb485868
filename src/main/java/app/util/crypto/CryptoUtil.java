/*
 * Symmetric string encryption: a text key is hashed with SHA-256 into an AES key, the UTF-8 input
 * is encrypted with AES/CBC/PKCS7Padding under the shared iv, and the result is Base64-encoded
 * without line breaks. The UrlSafe variants add a step that swaps plus, slash and equals for
 * marker strings, and decryptUrlSafe undoes that swap before decrypting. encryptUrlSafe and
 * decryptUrlSafe turn failures into a null return, while encrypt and decrypt throw
 * GeneralSecurityException.
 */
package app.util.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具类
 */
public class CryptoUtil {

  /**
   * Passed to every encryptAes and decryptAes call in this class; CBC needs a 16-byte IV, and
   * decryption recovers the text only with the same IV that was used for encryption.
   */
  public static final byte[] iv = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

  /**
   * 将字符串中的 + / = 替换为可以安全传输的字符串
   */
  public static String toUrlSafe(String orig) {
    // replaceAll takes regexes, so the plus is escaped. Example: ab+/= becomes
    // abx0P1Xxx0P2Xxx0P3Xx.
    return orig.replaceAll("\\+", "x0P1Xx").replaceAll("/", "x0P2Xx").replaceAll("=", "x0P3Xx");
  }

  public static SecretKeySpec deriveKey(String key)
      throws UnsupportedEncodingException, NoSuchAlgorithmException {
    // The 32-byte SHA-256 digest of the key's UTF-8 bytes becomes an AES-256 key, so a key string
    // of any length works and the same string always gives the same key.
    MessageDigest digester = MessageDigest.getInstance("SHA-256");
    byte[] bytes = key.getBytes("UTF-8");
    digester.update(bytes, 0, bytes.length);
    byte[] key32 = digester.digest();
    SecretKeySpec sks = new SecretKeySpec(key32, "AES");
    return sks;
  }

  /**
   * 将安全传输字符串重新替换为原始字符（与前面的函数对应）
   */
  public static String fromUrlSafe(String s) {
    // The Java literal \\+ is a backslash and a plus; in a replacement string the backslash makes
    // the plus literal.
    String retval = s.replaceAll("x0P1Xx", "\\+").replaceAll("x0P2Xx", "/").replaceAll("x0P3Xx", "=");
    return retval;
  }

  /**
   * 对字符串进行加密，并且将返回值进行净化处理，方便作为 URL 参数传递
   *
   * @param cleartextKey 密钥
   * @param input        需要进行加密的原始字符串
   * @return 加密失败时返回 null
   */
  public static String encryptUrlSafe(String cleartextKey, String input) {
    try {
      return CryptoUtil.toUrlSafe(encrypt(cleartextKey, input));
    } catch (GeneralSecurityException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 对加密字符串进行解密
   *
   * @param cleartextKey 密钥
   * @param input        Base64 编码的密文
   */
  public static String decrypt(String cleartextKey, String input) throws GeneralSecurityException {
    try {
      SecretKeySpec key = deriveKey(cleartextKey);
      // Android's Base64.decode throws IllegalArgumentException on malformed input, which
      // decryptUrlSafe also catches.
      byte[] inputBytes = Base64.decode(input, Base64.NO_WRAP);
      byte[] clearBytes = decryptAes(key, iv, inputBytes);
      String clear = new String(clearBytes, "UTF-8");
      return clear;
    } catch (UnsupportedEncodingException ex) {
      // Wrapping the encoding exception leaves callers with a single checked exception type.
      throw new GeneralSecurityException(ex);
    }
  }

  /**
   * 对原始值进行加密
   *
   * @param cleartextKey 密钥
   * @param input        原始值
   */
  public static String encrypt(String cleartextKey, String input) throws GeneralSecurityException {
    try {
      SecretKeySpec key = deriveKey(cleartextKey);
      byte[] inputBytes = input.getBytes("UTF-8");
      byte[] base64Bytes = encryptAes(key, iv, inputBytes);
      String base64 = Base64.encodeToString(base64Bytes, Base64.NO_WRAP);
      return base64;
    } catch (UnsupportedEncodingException ex) {
      throw new GeneralSecurityException(ex);
    }
  }

  /**
   * 对净化处理后的加密字符串进行解密
   *
   * @param cleartextKey 密钥
   * @param input        净化处理后的密文
   * @return 解密失败时返回 null
   */
  public static String decryptUrlSafe(String cleartextKey, String input) {
    try {
      // A wrong key or altered text usually fails the padding check and yields null, though a
      // wrong key can occasionally pass it and produce garbled text instead.
      return CryptoUtil.decrypt(cleartextKey, fromUrlSafe(input));
    } catch (GeneralSecurityException | IllegalArgumentException e) {
      // 解密失败时返回 null
    }
    return null;
  }

  public static byte[] decryptAes(SecretKeySpec key, byte[] iv, byte[] input)
      throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    // Android accepts the name PKCS7Padding; for AES it pads to the 16-byte block size.
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
    cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
    return cipher.doFinal(input);
  }

  public static byte[] encryptAes(SecretKeySpec key, byte[] iv, byte[] input)
      throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    // A new Cipher is created on each call, so no cipher state is shared between calls or threads.
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
    cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
    return cipher.doFinal(input);
  }
}
