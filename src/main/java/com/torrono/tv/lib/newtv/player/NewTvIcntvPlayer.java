/*
 * Implements the IPlayer contract with bodies that act on nothing. The constructor ignores its
 * platform argument, and the play, pause, resume, stop, release, volume and seek methods return at
 * once without touching the context, view, media JSON or callback. Every query returns a fixed
 * value, so callers always see a player that is not playing, in state 0, with zero duration,
 * position and video size.
 */
package com.torrono.tv.lib.newtv.player;

import android.content.Context;
import android.view.ViewGroup;

import com.torrono.tv.lib.player.interfaces.IPlayer;
import com.torrono.tv.lib.player.interfaces.IPlayerCallback;

import org.json.JSONObject;

/**
 * 产品中心的平台 播放器类
 */
public class NewTvIcntvPlayer implements IPlayer {
    /**
     * 构造函数 需要用来区分平台
     */
    public NewTvIcntvPlayer(String platform) {
    }

    /**
     * 支持播放器显示的方式播放
     */
    @Override
    public void play(Context context, ViewGroup view, JSONObject mediaInfo, IPlayerCallback callback) {
    }

    /**
     * 播放
     * @param context 上下文对象
     * @param mediaInfo assetId：产品中心或iCntv媒资的资源ID; name：播放内容名字;startPosition:位置
     * @param callback 播放回调
     */
    @Override
    public void play(Context context, JSONObject mediaInfo, IPlayerCallback callback) {

    }

    /**
     * 暂停
     */
    @Override
    public void pause() {

    }

    /**
     * 恢复
     */
    @Override
    public void resume() {

    }

    /**
     * 停止
     */
    @Override
    public void stop() {

    }

    /**
     * 释放
     */
    @Override
    public void release() {

    }

    /**
     * 设置音量大小
     */
    @Override
    public void setVolume(int leftVolume, int rightVolume) {

    }

    /**
     * 播放进度跳转
     * @param skipPos 位置
     */
    @Override
    public void seekTo(int skipPos) {

    }

    /**
     * 播放进度快进
     * @param seekTime 快进时间
     */
    @Override
    public void forward(int seekTime) {

    }

    /**
     * 播放进度回退
     * @param seekTime 回退时间
     */
    @Override
    public void rewind(int seekTime) {

    }

    /**
     * 获取当前状态
     */
    @Override
    public int getPlayState() {
        // Fixed at 0 whatever was called before, since the class keeps no state.
        return 0;
    }

    /**
     * 获取当前时长
     */
    @Override
    public int getDuration() {
        return 0;
    }

    /**
     * 获取当前播放位置
     */
    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public int getCurPosition() {
        return 0;
    }

    /**
     * 判断当前是否在播放
     */
    @Override
    public boolean isPlaying() {
        // Always false, so a caller polling this never sees playback start, even after play.
        return false;
    }

    /**
     * 获取视频高度
     */
    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        // Width, like height, stays 0, so layout code that sizes itself from these values gets an
        // empty frame.
        return 0;
    }
}
