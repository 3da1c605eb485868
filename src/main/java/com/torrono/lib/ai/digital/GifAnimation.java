package com.torrono.lib.ai.digital;

/**
 * Gif 动画：T 为 gif 的类型（文件路径或资源 id）
 */
public abstract class GifAnimation<T> {

    public abstract boolean isPlay();

    public abstract void release();

    /**
     * 显示当前 gif 的第一帧
     */
    public abstract void show();

    public abstract void start();

    public abstract void stop();

    /**
     * 换成另一个 gif 并播放
     */
    public abstract void replace(T gif);

    /**
     * 播放 gif 一遍后接着播放 nextGif
     */
    public abstract void replace(T gif, T nextGif);
}
