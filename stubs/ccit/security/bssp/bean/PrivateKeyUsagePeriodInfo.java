// Stand-in for the CA security SDK's PrivateKeyUsagePeriodInfo bean (the SDK's own classes are not in the tree): a private key's usage period.
package ccit.security.bssp.bean;

public class PrivateKeyUsagePeriodInfo {
    private java.sql.Timestamp notBefore;
    private java.sql.Timestamp notAfter;

    public java.sql.Timestamp getNotBefore() {
        return notBefore;
    }

    public void setNotBefore(java.sql.Timestamp notBefore) {
        this.notBefore = notBefore;
    }

    public java.sql.Timestamp getNotAfter() {
        return notAfter;
    }

    public void setNotAfter(java.sql.Timestamp notAfter) {
        this.notAfter = notAfter;
    }
}
