package com.torrono.lib.ai.digital;

/**
 * 帧动画：T 为帧的类型（文件路径或资源 id）
 */
public abstract class FrameAnimation<T> {

    public abstract boolean isPlay();

    public abstract void release();

    /**
     * 显示第一帧
     */
    public abstract void show();

    public abstract void start();

    public abstract void stop();

    /**
     * 换一组帧，下一帧起生效
     */
    public abstract void replace(T[] frames);
}
