/*
 * Callbacks a player backend uses to report playback error, completion, start, rewind auto-play
 * and grades.
 */
package com.torrono.ott.lib.media;

public interface IMediaCallback {

    // 播放出错时回调
    public void onMediaError();

    // 播放完成时回调
    public void onMediaCompletion();

    // 播放开始时回调
    public void onMediaStart();

    public void OnMediaFastRewindAutoPlay();

    // 成绩回调
    public void onGrade(String score);
}
