/*
 * Names an effect for a model, with id -1 and the float parameter table null until they are set.
 */
package com.torrono.tv.lib.fmod.effect.bean;

/**
 * 播放语音效果的辅助类
 */
public class SoundReverb {
    public int id = -1;
    /**
     * 效果名称
     */
    public String name = "";
    /**
     * 设备名称
     */
    public String model = "";
    /**
     * 语音效果参数
     */
    public float param[][] = null;
}
