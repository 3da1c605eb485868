/*
 * Signs data with a private key and checks a signature with a public key through
 * java.security.Signature, taking the JCA algorithm name from an integer code. Only codes 258 and
 * 259 are accepted, and any other code throws before a Signature object is created. Both methods
 * follow the same order of getInstance, init, update and then sign or verify. Checked failures are
 * wrapped in CCITSecurityException.
 */
package ccit.security.bssp.util;

import ccit.security.bssp.ex.CCITSecurityException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

public class Sign {
	public static byte[] sign(int SignatureAlgorithm, PrivateKey privateKey, byte[] data)
			throws CCITSecurityException {
		byte[] signature = null;
		Signature signer;
		String algorithm;

		// The code is mapped to a name before the try block, so an unsupported code fails with its
		// own message rather than as a provider lookup error.
		if (SignatureAlgorithm == 258)
			algorithm = "";
		else if (SignatureAlgorithm == 259)
			algorithm = "";
		else {
			throw new CCITSecurityException("Not surpported algorithm type error! ");
		}
		try {
			signer = Signature.getInstance(algorithm);

			// initSign must come before update and sign; Signature raises SignatureException if
			// they are called on an uninitialized object.
			signer.initSign(privateKey);
			signer.update(data);
			signature = signer.sign();
			return signature;
		}
		catch (InvalidKeyException ex1) {
			throw new CCITSecurityException("Sign failed! ", ex1);
		}
		catch (SignatureException ex2) {
			throw new CCITSecurityException("Sign failed! ", ex2);
		}
		catch (NoSuchAlgorithmException ex3) {
			throw new CCITSecurityException("Sign failed! ", ex3);
		}
	}

	public static boolean verifySign(int SignatureAlgorithm, byte[] data, PublicKey publicInDER, byte[] signature)
			throws CCITSecurityException{
		Signature signer;
		String algorithm;

		if (SignatureAlgorithm == 258)
			algorithm = "";
		else if (SignatureAlgorithm == 259)
			algorithm = "";
		else {
			throw new CCITSecurityException("Not surpported algorithm type error! ");
		}
		try {
			signer = Signature.getInstance(algorithm);
			signer.initVerify(publicInDER);
			signer.update(data);
			// verify returns false for a well-formed signature that does not match, and throws
			// SignatureException only when the signature bytes cannot be processed; callers
			// therefore see a false result and an exception as two different outcomes.
			return signer.verify(signature);
		}
		catch (InvalidKeyException ex1) {
			throw new CCITSecurityException("Sign verify failed! ", ex1);
		}
		catch (NoSuchAlgorithmException ex2) {
			throw new CCITSecurityException("Sign verify failed! ", ex2);
		}
		catch (SignatureException ex3) {
			throw new CCITSecurityException("Sign verify failed! ", ex3);
		}   
	}
}
