// Stand-in for the CA security SDK's PolicyQualifierInfo bean (the SDK's own classes are not in the tree): a policy qualifier (its DER encoding).
package ccit.security.bssp.bean;

public class PolicyQualifierInfo {
    private String policyQualifierId;
    private byte[] qualifier;

    public String getPolicyQualifierId() {
        return policyQualifierId;
    }

    public void setPolicyQualifierId(String policyQualifierId) {
        this.policyQualifierId = policyQualifierId;
    }

    public byte[] getQualifier() {
        return qualifier;
    }

    public void setQualifier(byte[] qualifier) {
        this.qualifier = qualifier;
    }
}
