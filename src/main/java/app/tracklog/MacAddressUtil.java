/*
 * Reads a device MAC address by running cat on the sysfs address file of eth0 or wlan0 and reading
 * the process output. getDeviceMac tries ethernet first, then wlan, and upper-cases the result.
 */
package app.tracklog;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class MacAddressUtil {

    /**
     * Returns the trimmed first line of output, or null when the command throws IOException or
     * prints nothing. The finally block destroys the process, including after the early return
     * inside the loop.
     */
    public static String getEthernetMac(){
        String macStr = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(
                    "cat sys/class/net/eth0/address");
            InputStreamReader ir = new InputStreamReader(
                    process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    macStr = line.trim();
                    return macStr;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return macStr;
    }

    /**
     * Same steps as getEthernetMac, applied to the wlan0 file.
     */
    public static String getWlanMac(){
        String macStr = null;
        Process process = null;
        try {
                process = Runtime.getRuntime().exec(
                "cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(
                    process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    macStr = line.trim();
                    return macStr;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return macStr;
    }

    /**
     * Falls back to wlan when ethernet gives null or an empty string. Returns null if both are
     * empty, otherwise the upper-cased value, e.g. ab:cd gives AB:CD.
     */
    public static String getDeviceMac() {
        String DeviceMAC = getEthernetMac();
        if (TextUtils.isEmpty(DeviceMAC)) {
            DeviceMAC = getWlanMac();
        }

        if (!TextUtils.isEmpty(DeviceMAC)) {
            return DeviceMAC.toUpperCase();
        }

        return null;
    }
}
