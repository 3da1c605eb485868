/*
 * Returns the inner private-key bytes of a JCE private key. Its PKCS#8 encoding is parsed as a DER
 * sequence, and the octet string in slot 2 is unwrapped; for RSA keys this is the PKCS#1
 * RSAPrivateKey structure.
 */
package ccit.security.bssp.util;

import java.io.ByteArrayInputStream;
import java.security.PrivateKey;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public class KeyToDERUtil {
	
	public static byte[] getPrivateKeyDER(PrivateKey priKey) throws Exception {
		
		byte[] privDER = null;
		
		try {
			
			byte[] enorDER = priKey.getEncoded();
						
			ByteArrayInputStream bInstream = new ByteArrayInputStream(enorDER);
			
			ASN1InputStream asn1Stream = new ASN1InputStream(bInstream);
			
			DERSequence seq = (DERSequence)asn1Stream.readObject();
			
			bInstream.close();
			
			// third element of the PKCS#8 structure holds the encoded private key
			privDER = DEROctetString.getInstance(seq.getObjectAt(2)).getOctets();
			
		} catch (Exception e) {
			// Failures are rethrown unchanged, so callers see the original exception.
			throw e;
		}
		return privDER;
	}
}
