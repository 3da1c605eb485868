/*
 * Wires each view field of a KscModeSelectModeAdapter.Holder to its child view in the item layout
 * by id, and clears those fields again on unbind. The constructor does all nine lookups at once,
 * so a layout missing any of the ids fails there rather than on first use. unbind must run at most
 * once, since a second call finds target already null and throws.
 */
package com.torrono.kalaok2.biz.play.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class KscModeSelectModeAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null to mark the bindings as cleared.
   */
  public KscModeSelectModeAdapter.Holder target;

  public KscModeSelectModeAdapter$Holder_ViewBinding(KscModeSelectModeAdapter.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name only labels that error.
    target.ivModeCursor = Utils.findRequiredViewAsType(source, R.id.iv_mode_cursor, "field 'ivModeCursor'", ImageView.class);
    target.ivImageLogo = Utils.findRequiredViewAsType(source, R.id.iv_image_logo, "field 'ivImageLogo'", ImageView.class);
    target.ivModeLogo = Utils.findRequiredViewAsType(source, R.id.iv_mode_logo, "field 'ivModeLogo'", ImageView.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.ivIsSelect = Utils.findRequiredViewAsType(source, R.id.iv_is_select, "field 'ivIsSelect'", ImageView.class);
    target.llDownloadVideo = Utils.findRequiredViewAsType(source, R.id.ll_download_video, "field 'llDownloadVideo'", LinearLayout.class);
    target.tvDownloadSize = Utils.findRequiredViewAsType(source, R.id.tv_download_size, "field 'tvDownloadSize'", TextView.class);
    target.llDownloading = Utils.findRequiredViewAsType(source, R.id.ll_downloading, "field 'llDownloading'", LinearLayout.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
  }

  @Override
  public void unbind() {
    KscModeSelectModeAdapter.Holder target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of touching
    // the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivModeCursor = null;
    target.ivImageLogo = null;
    target.ivModeLogo = null;
    target.tvMode = null;
    target.ivIsSelect = null;
    target.llDownloadVideo = null;
    target.tvDownloadSize = null;
    target.llDownloading = null;
    target.tvPercent = null;
  }
}
