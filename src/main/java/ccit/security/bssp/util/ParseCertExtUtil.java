/*
 * Reads typed values out of a certificate's X509Extensions, which the constructor takes as an
 * Object and keeps for the life of the instance. Each public getter looks up its extension by OID
 * and returns null when the extension is absent. Otherwise it converts the extension value to an
 * ASN.1 object, walks it with Bouncy Castle types and copies the parts into the project's bean
 * classes as strings, hex text, numbers or raw DER bytes. Names inside AuthorityKeyIdentifier and
 * CRL distribution points go through parseGeneralName, which uses ParseCertUtil.getDnFromX509name
 * for directory names. Decoding failures are wrapped in CCITSecurityException, while a
 * CCITSecurityException already raised inside a getter is rethrown unchanged where the getter
 * catches it separately.
 */
package ccit.security.bssp.util;

import ccit.security.bssp.bean.AuthorityKeyIdentifierInfo;
import ccit.security.bssp.bean.BasicConstraintInfo;
import ccit.security.bssp.bean.DNInfo;
import ccit.security.bssp.bean.DistributionPointInfo;
import ccit.security.bssp.bean.PolicyConstraintInfo;
import ccit.security.bssp.bean.PolicyInfo;
import ccit.security.bssp.bean.PolicyMapping;
import ccit.security.bssp.bean.PolicyQualifierInfo;
import ccit.security.bssp.bean.PrivateKeyUsagePeriodInfo;
import ccit.security.bssp.ex.CCITSecurityException;

import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.PolicyInformation;
import org.bouncycastle.asn1.x509.PrivateKeyUsagePeriod;
import org.bouncycastle.asn1.x509.ReasonFlags;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.asn1.x509.X509Name;

/**
 * 证书扩展域操作工具类
 */
public class ParseCertExtUtil {

	/**
	 * Set once by the constructor and only read afterwards; the getters share it but never change
	 * it, so one instance can be queried in any order and any number of times.
	 */
	private X509Extensions extensions = null;

	/**
	 * 构造函数
	 * @param x509cert Extensions证书扩展内容
	 * @throws CCITSecurityException
	 */
	public ParseCertExtUtil(Object x509cert) throws CCITSecurityException {
		// A null argument is rejected here; a non-null value that is not an X509Extensions instead
		// fails the cast below with a ClassCastException, not a CCITSecurityException.
		if (x509cert == null) {
			throw new CCITSecurityException("Parameter input can't be null!");
		} else {
			extensions = (X509Extensions)x509cert;
		}
	}

	/**
	 * 解析GeneralName结构
	 * @param gn
	 * @return 目录名返回DN字符串，rfc822Name、dNSName、URI返回字符串值，其他类型返回null
	 * @throws CCITSecurityException
	 */
	private String parseGeneralName(GeneralName gn)
			throws CCITSecurityException {
		// Stays null for any GeneralName type other than the four handled below, such as an IP
		// address or otherName, so callers get null slots in their arrays for those entries.
		String GeneralNameStr = null;
		if (gn.getTagNo() == GeneralName.directoryName) {
			// The directory name is re-encoded and read back as a sequence so it can be wrapped in
			// an X509Name and reduced to the attributes that getDnFromX509name copies.
			ASN1Sequence name = DERToObj.getASN1Sequence(gn.getName()
					.getDERObject().getDEREncoded());
			DNInfo DN = ParseCertUtil.getDnFromX509name(new X509Name(name));
			GeneralNameStr = DN.getDN();
		} else if (gn.getTagNo() == GeneralName.rfc822Name
				|| gn.getTagNo() == GeneralName.dNSName
				|| gn.getTagNo() == GeneralName.uniformResourceIdentifier) {
			// These three name forms share the IA5String encoding, so one conversion covers all of
			// them and yields the plain text, e.g. an email address or a URI.
			DERIA5String deria5string = DERIA5String.getInstance(gn.getName());
			GeneralNameStr = deria5string.getString();
		}
		return GeneralNameStr;
	}

	/**
	 * 获取证书的AuthorityKeyId扩展域值
	 * @return 证书的AuthorityKeyId扩展域值
	 * @throws CCITSecurityException
	 * 
	 */
	public AuthorityKeyIdentifierInfo getExtAuthorityKeyId()
			throws CCITSecurityException {
		try {
			X509Extension ext = extensions
					.getExtension(X509Extensions.AuthorityKeyIdentifier);
			if (ext == null) {
				return null;
			} else {
				ASN1Sequence asn1seq = (ASN1Sequence) X509Extension
						.convertValueToObject(ext);
				AuthorityKeyIdentifier AuthKeyId = new AuthorityKeyIdentifier(
						asn1seq);
				AuthorityKeyIdentifierInfo authKeyId = new AuthorityKeyIdentifierInfo();
				// The key identifier bytes are read as an unsigned number and printed in lowercase
				// hex; BigInteger drops leading zero bytes, so bytes 00 1A 2B give "1a2b".
				byte[] byte_keyId = AuthKeyId.getKeyIdentifier();
				if (byte_keyId != null) {
					DERInteger derInt_keyId = new DERInteger(byte_keyId);
					BigInteger keyId = derInt_keyId.getPositiveValue();
					authKeyId.setKeyIdentifier(keyId.toString(16));
				}
				// Each issuer name fills one array slot in the same order, with null for name
				// types that parseGeneralName does not handle.
				GeneralNames generalnames = AuthKeyId.getAuthorityCertIssuer();
				if (generalnames != null) {
					GeneralName[] gn = generalnames.getNames();
					String[] authorityCertIssuer = new String[gn.length];
					for (int i = 0; i < authorityCertIssuer.length; i++) {
						authorityCertIssuer[i] = parseGeneralName(gn[i]);
					}
					authKeyId.setAuthorityCertIssuer(authorityCertIssuer);
				}
				BigInteger serialnumber = AuthKeyId
						.getAuthorityCertSerialNumber();
				if (serialnumber != null) {
					// Rendered the same way as the key identifier, as unsigned lowercase hex
					// without leading zeros, e.g. serial 4096 becomes "1000".
					authKeyId.setAuthorityCertSerialNumber(new DERInteger(serialnumber)
							.getPositiveValue().toString(16));
				}
				return authKeyId;
			}
		} catch (CCITSecurityException e) {
			// Lets a CCITSecurityException from parseGeneralName pass without a second wrapper, so
			// its message reaches the caller as is.
			throw e;
		} catch (Exception e) {
			throw new CCITSecurityException("get Ext AuthorityKeyId error!", e);
		}
	}				

	/**
	 * 获取证书的BasicConstraints扩展域值 
	 * @return 证书的BasicConstraints扩展域值
	 * @throws CCITSecurityException
	 * 
	 */
	public BasicConstraintInfo getExtBasicConstraints()
			throws CCITSecurityException {
		try {
			X509Extension ext = extensions
					.getExtension(X509Extensions.BasicConstraints);
			if (ext == null) {
				return null;
			} else {
				ASN1Sequence asn1seq = (ASN1Sequence) X509Extension
						.convertValueToObject(ext);
				BasicConstraints basic_constraints = new BasicConstraints(
						asn1seq);

				BasicConstraintInfo basicConstraint = new BasicConstraintInfo();
				basicConstraint.setCA(basic_constraints.isCA());
				// Copied as is, so it is null when the extension carries no path length limit.
				BigInteger pathlen = basic_constraints.getPathLenConstraint();
				basicConstraint.setPathLenConstraint(pathlen);
				return basicConstraint;
			}
		} catch (Exception e) {
			throw new CCITSecurityException(
					"get Ext BasicConstraints error!", e);
		}
	}			

	/**
	 * 获取证书证书的CertPolicies扩展域值
	 * @return 证书证书的CertPolicies扩展域值
	 * @throws CCITSecurityException
	 * 
	 */
	public PolicyInfo[] getExtCertPolicies() throws CCITSecurityException {

		try {
			X509Extension ext = extensions
					.getExtension(X509Extensions.CertificatePolicies);
			if (ext == null) {
				return null;
			} else {

				ASN1Sequence asn1seq = (ASN1Sequence) X509Extension
						.convertValueToObject(ext);
				// One PolicyInfo is built per PolicyInformation entry, kept in the order the
				// entries appear in the extension.
				int nLen = asn1seq.size();
				PolicyInfo[] ps = new PolicyInfo[nLen];
				for (int i = 0; i < nLen; i++) {
					PolicyInfo p = new PolicyInfo();
					// Each entry is re-encoded and parsed back as a sequence before
					// PolicyInformation is built from it.
					ASN1Sequence ce = DERToObj.getASN1Sequence(asn1seq
							.getObjectAt(i).getDERObject().getDEREncoded());
					PolicyInformation pi = new PolicyInformation(ce);
					DERObjectIdentifier poi = pi.getPolicyIdentifier();
					p.setPolicyIdentifier(poi.getId());

					ASN1Sequence pq = pi.getPolicyQualifiers();
					// A policy without qualifiers gets a zero-length array rather than null; the
					// loop condition also guards against pq being null.
					PolicyQualifierInfo[] pqi = new PolicyQualifierInfo[pq == null ? 0 : pq
							.size()];
					for (int j = 0; pq != null && j < pq.size(); j++) {
						PolicyQualifierInfo pp = new PolicyQualifierInfo();
						ASN1Sequence pqi_seq = DERToObj.getASN1Sequence(pq
								.getObjectAt(j).getDERObject().getDEREncoded());
						org.bouncycastle.asn1.x509.PolicyQualifierInfo p_pqi = new org.bouncycastle.asn1.x509.PolicyQualifierInfo(
								pqi_seq);
						DERObjectIdentifier oid = p_pqi.getPolicyQualifierId();
						pp.setPolicyQualifierId(oid.getId());
						// The qualifier is kept as its raw DER encoding whatever its ASN.1 type,
						// so interpreting it is left to the caller.
						pp.setQualifier(p_pqi.getQualifier().getDERObject()
								.getDEREncoded());

						pqi[j] = pp;
					}

					p.setPolicyQualifiers(pqi);

					ps[i] = p;
				}
				return ps;
			}
		} catch (Exception e) {
			throw new CCITSecurityException("get Ext CertPolicies error!", e);
		}
	}

	/**
	 * 获取证书的CrlDistributionPoint扩展域值
	 * @return 证书的CrlDistributionPoint扩展域值
	 * @throws CCITSecurityException
	 * 
	 */
	public DistributionPointInfo[] getExtCrlDistributionPoint()
			throws CCITSecurityException {

		try {
			X509Extension ext = extensions
					.getExtension(X509Extensions.CRLDistributionPoints);
			if (ext == null) {
				return null;
			} else {
				ASN1Sequence asn1seq = (ASN1Sequence) X509Extension
						.convertValueToObject(ext);
				int nLen = asn1seq.size();
				DistributionPointInfo[] crlDistributionPoints = new DistributionPointInfo[nLen];
				for (int i = 0; i < asn1seq.size(); i++) {
					DistributionPointInfo crlDistributionPoint = new DistributionPointInfo();
					ASN1Sequence ce = DERToObj.getASN1Sequence(asn1seq
							.getObjectAt(i).getDERObject().getDEREncoded());
					DistributionPoint distributionPoint = new DistributionPoint(ce);
					// setCRLIssuer is called only when the point names a CRL issuer; each name is
					// decoded through parseGeneralName in order.
					GeneralNames crlIssuer = distributionPoint.getCRLIssuer();
					if (crlIssuer != null) {
						GeneralName[] gn = crlIssuer.getNames();
						String[] CRLIssuer = new String[gn.length];
						for (int j = 0; j < CRLIssuer.length; j++) {
							CRLIssuer[j] = parseGeneralName(gn[j]);
						}
						crlDistributionPoint.setCRLIssuer(CRLIssuer);
					}
					DistributionPointName distributionpointname = distributionPoint.getDistributionPoint();
					if (distributionpointname != null) {
						// A fullName is a GeneralNames list decoded slot by slot, while a
						// nameRelativeToCRLIssuer is stored as the DER encoding of the whole
						// DistributionPointName and not decoded further.
						if (DistributionPointName.FULL_NAME == distributionpointname.getType()) {						
							GeneralName[] gn = ((GeneralNames)distributionpointname.getName()).getNames();
							String[] fullname = new String[gn.length];
							for (int j = 0; j < gn.length; j++) {
								fullname[j] = parseGeneralName(gn[j]);
							}
							crlDistributionPoint.setFullName(fullname);
						} else if (DistributionPointName.NAME_RELATIVE_TO_CRL_ISSUER == distributionpointname.getType()) {
							crlDistributionPoint.setNameRelativeToCRLIssuer(distributionpointname.getDEREncoded());
						}
					}
					// Reasons are passed on as the single string that ReasonFlags.getString
					// returns, not as separate flags.
					ReasonFlags reasons =  distributionPoint.getReasons();
					if (reasons != null) {
						crlDistributionPoint.setReasons(reasons.getString());
					}
					crlDistributionPoints[i] = crlDistributionPoint;
				}
				return crlDistributionPoints;
			}
		} catch (CCITSecurityException e) {
			throw e;
		} catch (Exception e) {
			throw new CCITSecurityException(
					"get Ext Crl Distribution Point error!", e);
		}
	}

	/**
	 * 获取证书的ExtKeyUsage扩展域值
	 * @return 证书的ExtKeyUsage扩展域值
	 * @throws CCITSecurityException
	 * 
	 */
	public String[] getExtExtKeyUsage() throws CCITSecurityException {

		try {
			X509Extension ext = extensions
					.getExtension(X509Extensions.ExtendedKeyUsage);
			if (ext == null) {
				return null;
			} else {
				ASN1Sequence asn1seq = (ASN1Sequence) X509Extension
						.convertValueToObject(ext);
				ExtendedKeyUsage extKeyUsage = new ExtendedKeyUsage(asn1seq);
				// Each usage is an OID that is returned as dotted text, e.g. 1.3.6.1.5.5.7.3.2, in
				// the extension's order.
				Vector usages = extKeyUsage.getUsages();
				String[] usage = new String[usages.size()];
				for (int i = 0; i < usages.size(); i++) {
					DERObjectIdentifier ob = (DERObjectIdentifier) usages
							.get(i);
					usage[i] = ob.getId();
				}
				return usage;
			}
		} catch (Exception e) {
			throw new CCITSecurityException("get Ext ExtKeyUsage error!", e);
		}
	}

	/**
	 * 获取证书的KeyUsage扩展域值，并将DEREncodable归一成BYTE数组
	 * @return 证书的KeyUsage扩展域值
	 * @throws CCITSecurityException
	 * 
	 * 
	 */
	public byte[] getExtKeyUsage() throws CCITSecurityException {

		try {
			X509Extension ext = extensions
					.getExtension(X509Extensions.KeyUsage);
			if (ext == null) {
				return null;
			} else {
				// Only the bit string's data bytes are returned and its unused-bits count is
				// dropped, so callers test bits within these bytes themselves, e.g.
				// digitalSignature is the top bit 0x80 of the first byte.
				DERBitString keyusage = KeyUsage.getInstance(X509Extension
						.convertValueToObject(ext));
				return keyusage.getBytes();
			}
		} catch (Exception e) {
			throw new CCITSecurityException("get Ext KeyUsage error!", e);
		}
	}

	/**
	 * 获取证书的PolicyConstraints扩展域值
	 * @return 证书的PolicyConstraints扩展域值
	 * @throws CCITSecurityException
	 * 
	 */
	public PolicyConstraintInfo getExtPolicyConstraints()
			throws CCITSecurityException {

		try {
			X509Extension ext = extensions
					.getExtension(X509Extensions.PolicyConstraints);
			if (ext == null) {
				return null;
			} else {
				ASN1Sequence seq = (ASN1Sequence) X509Extension
						.convertValueToObject(ext);
				PolicyConstraintInfo pci = new PolicyConstraintInfo();
				// Tag [0] is taken as requireExplicitPolicy and tag [1] as inhibitPolicyMapping.
				// Either entry may be absent, leaving its field unset.
				for (int i = 0; i < seq.size(); i++) {
					// Every element must be a tagged object; anything else fails this cast and is
					// reported as CCITSecurityException.
					ASN1TaggedObject t = (ASN1TaggedObject) seq.getObjectAt(i);
					// The tags are implicit, so false makes getInstance read the tagged content
					// directly as an INTEGER; a tag other than 0 or 1 is decoded but then ignored.
					BigInteger b = DERInteger.getInstance(t, false).getValue();
					if (t.getTagNo() == 0) {
						pci.setRequireExplicitPolicy(b);
					} else if (t.getTagNo() == 1) {
						pci.setInhibitPolicyMapping(b);
					}
				}
				return pci;
			}
		} catch (Exception e) {
			throw new CCITSecurityException("get Ext Policy Constraints error!",
					e);
		}
	}	
	
	/**
	 * 获取证书证书的PolicyMappings扩展域值
	 * @return 证书证书的PolicyMappings扩展域值
	 * @throws CCITSecurityException
	 * 
	 */
	public PolicyMapping[] getExtPolicyMappings() throws CCITSecurityException {
		try {
			X509Extension ext = extensions
					.getExtension(X509Extensions.PolicyMappings);
			if (ext == null) {
				return null;
			} else {
				ASN1Sequence seq = (ASN1Sequence) X509Extension
						.convertValueToObject(ext);
				PolicyMapping[] pm = new PolicyMapping[seq.size()];

				for (int i = 0; i < seq.size(); i++) {
					PolicyMapping pm_new = new PolicyMapping();
					// Each mapping is a two-element sequence with the issuer's policy OID at
					// element 0 and the subject's at element 1; a shorter sequence or a non-OID
					// element throws and is wrapped.
					ASN1Sequence d = (ASN1Sequence) seq.getObjectAt(i);
					DERObjectIdentifier b1 = (DERObjectIdentifier) d
							.getObjectAt(0);
					pm_new.setIssuerDomainPolicyId(b1.getId());
					DERObjectIdentifier b2 = (DERObjectIdentifier) d
							.getObjectAt(1);
					pm_new.setSubjectDomainPolicy(b2.getId());
					pm[i] = pm_new;
				}
				return pm;
			}
		} catch (Exception e) {
			throw new CCITSecurityException("get Ext PolicyMappings error!", e);
		}
	}

	/**
	 * 获取证书的PrivateKeyUsagePeriod扩展域值
	 * @return 证书的PrivateKeyUsagePeriod扩展域值
	 * @throws CCITSecurityException
	 * 
	 */
	public PrivateKeyUsagePeriodInfo getExtPriKeyUsagePeriod()
			throws CCITSecurityException {
		try {
			X509Extension ext = extensions
					.getExtension(X509Extensions.PrivateKeyUsagePeriod);
			if (ext == null) {
				return null;
			} else {
				Timestamp ts_before = null;
				Timestamp ts_after = null;
				PrivateKeyUsagePeriod ukup = PrivateKeyUsagePeriod
						.getInstance(X509Extension.convertValueToObject(ext));
				// getDate throws ParseException on a malformed time; it is wrapped here, and the
				// outer handler then rethrows it unchanged.
				try {
					if (ukup.getNotBefore() != null) {
						long l_before = ukup.getNotBefore().getDate().getTime();
						ts_before = new Timestamp(l_before);
					}

					if (ukup.getNotAfter() != null) {
						long l_after = ukup.getNotAfter().getDate().getTime();
						ts_after = new Timestamp(l_after);
					}
				} catch (ParseException e) {
					throw new CCITSecurityException(
							"get Ext PriKeyUsagePeriod error!", e);
				}
				// Either bound stays null when the extension carries only the other one.
				PrivateKeyUsagePeriodInfo pkup = new PrivateKeyUsagePeriodInfo();
				pkup.setNotAfter(ts_after);
				pkup.setNotBefore(ts_before);
				return pkup;
			}
		} catch (CCITSecurityException e) {
			throw e;
		} catch (Exception e) {
			throw new CCITSecurityException("get Ext PriKeyUsagePeriod error!",
					e);
		}
	}

	/**
	 * 获取证书的自定义扩展域
	 * @param oid 扩展域OID
	 * @return 证书的自定义扩展域
	 * @throws CCITSecurityException
	 * 
	 */
	public byte[] getExtSelfDefineExt(String oid) throws CCITSecurityException {

		try {
			// A malformed OID string fails here and is reported as CCITSecurityException, as is
			// any failure in the lookup or decoding below.
			DERObjectIdentifier oi = new DERObjectIdentifier(oid);
			X509Extension ext = extensions.getExtension(oi);

			if (ext == null) {
				return null;
			} else {
				// Only the content octets of the extension value are returned, so the tag byte and
				// length field of the outer encoding are cut off.
				byte[] temp = X509Extension.convertValueToObject(ext)
						.getDEREncoded();
				// 去掉DER编码开头的标签和长度字节
				int hdr = 2;
				// A length byte with bit 0x80 set is long form, and its low seven bits count the
				// length bytes that follow: 04 05 … gives hdr 2, 30 81 C8 … gives hdr 3, and 30 82
				// 01 2C … gives hdr 4.
				if ((temp[1] & 0x80) != 0) {
					hdr += temp[1] & 0x7f;
				}
				// The copy holds exactly the value's content, e.g. 7 bytes out of a 9-byte
				// short-form encoding.
				byte[] return_b = new byte[temp.length - hdr];
				System.arraycopy(temp, hdr, return_b, 0, temp.length - hdr);
				return return_b;
			}
		} catch (Exception e) {
			throw new CCITSecurityException("get Ext SelfDefineExt error!", e);
		}
	}	

	/**
	 * 获取证书的SubjectKeyId扩展域值
	 * @return 证书的SubjectKeyId扩展域值
	 * @throws CCITSecurityException
	 * 
	 */
	public String getExtSubjectKeyId() throws CCITSecurityException {
		try {
			X509Extension ext = extensions
					.getExtension(X509Extensions.SubjectKeyIdentifier);
			if (ext == null) {
				return null;
			} else {
				// The key ID is converted as in getExtAuthorityKeyId, to unsigned lowercase hex
				// with leading zero bytes dropped.
				SubjectKeyIdentifier subjectKeyId = SubjectKeyIdentifier.getInstance(X509Extension.convertValueToObject(ext));
				byte [] byte_KeyId = subjectKeyId.getKeyIdentifier();
				DERInteger derInt_keyId = new DERInteger(byte_KeyId);
				BigInteger keyId = derInt_keyId.getPositiveValue();
				return keyId.toString(16);
			}
		} catch (Exception e) {
			throw new CCITSecurityException("get Ext SubjectKeyId error!", e);
		}
	}	
}
