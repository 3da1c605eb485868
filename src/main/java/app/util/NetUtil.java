package app.util;

import java.net.InetAddress;

import device.info.HardwareInfo;

/**
 * 本机网络信息
 */
public class NetUtil {

    /**
     * 本机第一个非回环 IPv4 地址，没有时为空串
     */
    public static String getLocalIp() {
        InetAddress address = HardwareInfo.getLocalInetAddress();
        return address == null ? "" : address.getHostAddress();
    }

    public static String getMacAddress() {
        return HardwareInfo.getMacAddress2();
    }
}
