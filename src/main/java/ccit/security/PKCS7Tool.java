/*
 * Builds and reads PKCS#7 structures with BouncyCastle ASN.1 classes. sign and addsign produce a
 * DER SignedData ContentInfo that carries its content. getPlain reads that content back out. The
 * verify variants and specialverify match each SignerInfo to a certificate and check its
 * signature, while envelopeData and openEnvelopedData build and open an EnvelopedData. Inputs are
 * generally run through MiscTools.checkPEM and Base64-decoded when it returns non-null, so encoded
 * and raw DER forms are both accepted. Signing, verification and decryption go through the
 * CryptionFactory singleton, keyed by names such as MD5_WITH_RSA, SHA1_WITH_RSA, SDBI and
 * RSAPriKey; the signing, reading and verifying methods catch every exception and return null or
 * false, while the enveloping methods throw.
 */
package ccit.security;

import ccit.security.bssp.CAUtility;
import ccit.security.key.KeyData;
import ccit.security.key.PasswordKey;
import ccit.security.key.RSAKey;
import ccit.security.key.SymmetricKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.security.Key;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.BERConstructedOctetString;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.BERTaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERConstructedSet;
import org.bouncycastle.asn1.DEREncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.asn1.pkcs.SignerInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.util.encoders.Base64;

/**
 * 完成 PKCS#7格式的引用。<br>
 * 
 */
public class PKCS7Tool implements PKCSObjectIdentifiers {
	/**
	 * Adds one more signer to an existing SignedData. The content octets already inside the input
	 * are signed again with privateKey, the new SignerInfo goes before the existing ones, and its
	 * digest algorithm goes before the existing digest algorithms. The result is re-encoded as a
	 * DER ContentInfo, Base64-encoded when isBase64. deviceID is not read, and any exception
	 * returns null.
	 */
	public static byte[] addsign(String algorithm,byte[] plain,KeyData privateKey,byte[] cert,String deviceID,boolean idCert,boolean isBase64){
		byte[] result=null;
		try{
			// plain and cert may each arrive Base64/PEM wrapped; when checkPEM returns non-null
			// its result is decoded, so the ASN.1 parser below always sees DER.
			byte[] tmp=MiscTools.checkPEM(plain);
			if(tmp!=null)
				plain=Base64.decode(tmp);
			tmp=MiscTools.checkPEM(cert);
			if(tmp!=null)
				cert=Base64.decode(tmp);
			
			ByteArrayInputStream input=null;
			ASN1InputStream in=null;
			//将编码后的ContentInfo数据部分解码，并获得Content的参数部分（即SignedData部分）
			input=new ByteArrayInputStream(plain);
			in=new ASN1InputStream(input);
			ContentInfo contentInfo=ContentInfo.getInstance(in.readObject());
			// contentInfo.getContent() is the SignedData SEQUENCE; wrapping it in a one-element
			// sequence and taking element 0 just hands it back typed as ASN1Sequence for the
			// SignedData constructor.
			ASN1Sequence contentInfoSeq=new DERSequence(contentInfo.getContent());
			
			//生成SignedData
			SignedData sigData=new SignedData((ASN1Sequence)contentInfoSeq.getObjectAt(0));
			//还原摘要算法ID
			DERConstructedSet ias=new DERConstructedSet();
			//还原原文
			byte[] data=DEROctetString.getInstance(sigData.getContentInfo().getContent()).getOctets();
			//先将原文拿出，后边有用
			//还原证书集合
			DERConstructedSet certsSet=new DERConstructedSet();
			//还原签名列表
			DERConstructedSet signersSet=new DERConstructedSet();

			//关闭Stream
			in.close();
			// The new signer covers exactly the content octets carried in the input, not any
			// caller-supplied text, so the inner content must be a DER OCTET STRING or the method
			// returns null.
			input.close();
			//java编码的证书进行DER编码
			//将java获得的cert(一般是通过java.security.cert.X509Certificate从文件或者网络返回的
			//证书，解码后生成记录X509(v3)证书各部分的内容)
			//对它进行DER编码，得到java外的格式
			//首先转换输入流
			input=new ByteArrayInputStream(cert);
			//读取输入流，生成ASN1Sequence（SEQUENCE）
			in=new ASN1InputStream(input);
			// The certificate is parsed only to take its issuer and serial number for
			// IssuerAndSerialNumber; input that is not a SEQUENCE throws ClassCastException and
			// the method returns null.
			ASN1Sequence signerCert=(ASN1Sequence)in.readObject();
			in.close();
			input.close();
			
			//得到证书的签发者和序列号
			//生成java封装的证书
			X509CertificateStructure x=new X509CertificateStructure(signerCert);
			//取得发布者
			X509Name issuer=x.getIssuer();
			//取得序列号
			DERInteger serial=x.getSerialNumber();
			//生成发布者+序列号
			IssuerAndSerialNumber ias_num=new IssuerAndSerialNumber(issuer,serial);
			//生成签名
			byte[] res=CryptionFactory.getInstance().sign(algorithm,privateKey,data,false);
			//生成摘要算法ID
			AlgorithmIdentifier digestAlg=null;
			// Only the exact name SHA1_WITH_RSA selects the SHA-1 digest identifier; every other
			// algorithm string is labelled MD5, and the signature algorithm is always
			// rsaEncryption.
			if(algorithm.equals("SHA1_WITH_RSA"))
				digestAlg=new AlgorithmIdentifier(new DERObjectIdentifier("1.3.14.3.2.26"));
			else
				digestAlg=new AlgorithmIdentifier(PKCSObjectIdentifiers.md5);
			//生成签名算法ID
			AlgorithmIdentifier signAlg=new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption);
			//生成签名
			DEROctetString signature=new DEROctetString((byte[])res);
			//生成版本号
			DERInteger version=new DERInteger(1);
			//封装SignerInfo
			SignerInfo sin=new SignerInfo(version,ias_num,digestAlg,null,signAlg,signature,null);
			//重新生成版本
			version=new DERInteger(1);
			//重新生成摘要算法ID
			ias.addObject(digestAlg);
			// Existing digest identifiers are copied after the new one with no de-duplication done
			// here.
			for(int i=0;i<sigData.getDigestAlgorithms().size();i++){
				ias.addObject(sigData.getDigestAlgorithms().getObjectAt(i));
			}
			//生成证书集合
			DERTaggedObject certs=null;
			//如果包含证书
			if(idCert){
				// With idCert the signer's own certificate goes first in the set, ahead of any
				// certificates the input already carried.
				certsSet.addObject(signerCert);
			}
			//如果本来有证书
			if(sigData.getCertificates()!=null){
				// certs is built only inside this branch, so the certificate set, including a
				// signer certificate collected under idCert, is written only when the input
				// SignedData already had a certificate set.
				for(int i=0;i<sigData.getCertificates().size();i++)
					certsSet.addObject(sigData.getCertificates().getObjectAt(i));
				//生成证书集合的tagged对象
				certs=new DERTaggedObject(false,0,certsSet);
			}
			//生成签名列表
			signersSet.addObject(sin);
			// The new SignerInfo comes first; the existing SignerInfos follow in their original
			// order and are kept untouched.
			for(int i=0;i<sigData.getSignerInfos().size();i++)
				signersSet.addObject(sigData.getSignerInfos().getObjectAt(i));

			//生成Signed加密数据
			DEREncodableVector data2=new DEREncodableVector();
			// Field order follows the SignedData SEQUENCE: version, digestAlgorithms, contentInfo,
			// the optional [0] certificates, then signerInfos; the original inner ContentInfo is
			// reused unchanged.
			data2.add(version);
			data2.add(ias);
			data2.add(sigData.getContentInfo());
			if(certs!=null)
				data2.add(certs);
			data2.add(signersSet);
			//得到没有tag的Content的Sequence
			ASN1Sequence sd2=new DERSequence(data2);
			//生成ContentInfo
			ContentInfo ci2=new ContentInfo(PKCSObjectIdentifiers.signedData,sd2);
			// Wrapping the ContentInfo in a DERBitString and reading its bytes yields the DER
			// encoding of the ContentInfo itself, which becomes the returned value.
			DERBitString ds=new DERBitString(ci2);
			result=ds.getBytes();
			if(isBase64)
				result=Base64.encode(result);
	
		}catch(Exception e){
			// A parse or signing failure is reported only by the printed stack trace and the null
			// return.
			e.printStackTrace();
			result=null;
		}
		return result;
	}
	/**
	 * Builds a Base64-encoded ContentInfo holding an EnvelopedData with one key-transport
	 * recipient, identified by c's issuer and serial number. The body is encrypted either by
	 * CryptionFactory (algorithm SDBI) or by a BouncyCastle cipher with a random IV. The bytes of
	 * key.toString() are then encrypted under c for the recipient. Failures propagate as
	 * exceptions.
	 */
	public static byte[] envelopeData(X509Certificate c,String algorithm,byte[] plain,KeyData key)throws Exception{
		// The certificate's encoding must be recognised by MiscTools.checkPEM; a null result
		// aborts with ClassFormatError, otherwise the returned text is Base64-decoded back to DER.
		byte[] cb=MiscTools.checkPEM(c.getEncoded());
		if(cb==null)
			throw new ClassFormatError("");
		cb=Base64.decode(cb);
		ByteArrayInputStream in=new ByteArrayInputStream(cb);
		ASN1InputStream ain=new ASN1InputStream(in);
		ASN1Sequence signerCert=(ASN1Sequence)ain.readObject();
		ain.close();
		in.close();
		X509CertificateStructure x=new X509CertificateStructure(signerCert);
		X509Name issuer=x.getIssuer();
		DERInteger serial=x.getSerialNumber();
		org.bouncycastle.asn1.cms.IssuerAndSerialNumber ias=new org.bouncycastle.asn1.cms.IssuerAndSerialNumber(issuer,serial);
		// The BC provider must be registered. This single Cipher serves twice: first for the body,
		// then, re-initialised with the certificate, for the key bytes.
		Cipher cp=Cipher.getInstance("2.16.840.1.101.3.4.1.42","BC");
		byte[] iv=new byte[16];
		byte[] body;
		// For SDBI the body comes from CryptionFactory and iv is left as allocated; in both
		// branches iv is stored as the algorithm parameter below.
		if(algorithm.equals("SDBI"))
			body=CryptionFactory.getInstance().encrypt(algorithm,key,plain);
		else{
			(new Random()).nextBytes(iv);
			// This branch requires the KeyData object to also be a java.security.Key; otherwise
			// the cast throws ClassCastException to the caller.
			cp.init(Cipher.ENCRYPT_MODE,(Key)key,new IvParameterSpec(iv));
			body=cp.doFinal(plain);
		}
		EncryptedContentInfo ei=new EncryptedContentInfo(new DERObjectIdentifier("1.2.840.113549.1.7.1"),new AlgorithmIdentifier(new DERObjectIdentifier("1.3.6.1.4.1.188.7.1.1.2"),new DEROctetString(iv)),new BERConstructedOctetString(body));
		// The recipient's encrypted key is made from the platform-default bytes of key.toString(),
		// so the KeyData implementation's toString decides what a recipient recovers.
		byte[] k=key.toString().getBytes();
		// Cipher.init with a Certificate encrypts under that certificate's public key.
		cp.init(Cipher.ENCRYPT_MODE,c);
		byte[] sessionKey=cp.doFinal(k);
		KeyTransRecipientInfo keyKri=new KeyTransRecipientInfo(new RecipientIdentifier(ias),new AlgorithmIdentifier("1.2.840.113549.1.1.1"),new DEROctetString(sessionKey));
		RecipientInfo ri=new RecipientInfo(keyKri);
		DEREncodableVector riset=new DEREncodableVector();
		riset.add(ri);
		DERSet rs=new DERSet(riset);
		EnvelopedData data=new EnvelopedData(null,rs,ei,null);
		// The EnvelopedData is placed under a [0] tag and paired with the content-type OID to form
		// the outer ContentInfo SEQUENCE.
		BERTaggedObject bto=new BERTaggedObject(0,data.getDERObject());
		DERObjectIdentifier content_type=new DERObjectIdentifier("1.2.840.113549.1.7.6");
		ASN1EncodableVector contentInfo=new ASN1EncodableVector();
		contentInfo.add(content_type);
		contentInfo.add(bto);
		ASN1Sequence contentInfo2=new BERSequence(contentInfo);
		ByteArrayOutputStream bos=new ByteArrayOutputStream();
		ASN1OutputStream aos=new ASN1OutputStream(bos);
		aos.writeObject(contentInfo2);
		aos.close();
		// The return value is always Base64, unlike sign, which returns raw DER unless isBase64 is
		// set.
		return Base64.encode(bos.toByteArray());
	}
	/**
	 * Extracts the signed content from a SignedData ContentInfo. After the optional PEM decoding,
	 * it reads the inner ContentInfo's OCTET STRING and returns its octets. Signatures are not
	 * checked, and any failure prints the stack trace and returns null.
	 */
	public static byte[] getPlain(byte[] plain){		
		byte[] result=null;
		try{
			byte[] tmp=MiscTools.checkPEM(plain);
			if(tmp!=null)
				plain=Base64.decode(tmp);
			ByteArrayInputStream 
			input=new ByteArrayInputStream(plain);
			ASN1InputStream in= new ASN1InputStream(input);
			ContentInfo contentInfo=ContentInfo.getInstance(in.readObject());
			ASN1Sequence contentInfoSeq=new DERSequence(contentInfo.getContent());
			SignedData sigData=new SignedData((ASN1Sequence)contentInfoSeq.getObjectAt(0));
			byte[] data=DEROctetString.getInstance(sigData.getContentInfo().getContent()).getOctets();
			input.close();
			result=data;		
		}catch(Exception e){
			e.printStackTrace();
			result=null;
		}
		return result;
	}
	/**
	 * Manual demonstration. It loads an encrypted private key file, decrypts it with
	 * CAUtility.symCrypto and then CryptionFactory SDBI under a fixed password, and loads the
	 * matching certificate. It then signs a short sample text with MD5_WITH_RSA, includes the
	 * certificate, and prints the Base64 result.
	 */
	public static void main(String[] argv){
		try{
			FileInputStream fis=new FileInputStream("c:/测试/testuser/platprivate.key");
			byte[] kb=new byte[fis.available()];
			fis.read(kb);
			fis.close();
			kb=CAUtility.symCrypto(0x503,"12345678".getBytes(),true,kb,null);
			fis=new FileInputStream("c:/测试/testuser/platcert.crt");
			byte[] cer=new byte[fis.available()];
			fis.read(cer);
			fis.close();
			String s=new String(Base64.encode(cer));
			System.out.println("certStr ="+s);
			RSAKey rk=new RSAKey();
			rk.setCert(cer);
			PasswordKey p=new PasswordKey();
			p.setPassword("12345678");
			rk.setPrivatekey(CryptionFactory.getInstance().decrypt("SDBI",p,kb),null);
			// isBase64 is false, so sign returns raw DER and the Base64 encoding for printing is
			// done here.
			byte[] ss=sign("MD5_WITH_RSA","sssfdsf".getBytes(),rk,cer,"SOFT",true,false);
			System.out.println(new String(Base64.encode(ss)));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Opens an EnvelopedData. After optional PEM decoding, the input must be the EnvelopedData
	 * SEQUENCE itself, not one wrapped in a ContentInfo. The first recipient's encrypted key is
	 * decrypted with key through RSAPriKey, and the recovered bytes become the SymmetricKey for
	 * the body.
	 */
	public static byte[] openEnvelopedData(byte[] plain,KeyData key)throws Exception{
		byte[] tmp=MiscTools.checkPEM(plain);
		if(tmp!=null)
			plain=Base64.decode(tmp);
		ByteArrayInputStream input;
		input=new ByteArrayInputStream(plain);
		ASN1InputStream in=new ASN1InputStream(input);
		EnvelopedData envp=EnvelopedData.getInstance((ASN1Sequence)in.readObject());
		EncryptedContentInfo envpci=envp.getEncryptedContentInfo();
		ASN1OctetString enout=envpci.getEncryptedContent();
		AlgorithmIdentifier encAlg=envpci.getContentEncryptionAlgorithm();
		encAlg.getObjectId().getId();
		//取得第一个接收者的密钥传输信息
		KeyTransRecipientInfo ktri=KeyTransRecipientInfo.getInstance(new RecipientInfo((DERObject)envp.getRecipientInfos().getObjectAt(0)).getInfo());
		ASN1OctetString enKeyOut=ktri.getEncryptedKey();
		ktri.getKeyEncryptionAlgorithm();
		CryptionInterface ci2=CryptionFactory.getInstance();
		// contentKey is the raw byte array recovered by the RSA step and is used directly as the
		// symmetric key, without further parsing.
		byte[] contentKey=ci2.decrypt("RSAPriKey",key,enKeyOut.getOctets());
		SymmetricKey sk=new SymmetricKey();
		sk.setKey(contentKey);
		// The content-encryption OID is printed to standard output on every call.
		System.out.println(encAlg.getObjectId().getId());
		byte[] result=null;
		// Only this one content-encryption OID is handled; any other OID returns null without
		// throwing, and CryptionFactory.release is then not called.
		if(encAlg.getObjectId().getId().equalsIgnoreCase("1.3.6.1.4.1.188.7.1.1.1")){
			result=ci2.decrypt("SDBI",sk,enout.getOctets());
			CryptionFactory.release();
		}
		
		return result;
	}
	/**
	 * Creates a new SignedData with one signer. It signs the raw plain bytes with privateKey,
	 * embeds plain as the data content and optionally embeds the signer certificate. It returns
	 * the DER ContentInfo, Base64-encoded when isBase64; deviceID is not read, and any exception
	 * returns null.
	 */
	public static byte[] sign(String algorithm,byte[] plain,KeyData privateKey,byte[] cert,String deviceID,boolean idCert,boolean isBase64){
		byte[] result=null;
		try{
			// Only cert is PEM-checked; plain is signed and embedded exactly as given.
			byte[] tmp=MiscTools.checkPEM(cert);
			if(tmp!=null)
				cert=Base64.decode(tmp);
			ByteArrayInputStream input=null;
			ASN1InputStream in=null;
			//java编码的证书进行DER编码
			//将java获得的cert(一般是通过java.security.cert.X509Certificate从文件或者网络返回的
			//证书，解码后生成记录X509(v3)证书各部分的内容)
			//对它进行DER编码，得到java外的格式
			//首先转换输入流
			input=new ByteArrayInputStream(cert);
			//读取输入流，生成ASN1Sequence（SEQUENCE）
			in=new ASN1InputStream(input);
			// The certificate is always parsed, even when idCert is false, because the SignerInfo
			// needs its issuer and serial number.
			ASN1Sequence signerCert=(ASN1Sequence)in.readObject();
			in.close();
			input.close();
			
			//得到证书的签发者和序列号
			//生成java封装的证书
			X509CertificateStructure x=new X509CertificateStructure(signerCert);
			//取得发布者
			X509Name issuer=x.getIssuer();
			//取得序列号
			DERInteger serial=x.getSerialNumber();
			//生成发布者+序列号
			IssuerAndSerialNumber ias=new IssuerAndSerialNumber(issuer,serial);
			//生成签名
			byte[] res=CryptionFactory.getInstance().sign(algorithm,privateKey,plain,false);
			//生成摘要算法ID
			AlgorithmIdentifier digestAlg=null;
			// Same label rule as addsign: SHA1_WITH_RSA maps to the SHA-1 identifier, and every
			// other name maps to MD5.
			if(algorithm.equals("SHA1_WITH_RSA"))
				digestAlg=new AlgorithmIdentifier(new DERObjectIdentifier("1.3.14.3.2.26"));
			else
				digestAlg=new AlgorithmIdentifier(PKCSObjectIdentifiers.md5);
			//生成签名算法ID
			AlgorithmIdentifier signAlg=new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption);
			//生成签名
			DEROctetString signature=new DEROctetString((byte[])res);
			//生成版本号
			DERInteger version=new DERInteger(1);
			//封装SignerInfo
			SignerInfo sin=new SignerInfo(version,ias,digestAlg,null,signAlg,signature,null);
			//生成版本
			version=new DERInteger(1);
			//生成摘要算法ID
			DEREncodableVector v=new DEREncodableVector();
			v.add(digestAlg);
			DERSet digests=new DERSet(v);
			//生成原文
			DEROctetString oct=new DEROctetString(plain);
			// The content is attached, not detached, so getPlain and the verify methods can read
			// it back from this ContentInfo.
			ContentInfo ci=new ContentInfo(PKCSObjectIdentifiers.data,oct);
			//生成证书集合
			v=new DEREncodableVector();
			v.add(signerCert);
			DERSet certsSet=new DERSet(v);
			// Implicit [0] tagging (explicit flag false) gives the certificates field its
			// SignedData form; the field is added only when idCert is true.
			DERTaggedObject certs=new DERTaggedObject(false,0,certsSet);
			//生成签名列表
			v=new DEREncodableVector();
			v.add(sin);
			DERSet signersSet=new DERSet(v);
			//生成Signed加密数据
			v=new DEREncodableVector();
			v.add(version);
			v.add(digests);
			v.add(ci);
			if(idCert)
				v.add(certs);
			v.add(signersSet);
			//得到没有tag的Content的Sequence
			ASN1Sequence sd=new DERSequence(v);
			//生成ContentInfo
			ContentInfo cInfo=new ContentInfo(PKCSObjectIdentifiers.signedData,sd);
			// As in addsign, the DERBitString wrapper serves only to obtain the DER encoding of
			// cInfo.
			DERBitString ds=new DERBitString(cInfo);
			
			result=ds.getBytes();
			// CryptionFactory.release runs on both branches once signing has succeeded; an
			// exception before this point skips it.
			if(isBase64){
				CryptionFactory.release();
				result=Base64.encode(result);
			}else
				CryptionFactory.release();
		}catch(Exception e){
			e.printStackTrace();
			result=null;
		}
		return result;
	}
	/**
	 * Checks that every caller-supplied certificate in signerCerts (DER byte arrays) has a
	 * SignerInfo whose signature verifies over the embedded content. Matching uses only issuer
	 * names, normalised by userDn and compared with endsWith, never serial numbers. An empty list
	 * returns true; a missing match, a failed check or an exception returns false; deviceID is not
	 * read.
	 */
	public static boolean specialverify(byte[] plain,ArrayList signerCerts,String deviceID){
		boolean result=false;
		try{
			byte[] tmp=MiscTools.checkPEM(plain);
			if(tmp!=null)
				plain=Base64.decode(tmp);
			CertificateFactory cf=CertificateFactory.getInstance("X.509");
			// Certificates embedded in the SignedData are ignored; only the supplied list is
			// searched.
			X509Certificate[] signers=new X509Certificate[signerCerts.size()];
			ByteArrayInputStream input=null;
			ASN1InputStream in=null;
			
			//将编码后的ContentInfo数据部分解码，并获得Content的参数部分（即SignedData部分）
			input=new ByteArrayInputStream(plain);
			in=new ASN1InputStream(input);
			ContentInfo contentInfo=ContentInfo.getInstance(in.readObject());
			ASN1Sequence contentInfoSeq=new DERSequence(contentInfo.getContent());

			//生成SignedData
			SignedData sigData=new SignedData((ASN1Sequence)contentInfoSeq.getObjectAt(0));

			//得到原文
			byte[] data=DEROctetString.getInstance(sigData.getContentInfo().getContent()).getOctets();

			//获得签名数据
			ASN1Set signerinfs=sigData.getSignerInfos();
			//解析验证文中的签名数据供验证
			in.close();
			input.close();
			
			int size=signerinfs.size();
			for(int i=0;i<signerCerts.size();i++){
				RSAKey k=new RSAKey();
				String al="";
				byte[] sig=null;
				//得到证书（根据验证文）
				signers[i]=(X509Certificate)cf.generateCertificate(new ByteArrayInputStream((byte[])signerCerts.get(i)));

				SignerInfo[] infs=new SignerInfo[size];
				// The first SignerInfo whose normalised issuer ends with the certificate's
				// normalised issuer is used; reaching the last SignerInfo without a match returns
				// false at once.
				for(int j=0;j<size;j++){
					infs[j]=SignerInfo.getInstance(signerinfs.getObjectAt(j));
					// Both DNs are reduced by userDn to sorted, space-free parts, after the
					// certificate side has the label OID.2.5.4.17 rewritten to PostalCode. For
					// example, SignerInfo issuer "O=Org, CN=CA" and certificate issuer
					// "CN=CA,O=Org" both become "CN=CA,O=Org" and match.
					if(userDn(infs[j].getIssuerAndSerialNumber().getName().toString()).endsWith(userDn(signers[i].getIssuerDN().getName().toString().replaceAll("OID.2.5.4.17","PostalCode")))){
						// Only the MD5 and SHA-1 digest OIDs map to a CryptionFactory algorithm
						// name; any other OID yields an empty name.
						al=infs[j].getDigestAlgorithm().getObjectId().getId().equals("1.2.840.113549.2.5")?"MD5_WITH_RSA":infs[j].getDigestAlgorithm().getObjectId().getId().equals("1.3.14.3.2.26")?"SHA1_WITH_RSA":"";
						sig=infs[j].getEncryptedDigest().getOctets();
						break;
					}
					if(j==size-1)
						return false;
				}
				// getEncoded returns a SubjectPublicKeyInfo SEQUENCE; element 1 is the
				// subjectPublicKey BIT STRING, and its bytes are what RSAKey.setPublickey
				// receives.
				java.security.PublicKey p=signers[i].getPublicKey();
				ByteArrayInputStream bin=new ByteArrayInputStream(p.getEncoded());
				ASN1InputStream a1in=new ASN1InputStream(bin);
				ASN1Sequence pk=(ASN1Sequence)a1in.readObject();
				a1in.close();
				bin.close();
				k.setPublickey(DERBitString.getInstance(pk.getObjectAt(1)).getBytes());
				// One failing certificate ends the call with false; the method returns true only
				// when every supplied certificate passes.
				result=CryptionFactory.getInstance().verify(al,k,data,sig);
				if(!result)
					return false;					
			}
			return true;
		}catch(Exception e){
			e.printStackTrace();
			result=false;
		}
		return result;
	}
	/**
	 * Normalises a distinguished-name string for comparison by removing all spaces, splitting on
	 * commas, sorting the parts and joining them with commas. For example, "O=Org, CN=CA" splits
	 * into "O=Org" and "CN=CA", sorts to "CN=CA","O=Org" and returns "CN=CA,O=Org". An empty
	 * string returns an empty string.
	 */
	public static String userDn(String s){
		s=s.replaceAll(" ","");
		String[] a=s.split(",");
		List al=new ArrayList();
		// Arrays.asList gives a fixed-size list backed by the array; Collections.sort only
		// reorders elements, which such a list allows.
		al=Arrays.asList(a);
		Collections.sort(al);
		String s1="";
		for(int i=0;i<al.size();i++){
			if(i!=al.size()-1)
				s1+=(String)al.get(i)+",";
			else
				s1+=(String)al.get(i);
		}
		return s1;
	}
	/**
	 * Verifies a SignedData using only the certificates embedded in it. Each SignerInfo must match
	 * an embedded certificate by issuer name and serial number, and its signature must verify over
	 * the embedded content. Each matched certificate's encoding is appended to signerCerts as an
	 * output; deviceID is not read.
	 */
	public static boolean verify(byte[] plain,String deviceID,ArrayList signerCerts){
		boolean result=false;
		try{
			byte[] tmp=MiscTools.checkPEM(plain);
			if(tmp!=null)
				plain=Base64.decode(tmp);
			ByteArrayInputStream input=null;
			ASN1InputStream in=null;
			
			//将编码后的ContentInfo数据部分解码，并获得Content的参数部分（即SignedData部分）
			input=new ByteArrayInputStream(plain);
			in=new ASN1InputStream(input);
			ContentInfo contentInfo=ContentInfo.getInstance((ASN1Sequence)in.readObject());
			ASN1Sequence contentInfoSeq=new DERSequence(contentInfo.getContent());

			//生成SignedData
			SignedData sigData=new SignedData((ASN1Sequence)contentInfoSeq.getObjectAt(0));

			//得到原文
			byte[] data=DEROctetString.getInstance(sigData.getContentInfo().getContent()).getOctets();
		
			//获得包含的证书
			ASN1Set certificates=sigData.getCertificates();
			//获得签名数据
			ASN1Set signerinfs=sigData.getSignerInfos();

			//解析验证文中的签名数据供验证
			in.close();
			input.close();
			// A SignedData lacking either the certificate set or the signer set fails at once.
			if(certificates==null||signerinfs==null)
				return false;
			int size=certificates.size();
			int sisize=signerinfs.size();
			CertificateFactory cf=CertificateFactory.getInstance("X.509");

			X509Certificate[] x509Certs=new X509Certificate[size];
			SignerInfo[] infs=new SignerInfo[sisize];
			// More SignerInfos than embedded certificates fails before any certificate is decoded.
			if(sisize>size)
				return false;
			for(int i=0;i<size;i++){
				// Each embedded certificate entry is DER-encoded through the DERBitString wrapper
				// and handed to the JDK CertificateFactory.
				DERBitString bs=new DERBitString(certificates.getObjectAt(i));
				input=new ByteArrayInputStream(bs.getBytes());
				x509Certs[i]=(X509Certificate)cf.generateCertificate(input);
				input.close();
			}
			
			for(int i=0;i<sisize;i++){
				RSAKey k=new RSAKey();
				infs[i]=SignerInfo.getInstance(signerinfs.getObjectAt(i));
				// Issuer names are compared as X509Name values with ordering respected (second
				// argument true), and serials as BigIntegers; the first certificate matching both
				// is used.
				for(int j=0;j<size;j++){
					if(infs[i].getIssuerAndSerialNumber().getName().equals(new X509Name(x509Certs[j].getIssuerDN().getName()),true)&&infs[i].getIssuerAndSerialNumber().getCertificateSerialNumber().getValue().equals(x509Certs[j].getSerialNumber())){
						// signerCerts is filled as signers are matched, so a false result can
						// still leave entries from signers handled before the failure.
						signerCerts.add(x509Certs[j].getEncoded());
						java.security.PublicKey p=x509Certs[j].getPublicKey();
						ByteArrayInputStream bin=new ByteArrayInputStream(p.getEncoded());
						ASN1InputStream a1in=new ASN1InputStream(bin);
						ASN1Sequence pk=(ASN1Sequence)a1in.readObject();
						a1in.close();
						bin.close();
						k.setPublickey(DERBitString.getInstance(pk.getObjectAt(1)).getBytes());
						break;
					}
					// Reaching the last certificate without a match returns false.
					if(j==size-1)
						return false;
				}

				String al=infs[i].getDigestAlgorithm().getObjectId().getId().equals("1.2.840.113549.2.5")?"MD5_WITH_RSA":infs[i].getDigestAlgorithm().getObjectId().getId().equals("1.3.14.3.2.26")?"SHA1_WITH_RSA":"";

				result=CryptionFactory.getInstance().verify(al,k,data,infs[i].getEncryptedDigest().getOctets());
				if(!result)
					return false;
			}
			// With certificates present but zero SignerInfos, the loop does nothing and true is
			// returned.
			return true;
		}catch(Exception e){
			e.printStackTrace();
			result=false;
		}
		return result;
	}
	
	/**
	 * Works like the three-argument verify, but the candidates are the embedded certificates
	 * followed by the DER byte arrays in cert. A signer whose certificate was not embedded can
	 * therefore still be matched; signerCerts receives each matched certificate's encoding, and
	 * deviceID is not read.
	 */
	public static boolean verify(byte[] plain,ArrayList cert,String deviceID,ArrayList signerCerts){
		boolean result=false;
		try{
			byte[] tmp=MiscTools.checkPEM(plain);
			if(tmp!=null)
				plain=Base64.decode(tmp);
			ByteArrayInputStream input=null;
			ASN1InputStream in=null;
			
			//将编码后的ContentInfo数据部分解码，并获得Content的参数部分（即SignedData部分）
			input=new ByteArrayInputStream(plain);
			in=new ASN1InputStream(input);
			ContentInfo contentInfo=ContentInfo.getInstance((ASN1Sequence)in.readObject());
			ASN1Sequence contentInfoSeq=new DERSequence(contentInfo.getContent());

			//生成SignedData
			SignedData sigData=new SignedData((ASN1Sequence)contentInfoSeq.getObjectAt(0));

			//得到原文
			byte[] data=DEROctetString.getInstance(sigData.getContentInfo().getContent()).getOctets();
		
			//获得包含的证书
			ASN1Set certificates=sigData.getCertificates();
			//获得签名数据
			ASN1Set signerinfs=sigData.getSignerInfos();

			//解析验证文中的签名数据供验证
			in.close();
			input.close();

			int size1,size2;
			// A SignedData without certificates is allowed here: size1 becomes 0 and only the
			// supplied list is searched.
			if(certificates==null)
				size1=0;
			else
				size1=certificates.size();
			size2=cert.size();
			int sisize=signerinfs.size();
			CertificateFactory cf=CertificateFactory.getInstance("X.509");

			// Embedded certificates occupy indexes 0 to size1-1 and supplied ones follow. For
			// example, 2 embedded and 1 supplied give a 3-slot array with the supplied certificate
			// at index 2.
			X509Certificate[] x509Certs=new X509Certificate[size1+size2];
			SignerInfo[] infs=new SignerInfo[sisize];
			if(certificates!=null){
				for(int i=0;i<size1;i++){
					DERBitString bs=new DERBitString(certificates.getObjectAt(i));
					input=new ByteArrayInputStream(bs.getBytes());
					x509Certs[i]=(X509Certificate)cf.generateCertificate(input);
					input.close();
				}
			}
			for(int i=0;i<size2;i++){
				x509Certs[size1+i]=(X509Certificate)cf.generateCertificate(new ByteArrayInputStream((byte[])cert.get(i)));
			}
			for(int i=0;i<sisize;i++){
				RSAKey k=new RSAKey();
				infs[i]=SignerInfo.getInstance(signerinfs.getObjectAt(i));
				for(int j=0;j<size1+size2;j++){
					// Same issuer-name and serial match as the three-argument verify; embedded
					// certificates are tried before supplied ones.
					if(infs[i].getIssuerAndSerialNumber().getName().equals(new X509Name(x509Certs[j].getIssuerDN().getName()),true)&&infs[i].getIssuerAndSerialNumber().getCertificateSerialNumber().getValue().equals(x509Certs[j].getSerialNumber())){
						signerCerts.add(x509Certs[j].getEncoded());
						java.security.PublicKey p=x509Certs[j].getPublicKey();
						ByteArrayInputStream bin=new ByteArrayInputStream(p.getEncoded());
						ASN1InputStream a1in=new ASN1InputStream(bin);
						ASN1Sequence pk=(ASN1Sequence)a1in.readObject();
						a1in.close();
						bin.close();
						k.setPublickey(DERBitString.getInstance(pk.getObjectAt(1)).getBytes());				
						break;
					}
					// Reaching the last candidate without a match returns false.
					if(j==size1+size2-1)
						return false;
				}
				
				String al=infs[i].getDigestAlgorithm().getObjectId().getId().equals("1.2.840.113549.2.5")?"MD5_WITH_RSA":infs[i].getDigestAlgorithm().getObjectId().getId().equals("1.3.14.3.2.26")?"SHA1_WITH_RSA":"";
				result=CryptionFactory.getInstance().verify(al,k,data,infs[i].getEncryptedDigest().getOctets());
				if(!result)
					return false;				
			}
			return true;
		}catch(Exception e){
			e.printStackTrace();
			result=false;
		}
		return result;
	}
	/**
	 * Works like the list-based verify, but the extra certificates arrive as one byte array. It
	 * may be a single certificate, a PKCS#7 ContentInfo carrying a certificate set, or a bare
	 * SEQUENCE of certificates, tried in that order. Matched certificate encodings are appended to
	 * signerCerts, and deviceID is not read.
	 */
	public static boolean verify(byte[] plain,byte[] cert,String deviceID,ArrayList signerCerts){
		boolean result=false;
		try{
			byte[] tmp=MiscTools.checkPEM(plain);
			if(tmp!=null)
				plain=Base64.decode(tmp);
			tmp=MiscTools.checkPEM(cert);
			if(tmp!=null)
				cert=Base64.decode(tmp);
			ByteArrayInputStream input=null;
			ASN1InputStream in;
			input=new ByteArrayInputStream(cert);
			boolean isVal=false;
			CertificateFactory cf=CertificateFactory.getInstance("X.509");
			int size=0;
			X509Certificate[] x509Certs=null;
			X509Certificate ss=null;
			//先按单张证书解析
			try{
				// Success sets size to 1 and isVal, and the single certificate is kept in ss
				// rather than in x509Certs.
				ss=(X509Certificate)cf.generateCertificate(input);
				size=1;
				isVal=true;					
			}catch(Exception e){
				isVal=false;
			}
			input.close();
		
			if(!isVal){
				//再按PKCS#7中携带的证书集合解析
				boolean isP7=false;
				try{
					input=new ByteArrayInputStream(cert);
					// Second attempt: read cert as a ContentInfo whose content is a SignedData,
					// and take its certificate set; isP7 is set before those certificates are
					// decoded.
					ASN1Sequence seq=(ASN1Sequence)new ASN1InputStream(input).readObject();
					ASN1Set as=SignedData.getInstance(new ContentInfo(seq).getContent()).getCertificates();
					input.close();
					input=null;
					size=as.size();
					isP7=true;
					x509Certs=new X509Certificate[size];
					for(int i=0;i<size;i++){
						DERBitString bs=new DERBitString(as.getObjectAt(i));
						input=new ByteArrayInputStream(bs.getBytes());
						x509Certs[i]=(X509Certificate)cf.generateCertificate(input);
						input.close();
						input=null;
					}
				}catch(Exception e){
					input.close();
				}
				//最后按证书序列解析
				if(!isP7){
					try{
						input=new ByteArrayInputStream(cert);
						ASN1Sequence seq=(ASN1Sequence)new ASN1InputStream(input).readObject();
						input.close();
						input=null;
						int count=seq.size();
						X509Certificate[] list=new X509Certificate[count];
						for(int i=0;i<count;i++){
							DERBitString bs=new DERBitString(seq.getObjectAt(i));
							input=new ByteArrayInputStream(bs.getBytes());
							list[i]=(X509Certificate)cf.generateCertificate(input);
							input.close();
							input=null;
						}
						x509Certs=list;
						size=count;
					}catch(Exception e){
						input.close();
						return false;
					}
				}
			}
	
			input=new ByteArrayInputStream(plain);
			in=new ASN1InputStream(input);
			ContentInfo contentInfo=ContentInfo.getInstance(in.readObject());
			ASN1Sequence contentInfoSeq=new DERSequence(contentInfo.getContent());
			SignedData sigData=new SignedData((ASN1Sequence)contentInfoSeq.getObjectAt(0));
			byte[] data=DEROctetString.getInstance(sigData.getContentInfo().getContent()).getOctets();
			//获得包含的证书
			ASN1Set certificates=sigData.getCertificates();
			//获得签名数据
			ASN1Set signerinfs=sigData.getSignerInfos();
			in.close();
			input.close();
			
			int sisize=signerinfs.size();
			int size1,size2;
			if(certificates==null)
				size1=0;
			else
				size1=certificates.size();
			// size2 is 1 for a single certificate, or the number decoded by one of the fallback
			// paths.
			size2=size;
			//签名包中的证书在前，传入的证书在后
			X509Certificate[] allCerts=new X509Certificate[size1+size2];
			if(certificates!=null){
				for(int i=0;i<size1;i++){
					DERBitString bs=new DERBitString(certificates.getObjectAt(i));
					input=new ByteArrayInputStream(bs.getBytes());
					allCerts[i]=(X509Certificate)cf.generateCertificate(input);
					input.close();
				}
			}
			// Supplied certificates go after the embedded ones; a single certificate lands at
			// index size1.
			if(isVal)
				allCerts[size1]=ss;
			else{
				for(int i=0;i<size2;i++)
					allCerts[size1+i]=x509Certs[i];
			}
			SignerInfo[] infs=new SignerInfo[sisize];
			for(int i=0;i<sisize;i++){
				RSAKey k=new RSAKey();
				infs[i]=SignerInfo.getInstance(signerinfs.getObjectAt(i));
				for(int j=0;j<size1+size2;j++){
					// Same ordered issuer-name plus serial-number match as the other verify
					// variants; the first hit supplies the public key.
					if(infs[i].getIssuerAndSerialNumber().getName().equals(new X509Name(allCerts[j].getIssuerDN().getName()),true)&&infs[i].getIssuerAndSerialNumber().getCertificateSerialNumber().getValue().equals(allCerts[j].getSerialNumber())){
						signerCerts.add(allCerts[j].getEncoded());
						java.security.PublicKey p=allCerts[j].getPublicKey();
						ByteArrayInputStream bin=new ByteArrayInputStream(p.getEncoded());
						ASN1InputStream a1in=new ASN1InputStream(bin);
						ASN1Sequence pk=(ASN1Sequence)a1in.readObject();
						a1in.close();
						bin.close();
						
						k.setPublickey(DERBitString.getInstance(pk.getObjectAt(1)).getBytes());
						break;
					}
					if(j==size1+size2-1)
						return false;
				}
				
				String al=infs[i].getDigestAlgorithm().getObjectId().getId().equals("1.2.840.113549.2.5")?"MD5_WITH_RSA":infs[i].getDigestAlgorithm().getObjectId().getId().equals("1.3.14.3.2.26")?"SHA1_WITH_RSA":"";
				// The embedded content is checked against this signer's encrypted digest using the
				// matched certificate's public key; the first failure returns false.
				result=CryptionFactory.getInstance().verify(al,k,data,infs[i].getEncryptedDigest().getOctets());
				
				if(!result){
					return false;
				}	
			}
			return true;
		}catch(Exception e){
			e.printStackTrace();
			result=false;
		}
		return result;
	}
}
