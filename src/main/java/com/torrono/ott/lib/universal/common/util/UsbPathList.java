/*
 * Maps a device model string to the fixed list of storage paths treated as built-in on that model.
 * The map is static and filled lazily: the first getUsbPathList call runs loadData, and later
 * calls read the same map. Each listed path ends with "/", which matches how UsbPathUtil
 * normalizes volume paths before comparing them.
 */
package com.torrono.ott.lib.universal.common.util;

import java.util.HashMap;

public class UsbPathList {

    /**
     * Null until the first lookup. Keys are the model strings below, and values are the public
     * arrays themselves, so changing an array element changes what later lookups return.
     */
    private static HashMap<String, String[]> mUsbList;

    // 设备名
    public static final String KEY_USB_COCOO_DEVICE_A = "Obbetia 8A16 K1";
    public static final String KEY_USB_ALIBABA_DEVICE_A = "MagicBox2";
    public static final String KEY_USB_ALIBABA_DEVICE_B = "MagicBox";
    public static final String KEY_USB_ZTE_DEVICE_A = "B760E";
    public static final String KEY_USB_HUAWEI_DEVICE_A = "M321";
    public static final String KEY_USB_HUAWEI_DEVICE_B = "EC6108V9";
    public static final String KEY_USB_LETV_DEVICE_A = "LetvT1S";
    public static final String KEY_USB_LETV_DEVICE_B = "Letv T1S";
    public static final String KEY_USB_DM_DEVICE_A = "DM1001";
    public static final String KEY_USB_OBBETIA_DEVICE_A = "E8205";
    public static final String KEY_USB_OBBETIA_DEVICE_B = "E910";
    public static final String KEY_USB_XIAOMI_DEVICE_A = "MiBOX_iCNTV";

    // usb路径
    public static final String[] VALUE_USB_COCOO_PATH_A = {"/mnt/sdcard/", "/mnt/sd/"};
    public static final String[] VALUE_USB_ALIBABA_PATH_A = {"/storage/emulated/0/"};
    public static final String[] VALUE_USB_ALIBABA_PATH_B = {"/storage/emulated/0/", "/storage/external_storage/sdcard1/"};
    public static final String[] VALUE_USB_ZTE_PATH_A = {"/mnt/sdcard/", "/mnt/vold/usbdisk1/", "/mnt/vold/usbdisk2/", "/mnt/vold/usbdisk3/", "/mnt/vold/satahdd/", "/mnt/vold/sdcard_ext/"};
    public static final String[] VALUE_USB_HUAWEI_PATH_A = {"/storage/emulated/0/"};
    public static final String[] VALUE_USB_HUAWEI_PATH_B = {"/mnt/sdcard/"};
    public static final String[] VALUE_USB_LETV_PATH_A = {"/storage/emulated/0/", "/storage/sdcard0/"};
    public static final String[] VALUE_USB_LETV_PATH_B = {"/storage/emulated/0/", "/storage/sdcard0/"};
    public static final String[] VALUE_USB_DM_PATH_A = {"/storage/emulated/0/", "/storage/external_storage/sdcard1/"};
    public static final String[] VALUE_USB_OBBETIA_PATH_A = {"/mnt/sdcard/", "/mnt/vold/usbdisk1/", "/mnt/vold/usbdisk2/", "/mnt/vold/usbdisk3/", "/mnt/vold/satahdd/", "/mnt/sdcard_ext/"};
    public static final String[] VALUE_USB_OBBETIA_PATH_B = {"/storage/emulated/0/", "/storage/sdcard1/"};
    public static final String[] VALUE_USB_XIAOMI_PATH_A = {"/mnt/sdcard/", "/storage/emulated/0/", "/storage/sdcard1/"};

    /**
     * 获取USB路径
     *
     * @param deviceCode 设备名
     */
    public static String[] getUsbPathList(String deviceCode) {
        // A model not put in loadData gets null, which UsbPathUtil treats as having no table and
        // handles with its fallback.
        if (mUsbList == null) {
            loadData();
        }
        return mUsbList.get(deviceCode);
    }

    /**
     * 默认数据列表
     */
    private static void loadData() {
        // The null check lets loadData also run on an existing map; each put then overwrites a key
        // with the same value, so a repeated call changes nothing.
        if (mUsbList == null) {
            mUsbList = new HashMap<>();
        }
        mUsbList.put(KEY_USB_COCOO_DEVICE_A, VALUE_USB_COCOO_PATH_A);
        mUsbList.put(KEY_USB_ALIBABA_DEVICE_A, VALUE_USB_ALIBABA_PATH_A);
        mUsbList.put(KEY_USB_ALIBABA_DEVICE_B, VALUE_USB_ALIBABA_PATH_B);
        mUsbList.put(KEY_USB_ZTE_DEVICE_A, VALUE_USB_ZTE_PATH_A);
        mUsbList.put(KEY_USB_HUAWEI_DEVICE_A, VALUE_USB_HUAWEI_PATH_A);
        mUsbList.put(KEY_USB_HUAWEI_DEVICE_B, VALUE_USB_HUAWEI_PATH_B);
        mUsbList.put(KEY_USB_LETV_DEVICE_A, VALUE_USB_LETV_PATH_A);
        mUsbList.put(KEY_USB_LETV_DEVICE_B, VALUE_USB_LETV_PATH_B);
        mUsbList.put(KEY_USB_DM_DEVICE_A, VALUE_USB_DM_PATH_A);
        mUsbList.put(KEY_USB_OBBETIA_DEVICE_A, VALUE_USB_OBBETIA_PATH_A);
        mUsbList.put(KEY_USB_OBBETIA_DEVICE_B, VALUE_USB_OBBETIA_PATH_B);
        mUsbList.put(KEY_USB_XIAOMI_DEVICE_A, VALUE_USB_XIAOMI_PATH_A);
    }
}
