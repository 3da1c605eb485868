/*
 * Static RSA helpers built on BouncyCastle and the JCE. They check an X.509 certificate against a
 * CA that may be given as one certificate, a PKCS#7 SignedData bundle or a bare sequence of
 * certificates. They also verify MD5 or SHA-1 RSA signatures, make random key bytes, and do PKCS#1
 * v1.5 RSA encryption and decryption. In VerifyCert and verify, input made only of Base64 text is
 * stripped by MiscTools.checkPEM and decoded; other input is used as raw DER. VerifyCert and
 * VerifySignature report outcomes as int codes and catch exceptions, while encrypt, decrypt and
 * verify throw. No state is shared, since each method builds its own streams, factories and
 * ciphers.
 */
package ccit.security.bssp.util;

import ccit.security.CryptionException;
import ccit.security.key.KeyData;
import ccit.security.key.RSAKey;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.spec.RSAPublicKeySpec;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.jce.provider.JDKDigestSignature;
import org.bouncycastle.util.encoders.Base64;

public class BaseSoft {

	/**
	 * @param userCert
	 *            DER or Base64
	 * @param CACert
	 *            DER or Base64
	 * @return 0 success 1 failed 2 expired 3 not matched 5
	 *         exception 6 not found 7 error file
	 */

	public static int VerifyCert(byte[] userCert, byte[] CACert) {

		// Both certificates get the same test: bytes made only of Base64 characters and line
		// breaks are decoded, and anything else is kept as DER.
		byte[] cert = MiscTools.checkPEM(userCert);

		if (cert != null) {
			userCert = Base64.decode(cert);
		}
		byte[] cacert = MiscTools.checkPEM(CACert);

		if (cacert != null) {
			CACert = Base64.decode(cacert);
		}

		// flag records that a CA public key was found; each later CA format is tried only while it
		// is still false.
		ByteArrayInputStream certStream = null, caStream = null;
		X509Certificate caCert = null, userX509Cert = null;
		PublicKey caPublickey = null;
		boolean flag = false;
		try {
			certStream = new ByteArrayInputStream(userCert);

			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			// A user certificate the factory cannot parse ends the check at once with 7, before
			// any CA work.
			try {
				userX509Cert = (X509Certificate) cf.generateCertificate(certStream);
				certStream.close();
			} catch (Exception e1) {
				if (certStream != null) {
					certStream.close();
				}
				return 7;
			}

			// First reading: the CA bytes as a single X.509 certificate; a parse failure is
			// swallowed so that the next format can be tried.
			try {
				caStream = new ByteArrayInputStream(CACert);

				caCert = (X509Certificate) cf.generateCertificate(caStream);

				if (caCert != null) {
					caPublickey = caCert.getPublicKey();
					caStream.close();
					flag = true;
				}

			} catch (Exception e) {

				if (caStream != null) {
					caStream.close();
				}
			}

			if (flag == false) {

				// CA given as a PKCS#7 SignedData chain
				try {
					caStream = new ByteArrayInputStream(CACert);
					ASN1InputStream asn1InputStream = new ASN1InputStream(caStream);
					// A missing certificate set, an empty one (index 0 of an empty array) or any
					// bad element throws here or below, leaves flag false and falls through to the
					// next format.
					ASN1Sequence seq = (ASN1Sequence) asn1InputStream.readObject();
					ContentInfo contentInfo = new ContentInfo(seq);

					SignedData sd = SignedData.getInstance(contentInfo.getContent());

					ASN1Set certset = sd.getCertificates();

					caStream.close();
					caStream = null;

					X509Certificate[] x509CertPath = new X509Certificate[certset.size()];

					for (int i = 0; i < certset.size(); i++) {
						// Each set element is wrapped in a DERBitString and its bytes are parsed
						// as one certificate, so one unreadable element abandons the whole bundle.
						DERBitString bs = new DERBitString(certset.getObjectAt(i));
						caStream = new ByteArrayInputStream(bs.getBytes());
						x509CertPath[i] = (X509Certificate) cf.generateCertificate(caStream);

						caStream.close();
						caStream = null;
					}

					// j starts at 0, so when every certificate issued another one, the first
					// element is taken.
					int j = 0;

					// pick the certificate that issued none of the others
					for (int i = 0; i < certset.size(); i++) {
						for (int k = 0; k < certset.size(); k++) {
							if (x509CertPath[i].getSubjectDN().equals(x509CertPath[k].getIssuerDN())) {
								break;
							}
							if (k == certset.size() - 1) {
								j = i;
							}
						}
					}

					caCert = x509CertPath[j];
					caPublickey = caCert.getPublicKey();
					flag = true;

				} catch (Exception e) {

					if (caStream != null) {
						caStream.close();
					}
				}
			}
			// Last reading: the CA bytes as a bare ASN.1 sequence of certificates, chosen by the
			// same rule as the bundle above.
			if (flag == false) {
				// CA given as a plain sequence of certificates
				caStream = null;
				try {
					caStream = new ByteArrayInputStream(CACert);

					ASN1InputStream asn1InputStream = new ASN1InputStream(caStream);
					ASN1Sequence certSeq = (ASN1Sequence) asn1InputStream.readObject();

					caStream.close();
					caStream = null;

					X509Certificate[] x509CertPath = new X509Certificate[certSeq.size()];

					for (int i = 0; i < certSeq.size(); i++) {
						DERBitString bs = new DERBitString(certSeq.getObjectAt(i));
						caStream = new ByteArrayInputStream(bs.getBytes());
						x509CertPath[i] = (X509Certificate) cf.generateCertificate(caStream);

						caStream.close();
						caStream = null;
					}

					int j = 0;

					for (int i = 0; i < certSeq.size(); i++) {
						for (int k = 0; k < certSeq.size(); k++) {
							if (x509CertPath[i].getSubjectDN().equals(x509CertPath[k].getIssuerDN())) {
								break;
							}
							if (k == certSeq.size() - 1) {
								j = i;
							}
						}
					}

					caCert = x509CertPath[j];
					caPublickey = caCert.getPublicKey();
					flag = true;

				} catch (Exception e) {

					if (caStream != null) {
						caStream.close();
					}
				}
			}
			// caCert is assigned only when a format parses, so null means none of the three
			// readings worked.
			if (caCert == null) {

				return 6;
			} else {
				// Validity against the current time is checked before the issuer match, so an
				// expired certificate reports 2 even if it names another issuer.
				userX509Cert.checkValidity();

				// A user certificate whose issuer name differs from the chosen CA's subject yields
				// 3 without any signature check.
				if (userX509Cert.getIssuerDN().equals(caCert.getSubjectDN()) == false) {
					return 3;
				}

				// A wrong signature throws SignatureException and maps to 1; other verify
				// failures, such as an unsuitable key, fall to 5.
				userX509Cert.verify(caPublickey);
				return 0;
			}

		} catch (CertificateExpiredException e) {
			return 2;
		} catch (CertificateNotYetValidException e) {
			return 2;
		} catch (SignatureException e) {
			return 1;
		} catch (Exception e) {
			// All remaining failures print a stack trace and report 5.
			e.printStackTrace();
			return 5;
		}
	}

	/**
	 * Checks an RSA signature over data with the public key of a DER X.509 certificate. Unlike
	 * VerifyCert, the certificate is not tested for Base64, so text input fails parsing and
	 * returns 5. digestAlg 1 selects SHA-1 and 2 selects MD5; any other value returns 4. A bad
	 * signature returns 1 and a valid one 0.
	 */
	public static int VerifySignature(byte[] sig, byte[] data, byte[] cert, int digestAlg) {

		byte[] sign = sig;

		ByteArrayInputStream usercertStream = null;

		PublicKey publickey = null;

		try {
			usercertStream = new ByteArrayInputStream(cert);

			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate x509Cert = (X509Certificate) cf.generateCertificate(usercertStream);

			publickey = x509Cert.getPublicKey();

			usercertStream.close();
			usercertStream = null;

			boolean test = false;

			if (digestAlg == 2) {
				JDKDigestSignature.MD5WithRSAEncryption signature = new JDKDigestSignature.MD5WithRSAEncryption();
				signature.initVerify(publickey);
				signature.update(data);

				test = signature.verify(sign);
			} else if (digestAlg == 1) {
				JDKDigestSignature.SHA1WithRSAEncryption signature = new JDKDigestSignature.SHA1WithRSAEncryption();
				signature.initVerify(publickey);
				signature.update(data);

				test = signature.verify(sign);
			} else {
				return 4;
			}

			if (test == false) {
				return 1;
			}
		} catch (Exception e) {
			if (usercertStream != null) {
				try {
					usercertStream.close();
				} catch (Exception e1) {

				}
			}

			e.printStackTrace();
			return 5;
		}

		return 0;
	}

	/**
	 * Returns 100 bytes from a fresh SecureRandom, used as they are.
	 */
	public static byte[] creatRandomKey() {

		byte[] rand = new byte[100];

		SecureRandom random = new SecureRandom();

		random.nextBytes(rand);

		return rand;
	}
	/**
	 * Condenses 100 random bytes into a 16-byte MD5 value. Digest.digestWithMD5 catches its own
	 * errors and returns null, and that null replaces the preset 16-byte array, so callers can
	 * receive null.
	 */
	public static byte[] creatRandomKey1() {
		byte[] rand;
		
		rand = new byte[16];
		
		byte[] keybyte = new byte[100];

		SecureRandom random = new SecureRandom();

		random.nextBytes(keybyte);
		
		try {
			rand = Digest.digestWithMD5(keybyte);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rand;
	}
	/**
	 * @param alg
	 *            =RSAPriKey
	 * @param priKey
	 *            DER编码的PrivateKey
	 * @param encryData
	 *            密文
	 * @return 解密后的明文
	 * @throws Exception
	 */
	public static byte[] decrypt(String alg, KeyData priKey, byte[] encryData) throws Exception {
		// Checks run in order: algorithm name, key class, then presence of private key bytes. Each
		// failure throws CryptionException 2006 with the same message.
		if (alg.equals("RSAPriKey")) {

		} else {
			throw new CryptionException(2006,
					"wrong alg or key type not adopt to the alg");
		}

		if (!(priKey instanceof RSAKey)) {
			throw new CryptionException(2006,
					"wrong alg or key type not adopt to the alg");
		}

		if (((RSAKey) priKey).getPrivatekey() == null) {
			throw new CryptionException(2006,
					"wrong alg or key type not adopt to the alg");
		}

		// The key bytes are read as a PKCS#1 RSAPrivateKey sequence. Slot 0 is the version, and
		// slots 1 to 8 are the modulus, public and private exponents, both primes, their CRT
		// exponents and the coefficient. A shorter sequence throws.
		ByteArrayInputStream bInstream = new ByteArrayInputStream(((RSAKey) priKey).getPrivatekey());

		ASN1InputStream asn1Stream = new ASN1InputStream(bInstream);
		ASN1Sequence priSeq = (ASN1Sequence) asn1Stream.readObject();

		BigInteger modulus = DERInteger.getInstance(priSeq.getObjectAt(1)).getValue();

		BigInteger publicExponent = DERInteger.getInstance(priSeq.getObjectAt(2)).getValue();

		BigInteger privateExponent = DERInteger.getInstance(priSeq.getObjectAt(3)).getValue();

		BigInteger p = DERInteger.getInstance(priSeq.getObjectAt(4)).getValue();

		BigInteger q = DERInteger.getInstance(priSeq.getObjectAt(5)).getValue();

		BigInteger pe = DERInteger.getInstance(priSeq.getObjectAt(6)).getValue();

		BigInteger qe = DERInteger.getInstance(priSeq.getObjectAt(7)).getValue();

		BigInteger ce = DERInteger.getInstance(priSeq.getObjectAt(8)).getValue();

		bInstream.close();

		// the stored private exponent is replaced by e^-1 mod (p-1)(q-1)
		BigInteger z = new BigInteger("1", 16);
		BigInteger b = p.subtract(z);
		BigInteger c = q.subtract(z);
		BigInteger d = b.multiply(c);

		// Example: with p = 61, q = 53 and e = 17 the product is 60 * 52 = 3120 and the inverse is
		// 2753, since 17 * 2753 = 46801 = 15 * 3120 + 1. modInverse throws ArithmeticException if
		// e shares a factor with the product.
		privateExponent = publicExponent.modInverse(d);

		CipherParameters cp = new RSAPrivateCrtKeyParameters(modulus, publicExponent, privateExponent, p, q, pe, qe, ce);

		RSAEngine re = new RSAEngine();

		AsymmetricBlockCipher am = new PKCS1Encoding(re);

		// false sets the PKCS#1 v1.5 wrapper to decrypt. encryData must be one block no longer
		// than the modulus, and bad padding makes processBlock throw.
		am.init(false, cp);

		byte[] retData = am.processBlock(encryData, 0, encryData.length);

		return retData;
	}

	/**
	 * @param alg
	 *            =RSAPubKey
	 * @param pubKey
	 *            DER编码的PublicKey
	 * @param clear
	 *            明文
	 * @return 加密后的密文
	 * @throws Exception
	 */
	public static byte[] encrypt(String alg, KeyData pubKey, byte[] clear) throws Exception {

		// Same three checks as decrypt, in the same order, but against the public key bytes.
		if (alg.equals("RSAPubKey")) {

		} else {
			throw new CryptionException(2006,
					"wrong alg or key type not adopt to the alg");
		}

		if (!(pubKey instanceof RSAKey)) {
			throw new CryptionException(2006,
					"wrong alg or key type not adopt to the alg");
		}

		if (((RSAKey) pubKey).getPublickey() == null) {
			throw new CryptionException(2006,
					"wrong alg or key type not adopt to the alg");
		}

		ByteArrayInputStream userpubkeyStream = new ByteArrayInputStream(((RSAKey) pubKey).getPublickey());

		ASN1InputStream asn1InputStream = new ASN1InputStream(userpubkeyStream);
		// The public key must be a bare PKCS#1 RSAPublicKey sequence of modulus then exponent, not
		// a SubjectPublicKeyInfo that starts with an algorithm identifier.
		ASN1Sequence userpubkeySeq = (ASN1Sequence) asn1InputStream.readObject();

		userpubkeyStream.close();

		BigInteger modulus = DERInteger.getInstance(userpubkeySeq.getObjectAt(0)).getValue();
		BigInteger publicExponent = DERInteger.getInstance(userpubkeySeq.getObjectAt(1)).getValue();

		RSAKeyParameters rsaKey = new RSAKeyParameters(false, modulus, publicExponent);

		RSAEngine re = new RSAEngine();

		AsymmetricBlockCipher am = new PKCS1Encoding(re);

		// Encrypt mode with PKCS#1 v1.5 padding takes at most the modulus length minus 11 bytes of
		// plaintext, for example 117 bytes for a 1024-bit key.
		am.init(true, rsaKey);

		byte[] retData = am.processBlock(clear, 0, clear.length);

		return retData;
	}

	/**
	 * @param alg
	 *            "MD5WITHRSA" or "SHA1WITHRSA"
	 * @param publicKey
	 *            DER编码的PublicKey
	 * @param data
	 *            the signed data
	 * @param sign
	 *            the signature, DER or Base64
	 * @return true if the signature is valid
	 * @throws Exception
	 */
	public static boolean verify(String alg, byte[] publicKey, byte[] data, byte[] sign) throws Exception {
		// publicKey uses the same modulus-then-exponent layout as encrypt and is turned into a JCE
		// PublicKey through KeyFactory, so the signature classes can take it.
		ByteArrayInputStream userpubkeyStream = new ByteArrayInputStream(publicKey);

		ASN1InputStream asn1InputStream = new ASN1InputStream(userpubkeyStream);
		ASN1Sequence userpubkeySeq = (ASN1Sequence) asn1InputStream.readObject();

		userpubkeyStream.close();

		BigInteger modulus = DERInteger.getInstance(userpubkeySeq.getObjectAt(0)).getValue();
		BigInteger publicExponent = DERInteger.getInstance(userpubkeySeq.getObjectAt(1)).getValue();

		RSAPublicKeySpec rsaSpec = null;
		PublicKey pubKey = null;
		KeyFactory factory = null;

		rsaSpec = new RSAPublicKeySpec(modulus, publicExponent);
		factory = KeyFactory.getInstance("RSA");
		pubKey = factory.generatePublic(rsaSpec);

		// A signature made only of Base64 characters is decoded first; binary signatures
		// containing any other byte pass through unchanged.
		byte[] sig = MiscTools.checkPEM(sign);

		if (sig != null) {
			sign = Base64.decode(sig);
		}

		boolean test = false;

		// Names are matched exactly, case included. Any other name throws CryptionException 4
		// instead of returning false.
		if (alg.equals("MD5WITHRSA")) {
			JDKDigestSignature.MD5WithRSAEncryption signature = new JDKDigestSignature.MD5WithRSAEncryption();

			signature.initVerify(pubKey);

			signature.update(data);
			test = signature.verify(sign);
		} else if (alg.equals("SHA1WITHRSA")) {
			JDKDigestSignature.SHA1WithRSAEncryption signature = new JDKDigestSignature.SHA1WithRSAEncryption();
			signature.initVerify(pubKey);
			signature.update(data);
			test = signature.verify(sign);
		} else {
			throw new CryptionException(4, "wrong sign algorithm or key type not match");
		}

		return test;
	}
}
