// Stand-in for the CA security SDK's configuration (the SDK's own classes are not in the tree): algorithms, key length and the certificate and key files.
package ccit.security;

public class ConfigInfo {
    private String cryptAlg;
    private String signAlg;
    private String keyLength;
    private String userDeviceType;
    private String peerDeviceType;
    private String certPathFile;
    private String rootCertFile;
    private String userCertFile;
    private String userKeyFile;
    private String userKeyPwd;
    private String userEncCertFile;
    private String userEncKeyFile;
    private String userEncKeyPwd;
    private String peerCertFile;
    private String peerEncCertFile;
    private boolean verifyPeerCert;

    public String getCryptAlg() {
        return cryptAlg;
    }

    public void setCryptAlg(String cryptAlg) {
        this.cryptAlg = cryptAlg;
    }

    public String getSignAlg() {
        return signAlg;
    }

    public void setSignAlg(String signAlg) {
        this.signAlg = signAlg;
    }

    public String getKeyLength() {
        return keyLength;
    }

    public void setKeyLength(String keyLength) {
        this.keyLength = keyLength;
    }

    public String getUserDeviceType() {
        return userDeviceType;
    }

    public void setUserDeviceType(String userDeviceType) {
        this.userDeviceType = userDeviceType;
    }

    public String getPeerDeviceType() {
        return peerDeviceType;
    }

    public void setPeerDeviceType(String peerDeviceType) {
        this.peerDeviceType = peerDeviceType;
    }

    public String getCertPathFile() {
        return certPathFile;
    }

    public void setCertPathFile(String certPathFile) {
        this.certPathFile = certPathFile;
    }

    public String getRootCertFile() {
        return rootCertFile;
    }

    public void setRootCertFile(String rootCertFile) {
        this.rootCertFile = rootCertFile;
    }

    public String getUserCertFile() {
        return userCertFile;
    }

    public void setUserCertFile(String userCertFile) {
        this.userCertFile = userCertFile;
    }

    public String getUserKeyFile() {
        return userKeyFile;
    }

    public void setUserKeyFile(String userKeyFile) {
        this.userKeyFile = userKeyFile;
    }

    public String getUserKeyPwd() {
        return userKeyPwd;
    }

    public void setUserKeyPwd(String userKeyPwd) {
        this.userKeyPwd = userKeyPwd;
    }

    public String getUserEncCertFile() {
        return userEncCertFile;
    }

    public void setUserEncCertFile(String userEncCertFile) {
        this.userEncCertFile = userEncCertFile;
    }

    public String getUserEncKeyFile() {
        return userEncKeyFile;
    }

    public void setUserEncKeyFile(String userEncKeyFile) {
        this.userEncKeyFile = userEncKeyFile;
    }

    public String getUserEncKeyPwd() {
        return userEncKeyPwd;
    }

    public void setUserEncKeyPwd(String userEncKeyPwd) {
        this.userEncKeyPwd = userEncKeyPwd;
    }

    public String getPeerCertFile() {
        return peerCertFile;
    }

    public void setPeerCertFile(String peerCertFile) {
        this.peerCertFile = peerCertFile;
    }

    public String getPeerEncCertFile() {
        return peerEncCertFile;
    }

    public void setPeerEncCertFile(String peerEncCertFile) {
        this.peerEncCertFile = peerEncCertFile;
    }

    public boolean isVerifyPeerCert() {
        return verifyPeerCert;
    }

    public void setVerifyPeerCert(boolean verifyPeerCert) {
        this.verifyPeerCert = verifyPeerCert;
    }
}
