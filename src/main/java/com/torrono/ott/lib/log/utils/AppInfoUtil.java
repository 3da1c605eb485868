/*
 * Builds readable text reports about the device, the running app and the active network.
 * getSoftInfo finds the current process name through ActivityManager and uses it as the package
 * name for the version, label and permission lookups, then appends the network report. getDevInfo
 * delegates to DevInfo, which reads android.os.Build. The network report gets the Wi-Fi MAC and
 * IPv4 address through WifiManager, unpacking the address int with formatIpAddress. Package
 * lookups that fail with NameNotFoundException fall back to the package name or null.
 */
package com.torrono.ott.lib.log.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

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
     * 获取设备信息
     *
     * @return
     */
    public static String getDevInfo() {
        return DevInfo.getDeviceInfo();
    }

    /**
     * 获取软件信息
     *
     * @param context
     * @return
     */
    public static String getSoftInfo(Context context) {
        // Every entry after the first begins with a newline, giving one label and value per line;
        // the network block adds its own leading newlines.
        StringBuffer sb = new StringBuffer();
        // The process name is used as the package name. For a process whose name differs, the
        // lookups below take their fallbacks: version and label become that name, and permissions
        // become null, which Arrays.toString prints as "null".
        String packname = SoftInfo.getAppProcessName(context);
        sb.append("包名：" + packname);
        sb.append("\n版本号：" + SoftInfo.getAppVersion(context, packname));
        // This entry holds the application label returned by getAppName.
        sb.append("\n渠道号：" + SoftInfo.getAppName(context, packname));
        sb.append("\n程序权限：" + Arrays.toString(SoftInfo.getAllPermissions(context, packname)));
        sb.append("\n网络信息：" + SoftInfo.getNetworkInfo(context));

        return sb.toString();
    }

    //==========================================================================
    // 设备信息相关
    //==========================================================================
    public static class DevInfo {


        /**
         * 获取手机设备信息
         *
         * @return
         */
        public static String getDeviceInfo() {
            // String concatenation turns any null Build value into the text "null", so every line
            // is always present.
            StringBuffer sb = new StringBuffer();
            sb.append("主板：" + android.os.Build.BOARD);
            sb.append("\n系统启动程序版本号：" + android.os.Build.BOOTLOADER);
            sb.append("\n系统定制商：" + android.os.Build.BRAND);
            sb.append("\ncpu指令集：" + android.os.Build.CPU_ABI);
            sb.append("\ncpu指令集2：" + android.os.Build.CPU_ABI2);
            sb.append("\n设置参数：" + android.os.Build.DEVICE);
            sb.append("\n显示屏参数：" + android.os.Build.DISPLAY);
            sb.append("\n无线电固件版本：" + android.os.Build.getRadioVersion());
            sb.append("\n硬件识别码：" + android.os.Build.FINGERPRINT);
            sb.append("\n硬件名称：" + android.os.Build.HARDWARE);
            sb.append("\nHOST:" + android.os.Build.HOST);
            sb.append("\n修订版本列表：" + android.os.Build.ID);
            sb.append("\n硬件制造商：" + android.os.Build.MANUFACTURER);
            sb.append("\n版本：" + android.os.Build.MODEL);
            sb.append("\n硬件序列号：" + android.os.Build.SERIAL);
            sb.append("\n制造商：" + android.os.Build.PRODUCT);
            sb.append("\n描述Build的标签：" + android.os.Build.TAGS);
            sb.append("\nTIME:" + android.os.Build.TIME);
            sb.append("\nbuilder类型：" + android.os.Build.TYPE);
            sb.append("\nUSER:" + android.os.Build.USER);
            return sb.toString();
        }

        /**
         * 通过反射获取设备信息
         *
         * @return
         */
        public static String getDeviceInfo2() {
            // Lists each field Build declares, by name and value, one per line, so the result
            // starts with a newline; field.get(null) reads a static field without an instance. An
            // access error is logged and that field is skipped.
            StringBuilder sbBuilder = new StringBuilder();
            Field[] fields = android.os.Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                try {
                    sbBuilder.append("\n" + field.getName() + ":" + field.get(null).toString());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return sbBuilder.toString();
        }
    }

    //==========================================================================
    // 软件信息和网络信息相关
    //==========================================================================
    public static class SoftInfo {
        //==========================================
        // 软件基本信息
        //==========================================

        /**
         * 获取当前程序的进程名称
         *
         * @param context
         * @return
         */
        public static String getAppProcessName(Context context) {
            // Matches this process's pid against the running-process list; returns an empty string
            // when no entry matches.
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : list) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
            return "";
        }

        /**
         * 获取指定包名程序的版本号
         *
         * @param context
         * @param packname
         * @return
         */
        public static String getAppVersion(Context context, String packname) {
            // 获取包管理者
            PackageManager packageManager = context.getPackageManager();
            // Returns versionName; for an unknown package the package name itself comes back, so
            // the result cannot tell a failure from a version string.
            try {
                // 获取指定包名的 信息
                PackageInfo packinfo = packageManager.getPackageInfo(packname, 0);
                return packinfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return packname;
            }
        }

        /**
         * 获取应用名称
         *
         * @param context
         * @param packname 包名
         * @return
         */
        public static String getAppName(Context context, String packname) {
            // Returns the label loaded from ApplicationInfo, or the package name when the package
            // is not found.
            try {
                // 获取包的管理者
                PackageManager pm = context.getPackageManager();
                // 获取应用信息
                ApplicationInfo applicationInfo = pm.getApplicationInfo(
                        packname, 0);
                // 获取应用名称
                return applicationInfo.loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return packname;
        }

        /**
         * 获取包下所有的权限
         *
         * @param context
         * @param packname
         * @return
         */
        public static String[] getAllPermissions(Context context, String packname) {

            // GET_PERMISSIONS is needed for requestedPermissions to be filled; null is returned
            // when the package is not found.
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packinfo = packageManager.getPackageInfo(
                        packname, PackageManager.GET_PERMISSIONS);
                return packinfo.requestedPermissions;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * 获取应用签名
         *
         * @param context
         * @param packname
         * @return
         */
        public static String getAppSignature(Context context, String packname) {
            // GET_SIGNATURES fills the signatures array, and only the first entry is converted to
            // its hex character string; an unknown package returns the package name.
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packinfo = packageManager.getPackageInfo(
                        packname, PackageManager.GET_SIGNATURES);
                return packinfo.signatures[0].toCharsString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return packname;
        }


        //==========================================
        // 网络信息
        //==========================================

        /**
         * 获取当前活动网络的信息
         */
        public static String getNetworkInfo(Context context) {
            // Returns an empty string when there is no ConnectivityManager or no active network;
            // otherwise each entry starts with a newline and a final newline is appended.
            StringBuffer sInfo = new StringBuffer();
            // 需要权限 ACCESS_NETWORK_STATE
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                // 获取NetworkInfo对象
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();

                cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                if (networkInfo != null) {
                    sInfo.append("\nDetailedState:" + networkInfo.getDetailedState());
                    sInfo.append("\nState:" + networkInfo.getState());
                    sInfo.append("\nType:" + networkInfo.getType());
                    sInfo.append("\nTypeName:" + networkInfo.getTypeName());
                    sInfo.append("\nExtraInfo:" + networkInfo.getExtraInfo());
                    sInfo.append("\nReason:" + networkInfo.getReason());
                    sInfo.append("\nSubtype:" + networkInfo.getSubtype());
                    sInfo.append("\nSubtypeName:"
                            + networkInfo.getSubtypeName());
                    // MAC and IP come from WifiManager whatever the active network type, so on a
                    // wired or mobile network they still describe the Wi-Fi interface.
                    sInfo.append("\nMac:" + getMacAddress(context));
                    sInfo.append("\nWiFi IP:" + getWIFILocalIpAdress(context));
                    sInfo.append("\n");
                }
            }

            return sInfo.toString();
        }

        /**
         * 获取WiFi的MAC地址
         *
         * @param mContext
         * @return
         */
        public static String getMacAddress(Context mContext) {
            WifiInfo wifiInfo = ((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();

            // Starts as the text "null", not a null reference, so the report always prints a
            // value.
            String macStr = "null";
            if (wifiInfo.getMacAddress() != null) {
                macStr = wifiInfo.getMacAddress();
            }

            return macStr;
        }

        /**
         * 获取无线局域网地址
         *
         * @param mContext
         * @return
         */
        public static String getWIFILocalIpAdress(Context mContext) {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

            // WiFi未开启时没有地址，不去开启
            if (!wifiManager.isWifiEnabled()) {
                return formatIpAddress(0);
            }

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            // The address is packed into an int with the first octet in the lowest byte;
            // formatIpAddress unpacks it in that order.
            int ipAddress = wifiInfo.getIpAddress();

            String ip = formatIpAddress(ipAddress);

            return ip;
        }

        /**
         * 获取eth0网卡的IPv4地址，没有则返回空串
         *
         * @return
         */
        public static String getAllIp() {

            // Only interfaces whose display name is exactly "eth0" are searched; every other
            // interface is just logged by name.
            try {

                for (Enumeration<NetworkInterface> en = NetworkInterface
                        .getNetworkInterfaces(); en.hasMoreElements(); ) {

                    NetworkInterface networkInterface = en.nextElement();

                    String interfaceName = networkInterface.getDisplayName();

                    Log.i("tag", "网络名字" + interfaceName);

                    Enumeration<InetAddress> enumIpAddr = networkInterface
                            .getInetAddresses();

                    if (interfaceName.equals("eth0")) {

                        while (enumIpAddr.hasMoreElements()) {

                            InetAddress inetAddress = enumIpAddr.nextElement();

                            // The dotted-quad pattern rejects IPv6 text such as fe80::1, so the
                            // first IPv4 address on eth0 is returned, and each non-matching
                            // address is logged and skipped.
                            String regEx = "\\d+\\.\\d+\\.\\d+\\.\\d+";
                            Pattern p = Pattern.compile(regEx);
                            Matcher m = p.matcher(inetAddress.getHostAddress());
                            if (m.matches()) {
                                return inetAddress.getHostAddress();
                            }

                            Log.i("tag", inetAddress.getHostAddress()
                                    + "哪个类型的   "
                                    + inetAddress.getClass().toString());

                        }

                    }

                }

            } catch (SocketException e) {

                e.printStackTrace();

            }

            // Reached when eth0 is absent or has no IPv4 address, and also when listing interfaces
            // throws SocketException.
            return "";

        }

        //==========================================
        // 内部方法
        //==========================================

        private static String formatIpAddress(int ipAdress) {
            return (ipAdress & 0xFF) + "." + ((ipAdress >> 8) & 0xFF) + "."
                    + ((ipAdress >> 16) & 0xFF) + "." + (ipAdress >> 24 & 0xFF);
        }
    }
}
