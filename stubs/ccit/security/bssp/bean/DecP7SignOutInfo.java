// Stand-in for the CA security SDK's DecP7SignOutInfo bean (the SDK's own classes are not in the tree): a signed PKCS#7 message, read.
package ccit.security.bssp.bean;

public class DecP7SignOutInfo {
    private boolean flag;
    private byte[] data;
    private int signAlgorithms;
    private byte[] signCertificate;
    private byte[] signData;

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

    public int getSignAlgorithms() {
        return signAlgorithms;
    }

    public void setSignAlgorithms(int signAlgorithms) {
        this.signAlgorithms = signAlgorithms;
    }

    public byte[] getSignCertificate() {
        return signCertificate;
    }

    public void setSignCertificate(byte[] signCertificate) {
        this.signCertificate = signCertificate;
    }

    public byte[] getSignData() {
        return signData;
    }

    public void setSignData(byte[] signData) {
        this.signData = signData;
    }
}
