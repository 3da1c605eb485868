/*
 * Binds the nine views of BasePlayFragment's layout into its fields and clears them again,
 * following the Butter Knife Unbinder contract. The constructor looks up each view in the source
 * view by resource id and assigns it straight to the fragment's field. unbind releases them and
 * can run only once per binding.
 */
package com.torrono.kalaok2.biz.play.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.PlayMainMenuView;
import com.torrono.kalaok2.biz.play.widget.PlaySeekBar;
import com.torrono.kalaok2.biz.play.widget.PlaySongInfoView;
import com.torrono.kalaok2.biz.play.widget.PlayTopMenuView;
import com.torrono.kalaok2.widget.spectrum.ColumnarView;

public class BasePlayFragment_ViewBinding implements Unbinder {

    public BasePlayFragment target;

    /**
     * Each lookup throws an exception naming the field if the id is missing from source or the
     * view has the wrong type, so the layout must contain all nine views.
     */
    public BasePlayFragment_ViewBinding(BasePlayFragment target, View source) {
        this.target = target;

        target.mSurfacePlayContainer = Utils.findRequiredViewAsType(source, R.id.surface_play_container, "field 'mSurfacePlayContainer'", SurfaceView.class);
        target.mPlayMainMenuView = Utils.findRequiredViewAsType(source, R.id.play_main_menu_view, "field 'mPlayMainMenuView'", PlayMainMenuView.class);
        target.mPlayTopMenuView = Utils.findRequiredViewAsType(source, R.id.play_top_menu_view, "field 'mPlayTopMenuView'", PlayTopMenuView.class);
        target.mPlaySeekBar = Utils.findRequiredViewAsType(source, R.id.play_seek_bar, "field 'mPlaySeekBar'", PlaySeekBar.class);
        target.mPlaySongInfo = Utils.findRequiredViewAsType(source, R.id.play_song_info, "field 'mPlaySongInfo'", PlaySongInfoView.class);
        target.mIvPause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'mIvPause'", ImageView.class);
        // mVBottomMask is bound as a plain View, so no type check is made for it.
        target.mVBottomMask = Utils.findRequiredView(source, R.id.v_bottom_mask, "field 'mVBottomMask'");
        target.mFlPlayBarrage = Utils.findRequiredViewAsType(source, R.id.fl_play_barrage, "field 'mFlPlayBarrage'", FrameLayout.class);
        target.mColumnarView = Utils.findRequiredViewAsType(source, R.id.columnar_view, "field 'mColumnarView'", ColumnarView.class);
    }

    @Override
    public void unbind() {
        // Clearing this.target before nulling the fields makes a second unbind call throw instead
        // of silently repeating the work.
        BasePlayFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSurfacePlayContainer = null;
        target.mPlayMainMenuView = null;
        target.mPlayTopMenuView = null;
        target.mPlaySeekBar = null;
        target.mPlaySongInfo = null;
        target.mIvPause = null;
        target.mVBottomMask = null;
        target.mFlPlayBarrage = null;
        target.mColumnarView = null;
    }
}
