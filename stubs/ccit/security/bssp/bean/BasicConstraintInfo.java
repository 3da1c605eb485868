// Stand-in for the CA security SDK's BasicConstraintInfo bean (the SDK's own classes are not in the tree): a certificate's basic constraints.
package ccit.security.bssp.bean;

public class BasicConstraintInfo {
    private boolean ca;
    private java.math.BigInteger pathLenConstraint;

    public boolean isCA() {
        return ca;
    }

    public void setCA(boolean ca) {
        this.ca = ca;
    }

    public java.math.BigInteger getPathLenConstraint() {
        return pathLenConstraint;
    }

    public void setPathLenConstraint(java.math.BigInteger pathLenConstraint) {
        this.pathLenConstraint = pathLenConstraint;
    }
}
