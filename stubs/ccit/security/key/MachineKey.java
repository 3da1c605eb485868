// Stand-in for the CA security SDK's key held in a crypto device (a device, not rebuilt): the device's number for the key.
package ccit.security.key;

public class MachineKey implements KeyData {
    private int keyNumber;

    public int getKeyNumber() {
        return keyNumber;
    }

    public void setKeyNumber(int keyNumber) {
        this.keyNumber = keyNumber;
    }
}
