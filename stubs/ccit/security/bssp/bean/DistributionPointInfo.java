// Stand-in for the CA security SDK's DistributionPointInfo bean (the SDK's own classes are not in the tree): a CRL distribution point.
package ccit.security.bssp.bean;

public class DistributionPointInfo {
    private String[] crlissuer;
    private String[] fullName;
    private byte[] nameRelativeToCRLIssuer;
    private String reasons;

    public String[] getCRLIssuer() {
        return crlissuer;
    }

    public void setCRLIssuer(String[] crlissuer) {
        this.crlissuer = crlissuer;
    }

    public String[] getFullName() {
        return fullName;
    }

    public void setFullName(String[] fullName) {
        this.fullName = fullName;
    }

    public byte[] getNameRelativeToCRLIssuer() {
        return nameRelativeToCRLIssuer;
    }

    public void setNameRelativeToCRLIssuer(byte[] nameRelativeToCRLIssuer) {
        this.nameRelativeToCRLIssuer = nameRelativeToCRLIssuer;
    }

    public String getReasons() {
        return reasons;
    }

    public void setReasons(String reasons) {
        this.reasons = reasons;
    }
}
