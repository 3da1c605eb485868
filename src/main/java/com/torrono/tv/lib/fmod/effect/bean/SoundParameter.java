/*
 * Pairs a parameter index with a value and the name of its value type, which defaults to "float".
 */
package com.torrono.tv.lib.fmod.effect.bean;

/**
 * 音效参数类
 */
public class SoundParameter {
    /**
     * 参数索引
     */
    public int index;
    /**
     * 参数值类型
     */
    public String value_type = "float";
    /**
     * 参数值
     */
    public Object value;

    public SoundParameter(int id, String vt, Object v) {
        index = id;
        value_type = vt;
        value = v;
    }

    /**
     * The no-argument form leaves index at 0 and value null.
     */
    public SoundParameter() {
        value_type = "float";
    }
}
