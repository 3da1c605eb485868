/*
 * Parses a certificate byte array once, in the constructor, into an X509CertificateStructure, and
 * every getter reads that parsed structure on demand. PEM input is unwrapped to DER first. Subject
 * and issuer lookups return only the CN attribute. Each getter also stores its result in a
 * matching private field.
 */
package ccit.security.cert;

import ccit.security.MiscTools;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.util.encoders.Base64;

/**
 * Parses one certificate given as DER, or as PEM when MiscTools.checkPEM returns its Base64 body.
 * If parsing fails, the constructor throws IllegalArgumentException with the parse error as cause.
 */
public class CertificateStructure {

	X509CertificateStructure x509cert;

	/**
	 * These fields only keep the last value each getter returned; nothing in the class reads them
	 * back.
	 */
	private String Issure;

	private String CommonName;

	private String notbeforetime;
	private String notaftertime;

	private byte OidObject[];

	private byte Publickey[];

	private int SeriaNumber;

	public CertificateStructure(byte [] data){
		// A non-null result means the input was PEM, so its Base64 body is decoded to DER and
		// replaces data; otherwise data is parsed as given.
		byte res[] = MiscTools.checkPEM(data);
		if( res!=null)
			data = Base64.decode(res);
		try {
		ASN1InputStream in;
		ASN1Sequence objSeq;	

		// Only the first ASN.1 object in data is read and anything after it is ignored; a
		// top-level object that is not a sequence fails the cast and surfaces as the
		// IllegalArgumentException.
		ByteArrayInputStream bt = new ByteArrayInputStream(data);
		in = new ASN1InputStream(bt);
		/*
		Read V3 Certificate
		*/
		objSeq = (ASN1Sequence) in.readObject();
		in.close();
		bt.close();
		x509cert = new X509CertificateStructure(objSeq);
		}catch(Exception e){throw new IllegalArgumentException(e);}
	}

	/**
	 * Returns the first CN value of the subject. With no CN, returns null.
	 */
	public String getCommonName(){
		Vector commonName = x509cert.getSubject().getValues();
		Vector commonOids = x509cert.getSubject().getOIDs();
		Object tempObject=x509cert.getSubject();
		Object tempObject2 = null;
		int cnIndex = commonOids.indexOf(X509Name.CN);
		if (cnIndex < 0)
			return null;
		tempObject2= commonName.get(cnIndex);
		CommonName=tempObject2.toString();
		return CommonName;
	}

	/**
	 * Same lookup as getCommonName but on the issuer name: returns the first issuer CN value, or
	 * null if the issuer has no CN.
	 */
	public String getIssure(){
		Vector commonName = x509cert.getIssuer().getValues();
		Vector commonOids = x509cert.getIssuer().getOIDs();
		Object tempObject=x509cert.getIssuer();
		Object tempObject2 = null;
		int cnIndex = commonOids.indexOf(X509Name.CN);
		if (cnIndex < 0)
			return null;
		tempObject2= commonName.get(cnIndex);
		Issure=tempObject2.toString();
		return Issure;
	}

	public String getNotAfter(){
		notaftertime = x509cert.getEndDate().getTime();
		return notaftertime;
	}
	public String getNotBefore(){
		notbeforetime = x509cert.getStartDate().getTime();
		return notbeforetime;
	}

	public byte[] getOIDExtension(String OID){
		DERObjectIdentifier id19 = new DERObjectIdentifier(OID);
		// OID is a dotted-decimal string; the bytes returned are the extension's OCTET STRING
		// content, still encoded as that extension defines.
		Object x = x509cert.getTBSCertificate().getExtensions().getExtension(id19);
		OidObject = ((X509Extension)x).getValue().getOctets();
		return OidObject;
	}

	public byte[] getPubilckey(){
		Publickey = x509cert.getSubjectPublicKeyInfo().getPublicKeyData().getBytes();
		return Publickey;
	}

	public int getSeriaNumber(){
		// intValue keeps only the low 32 bits of the serial, so serials wider than 31 bits come
		// back truncated and may be negative.
		SeriaNumber = x509cert.getSerialNumber().getValue().intValue();
		return SeriaNumber;
	}
}
