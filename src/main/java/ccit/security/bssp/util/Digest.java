package ccit.security.bssp.util;

import java.security.MessageDigest;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class Digest {
	static {
		Security.addProvider(new BouncyCastleProvider());
	}

	/**
	 * digest byte[] with algorithm
	 * 
	 * @param data
	 *            the object to be digested
	 * @param DigestAlgorithm
	 *            DigestAlgorithm</br>
	 *            1 - MD2</br>
	 *            2 - MD5</br>
	 *            3 - SHA-1</br>
	 * @return return the digest result </br>
	 *         <code>null</code> if the <code>DigestAlgorithm</code> not
	 *         mentioned above
	 */
	public static byte[] digest(byte[] data, int DigestAlgorithm) {
		if (DigestAlgorithm == 1)
			return digestGeneral("MD2", data);
		else if (DigestAlgorithm == 2)
			return digestGeneral("MD5", data);
		else if (DigestAlgorithm == 3)
			return digestGeneral("SHA-1", data);

		return null;
	}

	/**
	 * digest by specific MessageDigest
	 * 
	 * @param digestAlgorithmIdentifierName
	 *            the digest algorithm to use
	 * @param data
	 *            the object to be digested
	 * @return digest result of the object, <code>null</code> on failure
	 */
	private static byte[] digestGeneral(String digestAlgorithmIdentifierName,
			byte[] data) {
		byte[] digestValue = null;

		try {
			digestValue = MessageDigest.getInstance(
					digestAlgorithmIdentifierName, "BC").digest(data);
		} catch (Exception e) {

		}

		return digestValue;
	}

	/**
	 * @param data
	 *            the object to be digested
	 * @return 16bytes digest value
	 */
	public static byte[] digestWithMD2(String data) {
		return digestGeneral("MD2", data.getBytes());
	}

	/**
	 * @param data
	 *            the object to be digested
	 * @return 16bytes digest value
	 */
	public static byte[] digestWithMD2(byte[] data) {
		return digestGeneral("MD2", data);
	}

	/**
	 * @param data
	 *            the object to be digested
	 * @return 16bytes digest value
	 */
	public static byte[] digestWithMD5(String data) {
		return digestGeneral("MD5", data.getBytes());
	}

	/**
	 * @param data
	 *            the object to be digested
	 * @return 16bytes digest value
	 */
	public static byte[] digestWithMD5(byte[] data) {
		return digestGeneral("MD5", data);
	}

	/**
	 * @param data
	 *            the object to be digested
	 * @return 20bytes digest value
	 */
	public static byte[] digestWithSHA1(String data) {
		return digestGeneral("SHA-1", data.getBytes());
	}

	/**
	 * @param data
	 *            the object to be digested
	 * @return 20bytes digest value
	 */
	public static byte[] digestWithSHA1(byte[] data) {
		return digestGeneral("SHA-1", data);
	}
}
