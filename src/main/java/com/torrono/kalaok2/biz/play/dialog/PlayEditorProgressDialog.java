/*
 * A progress display for a media processing job made of MixVideoEnum stages. setProgressInfo maps
 * each stage's own 0-100 progress into a slice of one overall percentage, picks a matching hint,
 * and writes both to the views when they exist. loadData shows 0% and starts a looping GIF, and
 * onDestroyView stops and recycles it. Back or Escape does not close the dialog; it reports the
 * current stage through ProgressListener.onCancelled. onShow reapplies the last stored stage with
 * progress 0.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.EllipsisTextView;
import com.torrono.tv.lib.video.edit.emums.MixVideoEnum;

import app.play.dialog.BaseDialogFragment;

import pl.droidsonroids.gif.GifDrawable;

import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;

public class PlayEditorProgressDialog extends BaseDialogFragment {

  @BindView(R.id.tv_progress) public TextView mTvProgress;
  @BindView(R.id.tv_progress_hint) public EllipsisTextView mTvProgressHint;
  @BindView(R.id.iv_gif) public GifImageView mIvGif;
  @BindView(R.id.tv_upload_hint_1) public TextView mTvUploadHint1;
  @BindView(R.id.tv_upload_hint_2) public TextView mTvUploadHint2;
  @BindView(R.id.tv_upload_hint_3) public TextView mTvUploadHint3;
  /**
   * This holds the last stage given to setProgressInfo, stored even when its progress is out of
   * range. onKey and onShow read it.
   */
  public MixVideoEnum mixType;
  /**
   * loadData reads this, so a hint set before the views exist still appears. A percentage stored
   * beforehand does not appear, because loadData always shows 0%.
   */
  public String progressHint = "";
  public int progress = 0;
  public ProgressListener listener;
  public GifDrawable gifDrawable;

  @Override public int getLayoutId() {
    return R.layout.dialog_editor_progress;
  }

  @Override public String getPageCode() {
    return null;
  }

  @Override public boolean shouldWaitForStartProcess() {
    return false;
  }

  @Override public boolean shouldReport() {
    return false;
  }

  @Override public void loadData() {
    mTvProgress.setText(String.format("%d%%", 0));
    mTvProgressHint.setText(progressHint);
    try {
      gifDrawable = new GifDrawable(getResources(), R.drawable.ic_progress);
      // A loop count of 0 makes the GIF repeat without end.
      gifDrawable.setLoopCount(0);
      mIvGif.setBackground(gifDrawable);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public final void showUploadHints() {
    // All three hint views are bound and unbound together, so checking the first one covers all of
    // them, both before binding and after unbind.
    if (mTvUploadHint1 != null) {
      mTvUploadHint1.setVisibility(View.VISIBLE);
      mTvUploadHint2.setVisibility(View.VISIBLE);
      mTvUploadHint3.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Integer arithmetic maps stage progress into a band. For example, SPLIT_AUDIO at 50 gives 40 +
   * 50*40/100 = 60, and MIX_AUDIO at 55 gives 30 + 550/100 = 35, because the remainder is dropped.
   */
  public void setProgressInfo(MixVideoEnum status, int progress) {
    mixType = status;
    // Out-of-range values leave the shown percentage and hint unchanged, but mixType has already
    // been updated.
    if (progress < 0 || progress > 100) {
      return;
    }
    Log.d(logTag, "setProgressInfo() called with: status = [" + status + "], progress = [" + progress + "]");
    // The split stages cover 0-40, 40-80 and 80-100.
    if (MixVideoEnum.SPLIT_VIDEO == status) {
      this.progress = progress * 40 / 100;
      this.progressHint = "录音正在分离视频中，请稍等";
    } else if (MixVideoEnum.SPLIT_AUDIO == status) {
      this.progress = 40 + progress * 40 / 100;
      this.progressHint = "录音正在分离音频中，请稍等";
    } else if (MixVideoEnum.SPLIT_LEFT_AUDIO == status) {
      this.progress = 80 + progress * 20 / 100;
      this.progressHint = "录音正在提取伴奏中，请稍等";
    }
    // This is a second, independent chain covering 0-10, 10-20, 20-30, 30-40, 40-80 and 80-100,
    // and each of its stages also reveals the upload hints. A status in neither chain, including
    // null, keeps the old values but still redraws them.
    if (MixVideoEnum.CUT_MIC_TIME == status) {
      showUploadHints();
      this.progress = progress * 10 / 100;
      this.progressHint = "录音正在调整原唱偏移中，请稍等";
    } else if (MixVideoEnum.ADJUST_MIC_AUDIO == status) {
      showUploadHints();
      this.progress = 10 + progress * 10 / 100;
      this.progressHint = "录音正在调整原唱特效中，请稍等";
    } else if (MixVideoEnum.ADJUST_LEFT_AUDIO == status) {
      showUploadHints();
      this.progress = 20 + progress * 10 / 100;
      this.progressHint = "录音正在调整伴唱音量中，请稍等";
    } else if (MixVideoEnum.MIX_AUDIO == status) {
      showUploadHints();
      this.progress = 30 + progress * 10 / 100;
      this.progressHint = "录音正在合成音频中，请稍等";
    } else if (MixVideoEnum.MIX_VIDEO == status) {
      showUploadHints();
      this.progress = 40 + progress * 40 / 100;
      this.progressHint = "录音正在合成视频中，请稍等";
    } else if (MixVideoEnum.UPLOAD_AUDIO == status) {
      showUploadHints();
      this.progress = 80 + progress * 20 / 100;
      this.progressHint = "录音上传中，请稍等";
    }
    // Without this guard the method could not be called before binding or after onDestroyView. The
    // values are stored either way.
    if (mTvProgress != null && mTvProgressHint != null) {
      mTvProgress.setText(String.format("%d%%", this.progress));
      mTvProgressHint.setEllipsisText(progressHint);
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (mIvGif != null) {
      // The background is detached before recycling so the view never draws a recycled drawable.
      mIvGif.setBackground(null);
    }
    if (gifDrawable != null) {
      gifDrawable.stop();
      gifDrawable.recycle();
      // Nulling the field stops a later call from recycling the drawable twice.
      gifDrawable = null;
    }
  }

  @Override public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
    // Only the key-down event is consumed. Returning true keeps the dialog from handling Back
    // itself, so it stays open unless the listener closes it.
    if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK
      || keyCode == KeyEvent.KEYCODE_ESCAPE)) {
      if (listener != null) {
        listener.onCancelled(mixType);
      }
      return true;
    }
    return super.onKey(di, keyCode, event);
  }

  @Override public void onShow(DialogInterface dialog) {
    super.onShow(dialog);
    // This resets the display to the start of the stored stage's band; MIX_VIDEO, for example,
    // shows 40%.
    setProgressInfo(mixType, 0);
  }

  public void setListener(ProgressListener listener) {
    this.listener = listener;
  }

  public interface ProgressListener {
    void onCancelled(MixVideoEnum status);
  }
}
