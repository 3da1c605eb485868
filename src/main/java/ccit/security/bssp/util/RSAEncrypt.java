/*
 * Wraps JCA RSA operations. genRSAKey makes a new key pair and returns both halves as DER bytes in
 * a KeyPairInfo. privateKeyDec and publicKeyEnc each run one PKCS#1 v1.5 padded cipher pass over
 * the whole input. Nothing is kept between calls, since each method builds its own generator or
 * Cipher. Checked failures are rethrown as CCITSecurityException with a short message and the
 * cause attached, so callers handle one exception type.
 */
package ccit.security.bssp.util;

import ccit.security.bssp.bean.KeyPairInfo;
import ccit.security.bssp.ex.CCITSecurityException;

import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSAEncrypt {
	public static KeyPairInfo genRSAKey(int keyLength)
			throws CCITSecurityException
	{
		try
		{
			KeyPairInfo keyPair = new KeyPairInfo();

			KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
			// The key size in bits goes straight to the generator; a size the provider rejects
			// raises a runtime exception, which the generic catch below reports as "Generate RSA
			// keypair error!".
			keyPairGen.initialize(keyLength);
			KeyPair keyPairTemp = keyPairGen.generateKeyPair();
			PublicKey publicKey = keyPairTemp.getPublic();
			PrivateKey privateKey = keyPairTemp.getPrivate();

			// DER encoding of both keys is delegated to DERToObj, and any failure there also falls
			// into the generic catch.
			byte privateKeyDer[] = DERToObj.getDerFromPrivateKey(privateKey);
			byte publicKeyDer[] = DERToObj.getDerFromPublicKey(publicKey);
			keyPair.setPrikey(privateKeyDer);
			keyPair.setPubkey(publicKeyDer);
			return keyPair;

		}
		catch (NoSuchAlgorithmException  ex)
		{
			throw new CCITSecurityException("No Such Algorithm!", ex);
		}
		catch (Exception ex)
		{
			// Catches every other exception, runtime ones included, so this method only ever fails
			// with CCITSecurityException.
			throw new CCITSecurityException("Generate RSA keypair error!", ex);
		}

	}
	public static byte[] privateKeyDec(PrivateKey privateKey,
			byte[] cipherText)
			throws CCITSecurityException
	{

		if (cipherText == null)
			throw new CCITSecurityException("Null input data!");
		try
		{
			// With RSA, ECB means one RSA block per doFinal, so the ciphertext must be no longer
			// than the modulus, e.g. 128 bytes for a 1024-bit key.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			int blockSize = cipher.getBlockSize();
			byte[] plainTextTemp = new byte[cipher.getOutputSize(blockSize)];
			plainTextTemp = cipher.doFinal(cipherText);
			return plainTextTemp;
		}
		catch (NoSuchAlgorithmException ex)
		{
			throw new CCITSecurityException("No Such Algorithm!", ex);
		}
		catch (NoSuchPaddingException ex1)
		{
			throw new CCITSecurityException("No Such Padding!", ex1);
		}
		catch (InvalidKeyException ex2)
		{
			throw new CCITSecurityException("Invalid Key!", ex2);
		}
		catch (IllegalBlockSizeException ex3)
		{
			throw new CCITSecurityException("Illegal Block Size!", ex3);
		}
		catch (BadPaddingException ex4)
		{
			// A padding failure here typically means the wrong private key or damaged ciphertext;
			// the trace is printed before the exception is wrapped.
			ex4.printStackTrace();
			throw new CCITSecurityException("Bad Padding,input data error!", ex4);
		}
	}
	public static byte[] publicKeyEnc(PublicKey publicKey,
			byte[] plainText)
			throws CCITSecurityException
	{
		if (plainText == null)
			throw new CCITSecurityException("Null input data!");
		try
		{
			// PKCS#1 v1.5 padding takes 11 bytes of the block, so plaintext may be at most modulus
			// length minus 11, e.g. 128 - 11 = 117 bytes for a 1024-bit key; longer input ends in
			// IllegalBlockSizeException.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			int blockSize = cipher.getBlockSize();
			byte[] cipherTextTemp = new byte[cipher.getOutputSize(blockSize)];
			cipherTextTemp = cipher.doFinal(plainText);
			return cipherTextTemp;
		}
		catch (NoSuchAlgorithmException ex)
		{
			throw new CCITSecurityException("No Such Algorithm!", ex);
		}
		catch (NoSuchPaddingException ex1)
		{
			throw new CCITSecurityException("No Such Padding!", ex1);
		}
		catch (InvalidKeyException ex2)
		{
			throw new CCITSecurityException("Invalid Key!", ex2);
		}
		catch (IllegalBlockSizeException ex3)
		{
			throw new CCITSecurityException("Illegal Block Size!", ex3);
		}
		catch (BadPaddingException ex4)
		{
			throw new CCITSecurityException("Bad Padding!", ex4);
		}
	}
}
