/*
 * Picks a player type code for the running device from its build manufacturer, brand and model.
 * getPlayerType upper-cases and logs the build strings, then hands the model to an Obbetia, Huawei
 * or Xiaomi helper. Any other device gets VITAMIO_SOFT, and hardware is only logged.
 */
package com.torrono.util.tools;

import android.util.Log;

public final class DevicePlayerTypeList {
    /**
     * MediaPlayer
     * */
    public static final int MEDIA_PLAYER = 0;
    /**
     * Vitamio软解
     * */
    public static final int VITAMIO_SOFT = 1;
    /**
     * Vitamio硬解
     * */
    public static final int VITAMIO_HARDWARE = 2;
    /**
     * Obbetia devices playing RTSP streams as MPEG2-TS.
     * */
    public static final int OBBETIA_RTSP_MP2T = 3;
    /**
     * Obbetia devices playing HTTP and RTSP streams.
     * */
    public static final int HTTP_RTSP_OBBETIA = 4;
    /**
     * Other devices playing HTTP and RTSP streams with Vitamio soft decoding.
     * */
    public static final int HTTP_RTSP_VITAMIO_SOFT = 5;
    /**
     * Other devices playing HTTP and RTSP streams with Vitamio hardware decoding.
     * */
    public static final int HTTP_RTSP_VITAMIO_HARDWARE = 6;
    
    public static int getPlayerType() {
        // Upper-casing makes the match case-insensitive, so the helpers compare against upper-case
        // model names.
        String MANUFACTURER = OSInfo.getManufacture().toUpperCase();
        String MODEL = OSInfo.getModel().toUpperCase();
        String BRAND = OSInfo.getBrand().toUpperCase();
        String HARDWARE = OSInfo.getHardware().toUpperCase();
        
        Log.d("xhw", "Manufacture:" + MANUFACTURER);
        Log.d("xhw", "Model:" + MODEL);
        Log.d("xhw", "Brand:" + BRAND);
        Log.d("xhw", "Hardware:" + HARDWARE);
        
        int playerType = VITAMIO_SOFT;
        // Checks run in order, so manufacturer OBBETIA or HUAWEI wins over a XIAOMI brand. Xiaomi
        // also matches on brand alone.
        if (MANUFACTURER.equals("OBBETIA")) {
            int mtType = obbetia(MODEL);
            playerType = mtType;
        } else if (MANUFACTURER.equals("HUAWEI")) {
            int mtType = huawei(MODEL);
            
            playerType = mtType;
        } else if (MANUFACTURER.equals("XIAOMI") || BRAND.equals("XIAOMI")) {
            int mtType = xiaomi(MODEL);
            
            playerType = mtType;
        }
        
        return playerType;
    }
    
    /**
     * Takes the upper-cased model; E900 and E8205 are the same two models MediaServer checks when
     * choosing its native library.
     */
    static int obbetia(String MODEL) {
        // Other Obbetia models get HTTP_RTSP_VITAMIO_SOFT, not VITAMIO_SOFT.
        int playerType = HTTP_RTSP_VITAMIO_SOFT;
        if (MODEL.equals("E900") || MODEL.equals("E8205")) {
            playerType = HTTP_RTSP_OBBETIA;
        }
        
        return playerType;
    }

    /**
     * Only model M321 uses the platform MediaPlayer; every other Huawei model stays on
     * VITAMIO_SOFT.
     */
    static int huawei(String MODEL) {
        int playerType = VITAMIO_SOFT;
        
        if (MODEL.equals("M321")) {
            playerType = MEDIA_PLAYER;
        }
        return playerType;
    }
    
    /**
     * Only MIBOX2 gets hardware decoding; MI 2SC, MIBOX_ICNTV and unknown models all return
     * VITAMIO_SOFT.
     */
    static int xiaomi(String MODEL) {
        int playerType = VITAMIO_SOFT;
        
        if (MODEL.equals("MIBOX2")) {
            playerType = VITAMIO_HARDWARE;
        } else if (MODEL.equals("MI 2SC")) {
            playerType = VITAMIO_SOFT;
        }  else if (MODEL.equals("MIBOX_ICNTV")) {
            playerType = VITAMIO_SOFT;
        }
        
        return playerType;
    }
}
