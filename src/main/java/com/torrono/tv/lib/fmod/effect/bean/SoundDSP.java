/*
 * Holds one DSP's instance value, its type number (-1 when unset) and its parameters.
 */
package com.torrono.tv.lib.fmod.effect.bean;

/**
 * 单个dsp相关信息的定义
 */
public class SoundDSP {

    public long instance = 0;
    public int dsType = -1;

    public SoundParameter[] sps = null;
}
