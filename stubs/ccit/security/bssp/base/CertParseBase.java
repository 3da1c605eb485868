// Stand-in for the CA security SDK's certificate checks (the SDK's own classes are not in the tree): a certificate against its issuer, and against a CRL.
package ccit.security.bssp.base;

import ccit.security.bssp.ex.CCITSecurityException;
import ccit.security.bssp.util.BaseSoft;
import ccit.security.bssp.util.DERToObj;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;

public class CertParseBase {
    /** BaseSoft's codes: 0 success, 1 failed, 2 expired, 3 not matched, 5 exception, 6 not found, 7 error file. */
    public int VerifyCert(byte[] cert, byte[] rootCert) {
        return BaseSoft.VerifyCert(cert, rootCert);
    }

    /** Whether the certificate is not on the CRL. */
    public static boolean verifyCertificateByCrl(byte[] cert, byte[] crl) throws CCITSecurityException {
        try {
            X509CRL list = (X509CRL) CertificateFactory.getInstance("X.509")
                    .generateCRL(new ByteArrayInputStream(crl));
            return !list.isRevoked(DERToObj.getX509CertificateFromDer(cert));
        } catch (CCITSecurityException e) {
            throw e;
        } catch (Exception e) {
            throw new CCITSecurityException("not a CRL", e);
        }
    }
}
