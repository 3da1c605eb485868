// Stand-in for the CA security SDK's certificate info bean (the SDK's own classes are not in the tree): a certificate's names, dates, key and serial number, read by ParseCertUtil.
package ccit.security.bssp.bean;

import ccit.security.bssp.ex.CrypException;
import ccit.security.bssp.util.DERToObj;
import ccit.security.bssp.util.ParseCertUtil;

import java.security.interfaces.RSAPublicKey;
import java.sql.Timestamp;

public class CERT_INFO {
    private final ParseCertUtil cert;
    private final int publicKeyLen;

    public CERT_INFO(byte[] der) throws CrypException {
        try {
            cert = new ParseCertUtil(der);
            publicKeyLen = ((RSAPublicKey) DERToObj.getX509CertificateFromDer(der).getPublicKey()).getModulus().bitLength();
        } catch (Exception e) {
            throw new CrypException("Operation failed! Parse Certificate error", e);
        }
    }

    public String getIssuerDN() { return cert.getIssuerDN().getDN(); }
    public String getSubjectDN() { return cert.getSubjectDN().getDN(); }
    public Timestamp getNotBefore() { return cert.getNotBefore(); }
    public Timestamp getNotAfter() { return cert.getNotAfter(); }
    public byte[] getPublicKey() { return cert.getPublicKey(); }
    public int getPublicKeyLen() { return publicKeyLen; }
    public String getSerialNumber() { return cert.getSerialNumber(); }
}
