/*
 * Groups DSP descriptions under a model and a name, both empty by default.
 */
package com.torrono.tv.lib.fmod.effect.bean;

/**
 * 设备相同的那些参数类
 */
public class SoundDSPGroup {
    public String model = "";
    /**
     * 该group的名称
     */
    public String name = "";
    public SoundDSP[] dsps;
}
