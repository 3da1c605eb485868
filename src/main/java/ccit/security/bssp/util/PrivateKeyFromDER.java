/*
 * Turns DER-encoded RSA key material into JCA key objects. Each method reads an ASN.1 sequence of
 * INTEGERs, picks the values by position and hands them to the platform's RSA KeyFactory through a
 * key spec. Public keys come either from a bare modulus-and-exponent sequence or from a
 * SubjectPublicKeyInfo. The private key comes from a sequence whose elements 1 to 8 hold the CRT
 * fields. Failures become CrypException with one fixed code and message, except in the overload
 * that takes a SubjectPublicKeyInfo object, which returns null instead.
 */
package ccit.security.bssp.util;

import ccit.security.bssp.ex.CrypException;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

/**
 * 密钥值结构化工具类
 */
public class PrivateKeyFromDER {
	
	/**
	 * 获取公钥。解析由模数和公钥指数组成的DER编码RSA公钥数据
	 */
	public static RSAPublicKey getPublicKey(byte[] rsaPublicKeyBlob)
			throws CrypException {
		try {
			ByteArrayInputStream bIn = new ByteArrayInputStream(
					rsaPublicKeyBlob);
			ASN1InputStream derIn = new ASN1InputStream(bIn);
			// The blob must start with a sequence whose element 0 is the modulus and element 1 the
			// public exponent; any further elements are ignored.
			ASN1Sequence rsaas1Seq = (ASN1Sequence) derIn.readObject();
			derIn.close();
			bIn.close();
			BigInteger n = DERInteger.getInstance(rsaas1Seq.getObjectAt(0))
					.getValue();
			BigInteger k = DERInteger.getInstance(rsaas1Seq.getObjectAt(1))
					.getValue();

			RSAPublicKeySpec pukSpec = new RSAPublicKeySpec(n, k);
			KeyFactory mykeyFactory = KeyFactory.getInstance("RSA");
			java.security.interfaces.RSAPublicKey pk = (java.security.interfaces.RSAPublicKey) mykeyFactory
					.generatePublic(pukSpec);
			return pk;
		} catch (Exception e) {
			e.printStackTrace();
			// The underlying exception is only printed, not chained, so callers see just this code
			// and message.
			throw new CrypException(-2147450874,
					"Parse key failed!");
			
		}
	}

	/**
	 * 由SubjectPublicKeyInfo结构获取RSA公钥，解析失败时返回null
	 */
	public static RSAPublicKey getPublicKeyFormSPK(SubjectPublicKeyInfo spkObj) {
		// Stays null if any step fails, and the caller then receives null instead of an exception.
		RSAPublicKey pk = null;
		try {
			ASN1Sequence asn1seq = (ASN1Sequence) spkObj.getPublicKey();
			BigInteger n = DERInteger.getInstance(asn1seq.getObjectAt(0))
					.getValue();
			BigInteger k = DERInteger.getInstance(asn1seq.getObjectAt(1))
					.getValue();
			RSAPublicKeySpec pukSpec = new RSAPublicKeySpec(n, k);
			KeyFactory mykeyFactory = KeyFactory.getInstance("RSA");
			pk = (java.security.interfaces.RSAPublicKey) mykeyFactory
					.generatePublic(pukSpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pk;
	}

	/**
	 * 获取公钥值，本函数用于解析证书中包含的公钥数据
	 * 
	 * @param rsaSPK SubjectPublicKeyInfo的DER编码
	 * @return RSA公钥
	 * @throws CrypException 
	 */
	public static RSAPublicKey getPublicKeyFormSPK(byte[] rsaSPK)
			throws CrypException {
		ByteArrayInputStream cis = new ByteArrayInputStream(rsaSPK);
		try {
			ASN1InputStream derIn = new ASN1InputStream(cis);
			// Closing a ByteArrayInputStream has no effect, so derIn can still read from it
			// afterwards.
			cis.close();
			DERObject derTmp = derIn.readObject();
			derIn.close();
			SubjectPublicKeyInfo spkObj = SubjectPublicKeyInfo
					.getInstance((ASN1Sequence) derTmp);
			// getPublicKey parses the content of the subjectPublicKey bit string into the RSA
			// modulus-and-exponent sequence.
			ASN1Sequence asn1seq = (ASN1Sequence) spkObj.getPublicKey();
			BigInteger n = DERInteger.getInstance(asn1seq.getObjectAt(0))
					.getValue();
			BigInteger k = DERInteger.getInstance(asn1seq.getObjectAt(1))
					.getValue();

			RSAPublicKeySpec pukSpec = new RSAPublicKeySpec(n, k);
			KeyFactory mykeyFactory = KeyFactory.getInstance("RSA");
			java.security.interfaces.RSAPublicKey pk = (java.security.interfaces.RSAPublicKey) mykeyFactory
					.generatePublic(pukSpec);
			return pk;
		} catch ( Exception e1 ){
			throw new CrypException(-2147450874,
					"Parse key failed!");
		}
	}

	/**
	 * 获取私钥。解析DER编码的RSA私钥数据
	 * 
	 * @param rPKS RSA私钥的DER编码
	 * @return RSA私钥
	 * @throws CrypException 
	 */
	public static RSAPrivateKey getRPKS(byte[] rPKS) 
			throws CrypException {
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(rPKS);
			ASN1InputStream derIn = new ASN1InputStream(bis);

			// Element 0 is skipped; elements 1 to 8 are read as the modulus, the public exponent,
			// the private exponent, the two primes, the two CRT exponents and the CRT coefficient.
			ASN1Sequence sequence = (ASN1Sequence) derIn.readObject();
			BigInteger n = DERInteger.getInstance(sequence.getObjectAt(1))
					.getValue();
			BigInteger E = DERInteger.getInstance(sequence.getObjectAt(2))
					.getValue();
			BigInteger D = DERInteger.getInstance(sequence.getObjectAt(3))
					.getValue();
			BigInteger P = DERInteger.getInstance(sequence.getObjectAt(4))
					.getValue();
			BigInteger Q = DERInteger.getInstance(sequence.getObjectAt(5))
					.getValue();
			BigInteger DP = DERInteger.getInstance(sequence.getObjectAt(6))
					.getValue();
			BigInteger DQ = DERInteger.getInstance(sequence.getObjectAt(7))
					.getValue();
			BigInteger coeff = DERInteger.getInstance(sequence.getObjectAt(8))
					.getValue();
			derIn.close();
			bis.close();
			// 私钥指数由E对(P-1)(Q-1)求逆重新计算
			BigInteger one = new BigInteger("1", 16);
			// Example: P 5, Q 11 and E 3 give (P-1)(Q-1) = 40 and d = 27, since 3·27 = 81 ≡ 1 mod
			// 40; if E shares a factor with that product, modInverse throws ArithmeticException,
			// which is reported as CrypException.
			BigInteger d = E
					.modInverse((P.subtract(one)).multiply((Q.subtract(one))));
			RSAPrivateCrtKeySpec prikeySpec = new RSAPrivateCrtKeySpec(n, E, d, P, Q, DP, DQ, coeff);
			KeyFactory mykeyFactory = KeyFactory.getInstance("RSA");
			java.security.interfaces.RSAPrivateKey pk = (java.security.interfaces.RSAPrivateKey) mykeyFactory
					.generatePrivate(prikeySpec);
			return pk;
		} catch (Exception e) {
			e.printStackTrace();
			throw new CrypException(-2147450874,
					"Parse key failed!");
		}
	}

}
