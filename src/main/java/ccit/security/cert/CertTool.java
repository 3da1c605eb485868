/*
 * Verifies X.509 certificates and RSA signatures and signs data with a DER private key, reporting
 * results as int codes or Base64 text instead of exceptions. Inputs may be PEM or raw DER: when
 * MiscTools.checkPEM returns non-null, that result is Base64-decoded and used in place of the
 * input. VerifyCert parses the subject certificate, then tries the CA input as a single
 * certificate, then as a PKCS#7 SignedData chain, then as a bare certificate sequence. It then
 * checks the validity period, the issuer name and the signature. The BouncyCastle provider is
 * registered at class load, and the helper fields are set when the first instance is built.
 */
package ccit.security.cert;

import ccit.security.Encrypt;
import ccit.security.MiscTools;
import ccit.security.bssp.util.PrivateKeyFromDER;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.JDKDigestSignature;
import org.bouncycastle.util.encoders.Base64;

@SuppressWarnings("all")
public class CertTool {

	/**
	 * Static fields assigned by the private constructor, which runs on the first getInstance call;
	 * the instance methods below rely on them being set.
	 */
	private static Base64 base64 = null;
	private static Encrypt tool = null;
	private static CertTool certTool = null;

	static {
		// Registers BouncyCastle once per class load so certificate and signature lookups can use
		// its algorithms.
		Security.addProvider(new BouncyCastleProvider());
	}

	private CertTool() {
		this.base64 = new Base64();
		this.tool = new Encrypt();
	}

	public static byte[] base64decode(String base64String) {
		return Base64.decode(base64String);
	}

	public static String base64encode(byte[] data) {
		return new String(Base64.encode(data));
	}

	// 单例模式，获取CertTool对象
	public static CertTool getInstance() {
		// Lazy creation: the first call builds the instance and later calls return the same
		// object.
		if (certTool == null) {
			certTool = new CertTool();
		}
		return certTool;
	}

	/**
	 * 签名方法
	 *  
	 */

	private String sign(byte[] originalText, byte[] PrivateKey, int signatureAlgorithm) {
		RSAPrivateKey rsaPrivateKey = null;

		Signature md = null;

		byte signedMessage[] = null;

		String signedMessageString = null;

		try {

			// The DER private key is parsed before anything else; if parsing fails, the method
			// returns null instead of throwing.
			rsaPrivateKey = PrivateKeyFromDER.getRPKS(PrivateKey);

		} catch (Exception ex) {

			ex.printStackTrace();

			return signedMessageString;

		}

		// Each branch returns null on any signing error, so a null result is the only failure
		// signal callers receive.
		if (signatureAlgorithm == 1) {

			try {

				md = java.security.Signature.getInstance("");

				md.initSign(rsaPrivateKey);

				md.update(originalText);

				signedMessage = md.sign();

			} catch (Exception ex) {

				return signedMessageString;

			}

		} else if (signatureAlgorithm == 2) {

			try {

				md = java.security.Signature.getInstance("");

				md.initSign(rsaPrivateKey);

				md.update(originalText);

				signedMessage = md.sign();

			} catch (Exception ex) {

				return signedMessageString;

			}

		}

		// The raw signature bytes are returned as Base64 text.
		signedMessageString = new String(base64.encode(signedMessage));

		return signedMessageString;

	}

	/**
	 * java 验证证书方法 VerifyCert（String pemEndodedCert，String pemEncodedRootCert）
	 * 
	 * 其中 String pemEndodedCert 是终端实体证书,即待验证的证书 String pemEncodedRootCert 可以是根证书,
	 * 也可以是下一级证书,也可以是p7b证书链
	 * 
	 * 
	 * 验证证书 0：成功 1：验证签名错误 2：证书有效期失效 3：验证证书链错误 5：其它错误 6：无法找到CA证书 7：证书数据非法
	 */

	public int  VerifyCert(String pemEndodedCert,String pemEncodedRootCert){        
		return VerifyCert(pemEndodedCert.getBytes(),pemEncodedRootCert.getBytes());
	}
	public int VerifyCert(byte[] pemEndodedCert, byte[] pemEncodedRootCert) {

		PublicKey issuerPublicKey = null;

		X509Certificate issuercert = null, subjectcert = null;

		CertificateFactory cf = null;

		boolean flag = false;

		int retCode = 0;

		ByteArrayInputStream rootCertInput = null, issuerCAInput = null, subjectCertInput = null;

		ByteArrayInputStream issuerCertInput = null;

		byte rootBytes[] = null, subjectBytes[] = null;

		ASN1InputStream pkcs7Stream = null;

		ContentInfo pkcs7Info = null;

		ASN1Set certSet;

		X509Certificate certs[];

		// After these two steps both inputs are DER, whether they arrived as PEM or as raw bytes.
		subjectBytes = MiscTools.checkPEM(pemEndodedCert);
		if(subjectBytes!=null){
			pemEndodedCert = Base64.decode(subjectBytes);
		}

		rootBytes = MiscTools.checkPEM(pemEncodedRootCert);
		if (rootBytes != null) {
			pemEncodedRootCert = Base64.decode(rootBytes);
		}

		try {

			cf = java.security.cert.CertificateFactory.getInstance("");

		}
		catch (Exception ex) {
			ex.printStackTrace();
			return 5;
		}

		try {
			// An unparseable subject certificate returns 7 before any CA parsing is attempted.
			subjectCertInput = new ByteArrayInputStream(pemEndodedCert);
			subjectcert = (X509Certificate) cf.generateCertificate(subjectCertInput);
			subjectCertInput.close();
			subjectCertInput = null;
		} catch (Exception ex) {
			if (subjectCertInput != null) {
				try {
					subjectCertInput.close();
				} catch (Exception expp) {

				}
			}
			return 7;
		}

		// 先按单个证书解析 CA 证书
		try {
			// On success, flag is set so the PKCS#7 and bare-sequence attempts are skipped.
			rootCertInput = new ByteArrayInputStream(pemEncodedRootCert);

			issuercert = (X509Certificate) cf.generateCertificate(rootCertInput);

			issuerPublicKey = issuercert.getPublicKey();

			rootCertInput.close();

			rootCertInput = null;
			flag = true;

		} catch (Exception e) {

			if (rootCertInput != null) {

				try {

					rootCertInput.close();

				} catch (Exception expp) {

				}

			}

		}

		// 再按 PKCS#7 SignedData 证书链解析
		if (flag == false) {

			try {

				// Reads the outer SEQUENCE as a ContentInfo and its content as SignedData, then
				// re-parses each entry of the certificates set through the CertificateFactory
				// using its DER encoding.
				issuerCAInput = new ByteArrayInputStream(pemEncodedRootCert);

				pkcs7Stream = new ASN1InputStream(issuerCAInput);

				ASN1Sequence seq = (ASN1Sequence) pkcs7Stream.readObject();

				pkcs7Info = new ContentInfo(seq);

				SignedData signedData = SignedData.getInstance(pkcs7Info.getContent());

				certSet = signedData.getCertificates();

				issuerCAInput.close();

				issuerCAInput = null;

				// An empty set leaves certs with no elements, so certs[subCertIndex] throws; the
				// catch absorbs this and the bare-sequence format is tried next.
				int certNum = certSet.size();

				certs = new X509Certificate[certNum];

				for (int i = 0; i < certNum; i++) {

					DERBitString derCert = new DERBitString(certSet.getObjectAt(i));

					ByteArrayInputStream certInputStream = new ByteArrayInputStream(derCert.getBytes());

					certs[i] = (X509Certificate) cf.generateCertificate(certInputStream);

					certInputStream.close();

				}

				// 取不是其他证书签发者的证书，即链中最下级的证书
				int subCertIndex = 0;

				for (int i = 0; i < certNum; i++) {

					for (int j = 0; j < certNum; j++) {

						if (certs[i].getSubjectDN().equals(certs[j].getIssuerDN())) {
							break;
						}
						if (j == certNum - 1) {
							subCertIndex = i;
						}
					}

				}

				issuercert = certs[subCertIndex];

				issuerPublicKey = issuercert.getPublicKey();

				flag = true;

			} catch (Exception e) {
				if (issuerCAInput != null) {

					try {

						issuerCAInput.close();

					} catch (Exception ez) {

						ez.printStackTrace();

					}

				}

			}
		}

		// 最后按证书序列解析
		if (flag == false) {

			try {

				// Last attempt: the CA input is a bare ASN.1 SEQUENCE of certificates, and the
				// lowest cert is picked by the same subject/issuer search; flag is not needed
				// after this step.
				issuerCertInput = new ByteArrayInputStream(pemEncodedRootCert);

				ASN1Sequence certSeq = (ASN1Sequence) new ASN1InputStream(issuerCertInput).readObject();

				issuerCertInput.close();

				issuerCertInput = null;

				int certsize = certSeq.size();

				X509Certificate certarray[] = new X509Certificate[certsize];

				for (int i = 0; i < certsize; i++) {

					DERBitString derCert = new DERBitString(certSeq.getObjectAt(i));

					issuerCertInput = new ByteArrayInputStream(derCert.getBytes());

					X509Certificate cert = (X509Certificate) cf.generateCertificate(issuerCertInput);

					certarray[i] = cert;

					issuerCertInput.close();

					issuerCertInput = null;

				}

				int subCertIndex = 0;

				for (int i = 0; i < certsize; i++) {

					for (int j = 0; j < certsize; j++) {

						if (certarray[i].getSubjectDN().equals(certarray[j].getIssuerDN())) {
							break;
						}
						if (j == certsize - 1) {
							subCertIndex = i;
						}
					}

				}

				issuercert = certarray[subCertIndex];

				issuerPublicKey = issuercert.getPublicKey();

			} catch (Exception e) {
				if (issuerCertInput != null) {

					try {

						issuerCertInput.close();

					} catch (Exception ez) {

						ez.printStackTrace();

					}

				}

			}
		}

		// None of the three formats produced a CA certificate, so the method reports 6.
		if (issuercert == null) { 
			retCode = 6;
			return retCode;
		}

		try {

			// Validity is checked against the current time first, so an expired subject returns 2
			// even if its signature is also bad.
			subjectcert.checkValidity();

			// The signature is checked only when the subject's issuer DN equals the CA's subject
			// DN; otherwise the result is 3. A bad signature gives 1, and other verify failures
			// such as a key mismatch give 5.
			if(subjectcert.getIssuerDN().equals(issuercert.getSubjectDN()))
			subjectcert.verify(issuerPublicKey);
			else {
				retCode = 3;
				return retCode;
			}

		}

		catch (CertificateExpiredException ex2) {

			retCode = 2;

			return retCode;

		} catch (CertificateNotYetValidException ex3) {

			retCode = 2;
			return retCode;
		} 
		catch (SignatureException ex1) {

			retCode = 1;

			return retCode;

		} catch (Exception ex) {

			ex.printStackTrace();
			retCode = 5;

			return retCode;

		}
        return 0;
	}

	/**
	 * 验证
	 * 其中 String base64Encodedsignature 是待验证的签名,
	 * String originalMessage 是生成签名时的明文
	 * String pemEncodedSignCert 是签名证书
	 *  
	 */

	public int VerifySignature(String base64Encodedsignature, String originalMessage, String pemEncodedSignCert,
			int signatureAlgorithm) {
		return VerifySignature(base64Encodedsignature.getBytes(),originalMessage.getBytes(),pemEncodedSignCert.getBytes(),signatureAlgorithm);
	}
	public int VerifySignature(String base64Encodedsignature, byte[] biz, String pemEncodedSignCert,
			int signatureAlgorithm) {
		return VerifySignature(base64Encodedsignature.getBytes(),biz,pemEncodedSignCert.getBytes(),signatureAlgorithm);
	}
	public int VerifySignature(byte[] base64Encodedsignature, byte[] biz, byte[] pemEncodedSignCert,
			int signatureAlgorithm) {

		Signature sig = null;

		boolean verify = false;

		int retCode = 0;

		java.security.cert.CertificateFactory cf = null;

		ByteArrayInputStream certInputStream = null;

		PublicKey publicKey = null;

		byte sigBytes[] = null;

		byte certBytes[] = null;

		// When checkPEM returns null, the signature bytes are used unchanged as the raw signature
		// value.
		sigBytes = MiscTools.checkPEM(base64Encodedsignature);

		if (sigBytes != null) {
			base64Encodedsignature = Base64.decode(sigBytes);
		}

		certBytes = MiscTools.checkPEM(pemEncodedSignCert);

		if (certBytes != null) {

			pemEncodedSignCert = Base64.decode(certBytes);

		}

		// Any failure to parse the signing certificate or take its public key returns 5.
		certInputStream = new ByteArrayInputStream(pemEncodedSignCert);

		try {

			cf = java.security.cert.CertificateFactory.getInstance("");

			X509Certificate cert = (X509Certificate) cf.generateCertificate(certInputStream);

			publicKey = cert.getPublicKey();

			certInputStream.close();

			certInputStream = null;

		} catch (Exception ex) {

			try {

				certInputStream.close();

			} catch (Exception e) {

			}

			ex.printStackTrace();

			retCode = 5;

			return retCode;

		}

		// Code 2 verifies with MD5withRSA and code 1 with SHA1withRSA through BouncyCastle
		// classes; any other code returns 4. A mismatch gives 1, a match gives 0, and an exception
		// during verification gives 5.
		if (signatureAlgorithm == 2) {

			try {

				sig = new JDKDigestSignature.MD5WithRSAEncryption();

				sig.initVerify(publicKey);

				sig.update(biz);

				verify = sig.verify(base64Encodedsignature);

			} catch (Exception ex) {

				ex.printStackTrace();

				retCode = 5;

				return retCode;

			}

			if (verify == false) {

				retCode = 1;

			} else {

				retCode = 0;

			}

		} else if (signatureAlgorithm == 1) {

			try {

				sig = new JDKDigestSignature.SHA1WithRSAEncryption();

				sig.initVerify(publicKey);

				sig.update(biz);

				verify = sig.verify(base64Encodedsignature);

			} catch (Exception ex) {

				ex.printStackTrace();

				retCode = 5;

				return retCode;

			}

			if (verify == false) {

				retCode = 1;

			} else {

				retCode = 0;

			}

		} else {

			retCode = 4;

		}

		return retCode;

	}

	/**
	 * 用私钥对明文签名。loginPW 非空时，先用 loginPW 解密 encryptedPrivateKey 得到私钥再签名。
	 *  
	 */
	public String sign(byte[] originalText,byte[] encryptedPrivateKey, String loginPW, int signatureAlgorithm) {
		 
		byte[] cryptedPrivateKey;

		byte[] decryptedPrivateKey;

		String resultSign = null;
		// With no password, the key bytes are taken as a plain DER private key and signed
		// directly.
		if (loginPW == null || loginPW.length() == 0) {
			return sign(originalText, encryptedPrivateKey, signatureAlgorithm);
		}
		cryptedPrivateKey = encryptedPrivateKey;

		// The key is decrypted with loginPW through Encrypt; a null result, such as one caused by
		// a wrong password, makes this method return null without signing.
		decryptedPrivateKey = tool.decrypt(loginPW, cryptedPrivateKey);
		if (decryptedPrivateKey == null)
			return resultSign;

		resultSign = sign(originalText, decryptedPrivateKey, signatureAlgorithm);

		return resultSign;

	} 
}
