/*
 * Downloads a list of URLs one at a time, each success or failure starting the next URL according
 * to the selected mode. download resets the list and index and starts the first URL.
 * forwardingListener relays every event to the caller's listener, then advances index and calls
 * downloadCurrent again. URLs containing ".m3u8" go to an M3u8Downloader whose save directory is
 * the key; the rest go to DownloadTask with the key as directory.
 */
package com.torrono.tv.lib.utils.download;

import android.text.TextUtils;

import app.download.DownloadListener;
import app.download.DownloadTask;
import app.download.M3u8Downloader;

import java.util.Random;

/**
 * 包装了常用的下载操作
 */
public class DownloadHelper {

  public DownloadListener listener = null;
  public String[] urls;

  /**
   * Passed to DownloadTask for non-m3u8 URLs only.
   */
  public boolean resumable = true;

  public int retryCount;

  public String key;

  /**
   * Read on every downloadCurrent call, so changing it mid-list affects the next pick.
   */
  public DownloadMode mode = DownloadMode.MODEL_IN_ORDER;

  /**
   * 下载列表当前下载的index
   */
  public int index = 0;

  /**
   * 转发下载事件, 下载失败或完成后继续下载列表中的下一个
   */
  public DownloadListener forwardingListener = new DownloadListener() {
    @Override
    public void onCancel() {
      if (listener != null) {
        listener.onCancel();
      }
    }

    @Override
    public void onProgress(int percentage, long time, long downTime) {
      if (listener != null) {
        listener.onProgress(percentage, time, downTime);
      }
    }

    @Override
    public void onStart() {
      if (listener != null) {
        listener.onStart();
      }
    }

    @Override
    public void onError(int failCode, String msg) {
      if (listener != null) {
        listener.onError(failCode, msg);
      }
      // Failure and success both advance to the next url, so a failed url is not retried here,
      // nor by DownloadTask, whose second argument is a speed limit and not retryCount.
      index++;
      // Failure advances the index exactly as success does.
      downloadCurrent();
    }

    @Override
    public void onSuccess(String url) {
      if (listener != null) {
        listener.onSuccess(url);
      }
      index++;
      downloadCurrent();
    }
  };

  public M3u8Downloader m3u8Downloader = new M3u8Downloader();


  public DownloadHelper() {
  }

  public DownloadHelper setKey(String key) {
    this.key = key;
    // Call before download so both downloaders use the same directory.
    m3u8Downloader.setSaveDir(key);
    return this;
  }

  public void cancel() {
    DownloadTask.cancelAll();
  }

  /**
   * 下载指定的 urls 列表
   */
  public void download(DownloadListener listener, String... url) {
    // Stops earlier tasks before replacing the list, so a new list does not run alongside the old
    // one.
    cancel();
    this.listener = listener;
    this.urls = url;
    this.index = 0;
    downloadCurrent();
  }

  public final void downloadCurrent() {
    if (urls == null || urls.length == 0) {
      return;
    }
    switch (mode) {
      default:
      // default shares the in-order branch, so any unlisted mode behaves as in-order.
      case MODEL_IN_ORDER:
        // Once index is past the last url, order mode starts nothing.
        if(index > urls.length - 1) {
          return;
        }
        break;
      case MODEL_RANDOM:
        // Each pick is independent, so a URL can repeat and the chain never runs past the end.
        index = (new Random()).nextInt(urls.length);
        break;
      case MODEL_CYCLE:
        // Example: with three URLs, index becomes 3 after the third finishes and wraps to 0, so
        // the list repeats indefinitely.
        if(index > urls.length - 1) {
          index = 0;
        }
        break;
    }
    String url = urls[index];
    // A null or empty URL skips the m3u8 check and goes to DownloadTask.
    if (!TextUtils.isEmpty(url) && url.contains(".m3u8")) {
      m3u8Downloader.download(url, forwardingListener);
    } else {
      DownloadTask.downloadToDir(url, 0, resumable, key, "", forwardingListener);
    }
  }

  /**
   * 下载模式
   */
  public enum DownloadMode {
    /**
     * 顺序下载, (默认)
     */
    MODEL_IN_ORDER,
    /**
     * 随机下载
     */
    MODEL_RANDOM,
    /**
     * 循环下载, 当前下载完成后自动下载下一个, 无限循环下载
     */
    MODEL_CYCLE
  }
}
