// Stand-in for the CA security SDK's PolicyConstraintInfo bean (the SDK's own classes are not in the tree): a certificate's policy constraints.
package ccit.security.bssp.bean;

public class PolicyConstraintInfo {
    private java.math.BigInteger requireExplicitPolicy;
    private java.math.BigInteger inhibitPolicyMapping;

    public java.math.BigInteger getRequireExplicitPolicy() {
        return requireExplicitPolicy;
    }

    public void setRequireExplicitPolicy(java.math.BigInteger requireExplicitPolicy) {
        this.requireExplicitPolicy = requireExplicitPolicy;
    }

    public java.math.BigInteger getInhibitPolicyMapping() {
        return inhibitPolicyMapping;
    }

    public void setInhibitPolicyMapping(java.math.BigInteger inhibitPolicyMapping) {
        this.inhibitPolicyMapping = inhibitPolicyMapping;
    }
}
