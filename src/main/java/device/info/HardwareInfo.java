/*
 * Collects device hardware facts: MAC addresses from several independent sources, screen size,
 * memory figures and build properties for logging. getMacAddress2 tries the MAC sources in a fixed
 * order and returns the first non-empty result. On failure the sources differ: some return "" and
 * some return null. The shell helpers read a command's output, then close the reader and destroy
 * the process in a finally block. Several methods reach system services through the shared
 * AppContext and depend on the context it returns.
 */
package device.info;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.core.AppContext;
import app.core.log.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class HardwareInfo {

    /**
     * Log tag used by logDeviceInfo.
     */
    public static final String TAG = "b";

    /**
     * Returns "" before touching WifiManager when ACCESS_WIFI_STATE is not granted. Any exception
     * from the lookup also gives "".
     */
    public static String getWifiMacAddress(Context context) {
        if (!hasWifiPermission(context)) {
            return "";
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            return wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns the first address, across all interfaces, that is not loopback and whose text has no
     * colon, which excludes IPv6 forms. The outer loop exits as soon as the inner loop leaves ip
     * non-null. Returns null if no address qualifies or listing the interfaces fails.
     */
    public static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {//遍历所有的网络接口
                NetworkInterface ni = en_netInterface.nextElement();
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();//得到每一个网络接口绑定的所有ip
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }
                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * Takes the first ifconfig line that contains "HWaddr". It keeps the text after the
     * 6-character marker and drops the line's last character, so "HWaddr AA:BB " becomes " AA:BB".
     * A null from execAndFind, meaning no line matched, gives "".
     */
    public static String getIfconfigMac() {
        String iv = execAndFind("busybox ifconfig", "HWaddr");
        if (iv == null) {
            return "";
        } else if (iv.length() > 0 && iv.contains("HWaddr")) {
            return iv.substring(iv.indexOf("HWaddr") + 6, iv.length() - 1);
        } else {
            return iv;
        }
    }


    /**
     * Unlike getWifiMacAddress, there is no permission check or catch here, so an exception
     * reaches the caller.
     */
    public static String getWifiMac() {
        WifiManager wifiManager = (WifiManager) AppContext.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    public static String getEthernetMac() {

        String address = "";
        // Below API 23 (M), the Wi-Fi manager's address is tried first and returned if it is
        // non-empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!TextUtils.isEmpty(address = getWifiMacAddress(AppContext.getContext()))) {
                return address;
            }
        }
        try {
            // Keeps the first 17 characters, six two-digit hex groups and five colons, in upper
            // case. A missing file or shorter content throws and leads to the fallback below.
            return readFileText("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
        } catch (Exception e) {
            e.printStackTrace();
            InputStreamReader ir = null;
            LineNumberReader input = null;
            Process pp = null;
            try {
                // The fallback reads the wlan0 address file through a cat process and keeps the
                // first line, trimmed. If this also fails, address still holds whatever the Wi-Fi
                // step stored.
                pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
                ir = new InputStreamReader(pp.getInputStream());
                input = new LineNumberReader(ir);
                String line = "";
                for (; line != null; ) {
                    line = input.readLine();
                    if (line != null) {
                        address = line.trim();
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }
                if (pp != null) {
                    pp.destroy();
                }
            }
        }
        return address;
    }

    /**
     * Any exception raised by one source ends the whole chain and gives "", so the later sources
     * are not tried.
     */
    public static String getMacAddress2() {
        try {
            String address = "";
            if (!TextUtils.isEmpty(address = getWifiMac())) {
                return address;
            }
            if (!TextUtils.isEmpty(address = getEthernetMac())) {
                return address;
            }
            if (!TextUtils.isEmpty(address = getMacByInetAddress())) {
                return address;
            }
            if (!TextUtils.isEmpty(address = getMacFromInterfaces())) {
                return address;
            }
            if (!TextUtils.isEmpty(address = getIfconfigMac())) {
                return address;
            }
            if (!TextUtils.isEmpty(address = getWlan0Mac())) {
                return address;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Formats the hardware address of the interface that owns getLocalInetAddress's result. Each
     * byte becomes two hex digits, because 0 + str pads a single digit: 0x0A gives "a", then "0a",
     * then "0A". Returns null when there is no local address or any step throws.
     */
    public static String getMacByInetAddress() {
        String macAddress = null;
        try {
            NetworkInterface ni;
            InetAddress localhost = getLocalInetAddress();
            if (localhost != null) {
                ni = NetworkInterface.getByInetAddress(localhost);
                byte[] buf = ni.getHardwareAddress();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < buf.length; i++) {
                    if (i != 0) {
                        sb.append(':');
                    }
                    String str = Integer.toHexString(buf[i] & 0xFF);
                    sb.append(str.length() == 1 ? 0 + str : str);
                }
                macAddress = sb.toString().toUpperCase();
            }

        } catch (Exception ex) {
        }
        return macAddress;
    }

    /**
     * Returns the formatted address of the first interface, in enumeration order, whose hardware
     * address is non-empty. Interfaces whose lookup throws are skipped. Returns null if none
     * qualifies or the interfaces cannot be listed.
     */
    public static String getMacFromInterfaces() {

        String mac = null;
        Enumeration<NetworkInterface> interfaces = null;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        if (interfaces == null) {
            return null;
        }

        while (interfaces.hasMoreElements()) {
            NetworkInterface nif = interfaces.nextElement();
            try {
                mac = formatMac(nif.getHardwareAddress());
            } catch (SocketException e) {
                e.printStackTrace();
                continue;
            }
            if (mac != null) {
                break;
            }
        }
        return mac;
    }


    //获取 无线 mac
    public static String getWlan0Mac() {
        // Only the interface named wlan0, in any case, is considered. The result is "" if it is
        // absent, has no hardware address, or any step throws.
        String mac_s = "";
        try {
            byte[] mac;
            Enumeration<NetworkInterface> net_Interfaces = NetworkInterface.getNetworkInterfaces();
            List<NetworkInterface> all = Collections.list(net_Interfaces);
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    mac = nif.getHardwareAddress();
                    if (mac == null) {
                        return "";
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte aMac : mac) {
                        buf.append(String.format("%02X:", aMac));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    mac_s = buf.toString();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return mac_s;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Reads the pixel metrics of the window manager's default display.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 获取当前屏幕大小
     */
    public static Point getScreenSize() {
        WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        return outPoint;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 打印设备运行环境
     */
    public static void logDeviceInfo() {
        // The memory figures are bytes divided twice by 1024 with integer division, so 2147483648
        // is logged as 2048.
        ActivityManager am = (ActivityManager) AppContext.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            Logger.log(TAG, "最大内存：" + (mi.totalMem / 1024 / 1024)
                    + " M   可用内存：   "
                    + (mi.availMem / 1024 / 1024)
                    + " M   低内存边界值：  "
                    + (mi.threshold / 1024 / 1024) + " M");

        }

        DisplayMetrics dm = AppContext.getContext()
                .getResources()
                .getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        Logger.log(TAG, "屏幕分辨率: " + width + " * " + height + " , 屏幕密度: "
                + (dm.densityDpi / 160f));
        try {
            Logger.log(TAG, "硬件信息：" + getBuildInfo());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }



//////////////////////////////////////////////////// 工具方法 ////////////////////////////////////////////////////////

    public static String formatMac(byte[] mac) {
        // Returns null for null or empty input. Each byte becomes "%02X:" and the trailing colon
        // is removed, so {0x00, 0x1A} gives "00:1A". A negative byte such as -1 gives "FF".
        if (mac == null || mac.length == 0) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        for (byte aMac : mac) {
            buf.append(String.format("%02X:", aMac));
        }
        if (buf.length() > 0) {
            buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
    }

    public static boolean hasWifiPermission(Context context) {
        // The check passes when either the calling process or this app holds the permission.
        return context.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the whole file as text through readStream, then closes the reader.
     */
    public static String readFileText(String fname) throws IOException {
        String line;
        Reader reader = new FileReader(fname);
        line = readStream(reader);
        reader.close();
        return line;
    }

    /**
     * Appends 4 KiB chunks until read returns a negative count, which marks the end of the stream.
     * The caller keeps ownership of the reader and must close it.
     */
    public static String readStream(final Reader inputStream)
            throws IOException {
        StringBuilder builder = new StringBuilder();
        char[] buf = new char[4 * 1024];
        int len = inputStream.read(buf);
        while (len >= 0) {
            builder.append(buf, 0, len);
            len = inputStream.read(buf);
        }
        return builder.toString();
    }

    // Returns the first output line containing filter, null if none does,
    // or the lines read so far if the command fails.
    public static String execAndFind(String shell, String filter) {
        String tv = "";
        String line;
        Process pp = null;
        BufferedReader input = null;
        try {
            pp = Runtime.getRuntime().exec(shell);
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new BufferedReader(ir);
            while (true) {
                line = input.readLine();
                if (line == null || line.contains(filter)) {
                    return line;
                }
                // Lines are joined with no separator. The joined text is returned only if reading
                // throws before a match or the end of output.
                tv += line;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (pp != null) {
                pp.destroy();
            }
        }
        return tv;
    }

    /**
     * Builds newline-separated label and value pairs from the Build fields and the radio version,
     * for logDeviceInfo.
     */
    public static String getBuildInfo() {

        StringBuffer sb = new StringBuffer();
        sb.append("主板：" + Build.BOARD);
        sb.append("\n系统启动程序版本号：" + Build.BOOTLOADER);
        sb.append("\n系统定制商：" + Build.BRAND);
        sb.append("\nAndroid系统版本：" + Build.VERSION.RELEASE);
        sb.append("\nAndroid sdk api：" + Build.VERSION.SDK_INT);
        sb.append("\ncpu指令集：" + Build.CPU_ABI);
        sb.append("\ncpu指令集2：" + Build.CPU_ABI2);
        sb.append("\n设置参数：" + Build.DEVICE);
        sb.append("\n显示屏参数：" + Build.DISPLAY);
        sb.append("\n无线电固件版本：" + Build.getRadioVersion());
        sb.append("\n硬件识别码：" + Build.FINGERPRINT);
        sb.append("\n硬件名称：" + Build.HARDWARE);
        sb.append("\nHOST:" + Build.HOST);
        sb.append("\n修订版本列表：" + Build.ID);
        sb.append("\n硬件制造商：" + Build.MANUFACTURER);
        sb.append("\n版本：" + Build.MODEL);
        sb.append("\n硬件序列号：" + Build.SERIAL);
        sb.append("\n制造商：" + Build.PRODUCT);
        sb.append("\n描述Build的标签：" + Build.TAGS);
        sb.append("\nTIME:" + Build.TIME);
        sb.append("\nbuilder类型：" + Build.TYPE);
        sb.append("\nUSER:" + Build.USER);

        return sb.toString();
    }


}
