/*
 * Contract for an on-screen avatar with welcome, speak and idle animations, plus playback control,
 * visibility and release. HumanAction names the last requested action, or UNKNOWN when there is
 * none.
 */
package com.torrono.lib.ai.digital;

public interface IAiHuman {
    enum HumanAction {
        UNKNOWN, WELCOME, IDEAL, SPEAK
    }

    /**
     * 理想状态
     */
    void ideal();

    /**
     * 是否在播放
     *
     * @return
     */
    boolean isPlay();

    /**
     * 释放
     */
    void release();

    /**
     * 显示图像
     */
    void show();

    /**
     * 说话
     */
    void speak();

    /**
     * 当前动作
     *
     * @return
     */
    HumanAction getAction();

    /**
     * 开启动画
     */
    void start();

    /**
     * 停止动画
     */
    void stop();

    /**
     * 欢迎
     */
    void welcome();
}
