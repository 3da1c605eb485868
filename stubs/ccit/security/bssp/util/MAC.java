// Stand-in for the CA security SDK's MAC over a key in a smart-key (SKF) device (a device, not rebuilt): no device is attached, so it refuses.
package ccit.security.bssp.util;

import ccit.security.bssp.ex.CCITSecurityException;

public class MAC {
    private final String skfName;

    public MAC(int algorithm, String skfName) {
        this.skfName = skfName;
    }

    public void update(byte[] data) throws CCITSecurityException {
        throw new CCITSecurityException("no smart-key device holds the key " + skfName);
    }

    public byte[] doFinal() throws CCITSecurityException {
        throw new CCITSecurityException("no smart-key device holds the key " + skfName);
    }
}
