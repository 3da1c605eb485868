/*
 * A serializable set of particle diffusion settings: particle count, life time, speed, scale and
 * rotation ranges, alpha start and end, timing, emission rate and three resource ids. Every setter
 * stores one field and returns this, so calls chain, as in the default factory. Fields are public,
 * so they can also be read and written directly, and nothing here checks values or keeps a min
 * below its max.
 */
package com.torrono.tv.lib.component.leonids.cursor;

import app.cursor.handler.CursorDimens;

import java.io.Serializable;

/**
 * 粒子扩散动画配置信息
 */

public class ParticleDiffusionConfig implements Serializable, CursorDimens {

    /**
     * 最大粒子数
     */
    public int mMaxParticles;
    /**
     * 存活时间
     */
    public long mTimeToLive;
    /**
     * 最小速度
     */
    public float mSpeedMin;
    /**
     * 最大速度
     */
    public float mSpeedMax;
    /**
     * 最小缩放比例
     */
    public float mMinScale;
    /**
     * 最大缩放比例
     */
    public float mMaxScale;
    /**
     * 最小旋转速度
     */
    public float mMinRotationSpeed;
    /**
     * 最大旋转速度
     */
    public float mMaxRotationSpeed;
    /**
     * 透明度变化
     */
    public int mInitialValue;
    /**
     * Pairs with mInitialValue as the alpha change, and the default goes from 255 to 0.
     */
    public int mFinalValue;

    /**
     * 动画开始/结束时间
     */
    public int mStartMilis;
    /**
     * Pairs with mStartMilis, and the default window is 0 to 700 ms, the same 700 as mTimeToLive.
     */
    public int mEndMilis;

    /**
     * 每秒发射的粒子数
     */
    public int mParticlesPerSecond;

    /**
     * 粒子样式资源
     */
    public int mStarPinkResId; //粒子资源

    /**
     * Holds a view id, not a view, and the default is android.R.id.content, the platform's content
     * frame of an activity.
     */
    public int mRootViewId;

    /**
     * Holds a dimension resource id, not a size in pixels, and the default is
     * CursorDimens.transmittingDistance.
     */
    public int mTransmittingDistanceDimenId;

    /**
     * Builds a new instance on each call with fixed values, and only the particle resource id
     * comes from the caller. As a worked figure, 42 particles a second over the 700 ms window
     * comes to about 29 particles, under the cap of 65. Speed runs from 0.6 to 1.3, scale from
     * 0.15 to 0.5 and rotation speed from 0.02 to 0.5.
     */
    public static ParticleDiffusionConfig createDefaultConfigInstance(int pinkStarResId) {
        return new ParticleDiffusionConfig()
                .setMaxParticles(65)
                .setTimeToLive(700)
                .setSpeedMin(0.6f)
                .setSpeedMax(1.3f)
                .setMinScale(.15f)
                .setMaxScale(.50f)
                .setMinRotationSpeed(.02f)
                .setMaxRotationSpeed(.5f)
                .setInitialValue(255)
                .setFinalValue(0)
                .setStartMilis(0)
                .setEndMilis(700)
                .setParticlesPerSecond(42)
                .setStarPinkResId(pinkStarResId)
                .setRootViewId(android.R.id.content)
                .setTransmittingDistanceDimenId(CursorDimens.transmittingDistance);
    }

    /**
     * Getters return fields as stored, with no defaults applied, so on an instance made by the
     * constructor instead of the factory they give 0.
     */
    public int getMaxParticles() {
        return mMaxParticles;
    }

    public long getTimeToLive() {
        return mTimeToLive;
    }

    public float getSpeedMin() {
        return mSpeedMin;
    }

    public float getSpeedMax() {
        return mSpeedMax;
    }

    public float getMinScale() {
        return mMinScale;
    }

    public float getMaxScale() {
        return mMaxScale;
    }

    public float getMinRotationSpeed() {
        return mMinRotationSpeed;
    }

    public float getMaxRotationSpeed() {
        return mMaxRotationSpeed;
    }

    public int getInitialValue() {
        return mInitialValue;
    }

    public int getFinalValue() {
        return mFinalValue;
    }

    public int getStartMilis() {
        return mStartMilis;
    }

    public int getEndMilis() {
        return mEndMilis;
    }

    public int getParticlesPerSecond() {
        return mParticlesPerSecond;
    }

    public int getStarPinkResId() {
        return mStarPinkResId;
    }

    public int getRootViewId() {
        return mRootViewId;
    }

    public int getTransmittingDistanceDimenId() {
        return mTransmittingDistanceDimenId;
    }

    /**
     * Setters accept any value, so setSpeedMin(2f) next to a max of 1.3 is kept as given, and
     * keeping min below max is up to the caller.
     */
    public ParticleDiffusionConfig setMaxParticles(int maxParticles) {
        mMaxParticles = maxParticles;
        return this;
    }

    public ParticleDiffusionConfig setTimeToLive(long timeToLive) {
        mTimeToLive = timeToLive;
        return this;
    }

    public ParticleDiffusionConfig setSpeedMin(float speedMin) {
        mSpeedMin = speedMin;
        return this;
    }

    public ParticleDiffusionConfig setSpeedMax(float speedMax) {
        mSpeedMax = speedMax;
        return this;
    }

    public ParticleDiffusionConfig setMinScale(float minScale) {
        mMinScale = minScale;
        return this;
    }

    public ParticleDiffusionConfig setMaxScale(float maxScale) {
        mMaxScale = maxScale;
        return this;
    }

    public ParticleDiffusionConfig setMinRotationSpeed(float minRotationSpeed) {
        mMinRotationSpeed = minRotationSpeed;
        return this;
    }

    public ParticleDiffusionConfig setMaxRotationSpeed(float maxRotationSpeed) {
        mMaxRotationSpeed = maxRotationSpeed;
        return this;
    }

    public ParticleDiffusionConfig setInitialValue(int initialValue) {
        mInitialValue = initialValue;
        return this;
    }

    public ParticleDiffusionConfig setFinalValue(int finalValue) {
        mFinalValue = finalValue;
        return this;
    }

    public ParticleDiffusionConfig setStartMilis(int startMilis) {
        mStartMilis = startMilis;
        return this;
    }

    public ParticleDiffusionConfig setEndMilis(int endMilis) {
        mEndMilis = endMilis;
        return this;
    }

    public ParticleDiffusionConfig setParticlesPerSecond(int particlesPerSecond) {
        mParticlesPerSecond = particlesPerSecond;
        return this;
    }

    /**
     * The factory passes the caller's resource id here unchanged.
     */
    public ParticleDiffusionConfig setStarPinkResId(int starPinkResId) {
        mStarPinkResId = starPinkResId;
        return this;
    }

    public ParticleDiffusionConfig setRootViewId(int rootViewId) {
        mRootViewId = rootViewId;
        return this;
    }

    public ParticleDiffusionConfig setTransmittingDistanceDimenId(int transmittingDistanceDimenId) {
        mTransmittingDistanceDimenId = transmittingDistanceDimenId;
        return this;
    }

    /**
     * Builds a one-line text form of the field values for logging.
     */
    @Override
    public String toString() {
        return "ParticleDiffusionConfig{" +
                "mMaxParticles=" + mMaxParticles +
                ", mTimeToLive=" + mTimeToLive +
                ", mSpeedMin=" + mSpeedMin +
                ", mSpeedMax=" + mSpeedMax +
                ", mMinScale=" + mMinScale +
                ", mMaxScale=" + mMaxScale +
                ", mMinRotationSpeed=" + mMinRotationSpeed +
                ", mMaxRotationSpeed=" + mMaxRotationSpeed +
                ", mInitialValue=" + mInitialValue +
                ", mFinalValue=" + mFinalValue +
                ", mStartMilis=" + mStartMilis +
                ", mEndMilis=" + mEndMilis +
                ", mParticlesPerSecond=" + mParticlesPerSecond +
                ", mStarPinkResId=" + mStarPinkResId +
                ", mTransmittingDistanceDimenId=" + mTransmittingDistanceDimenId +
                "}";
    }

}
