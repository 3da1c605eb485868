/*
 * Gathers device and application diagnostics as readable text, mainly for logs. DevInfo reads the
 * static Build properties. SoftInfo queries the package manager, the connectivity and Wi-Fi
 * services, and the network interfaces. getSoftInfo drives the SoftInfo path: the package name
 * taken from the context feeds the version, label and permission lookups, and the network summary
 * comes last. Everything is static and keeps no state; most lookups catch their failures, print
 * the stack trace and return a fallback such as an empty string, the package name or null instead
 * of throwing.
 */
package com.torrono.tv.lib.log.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.torrono.tv.lib.log.LTLog;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppInfoUtil {

    /**
     * Delegates to DevInfo.getDeviceInfo, so the text is the fixed, labelled list of Build
     * properties.
     */
    public static String getDevInfo() {
        return DevInfo.getDeviceInfo();
    }

    public static String getSoftInfo(Context context) {
        StringBuffer sb = new StringBuffer();
        String packageName = SoftInfo.getPackageName(context);
        // Each section after the first starts with a newline and a label. The permission array is
        // printed with Arrays.toString, so a null array from getAllPermissions appears as "null".
        // The network section is empty when there is no active network.
        sb.append("包名：" + packageName).append("\n版本号：" + SoftInfo.getAppVersion(context, packageName)).append("\n渠道号：" + SoftInfo.getAppName(context, packageName)).append("\n程序权限：" + Arrays.toString(SoftInfo.getAllPermissions(context, packageName))).append("\n网络信息：" + SoftInfo.getNetworkInfo(context));
        return sb.toString();
    }


    /**
     * 获取IMEI
     */
    public static final String getIMEI(Context context) {
        // Starts empty, so any exception thrown by the telephony lookup yields "" rather than
        // null.
        String ret = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ret = tm.getDeviceId();

            // getDeviceId can return null, which becomes the empty string; together with the catch
            // below, the method never returns null.
            if (ret == null)
                ret = "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    /**
     * Two ways to dump Build: a curated, labelled list and a reflective dump of every declared
     * field.
     */
    public static class DevInfo {

        /**
         * 得到设备相关属性
         */
        public static String getDeviceInfo() {
            // The first entry has no leading newline and each later one starts with one, so the
            // result has one property per line and no trailing newline.
            StringBuffer sb = new StringBuffer();
            sb.append("主板：" + Build.BOARD);
            sb.append("\n系统启动程序版本号：" + Build.BOOTLOADER);
            sb.append("\n系统定制商：" + Build.BRAND);
            sb.append("\nAndroid系统版本：" + Build.VERSION.RELEASE);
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

        /**
         * 获得设备硬件标识
         *
         * @return 设备硬件标识
         */
        public static String getDeviceInfo2() {
            StringBuilder retabc = new StringBuilder();
            // getDeclaredFields includes private fields of Build; setAccessible lets get(null)
            // read them, and passing null works because static fields need no instance.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                try {
                    // Each entry starts with a newline, so unlike getDeviceInfo the result begins
                    // with an empty line; a field that throws one of the two caught exceptions is
                    // printed to the error stream and skipped.
                    String text = "\n" + field.getName() + ":" + field.get(null).toString();
                    retabc.append(text);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return retabc.toString();
        }
    }

    /**
     * Application and network lookups, each taking whatever context it needs from the caller.
     */
    public static class SoftInfo {
        /**
         * 获取当前进程名
         */
        public static String getAppProcessName(Context context) {
            // 当前应用pid
            int pid = android.os.Process.myPid();
            // 任务管理类
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // 遍历所有应用
            List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
            // Scans the running processes for the one whose pid matches this process; if none
            // matches, the empty string is returned.
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == pid)// 得到当前应用
                    return info.processName;// 返回进程名
            }
            return "";
        }

        /**
         * 获取包名
         */
        public static String getPackageName(Context context) {
            // A null context gives the empty string instead of throwing.
            return context == null ? "" : context.getPackageName();
        }

        /**
         * 获取版本号，失败时返回传入的包名
         */
        public static String getAppVersion(Context context, String packageName) {
            PackageInfo packageInfo;
            // Defaults to the package name, so a NameNotFoundException leaves the name as the
            // result; if the package declares no versionName, null is returned instead.
            String version = packageName;
            PackageManager pm = context.getPackageManager();
            try {
                packageInfo = pm.getPackageInfo(packageName, 0);
                version = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return version;
        }

        /**
         * 获取渠道号，失败时返回传入的包名
         */
        public static String getAppName(Context context, String packageName) {
            // Returns the application label loaded through the package manager, falling back to
            // the package name when the package is not found.
            String appName = packageName;
            PackageManager pm = context.getPackageManager();
            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
                appName = applicationInfo.loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return appName;
        }

        /**
         * 获取所有权限
         */
        public static String[] getAllPermissions(Context context, String packageName) {
            PackageInfo packageInfo;
            // Stays null when the package is not found, and is also null when the package requests
            // no permissions, so callers must handle null.
            String[] requestedPermisstions = null;
            PackageManager pm = context.getPackageManager();
            try {
                packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                requestedPermisstions = packageInfo.requestedPermissions;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return requestedPermisstions;
        }

        /**
         * 获取签名，失败时返回传入的包名
         */
        public static String getAppSignature(Context context, String packageName) {
            String signature = packageName;
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                // Only the first signature is used, converted to its character form by
                // toCharsString; a missing package leaves the package name as the result.
                signature = packageInfo.signatures[0].toCharsString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return signature;
        }

        /**
         * 获取网络连接信息
         *
         * @return 网络连接信息
         */
        public static String getNetworkInfo(Context context) {
            // Returns an empty string when the connectivity service is unavailable or no network
            // is active. Otherwise every line, the first included, starts with a newline, and the
            // text ends with one.
            StringBuffer sb = new StringBuffer();
            ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMan != null) {
                NetworkInfo ni = conMan.getActiveNetworkInfo();
                conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (ni != null) {
                    sb.append("\nDetailedState:" + ni.getDetailedState());
                    sb.append("\nState:" + ni.getState());
                    sb.append("\nType:" + ni.getType());
                    sb.append("\nTypeName:" + ni.getTypeName());
                    sb.append("\nExtraInfo:" + ni.getExtraInfo());
                    sb.append("\nReason:" + ni.getReason());
                    sb.append("\nSubtype:" + ni.getSubtype());
                    // 亚型的名字
                    sb.append("\nSubtypeName:" + ni.getSubtypeName());
                    sb.append("\nMac:" + getMacAddress(context));
                    sb.append("\nWiFi IP:" + getWIFILocalIpAdress(context));
                    sb.append("\n");
                }
            }
            return sb.toString();
        }

        /**
         * 获取MAC地址
         *
         * @return MAC地址
         */
        public static String getMacAddress(Context context) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // An unavailable address is reported as the four-character text "null" rather than a
            // null reference, so callers can append it directly.
            if (info.getMacAddress() != null) {
                return info.getMacAddress();
            } else {
                return "null";
            }
        }

        /**
         * 根据以太网IP获取对应网卡的MAC地址
         *
         * @return MAC地址
         */
        public static String getMacAddressFromIp(Context context) {
            String mac_s = "";
            String ip = "";
            StringBuilder builder = null;
            try {
                // The address comes from getAllIp, the first IPv4-shaped address of the interface
                // named eth0.
                ip = getAllIp();
                byte[] mac;
                // Any failure is caught below and leaves the empty string. For example, no
                // interface for the address gives a null ne, and an interface without a hardware
                // address gives a null mac.
                NetworkInterface ne = NetworkInterface.getByInetAddress(InetAddress.getByName(ip));
                mac = ne.getHardwareAddress();
                builder = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits and a colon, negative bytes
                    // included. For bytes 0x00, 0x1A, 0xF0 the builder holds "00:1A:F0:", and
                    // removing the trailing colon next gives "00:1A:F0".
                    builder.append(String.format("%02X:", b));
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                mac_s = builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mac_s;
        }

        public static String getWIFILocalIpAdress(Context mContext) {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            //判断wifi是否开启
            if (!wifiManager.isWifiEnabled()) {
                // Wi-Fi off has no address; the radio is left as it is.
                return formatIpAddress(0);
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            return formatIpAddress(ipAddress);
        }

        /**
         * Looks only at the interface whose display name is exactly eth0 and returns its first
         * address made of four dot-separated digit groups. Returns the empty string when none
         * matches or listing the interfaces fails. Every interface name is logged along the way.
         */
        public static String getAllIp() {
            String strIP = "";
            try {
                Enumeration<NetworkInterface> mEnumeration = NetworkInterface.getNetworkInterfaces();
                while (mEnumeration.hasMoreElements()) {
                    NetworkInterface intf = mEnumeration.nextElement();
                    String name = intf.getDisplayName();
                    Log.i("tag", "网络名字" + name);
                    Enumeration<InetAddress> enumIPAddr = intf.getInetAddresses();
                    if (name.equals("eth0")) {
                        while (enumIPAddr.hasMoreElements()) {
                            InetAddress mInetAddress = enumIPAddr.nextElement();
                            Pattern pattern = Pattern.compile("\\d+\\.\\d+\\.\\d+\\.\\d+"); //正则判断以太网地址
                            Matcher mc = pattern.matcher(mInetAddress.getHostAddress());
                            if (mc.matches()) {
                                return mInetAddress.getHostAddress();
                            }
                        }
                    }
                }
            } catch (SocketException ex) {
                ex.printStackTrace();
            }
            return strIP;
        }

        /**
         * Prefers eth0 over wlan0 by scanning all interfaces twice, once per name, matched
         * case-insensitively. Within an interface it returns the first non-loopback address whose
         * text has no "::".
         */
        public static String getLocalIp() {
            String ipaddress = null;
            try {
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                // 遍历所用的网络接口
                while (en.hasMoreElements()) {
                    NetworkInterface nif = en.nextElement();// 得到每一个网络接口绑定的所有ip
                    if (nif.getName().toLowerCase().equals("eth0")) {
                        Enumeration<InetAddress> inet = nif.getInetAddresses();
                        // 遍历每一个接口绑定的所有ip
                        while (inet.hasMoreElements()) {
                            InetAddress ip = inet.nextElement();
                            if (!ip.isLoopbackAddress()) {
                                ipaddress = ip.getHostAddress().toString();
                                if (!ipaddress.contains("::")) {// ipV6的地址
                                    Log.i(LTLog.TAG_COMMON, "eth0 ipAddress-->" + ipaddress);
                                    return ipaddress;
                                }
                            }
                        }
                    }
                }
                // Second pass, reached only when no eth0 address qualified; a fresh enumeration is
                // needed because the first one was consumed.
                Enumeration<NetworkInterface> en2 = NetworkInterface.getNetworkInterfaces();
                // 遍历所用的网络接口
                while (en2.hasMoreElements()) {
                    NetworkInterface nif = en2.nextElement();// 得到每一个网络接口绑定的所有ip
                    if (nif.getName().toLowerCase().equals("wlan0")) {
                        Enumeration<InetAddress> inet = nif.getInetAddresses();
                        // 遍历每一个接口绑定的所有ip
                        while (inet.hasMoreElements()) {
                            InetAddress ip = inet.nextElement();
                            if (!ip.isLoopbackAddress()) {
                                ipaddress = ip.getHostAddress().toString();
                                if (!ipaddress.contains("::")) {// ipV6的地址
                                    Log.i(LTLog.TAG_COMMON, "wlan0 ipAddress-->" + ipaddress);
                                    return ipaddress;
                                }
                            }
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
            // Falling through here, the result is null if no non-loopback address was seen on
            // either interface; otherwise it is the last one examined, which contained "::".
            Log.i("info", "ipAddress2-->" + ipaddress);
            return ipaddress;
        }

        private static String formatIpAddress(int ipAdress) {
            return (ipAdress & 0xFF) + "." +
                    ((ipAdress >> 8) & 0xFF) + "." +
                    ((ipAdress >> 16) & 0xFF) + "." +
                    (ipAdress >> 24 & 0xFF);
        }

    }

}
