/*
 * Static table from device model name to the storage paths that count as built-in on that device.
 * getUsbPathList fills the map on first use. It returns the array for an exact, case-sensitive
 * key, or null for a model not in the table. UsbPathUtil looks it up with Build.MODEL to tell
 * removable volumes from built-in ones.
 */
package com.torrono.ott.lib.base.common.util;

import java.util.HashMap;

public class UsbPathList {
    /**
     * Keys must equal Build.MODEL exactly; two spellings of one model, with and without a space,
     * are listed as separate keys.
     */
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

    /**
     * Each path array lists the directories treated as internal for its model. Entries start and
     * end with a slash, the form UsbPathUtil compares against after normalizing.
     */
    public static final String[] VALUE_USB_COCOO_PATH_A = new String[]{"/mnt/sdcard/", "/mnt/sd/"};
    public static final String[] VALUE_USB_ALIBABA_PATH_A = new String[]{"/storage/emulated/0/"};
    public static final String[] VALUE_USB_ALIBABA_PATH_B = new String[]{"/storage/emulated/0/", "/storage/external_storage/sdcard1/"};
    public static final String[] VALUE_USB_ZTE_PATH_A = new String[]{"/mnt/sdcard/", "/mnt/vold/usbdisk1/",
            "/mnt/vold/usbdisk2/", "/mnt/vold/usbdisk3/", "/mnt/vold/satahdd/", "/mnt/vold/sdcard_ext/"};
    public static final String[] VALUE_USB_HUAWEI_PATH_A = new String[]{"/storage/emulated/0/"};
    public static final String[] VALUE_USB_HUAWEI_PATH_B = new String[]{"/mnt/sdcard/"};
    public static final String[] VALUE_USB_LETV_PATH_A = new String[]{"/storage/emulated/0/", "/storage/sdcard0/"};
    public static final String[] VALUE_USB_LETV_PATH_B = new String[]{"/storage/emulated/0/", "/storage/sdcard0/" };
    public static final String[] VALUE_USB_DM_PATH_A = new String[]{"/storage/emulated/0/", "/storage/external_storage/sdcard1/"};
    public static final String[] VALUE_USB_OBBETIA_PATH_A = new String[]{"/mnt/sdcard/", "/mnt/vold/usbdisk1/",
            "/mnt/vold/usbdisk2/", "/mnt/vold/usbdisk3/", "/mnt/vold/satahdd/", "/mnt/sdcard_ext/"};
    public static final String[] VALUE_USB_OBBETIA_PATH_B = new String[]{"/storage/emulated/0/", "/storage/sdcard1/"};
    public static final String[] VALUE_USB_XIAOMI_PATH_A = new String[]{"/mnt/sdcard/", "/storage/emulated/0/", "/storage/sdcard1/"};

    /**
     * Built by the first getUsbPathList call and kept for the life of the class; it is not
     * refreshed afterwards.
     */
    private static HashMap<String, String[]> mUsbList = null;

    public static String[] getUsbPathList(String key) {
        if (mUsbList == null) {
            loadData();
        }
        // The map returns the shared public array itself, so a caller that writes into it changes
        // the table for every later lookup.
        return mUsbList.get(key);
    }

    /**
     * Every put uses a fixed key, so calling this again only rewrites the same entries.
     */
    private static void loadData() {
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
