// Stand-in for the CA security SDK's PolicyInfo bean (the SDK's own classes are not in the tree): a certificate policy.
package ccit.security.bssp.bean;

public class PolicyInfo {
    private String policyIdentifier;
    private PolicyQualifierInfo[] policyQualifiers;

    public String getPolicyIdentifier() {
        return policyIdentifier;
    }

    public void setPolicyIdentifier(String policyIdentifier) {
        this.policyIdentifier = policyIdentifier;
    }

    public PolicyQualifierInfo[] getPolicyQualifiers() {
        return policyQualifiers;
    }

    public void setPolicyQualifiers(PolicyQualifierInfo[] policyQualifiers) {
        this.policyQualifiers = policyQualifiers;
    }
}
