/*
 * Builds and parses PKCS#7-style envelopes and signatures with BouncyCastle ASN.1 classes.
 * Encoders pick a random 50-character symmetric key, RSA-encrypt it once per recipient
 * certificate, encrypt the data with SymmEncrypt, and optionally add one RSA signer taken from a
 * signing certificate. Decoders reverse this: they find the recipient entry whose serial number
 * matches the given certificate, recover the key with the private key, decrypt the content, then
 * verify each signer against the certificate with the same issuer and serial. The signed-envelope
 * encoder and decoder share a fixed six-field sequence layout, read by position, so the field
 * order must match on both sides.
 */
package ccit.security.bssp.util;

import ccit.security.bssp.bean.DecP7SignOutInfo;
import ccit.security.bssp.bean.DecP7SignedEnvOutInfo;
import ccit.security.bssp.ex.CCITSecurityException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.List;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.BERConstructedOctetString;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEREncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.asn1.pkcs.SignerInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.asn1.x509.X509Name;

/**
 * Stateless helpers; every method is static and shares data only through its arguments and return
 * values.
 */
public class P7Tool
{
	/**
	 * Returns the decrypted content of a bare EnvelopedData, such as the output of
	 * encodeEnvelopWithEncCerts; encCertBuff is the DER recipient certificate whose serial selects
	 * the key entry.
	 */
	public static byte[] decodeEnvelope(byte[] pbEnvp, PrivateKey privateKey, byte[] encCertBuff) throws CCITSecurityException{

		// Parsed outside the try block, so failures here are not wrapped by the catches below.
		X509CertificateStructure encCert = DERToObj.getX509CertStructureFromDer(encCertBuff);

		try
		{
			X509Name issuer = encCert.getIssuer();
			DERInteger serialNumber = encCert.getSerialNumber();
			IssuerAndSerialNumber ias = new IssuerAndSerialNumber(issuer,serialNumber);

			// The input is read directly as EnvelopedData, not as a ContentInfo wrapping it.
			EnvelopedData envelopedData = EnvelopedData.getInstance(DERToObj.getASN1Sequence(pbEnvp));
			EncryptedContentInfo encryptedContentInfo = envelopedData.getEncryptedContentInfo();
			ASN1OctetString encryptedContent = encryptedContentInfo.getEncryptedContent();
			AlgorithmIdentifier algId = encryptedContentInfo.getContentEncryptionAlgorithm();
			ASN1Set recipientInfos = envelopedData.getRecipientInfos();
			KeyTransRecipientInfo keyTransRecipientInfo = null;
			// Stops at the first recipient whose serial number equals the certificate's; the
			// issuer is not compared.
			for(int i=0;recipientInfos.getObjectAt(i)!=null;i++){
				keyTransRecipientInfo = KeyTransRecipientInfo
						.getInstance(
								new RecipientInfo(
										(DERObject)recipientInfos.getObjectAt(i))
								.getInfo());
				// A recipient identified by anything other than issuer and serial fails this cast,
				// and the generic catch wraps that failure as a CCITSecurityException.
				if(((IssuerAndSerialNumber)(keyTransRecipientInfo.getRecipientIdentifier().getId())).getSerialNumber().equals(ias.getSerialNumber()))
					break;
			}
			if (keyTransRecipientInfo == null) {
				throw new CCITSecurityException("decode envelope failed!");
			}

			byte[] encryptedKey = keyTransRecipientInfo.getEncryptedKey().getOctets();
			// The decrypted bytes are the alphanumeric key text made by RandomTool and turned into
			// bytes with getBytes(), so new String below rebuilds the same key string.
			byte[] Kek = RSAEncrypt.privateKeyDec(privateKey, encryptedKey);

			// Only des_EDE3_CBC content is accepted, the one algorithm genEncryptedContentInfo
			// writes, which it stores under code 1314.
			if(!algId.equals(new AlgorithmIdentifier(PKCSObjectIdentifiers.des_EDE3_CBC))){
				throw new CCITSecurityException("Not surpported algorithm type error! ");
			}

			// Code 1314 with flag false, where genEncryptedContentInfo passes true; update output
			// and doFinal output are joined to form the plaintext.
			SymmEncrypt en = new SymmEncrypt(1314, false, new String(Kek));
			ByteArrayOutputStream bsVerifyData = new ByteArrayOutputStream();

			try {
				bsVerifyData.write(en.update(((byte[])encryptedContent.getOctets())));
				bsVerifyData.write(en.doFinal());
			} catch (IOException e) {
				throw new CCITSecurityException("Encode SignedEnvelop WithEncCerts error! ", e);
			}
			return bsVerifyData.toByteArray();
		}catch(CCITSecurityException e){
			throw e;
		}
		catch(Exception e){
			throw new CCITSecurityException("encode Signed Envelop With EncCerts error!", e);
		}
	}

	/**
	 * Parses a bare SignedData as built by encodeSign and returns its embedded content, the
	 * verification flag, the digest code, the certificate bytes and the matched signature.
	 */
	public static DecP7SignOutInfo decodeSign(byte[] pbSigned) throws CCITSecurityException{
		DecP7SignOutInfo cs = null;
		byte[] signCert = null, decData, signature = null;
		int nMdType=0;
		SignedData signedData = null;
		X509Certificate[] x509Certificates = null;
		SignerInfo[] signerInfos = null;
		
		try{
			ASN1Sequence asn1seqSigned = DERToObj.getASN1Sequence(pbSigned);
			signedData = new SignedData(asn1seqSigned);
			ASN1Set asn1Sets = signedData.getCertificates();
			ASN1Set asn1Signs = signedData.getSignerInfos();
			// Both the certificate set and the signer set must be present.
			if (asn1Sets == null || asn1Signs == null) {
				throw new CCITSecurityException("Invalid signed data error! ");
			}
			int certificateCount = asn1Sets.size();
			int signinfoCount = asn1Signs.size();
			// More signers than certificates is rejected; for example, 2 signers with 1
			// certificate throws.
			if (signinfoCount > certificateCount) {
				throw new CCITSecurityException("Invalid signed data error! ");
			}
			x509Certificates = new X509Certificate[certificateCount];
			for(int i=0;i<x509Certificates.length;i++){
				// Wrapping the element in DERBitString and taking getBytes gives its DER encoding,
				// which is then parsed as a certificate; signCert ends up holding the last
				// certificate's bytes, and that value is returned.
				signCert = new DERBitString(asn1Sets.getObjectAt(i)).getBytes();
				x509Certificates[i] = DERToObj.getX509CertificateFromDer(signCert);
			}
			signerInfos = new SignerInfo[signinfoCount];
			for(int i=0;i<signerInfos.length;i++){
				// Each signer entry is re-encoded to DER and parsed again into a SignerInfo.
				signerInfos[i] = SignerInfo.getInstance(DERToObj.getASN1Sequence(asn1Signs.getObjectAt(i).getDERObject().getDEREncoded()));
			}

			// The content must be embedded in the SignedData as an octet string; without embedded
			// content this step throws, and the exception is wrapped.
			decData = ASN1OctetString.getInstance(signedData.getContentInfo().getContent().getDERObject()).getOctets();

			boolean isVerifySuc = false;
			// Pairs signers with certificates by issuer name and serial number; each matching pair
			// sets nMdType, signature and isVerifySuc, so the last match decides them.
			for(int i=0;i<signinfoCount;i++){
				for(int j=0;j<certificateCount;j++){
					if(signerInfos[i].getIssuerAndSerialNumber().getName().equals(
							new X509Name(x509Certificates[j].getIssuerDN().getName()))
							&&signerInfos[i].getIssuerAndSerialNumber().getCertificateSerialNumber().getValue().equals(x509Certificates[j].getSerialNumber())){
						// Maps the digest OID back to the code getDigestAlgor used: md5 becomes
						// 258 and 1.3.14.3.2.26 becomes 259; any other OID leaves the previous
						// value, which starts at 0.
						if(signerInfos[i].getDigestAlgorithm().getObjectId().equals(PKCSObjectIdentifiers.md5))
							nMdType = 258;
						else if(signerInfos[i].getDigestAlgorithm().getObjectId().getId().equals("1.3.14.3.2.26"))
							nMdType = 259;
						PublicKey publicKey = x509Certificates[j].getPublicKey();
						signature = signerInfos[i].getEncryptedDigest().getOctets();
						// The signer carries no signed attributes (see getSignerInfo), so the
						// signature is checked directly over the content bytes.
						isVerifySuc = Sign.verifySign(nMdType, decData, publicKey, signature);
					}
				}
			}
			// When no signer matches, the flag stays false and the signature stays null.
			cs = new DecP7SignOutInfo();
			cs.setData(decData);
			cs.setFlag(isVerifySuc);
			cs.setSignAlgorithms(nMdType);
			cs.setSignCertificate(signCert);
			cs.setSignData(signature);
		}catch(CCITSecurityException e){
			e.printStackTrace();
			throw e;
		}
		catch(Exception e){
			e.printStackTrace();
			throw new CCITSecurityException("encode Signed Envelop With EncCerts error!", e);
		}
		return cs;
	}

	/**
	 * Decodes the six-field sequence written by encodeSignedEnvelopWithEncCerts: first it decrypts
	 * the content as decodeEnvelope does, then it verifies the signers over the recovered
	 * plaintext.
	 */
	public static DecP7SignedEnvOutInfo decodeSignedEnvelop(byte[] pbSigedEnv, PrivateKey privateKey, byte[] encCertBuff) throws CCITSecurityException{

		DecP7SignedEnvOutInfo decP7SignedEnvOutInfo = null;
		// Parsed outside the try block, so a parse failure here is not wrapped.
		ASN1Sequence p7 = DERToObj.getASN1Sequence(pbSigedEnv);
		try {
			// Fields are read by position in the order version, recipients, digest algorithms,
			// encrypted content, certificates, signers; the encoder must keep this exact order.
			DERInteger version = (DERInteger) p7.getObjectAt(0);
			ASN1Set recipientInfos = ASN1Set.getInstance(p7.getObjectAt(1));
			ASN1Set digestAlgorithms = ASN1Set.getInstance(p7.getObjectAt(2));
			EncryptedContentInfo encryptedContentInfo = new EncryptedContentInfo(
					(ASN1Sequence)p7.getObjectAt(3));
			ASN1Set certificates = ASN1Set.getInstance(p7.getObjectAt(4));
			ASN1Set signerInfos = ASN1Set.getInstance(p7.getObjectAt(5));

			X509CertificateStructure encCert = DERToObj.getX509CertStructureFromDer(encCertBuff);

			X509Name issuer = encCert.getIssuer();
			DERInteger serialNumber = encCert.getSerialNumber();
			IssuerAndSerialNumber ias = new IssuerAndSerialNumber(issuer,serialNumber);

			ASN1OctetString encryptedContent = encryptedContentInfo.getEncryptedContent();
			AlgorithmIdentifier algId = encryptedContentInfo.getContentEncryptionAlgorithm();
			KeyTransRecipientInfo keyTransRecipientInfo = null;
			// The loop is bounded by the set size and, as in decodeEnvelope, stops at the first
			// serial-number match.
			for(int i = 0;i < recipientInfos.size() && recipientInfos.getObjectAt(i)!=null;i++){
				keyTransRecipientInfo = KeyTransRecipientInfo
						.getInstance(
								new RecipientInfo(
										(DERObject)recipientInfos.getObjectAt(i))
								.getInfo());
				if(((IssuerAndSerialNumber)(keyTransRecipientInfo.getRecipientIdentifier().getId())).getSerialNumber().equals(ias.getSerialNumber()))
					break;
			}
			if (keyTransRecipientInfo == null) {
				throw new CCITSecurityException("decode envelope failed!");
			}
			byte[] encryptedKey = keyTransRecipientInfo.getEncryptedKey().getOctets();
			byte[] Kek = RSAEncrypt.privateKeyDec(privateKey, encryptedKey);
			// The key string is rebuilt from the RSA-decrypted bytes, matching the
			// symmkey.getBytes() used in genRecipientInfos.
			String symmkey = new String(Kek);

			if(!algId.equals(new AlgorithmIdentifier(PKCSObjectIdentifiers.des_EDE3_CBC))){
				throw new CCITSecurityException("Not surpported algorithm type error! ");
			}

			// Decrypts with code 1314, the only one the encoder produces.
			SymmEncrypt en = new SymmEncrypt(1314, false, symmkey);
			ByteArrayOutputStream bsVerifyData = new ByteArrayOutputStream();

			try {
				bsVerifyData.write(en.update(((byte[])encryptedContent.getOctets())));
				bsVerifyData.write(en.doFinal());
			} catch (IOException e) {
				throw new CCITSecurityException("Encode SignedEnvelop WithEncCerts error! ", e);
			}

			byte[] data = bsVerifyData.toByteArray();

			// Unlike decodeSign, this method does not check for null sets or compare signer and
			// certificate counts before verifying.
			int nMdType=0;
			DERBitString dbsCert;
			X509Certificate[] x509Certificates = null;
			SignerInfo[] signinfo = null;
			int iCertLen = certificates.size();
			int iSignerLen = signerInfos.size();
			x509Certificates = new X509Certificate[iCertLen];

			byte[] signCert = null;
			for (int i = 0; i < iCertLen; i++) {
				// DER encoding of each certificate element; signCert keeps the last one, which is
				// returned.
				dbsCert = new DERBitString(certificates.getObjectAt(i));
				signCert = dbsCert.getBytes();
				x509Certificates[i] = DERToObj.getX509CertificateFromDer(signCert);
			}

			signinfo = new SignerInfo[iSignerLen];
			for (int i = 0; i < iSignerLen; i++) {
				// Signer entries are converted straight to sequences without re-encoding.
				signinfo[i] = SignerInfo.getInstance(ASN1Sequence
						.getInstance(signerInfos.getObjectAt(i)));
			}
			boolean isVerifySuc = false;
			// Same matching rule as decodeSign, but the verification runs over the decrypted
			// plaintext, because the encoder signs the data before it is encrypted.
			for(int i=0; i < iSignerLen; i++){
				for(int j=0; j < iCertLen; j++){
					if(signinfo[i].getIssuerAndSerialNumber().getName().equals(
							new X509Name(x509Certificates[j].getIssuerDN().getName()))
							&& signinfo[i].getIssuerAndSerialNumber().getCertificateSerialNumber().getValue().equals(x509Certificates[j].getSerialNumber())){
						if(signinfo[i].getDigestAlgorithm().getObjectId().equals(PKCSObjectIdentifiers.md5))
							nMdType = 258;
						else if(signinfo[i].getDigestAlgorithm().getObjectId().getId().equals("1.3.14.3.2.26"))
							nMdType = 259;
						PublicKey publicKey = x509Certificates[j].getPublicKey();
						byte[] signature = signinfo[i].getEncryptedDigest().getOctets();
						isVerifySuc = Sign.verifySign(nMdType, data, publicKey, signature);
					}
				}
			}
			// The signature bytes are not included in this result.
			decP7SignedEnvOutInfo = new DecP7SignedEnvOutInfo();
			decP7SignedEnvOutInfo.setFlag(isVerifySuc);
			decP7SignedEnvOutInfo.setData(data);
			decP7SignedEnvOutInfo.setDigestAlgorithms(nMdType);
			decP7SignedEnvOutInfo.setSignCertificate(signCert);
		}catch(CCITSecurityException e){
			throw e;
		}
		catch(Exception e){
			e.printStackTrace();
			throw new CCITSecurityException("encode Signed Envelop With EncCerts error!", e);
		}

		return decP7SignedEnvOutInfo;
	}

	/**
	 * Produces a bare DER EnvelopedData for the DER certificates in lEncCertsList, which
	 * decodeEnvelope can read back with any matching recipient key.
	 */
	public static byte[] encodeEnvelopWithEncCerts(List lEncCertsList, int symmAlgo, byte[] data) throws CCITSecurityException{
		// A fresh key for each call; the same string must reach both the recipient infos and the
		// content encryption.
		String symmkey = RandomTool.generateRandomAlphanumeric(50);
		ASN1Set recpientInfos = genRecipientInfos(lEncCertsList, symmkey);//对称密钥分别用公钥加密
		EncryptedContentInfo encryptedContentInfo = genEncryptedContentInfo(symmAlgo, data, symmkey);//加密的数据对称密钥得到的

		EnvelopedData envelopedData;
		try {
			// The originator info and unprotected attributes are left null; the DERBitString
			// getBytes call returns the DER encoding of the structure.
			envelopedData = new EnvelopedData(null,recpientInfos,encryptedContentInfo,null);
			return new DERBitString(envelopedData).getBytes();
		} catch (Exception e) {
			throw new CCITSecurityException("encode Envelop With EncCerts error!", e);
		}
	}

	/**
	 * Builds a DER SignedData with the data embedded, one signer certificate and one RSA
	 * SignerInfo; decodeSign reads this layout.
	 */
	public static byte[] encodeSign(PrivateKey signKey,byte[] signCert,int signAlgo, byte[] data) throws CCITSecurityException{
		byte[] bSigned = null;
		try {
			// SignedData version 1 with no CRLs (the null argument below).
			DERInteger version = new DERInteger(1);
			AlgorithmIdentifier signAlg = getDigestAlgor(signAlgo);
			DEREncodableVector v = new ASN1EncodableVector();
			v.add(signAlg);
			DERSet digestAlgorithms = new DERSet(v);
			// The signature algorithm is stated as rsaEncryption with NULL parameters; the digest
			// comes from signAlgo, and unsupported codes are rejected by getDigestAlgor before any
			// signing.
			AlgorithmIdentifier digestEncryptionAlgorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption,new DERNull());
			DEROctetString content = new DEROctetString(data);
			ContentInfo contentInfo = new ContentInfo(PKCSObjectIdentifiers.data, content);
			DEREncodableVector s = new ASN1EncodableVector();
			// The signing certificate is stored as a parsed sequence, so decoders can pair it with
			// the signer by issuer and serial.
			s.add(DERToObj.getASN1Sequence(signCert));
			DERSet certificates = new DERSet(s);
			SignerInfo si = getSignerInfo(signKey,signAlgo,digestEncryptionAlgorithm,signAlg,signCert,data);
			DEREncodableVector sign = new ASN1EncodableVector();
			sign.add(si);
			DERSet signInfos = new DERSet(sign);
			SignedData signedData = new SignedData(version,digestAlgorithms,contentInfo,certificates,null,signInfos);
			bSigned = signedData.getDEREncoded();
		} catch(CCITSecurityException ex) {
			ex.printStackTrace();
			throw ex;
		} catch (Exception e) {
			throw new CCITSecurityException("encode Signed Envelop With EncCerts error!", e);
		}

		return bSigned;
	}

	/**
	 * Writes a six-field DER sequence: one random key is encrypted to every recipient, the data is
	 * encrypted with it, and the plaintext data is signed with signKey.
	 */
	public static byte[] encodeSignedEnvelopWithEncCerts(PrivateKey signKey,byte[] signCert,int signAlgo,List<byte[]> lEncCertsList, int symmAlgo, byte[] data) throws CCITSecurityException{
		byte[] envp = null;
		try {
			// One key serves both genRecipientInfos and genEncryptedContentInfo; if two keys were
			// generated, recipients could not decrypt the content.
			String symmkey = RandomTool.generateRandomAlphanumeric(50);
			DERInteger version = new DERInteger(1);
			ASN1Set recpientInfos = genRecipientInfos(lEncCertsList, symmkey);//对称密钥分别用公钥加密
			AlgorithmIdentifier signAlg = getDigestAlgor(signAlgo);
			DEREncodableVector v = new ASN1EncodableVector();
			v.add(signAlg);
			DERSet digestAlgorithms = new DERSet(v);
			DEREncodableVector s = new ASN1EncodableVector();
			s.add(DERToObj.getASN1Sequence(signCert));
			DERSet certificates = new DERSet(s);
			EncryptedContentInfo encryptedContentInfo = genEncryptedContentInfo(symmAlgo, data, symmkey);//加密的数据对称密钥得到的
			AlgorithmIdentifier digestEncryptionAlgorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption,new DERNull());
			SignerInfo si = getSignerInfo(signKey,signAlgo,digestEncryptionAlgorithm,signAlg,signCert,data);
			DEREncodableVector sign = new ASN1EncodableVector();
			sign.add(si);
			DERSet signInfos = new DERSet(sign);

			// decodeSignedEnvelop reads these fields by index, so this order must not change.
			ASN1EncodableVector vv = new ASN1EncodableVector();
			vv.add(version);
			vv.add(recpientInfos);
			vv.add(digestAlgorithms);
			vv.add(encryptedContentInfo);
			vv.add(certificates);
			vv.add(signInfos);

			envp = new DERSequence(vv).getDEREncoded();

		} catch(CCITSecurityException e) {
			throw e;
		} catch (Exception e) {
			throw new CCITSecurityException("encode Signed Envelop With EncCerts error!", e);
		}
		return envp;
	}

	/**
	 * Encrypts data under symmkey and wraps it with its algorithm identifier; code 1314 is the
	 * only supported value and maps to des_EDE3_CBC.
	 */
	private static EncryptedContentInfo genEncryptedContentInfo(int symmAlgo,byte[] data,String symmkey) throws CCITSecurityException{
		// Flag true here and false in the decoders; encryption runs before the algorithm check
		// below, so SymmEncrypt receives the raw code first.
		SymmEncrypt en = new SymmEncrypt(symmAlgo, true, symmkey);
		ByteArrayOutputStream bsVerifyData = new ByteArrayOutputStream();

		try {
			bsVerifyData.write(en.update(data));
			bsVerifyData.write(en.doFinal());
		} catch (IOException e) {
			throw new CCITSecurityException("Encode SignedEnvelop WithEncCerts error! ", e);
		}

		EncryptedContentInfo ec = null;

		// The content type is always this fixed OID, whatever the data is.
		DERObjectIdentifier contentType = new DERObjectIdentifier("1.2.840.113549.1.7.1");
		// Every code other than 1314 throws, so no EncryptedContentInfo is returned for it.
		switch(symmAlgo){
		case 1314:
			ec =  new EncryptedContentInfo(contentType,new AlgorithmIdentifier(PKCSObjectIdentifiers.des_EDE3_CBC),new BERConstructedOctetString(bsVerifyData.toByteArray()));
			break;
		default :
			throw new CCITSecurityException("Not surpported algorithm type error! ");
		}
		return ec;
	}

	/**
	 * Builds one key-transport entry per DER certificate in the list; every element must be a
	 * byte[], and an empty list yields an empty set.
	 */
	private static ASN1Set genRecipientInfos(List lEncCertsList, String symmkey) throws CCITSecurityException{
		try {
			RecipientInfo[] rcpient = null;
			X509Certificate[] encX509Certificates = null;
			IssuerAndSerialNumber[] encCerts = null;
			int iEncCertsLen = lEncCertsList.size();
			encX509Certificates = new X509Certificate[iEncCertsLen];
			RecipientIdentifier recipId = null;
			// Each certificate is parsed twice: once as X509Certificate for its public key and
			// once as a structure for its issuer and serial.
			for (int i = 0; i < lEncCertsList.size(); i++) {
				encX509Certificates[i] = DERToObj.getX509CertificateFromDer((byte[])lEncCertsList.get(i));
			}

			encCerts = new IssuerAndSerialNumber[iEncCertsLen];
			for (int i = 0; i < iEncCertsLen; i++) {
				X509CertificateStructure encCert = DERToObj.getX509CertStructureFromDer((byte[])lEncCertsList.get(i));

				X509Name issuer = encCert.getIssuer();
				DERInteger serialNumber = encCert.getSerialNumber();
				encCerts[i] = new IssuerAndSerialNumber(issuer,serialNumber);
			}
			rcpient = new RecipientInfo[iEncCertsLen];
			KeyTransRecipientInfo ktr = null;
			ASN1EncodableVector v = new ASN1EncodableVector();
			for (int i = 0; i < iEncCertsLen; i++) {
				// Each recipient receives the same key bytes, RSA-encrypted under its own public
				// key.
				byte[] data = symmkey.getBytes();
				byte[] encryptedSymmkey = RSAEncrypt.publicKeyEnc(
						encX509Certificates[i].getPublicKey(), data);
				recipId = new RecipientIdentifier(encCerts[i]);
				// Recipients are identified by issuer and serial, which the decoders cast and
				// compare by serial.
				ktr = new KeyTransRecipientInfo(recipId,new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption,new DERNull()),new DEROctetString(encryptedSymmkey));
				rcpient[i] = new RecipientInfo(ktr);
				v.add(rcpient[i]);
			}
			// Exceptions other than CCITSecurityException, such as a non-byte[] list element, are
			// wrapped by the catch below.
			return new DERSet(v);
		} catch(CCITSecurityException e) {
			throw e;
		}catch(Exception e) {
			throw new CCITSecurityException("encode Signed Envelop With EncCerts error!", e);
		}
	}

	/**
	 * Maps code 259 to OID 1.3.14.3.2.26 and code 258 to md5, both with NULL parameters; every
	 * other code throws, and the decoders map these OIDs back to the same codes.
	 */
	private static AlgorithmIdentifier getDigestAlgor(int signAlgo) throws CCITSecurityException{
		AlgorithmIdentifier signAlg;
		if (signAlgo == 259) {
			signAlg = new AlgorithmIdentifier(new DERObjectIdentifier("1.3.14.3.2.26"),new DERNull());
		} else if (signAlgo == 258) {
			signAlg = new AlgorithmIdentifier(PKCSObjectIdentifiers.md5, new DERNull());
		} else {
			throw new CCITSecurityException("Not surpported algorithm type error! ");
		}
		return signAlg;
	}

	/**
	 * Builds a version 1 SignerInfo that names the signer by the issuer and serial of signCert and
	 * holds an RSA signature over the raw data.
	 */
	private static SignerInfo getSignerInfo(PrivateKey signKey, int signAlgo,
			AlgorithmIdentifier digestEncryptionAlgorithm, AlgorithmIdentifier signAlg, byte[] signCert, byte[] data) throws CCITSecurityException{


		X509CertificateStructure signCerts = DERToObj.getX509CertStructureFromDer(signCert);
		X509Name issuer = signCerts.getIssuer();
		DERInteger serialNumber = signCerts.getSerialNumber();
		org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber ias = new org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber(issuer,serialNumber);
		// Signs the data itself; both attribute sets are null below, so verifiers check the
		// signature against the content bytes directly.
		byte[] sign = Sign.sign(signAlgo, signKey, data);
		DEROctetString encryptedDigest = new DEROctetString(sign);
		DERInteger version = new DERInteger(1);
		// Uses the PKCS IssuerAndSerialNumber class, unlike the CMS one used for recipients,
		// because this SignerInfo constructor takes that type.
		return new SignerInfo(version,ias,signAlg,null,digestEncryptionAlgorithm,encryptedDigest, null);
	}
}
