/*
 * Pairs a parameter index with a primitive float value.
 */
package com.torrono.tv.lib.fmod.effect.bean;

public class SoundParameterFloat {
    /**
     * 参数索引
     */
    public int index;
    /**
     * 参数值
     */
    public float value;
}
