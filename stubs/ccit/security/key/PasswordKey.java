// Stand-in for the CA security SDK's password key (the SDK's own classes are not in the tree): a password that a key is derived from.
package ccit.security.key;

public class PasswordKey implements KeyData {
    private byte[] password;

    public byte[] getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password == null ? null : password.getBytes();
    }
}
