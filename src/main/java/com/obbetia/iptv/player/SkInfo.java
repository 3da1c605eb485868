/*
 * Maps a device model name to its index in Skmodel, or to UNKNOW (0) when no entry matches.
 */
package com.obbetia.iptv.player;

public class SkInfo {
    public static final int UNKNOW = 0;
    public static final int E8205 = 1;
    public static final int E900 = 2;
    public static final int E910 = 3;
    public static String[] Skmodel = {"UNKNOW","E8205","E900","E910"};

    /**
     * A null mode throws NullPointerException, because equals is called on it.
     */
    public static int Str2Int(String mode){
        int i=0;
        for(i=0;i<Skmodel.length;i++){
            if(mode.equals(Skmodel[i])) return i;
        }
        return UNKNOW;
    }
}
