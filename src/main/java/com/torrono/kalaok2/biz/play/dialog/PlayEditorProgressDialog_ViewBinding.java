/*
 * Butter Knife binding for PlayEditorProgressDialog, with no click handlers. The constructor finds
 * six views by id and assigns them to the dialog's fields. Each lookup throws, naming the field,
 * if the id is missing or the view has another type. unbind nulls the same six fields, and this is
 * the state that the dialog's null checks in showUploadHints, setProgressInfo and onDestroyView
 * guard against.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.EllipsisTextView;

import pl.droidsonroids.gif.GifImageView;

public class PlayEditorProgressDialog_ViewBinding implements Unbinder {
  public PlayEditorProgressDialog target;

  public PlayEditorProgressDialog_ViewBinding(PlayEditorProgressDialog target, View source) {
    this.target = target;

    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mTvProgressHint = Utils.findRequiredViewAsType(source, R.id.tv_progress_hint, "field 'mTvProgressHint'", EllipsisTextView.class);
    target.mIvGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mIvGif'", GifImageView.class);
    target.mTvUploadHint1 = Utils.findRequiredViewAsType(source, R.id.tv_upload_hint_1, "field 'mTvUploadHint1'", TextView.class);
    target.mTvUploadHint2 = Utils.findRequiredViewAsType(source, R.id.tv_upload_hint_2, "field 'mTvUploadHint2'", TextView.class);
    target.mTvUploadHint3 = Utils.findRequiredViewAsType(source, R.id.tv_upload_hint_3, "field 'mTvUploadHint3'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayEditorProgressDialog target = this.target;
    // A second unbind throws IllegalStateException instead of clearing fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvProgress = null;
    target.mTvProgressHint = null;
    target.mIvGif = null;
    target.mTvUploadHint1 = null;
    target.mTvUploadHint2 = null;
    target.mTvUploadHint3 = null;
  }
}
