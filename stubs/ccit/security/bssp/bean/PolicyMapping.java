// Stand-in for the CA security SDK's PolicyMapping bean (the SDK's own classes are not in the tree): a policy mapping.
package ccit.security.bssp.bean;

public class PolicyMapping {
    private String issuerDomainPolicyId;
    private String subjectDomainPolicy;

    public String getIssuerDomainPolicyId() {
        return issuerDomainPolicyId;
    }

    public void setIssuerDomainPolicyId(String issuerDomainPolicyId) {
        this.issuerDomainPolicyId = issuerDomainPolicyId;
    }

    public String getSubjectDomainPolicy() {
        return subjectDomainPolicy;
    }

    public void setSubjectDomainPolicy(String subjectDomainPolicy) {
        this.subjectDomainPolicy = subjectDomainPolicy;
    }
}
