/*
 * Connects a MainActivity to the views of its layout. The constructor looks up fourteen views in
 * the given root by id, casts each one to its declared type and stores it in the matching activity
 * field. unbind later clears those same fields. The binding keeps the activity reference so that
 * unbind can reach it. The constructor must run after the layout exists, and unbind may run only
 * once.
 */
package com.torrono.kalaok2.biz.main.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.BottomArrowView;
import com.torrono.kalaok2.biz.main.widget.MainOptionView;
import com.torrono.kalaok2.biz.play.widget.BgVideoView;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;

public class MainActivity_ViewBinding implements Unbinder
{
  /**
   * Set by the constructor and cleared by unbind. Null here means the bindings are already gone,
   * which is the condition unbind checks.
   */
  public MainActivity activity;

  /**
   * Each lookup uses Utils.findRequiredViewAsType, which throws an exception naming the quoted
   * field when the id is absent from source or the view has another type. A layout that lacks any
   * of these ids therefore stops binding at that lookup, and the later fields stay unset.
   */
  public MainActivity_ViewBinding(MainActivity mainActivity, View source)
  {
    this.activity = mainActivity;
    mainActivity.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    mainActivity.mTvRecordNumber = Utils.findRequiredViewAsType(source, R.id.tv_record_number, "field 'mTvRecordNumber'", TextView.class);
    mainActivity.mLlOptionContainer = Utils.findRequiredViewAsType(source, R.id.ll_navigation_container, "field 'mLlOptionContainer'", MainOptionView.class);
    mainActivity.mRvNavBar = Utils.findRequiredViewAsType(source, R.id.rv_nav_bar, "field 'mRvNavBar'", TvRecyclerView.class);
    mainActivity.mFlCursorContainer = Utils.findRequiredViewAsType(source, R.id.fl_cursor_container, "field 'mFlCursorContainer'", FrameLayout.class);
    mainActivity.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    mainActivity.mIvOkbox = Utils.findRequiredViewAsType(source, R.id.iv_okbox, "field 'mIvOkbox'", ImageView.class);
    mainActivity.mIvBottomArrow = Utils.findRequiredViewAsType(source, R.id.iv_bottom_arrow, "field 'mIvBottomArrow'", BottomArrowView.class);
    mainActivity.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    mainActivity.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mSurfaceView'", SurfaceView.class);
    mainActivity.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    mainActivity.mIvShade = Utils.findRequiredViewAsType(source, R.id.iv_shade, "field 'mIvShade'", ImageView.class);
    mainActivity.mIvCenterVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_center_video_cover, "field 'mIvCenterVideoCover'", ImageView.class);
    mainActivity.mVideoViewBg = Utils.findRequiredViewAsType(source, R.id.video_view_bg, "field 'mVideoViewBg'", BgVideoView.class);
  }

  /**
   * Drops the activity reference before nulling its view fields, so a second call finds null and
   * throws IllegalStateException instead of clearing twice.
   */
  @Override
  public void unbind()
  {
    MainActivity mainActivity = this.activity;
    if (mainActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.activity = null;
      mainActivity.mIvLogo = null;
      mainActivity.mTvRecordNumber = null;
      mainActivity.mLlOptionContainer = null;
      mainActivity.mRvNavBar = null;
      mainActivity.mFlCursorContainer = null;
      mainActivity.mFlContainer = null;
      mainActivity.mIvOkbox = null;
      mainActivity.mIvBottomArrow = null;
      mainActivity.mClRoot = null;
      mainActivity.mSurfaceView = null;
      mainActivity.mIvBg = null;
      mainActivity.mIvShade = null;
      mainActivity.mIvCenterVideoCover = null;
      mainActivity.mVideoViewBg = null;
    }
  }
}
