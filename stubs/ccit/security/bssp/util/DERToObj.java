// Stand-in for the CA security SDK's DER reader (the SDK's own classes are not in the tree): DER bytes as ASN.1, certificates and keys, over Bouncy Castle and the JCE.
package ccit.security.bssp.util;

import ccit.security.bssp.ex.CCITSecurityException;

import java.io.ByteArrayInputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.X509CertificateStructure;

public class DERToObj {
    public static ASN1Sequence getASN1Sequence(byte[] der) throws CCITSecurityException {
        try {
            return (ASN1Sequence) new ASN1InputStream(new ByteArrayInputStream(der)).readObject();
        } catch (Exception e) {
            throw new CCITSecurityException("not a DER sequence", e);
        }
    }

    public static X509CertificateStructure getX509CertStructureFromDer(byte[] der) throws CCITSecurityException {
        return X509CertificateStructure.getInstance(getASN1Sequence(der));
    }

    public static X509Certificate getX509CertificateFromDer(byte[] der) throws CCITSecurityException {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(der));
        } catch (Exception e) {
            throw new CCITSecurityException("not an X.509 certificate", e);
        }
    }

    /** A private key's PKCS#8 DER bytes. */
    public static byte[] getDerFromPrivateKey(PrivateKey key) {
        return key.getEncoded();
    }

    /** A public key's X.509 (SubjectPublicKeyInfo) DER bytes. */
    public static byte[] getDerFromPublicKey(PublicKey key) {
        return key.getEncoded();
    }

    /** An RSA private key from its PKCS#8 DER bytes. */
    public static PrivateKey getPrivateKeyFromDer(byte[] der) throws CCITSecurityException {
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (Exception e) {
            throw new CCITSecurityException("not a PKCS#8 RSA private key", e);
        }
    }
}
