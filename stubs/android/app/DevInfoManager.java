// Stand-in for a set-top box's device-info service (a vendor framework class, not in Android): it knows no values.
package android.app;

public class DevInfoManager {
    public String getValue(String key) {
        return null;
    }
}
