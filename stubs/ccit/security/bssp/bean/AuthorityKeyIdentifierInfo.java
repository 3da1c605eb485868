// Stand-in for the CA security SDK's AuthorityKeyIdentifierInfo bean (the SDK's own classes are not in the tree): a certificate's authority key identifier.
package ccit.security.bssp.bean;

public class AuthorityKeyIdentifierInfo {
    private String keyIdentifier;
    private String[] authorityCertIssuer;
    private String authorityCertSerialNumber;

    public String getKeyIdentifier() {
        return keyIdentifier;
    }

    public void setKeyIdentifier(String keyIdentifier) {
        this.keyIdentifier = keyIdentifier;
    }

    public String[] getAuthorityCertIssuer() {
        return authorityCertIssuer;
    }

    public void setAuthorityCertIssuer(String[] authorityCertIssuer) {
        this.authorityCertIssuer = authorityCertIssuer;
    }

    public String getAuthorityCertSerialNumber() {
        return authorityCertSerialNumber;
    }

    public void setAuthorityCertSerialNumber(String authorityCertSerialNumber) {
        this.authorityCertSerialNumber = authorityCertSerialNumber;
    }
}
