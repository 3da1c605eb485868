/*
 * A surface view that plays a looping background video. loadAndPlay stops any current playback,
 * asks PlayUrlLoader to resolve the URL, plays the result on this surface and starts an 800 ms
 * polling loop on the handler. Each poll seeks back to 0 once the position nears the reported
 * duration. stopPlayback ends the pending request, the player and the polling together.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.torrono.kalaok2.biz.play.PlayerGenerator;

import app.util.DisposeUtils;
import app.util.PlayUrlLoader;
import d.c.i.a.h.player.api.PlayerApi;
import d.c.i.a.h.player.api.PlayerListener;
import app.json.JsonHelper;
import app.core.log.Logger;

import io.reactivex.disposables.Disposable;

/**
 * 背景视频
 */
@SuppressWarnings("all")
public class BgVideoView extends SurfaceView {

  public PlayerApi bgPlayer;
  public Disposable disposable;
  public PlayerListener playCallback;
  public String playUrl;

  public BgVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    //播放器初始化
    bgPlayer = PlayerGenerator.INSTANCE.generateBgPlayer();
  }

  public void stopPlayback() {
    //取消请求
    DisposeUtils.disposeAll(disposable);
    //播放停止
    setVisibility(View.INVISIBLE);
    if (bgPlayer != null) {
      bgPlayer.stop();
    }
    //清空计时消息
    handler.removeCallbacksAndMessages(null);
  }

  public void setPlayCallback(PlayerListener callback) {
    this.playCallback = callback;
  }

  public void setPlayUrl(String playUrl) {
    this.playUrl = playUrl;
  }

  public void loadAndPlay() {
    if (bgPlayer != null && !TextUtils.isEmpty(playUrl)) {
      stopPlayback();//先停掉
      // On failure the callback does nothing, so neither playback nor polling starts.
      disposable = PlayUrlLoader.requestPlayUrl(playUrl, false, (suc, decryptUrl, cause) -> {
        if (suc) {
          Logger.log("yyds", "解密背景视频成功:" + decryptUrl);
          bgPlayer.playVideoOnSurface(BgVideoView.this, JsonHelper.buildMediaParams(decryptUrl, 0, true), playCallback);
          scheduleCheck();
        }
      });
    }
  }

  @SuppressLint("HandlerLeak")
  public Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Example: with a duration of 30 and a position of 28, 28 >= 28 holds, so the player seeks
      // to 0.
      if (bgPlayer != null && bgPlayer.isPlaying()) {
        int current = bgPlayer.getCurrentSeconds();
        int total = bgPlayer.getDuration();
        if (total > 0 && current >= (total - 2)) {
          //回到0处 重新放
          bgPlayer.seekTo(0);
        }
      }
      // The check is rescheduled even when nothing is playing. Polling goes on until stopPlayback
      // removes the handler's messages.
      scheduleCheck();
    }
  };

  public final void scheduleCheck() {
    if (handler != null) {
      // Removing the pending message first keeps a single polling loop alive.
      handler.removeMessages(1001);
      handler.sendEmptyMessageDelayed(1001, 800);
    }
  }
}
