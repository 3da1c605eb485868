/*
 * Maps device model strings to fixed lists of storage root paths, each ending in "/". The map is
 * built on the first lookup and then reused. StorageUtils treats a model's list as paths to
 * exclude.
 */
package device.info;

import java.util.HashMap;

public class ModelStoragePaths {

    public static final String[] OBBETIA_PATHS = {"/mnt/sdcard/", "/mnt/sd/"};
    public static final String[] MAGICBOX2_PATHS = {"/storage/emulated/0/"};
    public static final String[] MAGICBOX_PATHS = {"/storage/emulated/0/", "/storage/external_storage/sdcard1/"};
    public static final String[] B760E_PATHS = {"/mnt/sdcard/", "/mnt/vold/usbdisk1/", "/mnt/vold/usbdisk2/", "/mnt/vold/usbdisk3/", "/mnt/vold/satahdd/", "/mnt/vold/sdcard_ext/"};
    public static final String[] M321_PATHS = {"/storage/emulated/0/"};
    public static final String[] EC6108V9_PATHS = {"/mnt/sdcard/"};
    public static final String[] LETVT1S_PATHS = {"/storage/emulated/0/", "/storage/sdcard0/"};
    public static final String[] LETV_T1S_PATHS = {"/storage/emulated/0/", "/storage/sdcard0/"};
    public static final String[] DM1001_PATHS = {"/storage/emulated/0/", "/storage/external_storage/sdcard1/"};
    public static final String[] E8205_PATHS = {"/mnt/sdcard/", "/mnt/vold/usbdisk1/", "/mnt/vold/usbdisk2/", "/mnt/vold/usbdisk3/", "/mnt/vold/satahdd/", "/mnt/sdcard_ext/"};
    public static final String[] E910_PATHS = {"/storage/emulated/0/", "/storage/sdcard1/"};
    public static final String[] MIBOX_ICNTV_PATHS = {"/mnt/sdcard/", "/storage/emulated/0/", "/storage/sdcard1/"};

    /**
     * Stays null until getPathsForModel or initPathsByModel runs. There is no synchronization
     * around it.
     */
    public static HashMap<String, String[]> pathsByModel;


    /**
     * Keys match exactly and are case-sensitive. An unknown model, or a null one, returns null.
     */
    public static String[] getPathsForModel(String model) {
        if (pathsByModel == null) {
            initPathsByModel();
        }
        return pathsByModel.get(model);
    }

    /**
     * Calling this again creates no new map and puts the same entries again, so repeated calls
     * leave the contents unchanged.
     */
    public static void initPathsByModel() {
        if (pathsByModel == null) {
            pathsByModel = new HashMap<>();
        }

        pathsByModel.put("Obbetia 8A16 K1", OBBETIA_PATHS);
        pathsByModel.put("MagicBox2", MAGICBOX2_PATHS);
        pathsByModel.put("MagicBox", MAGICBOX_PATHS);
        pathsByModel.put("B760E", B760E_PATHS);
        pathsByModel.put("M321", M321_PATHS);
        pathsByModel.put("EC6108V9", EC6108V9_PATHS);
        pathsByModel.put("LetvT1S", LETVT1S_PATHS);
        pathsByModel.put("Letv T1S", LETV_T1S_PATHS);
        pathsByModel.put("DM1001", DM1001_PATHS);
        pathsByModel.put("E8205", E8205_PATHS);
        pathsByModel.put("E910", E910_PATHS);
        pathsByModel.put("MiBOX_iCNTV", MIBOX_ICNTV_PATHS);
    }

}
