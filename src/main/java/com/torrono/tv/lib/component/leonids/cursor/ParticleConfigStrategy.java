/*
 * Three particle animation modes, each with an int code, and a lookup from code to mode.
 */
package com.torrono.tv.lib.component.leonids.cursor;

/**
 * 粒子动画相关配置
 */

public enum ParticleConfigStrategy {

    NONE(1), //无粒子动画

    DEFAULT(2),  //默认粒子动画

    CUSTOM(3);   //自定义粒子动画配置


    public final int mValue;

    ParticleConfigStrategy(int value) {
        mValue = value;
    }

    /**
     * Scans values() for a matching code, and any unknown code falls back to DEFAULT, not NONE, so
     * getInstance(0) gives DEFAULT.
     */
    public static ParticleConfigStrategy getInstance(int value) {
        for (ParticleConfigStrategy p : ParticleConfigStrategy.values()) {
            if (p.getValue() == value) {
                return p;
            }
        }
        return DEFAULT;
    }

    public int getValue() {
        return mValue;
    }
}
