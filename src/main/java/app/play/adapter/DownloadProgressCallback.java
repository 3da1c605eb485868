/*
 * Tracks the download for one mode item in KscModeSelectModeAdapter and mirrors it into the
 * adapter and that row's holder. Progress marks the adapter as downloading, records this position
 * as pending, and shows the percent in the row. Cancel and error clear the downloading flag and
 * show an error toast. Success clears the flag, resets the pending position to -1, hides the
 * progress view and reports the bean and position to the adapter's mode listener.
 */
package app.play.adapter;

import android.view.View;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.PlayModeBean;
import com.torrono.kalaok2.biz.play.adapter.KscModeSelectModeAdapter;

import app.core.log.Logger;
import app.util.Toaster;
import app.download.DownloadHelper;
import app.download.DownloadListener;

public class DownloadProgressCallback implements DownloadListener {
  public final KscModeSelectModeAdapter adapter;

  public final int position;

  public final KscModeSelectModeAdapter.Holder holder;

  public final PlayModeBean bean;

  public DownloadProgressCallback(KscModeSelectModeAdapter adapter, int position, KscModeSelectModeAdapter.Holder holder, PlayModeBean bean) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
    this.bean = bean;
  }

  /**
   * The percent text comes straight from progress, so 42 shows "42%". The view changes are posted
   * to the UI thread because this may be called from another thread.
   */
  @Override public void onProgress(int progress, long total, long downloadSize) {
    adapter.isDownloading = true;
    KscModeSelectModeAdapter.setPendingPosition(adapter, position);
    adapter.activity.runOnUiThread(() -> {
      holder.llDownloadVideo.setVisibility(View.GONE);
      holder.llDownloading.setVisibility(View.VISIBLE);
      holder.tvPercent.setText(progress + "%");
    });
  }

  @Override public void onCancel() {
    Logger.info("yyds", "下载歌词背景视频停止");
    adapter.isDownloading = false;
    Toaster.getInstance().show(R.string.play_download_error);
  }

  @Override public void onError(int code, String err) {
    adapter.isDownloading = false;
    Logger.info("yyds", "下载歌词背景视频失败");
    Toaster.getInstance().show(R.string.play_download_error);
  }

  @Override public void onSuccess(String path) {
    Logger.info("yyds", "下载歌词背景视频成功");
    adapter.isDownloading = false;
    // -1 means no position is pending.
    KscModeSelectModeAdapter.setPendingPosition(adapter, -1);
    adapter.activity.runOnUiThread(() -> {
      holder.llDownloading.setVisibility(View.GONE);
    });
    // The listener is called on the thread delivering onSuccess, not inside runOnUiThread.
    KscModeSelectModeAdapter.getListener(adapter).onModeSelected(bean, position);
  }

  /**
   * Hands this listener to DownloadHelper.start.
   */
  @Override public void onStart() {
    //开始下载
    DownloadHelper.start(this);
  }
}
