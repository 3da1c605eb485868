/*
 * Builds a user ID from a channel code. The code is first mapped to a channel constant, and any
 * unknown code falls back to CHANNEL_OTHERS, which uses the device MAC address. The MAC is read by
 * running cat on a sysfs address file in a child process and keeping the first line. Ethernet is
 * tried first and Wi-Fi is used only when that result is empty. Colons are then removed and the
 * text upper-cased, so "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
 */
package com.torrono.tv.lib.utils.generator;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

/**
 * 用户ID生成工具类
 */
public class UserIdGeneratorUtil {
    public enum ChannelCodeEnum {
        CHANNEL_OTHERS("others"),
        CHANNEL_XXX("xxx"),
        ;

        public String channelCode;

        ChannelCodeEnum(String channelCode) {
            this.channelCode = channelCode;
        }

        /**
         * Does a linear scan with equals on the stored code. A null or unmatched argument matches
         * nothing and returns CHANNEL_OTHERS, so the switch below never sees null.
         */
        public static ChannelCodeEnum fromCode(String channelCode) {
            for (ChannelCodeEnum channel : ChannelCodeEnum.values()) {
                if (channel.channelCode.equals(channelCode)) return channel;
            }
            return CHANNEL_OTHERS;
        }
    }

    public static String getUserIdByChannel(String channelCode) {
        String userId;
        switch (ChannelCodeEnum.fromCode(channelCode)) {
            case CHANNEL_XXX:
                // TODO: 生成方式，根据需求
                userId = "";
                break;
            // Reached for CHANNEL_OTHERS, which means for every code that is not matched.
            default:
                // 公共生成方式，MAC地址
                userId = getMacAddress();
        }
        return userId;
    }

    /**
     * Neither reader returns null, since each starts from "" and only a non-null line replaces it,
     * so the chained replaceAll and toUpperCase calls always get a string.
     */
    public static String getMacAddress() {
        String macAddress = getEthernetMacAddress();
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = getWifiMacAddress().replaceAll(":", "").toUpperCase();
        } else {
            macAddress = macAddress.replaceAll(":", "").toUpperCase();
        }
        return macAddress;
    }

    // 获取 Wifi 接口的 Mac 地址（取第一行）
    public static String getWifiMacAddress() {
        String macAddress = "";
        Process pp = null;
        LineNumberReader input = null;
        try {
            // The address is read from the child process's standard output, not by opening the
            // file directly.
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);
            String line = "";
            // Stops at the first non-null line. If the output is empty, the first readLine returns
            // null and "" is returned.
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    macAddress = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            // An IOException from exec or readLine is only logged, and the method still returns
            // "".
            e.printStackTrace();
        } finally {
            closeQuietly(input, pp);
        }
        return macAddress;
    }

    /**
     * Both arguments may be null because the finally block can run before exec or the reader
     * assignment has happened. Close errors are swallowed.
     */
    private static void closeQuietly(LineNumberReader input, Process pp) {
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

    // 获取 Ethernet 接口的 Mac 地址（取第一行）
    public static String getEthernetMacAddress() {
        String macAddress = "";
        Process pp = null;
        LineNumberReader input = null;
        try {
            pp = Runtime.getRuntime().exec("cat sys/class/net/eth0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    macAddress = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(input, pp);
        }
        return macAddress;
    }
}
