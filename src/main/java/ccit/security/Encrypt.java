/*
 * Encrypts data under a password-derived key and wraps that scheme in an RSA digital envelope. The
 * String overloads of encrypt and decrypt hash the password into key bytes, hash those again into
 * a 16-byte key, cut the data into 4096-byte chunks, pad the final chunk, and run each 8-byte
 * block through the IDEA routines (cip, mul, inv) in ECB mode. EnvelopProc seals by RSA-encrypting
 * a random session key and encrypting the password bytes under it, and opens by reversing both
 * steps with an RSA private key. Length, key-size and padding checks report failure by returning
 * null, and EnvelopProc turns any exception into null.
 */
package ccit.security;

import ccit.security.bssp.util.Digest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEREncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUnknownTag;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

/*
 * 功 能： 加解密
 */
public class Encrypt {
  /**
   * Written into the second header word of a LAST chunk in enc_message_da; that header is stripped
   * before encryption.
   */
  private static char ENC_MSG_LAST_ECB = 's';
  //分块标识
  private static int FIRST = 1;
  /**
   * The switch statements in enc_message_da and dec_message_da test the literals 1 to 4, so FIRST,
   * MID, LAST and ONLY must keep these values.
   */
  private static int MID = 2;
  private static int LAST = 3;
  private static int ONLY = 4;
  //最大文本长度（字节）
  private static int MAX_TEXT_LEN = 2 * 1024;
  //最大块长度（字节）
  private static int MAX_BLOCK_LEN = 4 * 1024;

  //envelopflag值
  private static int OPEN = 1;
  /**
   * Only these two envelopflag values do any work in EnvelopProc; any other value makes it return
   * null.
   */
  private static int SEAL = 0;

  /*
   * 功 能： 采用密码口令密码产生密钥
   * 参数：
   *  digest_alg:摘要算法标识
   *  password：口令
   *  salt：盐值
   *  count：循环次数
   */
  private byte[] Create_PKCS5_PasswordKey(int digest_alg, String password,
                                         byte[] salt, int count) {
    // Builds the buffer as the password characters followed by the first 8 salt bytes, digests it
    // once, then digests the result count-1 more times; any null digest aborts with null.
    byte[] key = null;
    //合成字节流
    int len = password.length() + 8;
    // Passwords longer than 1016 characters are rejected, since the buffer limit is 1024 including
    // the 8 salt bytes.
    if (len > 1024) {
      return null;
    }
    byte[] buf = new byte[len];
    int i = 0;
    // Each char is cut to its low byte, so characters above 0xFF lose their high byte.
    for (i = 0; i < password.length(); i++) {
      buf[i] = (byte) (password.charAt(i));
    }
    // The salt must hold at least 8 bytes; only those 8 are used.
    for (int j = 0; j < 8; j++, i++) {
      buf[i] = salt[j];
    }
    //产生密钥
    key = Digest.digest(buf, digest_alg);
    if (key == null) {
      return null;
    }
    // With count = 3 the loop runs for i = 2 and i = 1, so the key is the digest applied three
    // times in all; count of 1 or less gives a single digest.
    for (i = count - 1; i > 0; i--) {
      key = Digest.digest(key, digest_alg);
      if (key == null) {
        return null;
      }
    }
    return key;
  }

  //加密消息(数字信封)
  private byte[] Enc_Message_DA(int mode, byte[] message, byte[] ikey) {
    // FIRST and MID chunks must be exactly 4096 bytes, while LAST and ONLY may be anything up to
    // 4096, including empty.
    int len1 = message.length;
    if ( (mode == MID || mode == FIRST) &&
        len1 != 2 * MAX_TEXT_LEN) {
      return null;
    }
    if ( (mode == LAST || mode == ONLY) &&
        len1 > 2 * MAX_TEXT_LEN) {
      return null;
    }
    return enc_message_da(mode, message, ikey);
  }

  //解密消息(数字信封)
  private byte[] Dec_Message_DA(int mode, byte[] message, byte[] ikey) {
    int len1 = message.length;
    // Ciphertext is always whole 8-byte blocks, so any other length cannot be decrypted.
    if (len1 % 8 != 0) {
      return null;
    }
    if ( (mode == MID || mode == FIRST) &&
        len1 != 2 * MAX_TEXT_LEN) {
      return null;
    }
    if ( (mode == LAST || mode == ONLY) &&
        len1 > 2 * MAX_TEXT_LEN) {
      return null;
    }
    return dec_message_da(mode, message, ikey);
  }

  protected byte[] subset(byte[] data, int begin, int len) {
    // Copies len bytes starting at begin; it throws if the range runs past the end of data.
    byte[] tmp = new byte[len];
    for (int i = begin, j = 0; i < begin + len; i++, j++) {
      tmp[j] = data[i];
    }
    return tmp;
  }

  //采用密钥加密信息(调用CSP相关函数)
  private byte[] CSP_DAEncrypt(byte[] message, byte[] key) {
    // The key must be 16 bytes, because gen_i_enckey turns exactly 8 16-bit words into subkeys.
    int len = key.length;
    if (len != 16) {
      return null;
    }
    len = message.length;
    // Splits at 4096 bytes: a 10000-byte message becomes FIRST 4096, MID 4096 and LAST 1808. The
    // full chunks encrypt to 4096 bytes each, and the padded LAST chunk to 1816.
    if (len <= MAX_BLOCK_LEN) {
      return Enc_Message_DA(ONLY, message, key);
    }
    int clen = len;
    byte[] cpblk = null;
    byte[] cblk1 = null;
    byte[] cblk2 = null;
    int dprt = 0;
    len = MAX_BLOCK_LEN;
    cpblk = subset(message, 0, len);
    cblk1 = Enc_Message_DA(FIRST, cpblk, key);
    if (cblk1 == null) {
      return null;
    }
    dprt = dprt + len;
    clen = clen - len;
    cblk2 = append(cblk2, cblk1);
    while (clen > MAX_BLOCK_LEN) {
      len = MAX_BLOCK_LEN;
      cpblk = subset(message, dprt, len);
      cblk1 = Enc_Message_DA(MID, cpblk, key);
      if (cblk1 == null) {
        return null;
      }
      dprt = dprt + len;
      clen = clen - len;
      cblk2 = append(cblk2, cblk1);
    }
    // The remainder is between 1 and 4096 bytes, because the loop stops as soon as no more than
    // 4096 bytes are left.
    len = clen;
    cpblk = subset(message, dprt, len);
    cblk1 = Enc_Message_DA(LAST, cpblk, key);
    if (cblk1 == null) {
      return null;
    }
    cblk2 = append(cblk2, cblk1);
    return cblk2;
  }

  //采用密钥解密信息(调用CSP相关函数)
  private byte[] CSP_DADecrypt(byte[] message,
                               byte[] key) {
    // Splits the ciphertext at the same 4096-byte boundaries. An 8192-byte plaintext encrypts to
    // 4096 + 4104 bytes; here that becomes FIRST 4096, MID 4096 and an 8-byte LAST that holds only
    // padding and decrypts to nothing, so the result is still 8192 bytes.
    int len = message.length;
    if (len <= MAX_BLOCK_LEN) {
      return Dec_Message_DA(ONLY, message, key);
    }
    int clen = len;
    byte[] cpblk = null;
    byte[] cblk1 = null;
    byte[] cblk2 = null;
    int dprt = 0;
    len = MAX_BLOCK_LEN;
    cpblk = subset(message, 0, len);
    cblk1 = Dec_Message_DA(FIRST, cpblk, key);
    if (cblk1 != null) {
      dprt = dprt + len;
      clen = clen - len;
      cblk2 = append(cblk2, cblk1);
    }
    else {
      return null;
    }
    while (clen > MAX_BLOCK_LEN) {
      len = MAX_BLOCK_LEN;
      cpblk = subset(message, dprt, len);
      cblk1 = Dec_Message_DA(MID, cpblk, key);
      if (cblk1 == null) {
        return null;
      }
      dprt = dprt + len;
      clen = clen - len;
      cblk2 = append(cblk2, cblk1);
    }
    len = clen;
    cpblk = subset(message, dprt, len);
    cblk1 = Dec_Message_DA(LAST, cpblk, key);
    if (cblk1 == null) {
      return null;
    }
    cblk2 = append(cblk2, cblk1);
    return cblk2;
  }

  //创建随机密钥
  private byte[] creatRandomKey() {
    // Hashes 100 SecureRandom bytes with digestWithMD5; the digest serves as the session key that
    // SEAL RSA-encrypts.
    Digest digest = new Digest();
    byte[] Seed = new byte[100];
    SecureRandom RandomNumber = new SecureRandom();
    RandomNumber.nextBytes(Seed);
    return digest.digestWithMD5(Seed);
  }

  //数字信封封装与拆封(RSA)
  protected byte[] EnvelopProc(byte[] KeyData, int envelopflag, String privateKeyPassword) {
    // getBytes uses the platform default charset, so the same password can give different bytes on
    // differently configured hosts.
    return EnvelopProc(KeyData, envelopflag, privateKeyPassword.getBytes());
  }

  protected byte[] EnvelopProc(byte[] KeyData, int envelopflag, byte[] privateKeyPassword) {
    // In SEAL mode KeyData is the RSA public key and privateKeyPassword is the secret to wrap. In
    // OPEN mode KeyData is the RSA private key and privateKeyPassword is the sealed envelope
    // produced by SEAL.
    byte[] text = null;
    DEREncodableVector flag = new DEREncodableVector();
    try {
      // The public key is read as an ASN.1 sequence with the modulus at index 0 and the public
      // exponent at index 1.
      if (envelopflag == SEAL) {
        ByteArrayInputStream bIn = new ByteArrayInputStream(KeyData);
        ASN1InputStream aIn = new ASN1InputStream(bIn);
        ASN1Sequence s = (ASN1Sequence) aIn.readObject();
        bIn.close();
        BigInteger mod = DERInteger.getInstance(s.getObjectAt(0)).getValue();
        BigInteger pubExp = DERInteger.getInstance(s.getObjectAt(1)).getValue();
        byte[] randKey = creatRandomKey();
        RSAKeyParameters rsaKeyParameters = new RSAKeyParameters(false, mod, pubExp);
        //加密
        RSAEngine rsaEngine = new RSAEngine();
        AsymmetricBlockCipher cipher = new PKCS1Encoding(rsaEngine);
        cipher.init(true, rsaKeyParameters);
        // PKCS#1 v1.5 padding, so the random session key must be shorter than the modulus length
        // minus 11 bytes.
        byte[] rsaValidText = cipher.processBlock(randKey, 0, randKey.length);
        // The wrapped secret is encrypted under the session key through encrypt(byte[], byte[]),
        // which hashes the session key once more; OPEN undoes this with the matching
        // decrypt(byte[], byte[]).
        byte[] mac = encrypt(randKey, privateKeyPassword);
        // Envelope layout, in order: INTEGER 1, a tag-7 element with fixed bytes, the RSA
        // ciphertext, and the encrypted secret. OPEN reads positions 2 and 3, so this order must
        // be kept.
        flag.add(new DERInteger(1));
        byte[] PKCS7_data = {73, 68, 69, 65, 45, 82, 83, 65};
        flag.add(new DERUnknownTag(7, PKCS7_data));
        flag.add(new DEROctetString(rsaValidText));
        flag.add(new DEROctetString(mac));
        DERSequence seq = new DERSequence(flag);
        // Returns the bytes held by a DERBitString built from the sequence.
        text = new DERBitString(seq).getBytes();
      }
      else if (envelopflag == OPEN) {
        // Reads the private key as a sequence that skips index 0 and takes modulus, public
        // exponent, private exponent, p, q, the two CRT exponents and the CRT coefficient from
        // indexes 1 to 8.
        ByteArrayInputStream bIn = new ByteArrayInputStream(KeyData);
        ASN1InputStream aIn = new ASN1InputStream(bIn);
        ASN1Sequence s = (ASN1Sequence) aIn.readObject();
        BigInteger mod = DERInteger.getInstance(s.getObjectAt(1)).getValue();
        BigInteger pubExp = DERInteger.getInstance(s.getObjectAt(2)).getValue();
        BigInteger privateExponent = DERInteger.getInstance(s.getObjectAt(3)).getValue();
        BigInteger p = DERInteger.getInstance(s.getObjectAt(4)).getValue();
        BigInteger q = DERInteger.getInstance(s.getObjectAt(5)).getValue();
        BigInteger pE = DERInteger.getInstance(s.getObjectAt(6)).getValue();
        BigInteger qE = DERInteger.getInstance(s.getObjectAt(7)).getValue();
        BigInteger inQ = DERInteger.getInstance(s.getObjectAt(8)).getValue();
        bIn.close();
        // Parses the sealed envelope and takes the RSA ciphertext and the encrypted secret from
        // positions 2 and 3.
        ByteArrayInputStream dIn = new ByteArrayInputStream(privateKeyPassword);
        ASN1InputStream dAin = new ASN1InputStream(dIn);
        ASN1Sequence privateKey = (ASN1Sequence) dAin.readObject();
        byte[] rsaValidText = ASN1OctetString.getInstance(privateKey.getObjectAt(2)).getOctets();
        byte[] mac = ASN1OctetString.getInstance(privateKey.getObjectAt(3)).getOctets();
        // Replaces the parsed private exponent with e⁻¹ mod (p−1)(q−1), computed from the parsed
        // p, q and public exponent.
        privateExponent = pubExp.modInverse( (p.subtract(BigInteger.ONE)).multiply(q.subtract(BigInteger.ONE)));
        RSAPrivateCrtKeyParameters rsaPrivateKeyParameters = new RSAPrivateCrtKeyParameters(mod, pubExp,
            privateExponent, p, q, pE, qE, inQ);
        RSAEngine rsaEngine = new RSAEngine();
        AsymmetricBlockCipher cipher = new PKCS1Encoding(rsaEngine);
        cipher.init(false, rsaPrivateKeyParameters);
        byte[] decryptedRSAValidText = cipher.processBlock(rsaValidText, 0, rsaValidText.length);
        // The RSA output is the session key; decrypt hashes it and IDEA-decrypts the secret, which
        // becomes the return value.
        byte[] decryptedMAC = decrypt(decryptedRSAValidText, mac);
        text = decryptedMAC;
      }
    }
    catch (Exception ex) {
      // Parse, cast, RSA padding and modInverse failures all end here and return null.
      ex.printStackTrace();
      return null;
    }
    return text;
  }

  //生成密钥
  protected byte[] CreateKeyFromPassword(String password) {
    // Uses the digestWithMD5 of the password as the salt, so the same password always yields the
    // same key; the result then goes through Create_PKCS5_PasswordKey with algorithm id 2 and
    // count 3.
    byte[] salt = null;
    Digest digest = new Digest();
    salt = digest.digestWithMD5(password);
    if (salt == null) {
      return null;
    }
    byte[] key = Create_PKCS5_PasswordKey(2, password, salt, 3);
    return key;
  }

  //采用密钥加密信息(调用CSP相关函数)
  protected byte[] encrypt(byte[] key, byte[] message) {
    // Hashes the supplied key bytes with digestWithMD5 to get the cipher key; CSP_DAEncrypt
    // returns null if that result is not 16 bytes.
    Digest digest = new Digest();
    byte[] ikey = digest.digestWithMD5(key);
    if (ikey == null) {
      return null;
    }
    byte[] cip = CSP_DAEncrypt(message, ikey);
    return cip;
  }

  //采用密钥解密信息(调用CSP相关函数)
  protected byte[] decrypt(byte[] ikey, byte[] message) {
    // Applies the same hash as encrypt(byte[], byte[]), so the two are only inverse when given the
    // same key bytes.
    Digest digest = new Digest();
    byte[] key = digest.digestWithMD5(ikey);
    if (key == null) {
      return null;
    }
    byte[] prn = CSP_DADecrypt(message, key);
    return prn;
  }

  //采用密钥加密信息(调用CSP相关函数)
  protected byte[] encrypt(String key, String message) {
    // The message is turned into bytes with the default charset, then handled by the public
    // String-key overload.
    return encrypt(key, message.getBytes());
  }

  //采用密钥解密信息(调用CSP相关函数)
  protected byte[] decrypt(String ikey, String message) {
    return decrypt(ikey, message.getBytes());
  }

  //采用密钥解密信息(调用CSP相关函数)
  public byte[] decrypt(String ikey, byte[] message) {
    // Derives the key the same way as encrypt(String, byte[]), so a password encrypted there
    // decrypts here.
    byte[] key = CreateKeyFromPassword(ikey);
    byte[] prn = decrypt(key, message);
    return prn;
  }

  //采用密钥加密信息(调用CSP相关函数)
  public byte[] encrypt(String ikey, byte[] message) {
    byte[] key = CreateKeyFromPassword(ikey);
    byte[] cip = encrypt(key, message);
    return cip;
  }

  //追加信息
  private byte[] append(byte[] cmsg, byte[] cpblk) {

    // If cmsg is null the chunk array itself is returned without a copy; a null cpblk leaves cmsg
    // unchanged.
    if (cmsg == null) {
      cmsg = cpblk;
    }
    else if (cpblk != null) {
      byte[] tmp = new byte[cmsg.length + cpblk.length];
      int i = 0;
      for (i = 0; i < cmsg.length; i++) {
        tmp[i] = cmsg[i];
      }
      for (i = 0; i < cpblk.length; i++) {
        tmp[i + cmsg.length] = cpblk[i];
      }
      cmsg = tmp;
    }
    return cmsg;
  }

  //加密消息(数字信封)
  protected byte[] enc_message_da(int mode, byte[] message, byte[] ikey) {
    // Full chunks are encrypted as 512 blocks of 8 bytes. A final chunk is packed into 16-bit
    // words behind two header words, padded to a multiple of 8 bytes, and then encrypted without
    // the header.
    char sub_key[], subkey[] = null;
    byte sub_bt[] = null;
    int i;
    int len1 = message.length;
    switch (mode) {
      case 1:
      case 2:
        if (len1 != MAX_TEXT_LEN + MAX_TEXT_LEN) { // error
          return null;
        }
        else {
          sub_bt = ecb_encry_proc(message, MAX_TEXT_LEN / 4, ikey);
          return sub_bt;
        }
      case 3:
      case 4:
        if (len1 > MAX_TEXT_LEN + MAX_TEXT_LEN) { // error
          return null;
        }
        else {
          // pad_len runs from 1 to 8 and is never 0, so a marker byte is always added. For 13
          // bytes: rem 5, pad_len 3, giving 16 bytes in 2 blocks. For 16 bytes: pad_len 8, giving
          // 24 bytes. For an empty message: a single block.
          int rem = len1 % 8;
          int pad_len = 8 - rem;
          int plen = pad_len - 1;
          len1 = message.length;
          int len2 = len1 >> 1;
          int len3 = len2 + 2 + (pad_len + 1 >> 1);
          sub_key = new char[len3];
          // The header word holds the padded length in words plus one; (sub_key[0] - 1) / 4 then
          // gives the block count. For 13 bytes it is 9, which gives 2 blocks.
          sub_key[0] = (char) ( (len1 + pad_len >> 1) + 1);
          if (mode == 3) {
            sub_key[1] = ENC_MSG_LAST_ECB;
          }
          subkey = idea_uchar_to_ushort(message);
          for (i = 0; i < len2; i++) {
            sub_key[i + 2] = subkey[i];
          }
          // An odd length leaves one byte unpaired, so that byte leads the padding, followed by
          // the 0x01 marker and zeros. This keeps the padding an even number of bytes so it packs
          // into whole words.
          if (len1 % 2 == 1) {
            sub_bt = new byte[plen + 2];
            len1 = message.length;
            sub_bt[0] = message[len1 - 1];
            sub_bt[1] = 1;
            for (i = 0; i < plen; i++) {
              sub_bt[i + 2] = (byte) 0;
            }
          }
          else {
            sub_bt = new byte[pad_len];
            sub_bt[0] = 1;
            for (i = 0; i < plen; i++) {
              sub_bt[i + 1] = (byte) 0;
            }
          }
          subkey = idea_uchar_to_ushort(sub_bt);
          int j = pad_len + 1 >> 1;
          for (i = 0; i < j; i++) {
            sub_key[i + 2 + len2] = subkey[i];
          }
          // subset(sub_key, 2) drops the two header words, so only message and padding words are
          // encrypted.
          sub_bt = ecb_encry_proc(idea_ushort_to_uchar(subset(sub_key, 2)), (sub_key[0] - 1) / 4, ikey);
          return sub_bt;
        }
      default:
        return null;
    }
  }

  //解密消息(数字信封)
  protected byte[] dec_message_da(int mode, byte[] message, byte[] ikey) {
    // FIRST and MID chunks are decrypted as 512 blocks. LAST and ONLY chunks have their padding
    // removed by finding the 0x01 marker.
    byte[] sub_bt = null;
    switch (mode) {
      case 1:
        if (message.length != MAX_TEXT_LEN + MAX_TEXT_LEN) {
          return null;
        }
        else {
          sub_bt = ecb_decry_proc(message, MAX_TEXT_LEN / 4, ikey);
          return sub_bt;
        }
      case 2:
        if (message.length != MAX_TEXT_LEN + MAX_TEXT_LEN) {
          return null;
        }
        else {
          sub_bt = ecb_decry_proc(message, MAX_TEXT_LEN / 4, ikey);
          return sub_bt;
        }
      case 3:
        if (message.length > MAX_TEXT_LEN + MAX_TEXT_LEN) {
          return null;
        }
        else {
          // Scans back from the last byte over zero padding to the 0x01 marker and keeps
          // everything before it. If no marker is found within the last 8 bytes, the chunk is
          // rejected with null.
          sub_bt = ecb_decry_proc(message, message.length / 8, ikey);
          int len = message.length - 1;
          int k = 0;
          while (sub_bt[len] != 1) {
            len--;
            k++;
            if (k >= 8) {
              return null;
            }
          }
          byte[] sub_blk = new byte[len];
          for (int i = 0; i < len; i++) {
            sub_blk[i] = sub_bt[i];
          }
          return sub_blk;
        }
      case 4:
        if (message.length > MAX_TEXT_LEN + MAX_TEXT_LEN) {
          return null;
        }
        else {
          sub_bt = ecb_decry_proc(message, message.length / 8, ikey);
          int len = message.length - 1;
          int k = 0;
          while (sub_bt[len] != 1) {
            len--;
            k++;
            if (k >= 8) {
              return null;
            }
          }
          byte[] sub_blk = new byte[len];
          for (int i = 0; i < len; i++) {
            sub_blk[i] = sub_bt[i];
          }
          return sub_blk;
        }
      default:
        return null;
    }
  }

/** 以下是未对称加密的函数****************************************/
  private static int maxim = 65537;

  /******************************************/
  /* 函数： ecb_encry_proc */
  /* 用途： IDEA-ECB 算法进行数据加密 */
  /* 参数： in 数据 ii 块数 key 密钥 */
  /* 说明： 采用 IDEA-ECB 算法对数据 in 进行加密， 返回加密后数据 */
  /******************************************/
  private byte[] ecb_encry_proc(byte[] in, int ii, byte[] key) {
    // Expands the key into encryption subkeys once, then encrypts ii successive 8-byte blocks and
    // concatenates the results; ii must not exceed in.length / 8.
    byte[] input, ikey, subikey, ret = null;
    int i;
    input = in;
    ikey = gen_i_enckey(key);
    for (i = 0; i < ii; i++) {
      subikey = input;
      ret = append(ret, cip(subikey, ikey));
      // Advances by one block; past the final block subset returns null, which is harmless because
      // the loop then ends.
      input = subset(input, 8);
    }
    return ret;
  }

  /******************************************/
  /* 函数： ecb_decry_proc */
  /* 用途： IDEA-ECB 算法进行数据解密 */
  /* 参数： in 数据 ii 块数 key 密钥 */
  /* 说明： 采用 IDEA-ECB 算法对数据 in 进行解密， 返回解密后数据 */
  /******************************************/
  private byte[] ecb_decry_proc(byte[] in, int ii, byte[] key) {
    int i;
    byte[] ikey, deckey, ret = null;
    // Decryption reuses cip with the inverted subkey schedule from gen_i_deckey.
    ikey = gen_i_enckey(key);
    deckey = gen_i_deckey(ikey);
    for (i = 0; i < ii; i++) {
      ret = append(ret, cip(in, deckey));
      in = subset(in, 8);
    }
    return ret;
  }

  /**********************************************/
  /* 函数： gen_i_enckey */
  /* 用途： IDEA-ECB 算法产生用于加密的子密钥 */
  /* 参数： key 密钥 */
  /* 说明： IDEA-ECB 算法产生用于加密的子密钥 */
  /**********************************************/
  private byte[] gen_i_enckey(byte[] key) {
    int i, j;
    char[] temp;
    // Produces 56 words, of which cip reads only the first 52. Returns null unless the key is 16
    // bytes.
    char[] enc_key = new char[56];
    if (key.length != 16) {
      return null;
    }
    temp = idea_uchar_to_ushort(key);
    for (i = 0, j = 0; i < 8; i++, j++) {
      enc_key[j] = temp[i];
    }
    for (i = 0; i < 6; i++) {
      // Each group of 8 new words is the previous 128-bit key rotated left by 25 bits: word k
      // takes the low 7 bits of word k+1 and the high 9 bits of word k+2 (wrapping), and the char
      // cast keeps 16 bits.
      enc_key[j++] = (char) (enc_key[i * 8 + 1] << 9 | enc_key[i * 8 + 2] >> 7);
      enc_key[j++] = (char) (enc_key[i * 8 + 2] << 9 | enc_key[i * 8 + 3] >> 7);
      enc_key[j++] = (char) (enc_key[i * 8 + 3] << 9 | enc_key[i * 8 + 4] >> 7);
      enc_key[j++] = (char) (enc_key[i * 8 + 4] << 9 | enc_key[i * 8 + 5] >> 7);
      enc_key[j++] = (char) (enc_key[i * 8 + 5] << 9 | enc_key[i * 8 + 6] >> 7);
      enc_key[j++] = (char) (enc_key[i * 8 + 6] << 9 | enc_key[i * 8 + 7] >> 7);
      enc_key[j++] = (char) (enc_key[i * 8 + 7] << 9 | enc_key[i * 8 + 0] >> 7);
      enc_key[j++] = (char) (enc_key[i * 8 + 0] << 9 | enc_key[i * 8 + 1] >> 7);
    }
    return idea_ushort_to_uchar(enc_key);
  }

  /**********************************************/
  /* 函数： gen_i_deckey */
  /* 用途： IDEA 算法产生用于解密的子密钥 */
  /* 参数： in 加密子密钥 */
  /* 说明： IDEA 算法产生用于解密的子密钥 */
  /**********************************************/
  private byte[] gen_i_deckey(byte[] in) {
    char[] key, temp = null;
    int i, j, n;
    // Rebuilds the 16-bit words big-endian from the byte form of the encryption schedule.
    n = in.length / 2;
    key = new char[n];
    j = 0;
    for (i = 0; i < n; i++) {
      key[i] = (char) ( ( (char) in[j] << 8) +
                       ( (char) in[j + 1] & 0x00ff));
      j = j + 2;
    }
    temp = new char[52];
    // The output transform's keys become the first round's keys: multiplicative keys are inverted
    // mod 65537 and additive keys negated mod 65536.
    temp[0] = inv(key[48]);
    j = 1;
    temp[j++] = (char) (0 - key[49]);
    temp[j++] = (char) (0 - key[50]);
    temp[j++] = inv(key[51]);
    temp[j++] = key[46];
    temp[j++] = key[47];
    for (i = 0; i < 6; i++) {
      // The middle rounds run in reverse order and their two additive keys are swapped. The
      // MA-layer keys are copied unchanged from the preceding group, giving 52 words in all.
      temp[j++] = inv(key[40 - 6 * i + 2]);
      temp[j++] = (char) (0 - key[40 - 6 * i + 4]);
      temp[j++] = (char) (0 - key[40 - 6 * i + 3]);
      temp[j++] = inv(key[40 - 6 * i + 5]);
      temp[j++] = key[40 - 6 * i + 0];
      temp[j++] = key[40 - 6 * i + 1];
    }
    temp[j++] = inv(key[6]);
    temp[j++] = (char) (0 - key[8]);
    temp[j++] = (char) (0 - key[7]);
    temp[j++] = inv(key[9]);
    temp[j++] = key[4];
    temp[j++] = key[5];
    temp[j++] = inv(key[0]);
    temp[j++] = (char) (0 - key[1]);
    temp[j++] = (char) (0 - key[2]);
    temp[j++] = inv(key[3]);
    return idea_ushort_to_uchar(temp);
  }

  /**********************************************************************/
  /* 函数： cip */
  /* 用途： IDEA-ECB 分组加密 */
  /* 参数： in 待处理的分组 ikey 子密钥 */
  /* 说明： 采用 IDEA-ECB 算法以子密钥对分组进行处理， */
  /* 返回处理后的分组 */
  /**********************************************************************/
  private byte[] cip(byte[] in, byte[] ikey) {
    // Takes the first 8 bytes of in as four big-endian words and runs eight rounds of six subkeys
    // each plus a four-key output transform. char arithmetic wraps additions modulo 65536.
    char zz2, zz3;
    char i, round, x1, x2, x3, x4, t1, t2;
    byte[] block;
    char[] blk;
    char[] key;
    blk = new char[4];
    block = subset(in, 0, 8);
    key = idea_uchar_to_ushort(ikey);
    blk = idea_uchar_to_ushort(block);
    x1 = blk[0];
    x2 = blk[1];
    x3 = blk[2];
    x4 = blk[3];
    // subset(key, 6) moves past the six subkeys just used, so after eight rounds key[0..3] are
    // words 48 to 51.
    for (round = 0; round < 8; round++, key = subset(key, 6)) {
      i = 0;
      x1 = mul(x1, key[i++]);
      x2 += key[i++];
      x3 += key[i++];
      x4 = mul(x4, key[i++]);
      t1 = (char) (x1 ^ x3);
      t1 = mul(t1, key[i++]);
      t2 = (char) (t1 + (x2 ^ x4));
      t2 = mul(t2, key[i++]);
      t1 = (char) (t1 + t2);
      x1 ^= t2;
      x4 ^= t1;
      zz2 = x3;
      x3 = (char) (t1 ^ x2);
      x2 = (char) (zz2 ^ t2);
    }
    // Each round swaps x2 and x3, so they are swapped back here before the output transform.
    zz3 = x3;
    x3 = x2;
    x2 = zz3;
    blk[0] = mul(x1, key[0]);
    blk[1] = (char) (x2 + key[1]);
    blk[2] = (char) (x3 + key[2]);
    blk[3] = mul(x4, key[3]);
    return idea_ushort_to_uchar(blk);
  }

  /**********************************************************************/
  /* 函数： idea_uchar_to_ushort */
  /* 用途： unsigned char 转 unsigned short */
  /* 参数： ch 一个字节的密钥 mi 2 字节的密钥 */
  /* 说明： unsigned char 转 unsigned short */
  /**********************************************************************/
  private char[] idea_uchar_to_ushort(byte[] ch) {
    // Pairs bytes big-endian into 16-bit words; an odd trailing byte is ignored.
    int j, i1;
    j = 0;
    i1 = ch.length / 2;
    char[] mi = new char[i1];
    for (i1 = 0; i1 < mi.length; i1++, j = j + 2) {
      mi[i1] = (char) ( (char) (ch[j] << 8) + (char) ( (char) ch[j + 1] & 0x00ff));
    }
    return mi;
  }

  /**********************************************************************/
  /* 函数： idea_ushort_to_uchar */
  /* 用途： unsigned short 转 unsigned char */
  /* 参数： mi 2 字节的密钥 ch 一个字节的密钥 */
  /* 说明： unsigned short 转 unsigned char */
  /**********************************************************************/
  private byte[] idea_ushort_to_uchar(char[] mi) {
    int i1, i2;
    // Splits each word into its high byte then its low byte, the inverse of idea_uchar_to_ushort.
    i1 = mi.length;
    byte[] ch = new byte[i1 * 2];
    i2 = 0;
    for (i1 = 0; i1 < mi.length; i1++, i2++, i2++) {
      ch[i2] = (byte) (mi[i1] / 256);
      ch[i2 + 1] = (byte) mi[i1];
    }
    return ch;
  }

  /**********************************************************************/
  /* 函数： inv(), mul() */
  /* 用途： 模 65537 求逆与模 65537 乘法 */
  /* 参数： */
  /* 说明： IDEA 密码算法中所用到的乘法运算。 */
  /**********************************************************************/
  private char inv(char x) {
    // Extended Euclid modulo 65537. 0 stands for 65536, which is its own inverse, so it is
    // returned unchanged. For x = 2: 65537 = 2·32768 + 1 leaves y = −32768, which is fixed to
    // 32769, and 2·32769 ≡ 1.
    int t0, t1, q, t, y, y0;
    if (x == 0) {
      return x;
    }
    t1 = maxim;
    t0 = x;
    y0 = 0;
    y = 1;
    do {
      t = t1 % t0;
      q = t1 / t0;
      if (t == 0) {
        if (y < 0) {
          y += maxim;
        }
        return (char) y;
      }
      t1 = t0;
      t0 = t;
      t = y;
      y = y0 - q * y;
      y0 = t;
    }
    while (true);
  }

  /**
   * Multiplies modulo 65537 with 0 standing for 65536, as the IDEA rounds require.
   */
  private char mul(char x, char y) {
    int q;
    char r, s;
    char retval;
    if (x != 0) {
      if (y != 0) {
        // The product can exceed Integer.MAX_VALUE but fits in 32 bits, so both char casts still
        // recover the exact low and high halves. The result is low − high, plus 1 when low < high.
        // For 256·256: low 0, high 1, so the result is 0, meaning 65536.
        q = x * y;
        s = (char) q;
        r = (char) (q >> 16);
        retval = (char) (s - r);
        if (s < r) {
          retval++;
        }
      }
      else {
        // A zero operand means 65536 ≡ −1, so the product is −x mod 65537, written here as 1 − x
        // in 16 bits.
        retval = (char) (1 - x);
      }
    }
    else {
      retval = (char) (1 - y);
    }
    return retval;
  }

  /***********以下是几个读写文件的函数************************************/
  /*****************读写文件 ******************************/
  private byte[] readfile(String filename) {
    // Sizes the buffer from the file length and fills it with a single read call; any exception
    // returns null.
    File file = new File(filename);
    long Filelen = file.length();
    byte[] data = new byte[ (int) Filelen];
    FileInputStream in = null;
    try {
      in = new FileInputStream(file);
      in.read(data);
      in.close();
    }
    catch (Exception e) {
      data = null;
    }
    return data;
  }

  private boolean writefile(String filename, byte[] data) {
    // Any exception while opening or writing returns false.
    boolean flag = true;
    File file = new File(filename);
    FileOutputStream out = null;

    try {
      out = new FileOutputStream(file);
      out.write(data);
      out.close();
    }
    catch (Exception e) {
      flag = false;
    }
    return flag;
  }

  private byte[] subset(byte[] in, int begin) {
    // begin ≤ 0 returns the same array without a copy; begin at or past the end returns null;
    // otherwise the tail is copied.
    byte[] output = in;
    if (begin > 0) {
      if (begin >= in.length) {
        return null;
      }
      else {
        output = new byte[in.length - begin];
      }
      for (int i = begin; i < in.length; i++) {
        output[i - begin] = in[i];
      }
    }
    return output;
  }

  private char[] subset(char[] in, int begin) {
    // Follows the same rules as the byte[] version; cip uses it to step through the subkey words.
    char[] output = in;
    if (begin > 0) {
      if (begin >= in.length) {
        return null;
      }
      else {
        output = new char[in.length - begin];
      }
      for (int i = begin; i < in.length; i++) {
        output[i - begin] = in[i];
      }
    }

    return output;
  }

  //测试
  public static void main(String[] args) {
    // Reads a DER public key, a DER private key and a further DER file whose contents are never
    // used afterwards. It seals a fixed password with the public key, opens the envelope with the
    // private key, and writes both results to files.
    Encrypt encrypt = new Encrypt();
    byte[] KeyData = null;
    File senveloppwd = new File("e:/envolop.der");
    File senvelopp = new File("e:/openenvo.txt");
    File rootcert = new File("e:/zhengshu/测试机构pubkey.der");
    File userprivatekey = new File("E:/zhengshu/测试机构私钥.der");
    byte[] senvelopwd = new byte[ (int) (senveloppwd.length())];
    byte[] userprivkey = new byte[ (int) userprivatekey.length()];
    byte[] rootcertbytes = new byte[ (int) rootcert.length()];

    try {
      File senkeyfile = new File("E:\\envo.der");
      KeyData = new byte[ (int) (senkeyfile.length())];
      FileInputStream fi_ = new FileInputStream(senkeyfile);
      fi_.read(KeyData);
      fi_.close();

      fi_ = new FileInputStream(userprivatekey);
      fi_.read(userprivkey);
      fi_.close();
      fi_ = new FileInputStream(rootcert);
      fi_.read(rootcertbytes);
      fi_.close();

      // The sealed output of SEAL is passed straight to OPEN as its second argument, which is the
      // order EnvelopProc expects.
      byte[] senvelopcert = encrypt.EnvelopProc(rootcertbytes, 0, "123");
      byte[] senvelopplain = encrypt.EnvelopProc(userprivkey, 1, senvelopcert);
      FileOutputStream fo_ = new FileOutputStream(senveloppwd);
      fo_.write(senvelopcert);
      fo_.close();
      fo_ = new FileOutputStream(senvelopp);
      fo_.write(senvelopplain);
      fo_.close();
    }
    catch (Exception ex) {
      System.out.println(ex.getMessage());
    }
  }

}
