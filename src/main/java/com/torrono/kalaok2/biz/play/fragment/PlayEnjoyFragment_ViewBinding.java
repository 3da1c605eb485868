/*
 * Binds the play view's widgets by resource id from the root view into the target fragment's
 * fields, after the base binding has bound its own. unbind() releases them in the opposite order:
 * this class nulls its fields first, then the base class clears its own.
 */
package com.torrono.kalaok2.biz.play.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.KscView;
import com.torrono.kalaok2.biz.play.widget.PlayDiscView;

public class PlayEnjoyFragment_ViewBinding extends BasePlayFragment_ViewBinding {
	/**
	 * Kept until unbind(); a null value means the bindings were already cleared.
	 */
	public PlayEnjoyFragment target;

	public PlayEnjoyFragment_ViewBinding(PlayEnjoyFragment target, View source) {
		// The base binding runs first, so its fields are already set before these lookups.
		super(target, source);
		this.target = target;

		// Each lookup throws IllegalStateException naming the field if the id is missing from
		// source. The typed lookups also throw if the view there has another class, so a layout
		// change that drops or retypes one of these views fails at bind time.
		target.mClMp3Root = Utils.findRequiredViewAsType(source, R.id.cl_mp3_root, "field 'mClMp3Root'", ViewGroup.class);
		target.vvKscPlay = Utils.findRequiredViewAsType(source, R.id.vv_ksc_play, "field 'vvKscPlay'", VideoView.class);
		target.mIvMp3Bg = Utils.findRequiredViewAsType(source, R.id.iv_mp3_bg, "field 'mIvMp3Bg'", ImageView.class);
		// This one is looked up without a type check, so any view found at that id is accepted.
		target.mIvMp3Mask = Utils.findRequiredView(source, R.id.iv_mp3_mask, "field 'mIvMp3Mask'");
		target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
		target.mPlayDiscView = Utils.findRequiredViewAsType(source, R.id.pdv_disc_view, "field 'mPlayDiscView'", PlayDiscView.class);
		target.mKscView = Utils.findRequiredViewAsType(source, R.id.ksc_view, "field 'mKscView'", KscView.class);
		target.mTvNoLyric = Utils.findRequiredViewAsType(source, R.id.tv_no_lyric, "field 'mTvNoLyric'", TextView.class);
		target.mIvLyricNoTime = Utils.findRequiredViewAsType(source, R.id.iv_lyric_no_time, "field 'mIvLyricNoTime'", ImageView.class);
		target.mTvPlayCountMp3 = Utils.findRequiredViewAsType(source, R.id.tv_play_count_mp3, "field 'mTvPlayCountMp3'", TextView.class);
		target.mTvLikeCountMp3 = Utils.findRequiredViewAsType(source, R.id.tv_like_count_mp3, "field 'mTvLikeCountMp3'", TextView.class);
		target.mIvFavoriteCountMp3 = Utils.findRequiredViewAsType(source, R.id.iv_favorite_count_mp3, "field 'mIvFavoriteCountMp3'",
				ImageView.class);
		target.mTvFavoriteCountMp3 = Utils.findRequiredViewAsType(source, R.id.tv_favorite_count_mp3, "field 'mTvFavoriteCountMp3'",
				TextView.class);
		target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
		target.mTvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'mTvSingerName'", TextView.class);
	}

	@Override
	public void unbind() {
		PlayEnjoyFragment target = this.target;
		// A second unbind() fails here instead of clearing a fragment that was already released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The binding lets go of the fragment before its fields are cleared.
		this.target = null;

		target.mClMp3Root = null;
		target.vvKscPlay = null;
		target.mIvMp3Bg = null;
		target.mIvMp3Mask = null;
		target.mIvCover = null;
		target.mPlayDiscView = null;
		target.mKscView = null;
		target.mTvNoLyric = null;
		target.mIvLyricNoTime = null;
		target.mTvPlayCountMp3 = null;
		target.mTvLikeCountMp3 = null;
		target.mIvFavoriteCountMp3 = null;
		target.mTvFavoriteCountMp3 = null;
		target.mTvSongName = null;
		target.mTvSingerName = null;

		// Base fields are cleared last, mirroring the order in which they were bound.
		super.unbind();
	}
}
