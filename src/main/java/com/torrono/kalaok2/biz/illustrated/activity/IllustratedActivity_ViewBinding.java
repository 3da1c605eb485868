/*
 * Fills the activity's eight view fields by finding each id in the source view as the expected
 * type, and clears them on unbind. If a view is missing or has the wrong type, construction fails
 * and the error names the quoted field.
 */
package com.torrono.kalaok2.biz.illustrated.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.widget.ScrollTextView;
import com.torrono.kalaok2.widget.VerticalViewPager;
import com.torrono.lib.ai.R;

public class IllustratedActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  public IllustratedActivity target;

  public IllustratedActivity_ViewBinding(IllustratedActivity target, View source) {
    this.target = target;

    target.mVpMusicBg = Utils.findRequiredViewAsType(source, R.id.vp_music_bg, "field 'mVpMusicBg'", VerticalViewPager.class);
    target.mLlSerialNumber = Utils.findRequiredViewAsType(source, R.id.llSerialNumber, "field 'mLlSerialNumber'", LinearLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mIvHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'mIvHeadBg'", ImageView.class);
    target.mIvHeadFg = Utils.findRequiredViewAsType(source, R.id.iv_head_fg, "field 'mIvHeadFg'", ImageView.class);
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_content_get_attention, "field 'mTvSongName'", ScrollTextView.class);
    target.mTvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_anthor_name, "field 'mTvSingerName'", TextView.class);
    target.mIvContentOffline = Utils.findRequiredViewAsType(source, R.id.iv_content_offline, "field 'mIvContentOffline'", ImageView.class);
  }

  @Override
  public void unbind() {
    IllustratedActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the activity's references to its views after unbind.
    target.mVpMusicBg = null;
    target.mLlSerialNumber = null;
    target.mIvHead = null;
    target.mIvHeadBg = null;
    target.mIvHeadFg = null;
    target.mTvSongName = null;
    target.mTvSingerName = null;
    target.mIvContentOffline = null;
  }
}
