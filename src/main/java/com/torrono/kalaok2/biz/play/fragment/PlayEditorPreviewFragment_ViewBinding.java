/*
 * Connects the fragment to its layout. The constructor finds each required view by id, casts it to
 * the field's type and stores it on the target. On the six menu buttons it also sets a debouncing
 * click listener that forwards to onViewClicked and keeps each button in a field of its own.
 * unbind nulls every target view field, removes those listeners and can run only once, since a
 * second call throws IllegalStateException.
 */
package com.torrono.kalaok2.biz.play.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.PlaySeekBar;

public class PlayEditorPreviewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  public PlayEditorPreviewFragment target;

  /**
   * These six View fields each hold one clickable menu button, so unbind can remove its listener
   * after the target's fields are cleared.
   */
  public View view2131361977;

  public View view2131361928;

  public View view2131361929;

  public View view2131361973;

  public View view2131361932;

  public View view2131361946;

  public PlayEditorPreviewFragment_ViewBinding(final PlayEditorPreviewFragment target,
      View source) {
    this.target = target;

    View view;
    target.mVideoSurface = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mVideoSurface'", SurfaceView.class);
    target.mTvSongInfo = Utils.findRequiredViewAsType(source, R.id.tv_song_info, "field 'mTvSongInfo'", TextView.class);
    target.mLlMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'mLlMenu'", LinearLayout.class);
    target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    // One lookup serves both the field and the click target; castView checks that the view is a
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onViewClicked'");
    target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", Button.class);
    view2131361977 = view;
    // The debouncing listener filters rapid repeated clicks before they reach onViewClicked, which
    // then switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    view2131361928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'onViewClicked'");
    target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", Button.class);
    view2131361929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_replay, "field 'mBtnReplay' and method 'onViewClicked'");
    target.mBtnReplay = Utils.castView(view, R.id.btn_replay, "field 'mBtnReplay'", Button.class);
    view2131361973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'mBtnExit' and method 'onViewClicked'");
    target.mBtnExit = Utils.castView(view, R.id.btn_exit, "field 'mBtnExit'", Button.class);
    view2131361932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_record, "field 'mBtnMyRecord' and method 'onViewClicked'");
    target.mBtnMyRecord = Utils.castView(view, R.id.btn_my_record, "field 'mBtnMyRecord'", Button.class);
    view2131361946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views are bound as fields only and get no listener.
    target.mPlaySeekBar = Utils.findRequiredViewAsType(source, R.id.play_seek_bar, "field 'mPlaySeekBar'", PlaySeekBar.class);
    target.mIvPause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'mIvPause'", ImageView.class);
    target.mSeekBarUpload = Utils.findRequiredViewAsType(source, R.id.seekBar_upload, "field 'mSeekBarUpload'", SeekBar.class);
    target.mTvUploadHint = Utils.findRequiredViewAsType(source, R.id.tv_upload_hint, "field 'mTvUploadHint'", TextView.class);
  }

  /**
   * Nulling mSeekBarUpload here is what makes the fragment's upload observer ignore events that
   * arrive after unbinding.
   */
  @Override
  public void unbind() {
    PlayEditorPreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoSurface = null;
    target.mTvSongInfo = null;
    target.mLlMenu = null;
    target.mVLine = null;
    target.mBtnShare = null;
    target.mBtnDelete = null;
    target.mBtnEdit = null;
    target.mBtnReplay = null;
    target.mBtnExit = null;
    target.mBtnMyRecord = null;
    target.mPlaySeekBar = null;
    target.mIvPause = null;
    target.mSeekBarUpload = null;
    target.mTvUploadHint = null;

    // Removing the listeners stops the buttons from calling back into a fragment that is no longer
    // bound.
    view2131361977.setOnClickListener(null);
    view2131361977 = null;
    view2131361928.setOnClickListener(null);
    view2131361928 = null;
    view2131361929.setOnClickListener(null);
    view2131361929 = null;
    view2131361973.setOnClickListener(null);
    view2131361973 = null;
    view2131361932.setOnClickListener(null);
    view2131361932 = null;
    view2131361946.setOnClickListener(null);
    view2131361946 = null;
  }
}
