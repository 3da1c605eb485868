/*
 * Holds one serializable selection of reverb, EQ and pitch presets, with each field starting at
 * its enum's first constant, YuanSheng.
 */
package com.torrono.tv.lib.fmod.effect.bean;

import java.io.Serializable;

/**
 * 美声配置类
 */
public class BeautySoundInfo implements Serializable {
    /**
     * A fixed version number keeps serialized instances readable after compatible class changes;
     * changing it makes older serialized data fail to load.
     */
    public static final long serialVersionUID = 1001L;
    /**
     * 混响效果
     */
    public enum ReverbType {
        YuanSheng,
        R3D,
        Room,
        KTV,
        KongLing,
        Singer
    }

    public enum EQType {
        YuanSheng,
        LiuXing,
        YaoGun,
        DianZi,
        JueShi,
        LiuShengJi
    }

    public enum PitchType {
        YuanSheng,
        Luoli,
        DaShu,
        TianShi,
        GaoGuai,
        DianLiu,
    }


    public ReverbType mEnumReverbType = ReverbType.YuanSheng;
    public EQType mEnumEQType = EQType.YuanSheng;
    public PitchType mEnumPitchType = PitchType.YuanSheng;
}
