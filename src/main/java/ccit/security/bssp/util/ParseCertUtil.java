/*
 * Decodes a DER certificate once in the constructor and answers every query from that parsed
 * structure. It returns issuer and subject names as DNInfo, validity dates as Timestamps, the
 * serial number as hex, the raw public key bytes, the version, and the extensions block that
 * ParseCertExtUtil takes. The static name helper is also used by ParseCertExtUtil to render
 * directory names.
 */
package ccit.security.bssp.util;

import ccit.security.bssp.bean.DNInfo;
import ccit.security.bssp.ex.CCITSecurityException;

import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Vector;

import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.asn1.x509.X509Name;

/**
 * 证书操作工具类
 */
public class ParseCertUtil {

	/**
	 * Set only by the constructor; each getter reads it and none changes it.
	 */
	private X509CertificateStructure x509cert = null;

	/**
	 * 构造函数
	 * @param cert 证书的DER编码
	 * @throws CCITSecurityException
	 */
	public ParseCertUtil( byte[] cert) throws CCITSecurityException {
		x509cert = DERToObj.getX509CertStructureFromDer(cert);
	}

	/**
	 * 由X509Name结构获取DNInfo
	 * @param issuerdn x509cert.getSubject()或x509cert.getIssuer()
	 * @return DNInfo结构
	 */
	static DNInfo getDnFromX509name(X509Name issuerdn) {
		DNInfo iSsuer_dn = new DNInfo();
		Vector oids = issuerdn.getOIDs();
		Vector values = issuerdn.getValues();
		// Only the first value of each listed attribute is kept, because indexOf finds the first
		// match; attributes outside these seven are dropped, and an absent one leaves its setter
		// uncalled.
		if (oids.indexOf(X509Name.E) != -1) {
			iSsuer_dn.setEMail(values.get(oids.indexOf(X509Name.E)).toString());
		}
		if (oids.indexOf(X509Name.CN) != -1) {
			iSsuer_dn.setCN(values.get(oids.indexOf(X509Name.CN)).toString());
		}
		if (oids.indexOf(X509Name.O) != -1) {
			iSsuer_dn.setO(values.get(oids.indexOf(X509Name.O)).toString());
		}
		if (oids.indexOf(X509Name.OU) != -1) {
			iSsuer_dn.setOU(values.get(oids.indexOf(X509Name.OU)).toString());
		}
		if (oids.indexOf(X509Name.L) != -1) {
			iSsuer_dn.setL(values.get(oids.indexOf(X509Name.L)).toString());
		}
		if (oids.indexOf(X509Name.ST) != -1) {
			iSsuer_dn.setS(values.get(oids.indexOf(X509Name.ST)).toString());
		}
		if (oids.indexOf(X509Name.C) != -1) {
			iSsuer_dn.setC(values.get(oids.indexOf(X509Name.C)).toString());
		}
		return iSsuer_dn;
	}

	/**
	 * 获取证书中的Extension对象（用于证书扩展操作）
	 * @return 证书中的Extension对象
	 */
	public X509Extensions getExtensions() {
		// If this is null, passing it to ParseCertExtUtil fails with that class's null-argument
		// error.
		return x509cert.getTBSCertificate().getExtensions();
	}

	/**
	 * 获取证书颁发者DN结构
	 * @return 证书颁发者DN结构
	 */
	public DNInfo getIssuerDN() {
		return getDnFromX509name(x509cert.getIssuer());
	}

	/**
	 * 获取证书有效期结束时间
	 * @return 证书有效期结束时间
	 */
	public Timestamp getNotAfter() {
		// The Timestamp carries the same millisecond instant as the parsed end date; getNotBefore
		// does the same with the start date.
		long l = x509cert.getEndDate().getDate().getTime();
		Timestamp ts = new Timestamp(l);
		return ts;
	}

	/**
	 * 获取证书有效期开始时间
	 * @return 证书有效期开始时间
	 */
	public Timestamp getNotBefore() {
		long l = x509cert.getStartDate().getDate().getTime();
		Timestamp ts = new Timestamp(l);
		return ts;
	}

	/**
	 * 获取证书的公钥内容
	 * @return 证书公钥DER编码
	 */
	public byte[] getPublicKey() {
		SubjectPublicKeyInfo info = x509cert.getSubjectPublicKeyInfo();
		// The bit string's bytes are the encoded key itself, without the algorithm identifier; for
		// an RSA key this is the modulus-and-exponent sequence that PrivateKeyFromDER.getPublicKey
		// parses.
		DERBitString publickey = info.getPublicKeyData();
		return publickey.getBytes();
	}

	/**
	 * 获取证书序列号
	 * @return 证书序列号
	 */
	public String getSerialNumber() {
		DERInteger serialnumber = x509cert.getSerialNumber();
		// The serial is read as unsigned and printed in lowercase hex without leading zeros, e.g.
		// serial 255 gives "ff".
		BigInteger sernum = serialnumber.getPositiveValue();
		return sernum.toString(16);
	}

	/**
	 * 获取证书的拥有者DN结构
	 * @return 证书的拥有者DN结构
	 */
	public DNInfo getSubjectDN() {
		return getDnFromX509name(x509cert.getSubject());
	}

	/**
	 * 获取证书版本  
	 * @return 证书版本
	 */
	public String getVersion() {
		int version = x509cert.getVersion();
		return String.valueOf(version);
	}
}
