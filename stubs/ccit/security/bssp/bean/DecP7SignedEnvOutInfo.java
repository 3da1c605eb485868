// Stand-in for the CA security SDK's DecP7SignedEnvOutInfo bean (the SDK's own classes are not in the tree): a signed and enveloped PKCS#7 message, opened.
package ccit.security.bssp.bean;

public class DecP7SignedEnvOutInfo {
    private boolean flag;
    private byte[] data;
    private int digestAlgorithms;
    private byte[] signCertificate;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getDigestAlgorithms() {
        return digestAlgorithms;
    }

    public void setDigestAlgorithms(int digestAlgorithms) {
        this.digestAlgorithms = digestAlgorithms;
    }

    public byte[] getSignCertificate() {
        return signCertificate;
    }

    public void setSignCertificate(byte[] signCertificate) {
        this.signCertificate = signCertificate;
    }
}
