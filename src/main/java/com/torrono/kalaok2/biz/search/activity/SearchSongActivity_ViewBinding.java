/*
 * Connects twenty-two view fields of SearchSongActivity to views found by id under a source view,
 * and clears them again in unbind. Each lookup is required, so a missing id or a view of another
 * class fails in the constructor rather than leaving a null field. The activity may use these
 * fields only between construction and unbind, and a binding instance can be unbound only once.
 */
package com.torrono.kalaok2.biz.search.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.biz.search.widget.WaveView;
import com.torrono.kalaok2.widget.FocusInitView;
import com.torrono.lib.ai.R;

public class SearchSongActivity_ViewBinding implements Unbinder {
  public SearchSongActivity target;

  public SearchSongActivity_ViewBinding(SearchSongActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the view is missing or has the
    // wrong type.
    target.focusInitView = Utils.findRequiredViewAsType(source, R.id.focus_init_view, "field 'focusInitView'", FocusInitView.class);
    target.mEtSearchSongByVoice = Utils.findRequiredViewAsType(source, R.id.et_search_song_by_voice, "field 'mEtSearchSongByVoice'", EditText.class);
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mIvVoiceCursor = Utils.findRequiredViewAsType(source, R.id.iv_voice_cursor, "field 'mIvVoiceCursor'", ImageView.class);
    target.mBtnGoBackChooseSong = Utils.findRequiredViewAsType(source, R.id.btn_go_back_choose_song, "field 'mBtnGoBackChooseSong'", Button.class);
    // Field names and ids differ here: mClChooseSongByVoice is bound to cl_search_song_by_voice,
    // and below mFlChooseSongType is bound to fl_choose_song_tab, so look these views up in the
    // layout by id, not by field name.
    target.mClChooseSongByVoice = Utils.findRequiredViewAsType(source, R.id.cl_search_song_by_voice, "field 'mClChooseSongByVoice'", ConstraintLayout.class);
    target.mLlChooseSongTab = Utils.findRequiredViewAsType(source, R.id.ll_choose_song_tab, "field 'mLlChooseSongTab'", LinearLayout.class);
    target.mFlChooseSongType = Utils.findRequiredViewAsType(source, R.id.fl_choose_song_tab, "field 'mFlChooseSongType'", FrameLayout.class);
    target.mClChooseSongLeft = Utils.findRequiredViewAsType(source, R.id.cl_choose_song_left, "field 'mClChooseSongLeft'", ConstraintLayout.class);
    target.mTvSearchResult = Utils.findRequiredViewAsType(source, R.id.tv_search_result, "field 'mTvSearchResult'", TextView.class);
    target.mViewMv = Utils.findRequiredViewAsType(source, R.id.view_mv, "field 'mViewMv'", LinearLayout.class);
    target.mTvMv = Utils.findRequiredViewAsType(source, R.id.tv_mv, "field 'mTvMv'", TextView.class);
    // The two underline views use findRequiredView with no type check, so any view class in the
    // layout satisfies them; the same holds for mViewMp3Line.
    target.mViewMvLine = Utils.findRequiredView(source, R.id.view_mv_line, "field 'mViewMvLine'");
    target.mViewMp3 = Utils.findRequiredViewAsType(source, R.id.view_mp3, "field 'mViewMp3'", LinearLayout.class);
    target.mTvMp3 = Utils.findRequiredViewAsType(source, R.id.tv_mp3, "field 'mTvMp3'", TextView.class);
    target.mViewMp3Line = Utils.findRequiredView(source, R.id.view_mp3_line, "field 'mViewMp3Line'");
    target.mLlChooseByPhone = Utils.findRequiredViewAsType(source, R.id.ll_choose_by_phone, "field 'mLlChooseByPhone'", LinearLayout.class);
    target.mTvSelectedSongCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_song_count, "field 'mTvSelectedSongCount'", TextView.class);
    target.mLlSelectedSongCount = Utils.findRequiredViewAsType(source, R.id.ll_selected_song_count, "field 'mLlSelectedSongCount'", LinearLayout.class);
    target.mFlChooseSongResult = Utils.findRequiredViewAsType(source, R.id.fl_choose_song_result, "field 'mFlChooseSongResult'", FrameLayout.class);
    // WaveView is a project widget, so the layout must declare that class, or a subclass, at
    // view_wave for the cast to succeed.
    target.mViewWave = Utils.findRequiredViewAsType(source, R.id.view_wave, "field 'mViewWave'", WaveView.class);
    target.mTvRequestError = Utils.findRequiredViewAsType(source, R.id.tv_request_error, "field 'mTvRequestError'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchSongActivity target = this.target;
    // Nulling target first makes a second call throw here; the field clearing below then drops the
    // activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.focusInitView = null;
    target.mEtSearchSongByVoice = null;
    target.mIvVoice = null;
    target.mIvVoiceCursor = null;
    target.mBtnGoBackChooseSong = null;
    target.mClChooseSongByVoice = null;
    target.mLlChooseSongTab = null;
    target.mFlChooseSongType = null;
    target.mClChooseSongLeft = null;
    target.mTvSearchResult = null;
    target.mViewMv = null;
    target.mTvMv = null;
    target.mViewMvLine = null;
    target.mViewMp3 = null;
    target.mTvMp3 = null;
    target.mViewMp3Line = null;
    target.mLlChooseByPhone = null;
    target.mTvSelectedSongCount = null;
    target.mLlSelectedSongCount = null;
    target.mFlChooseSongResult = null;
    target.mViewWave = null;
    target.mTvRequestError = null;
  }
}
