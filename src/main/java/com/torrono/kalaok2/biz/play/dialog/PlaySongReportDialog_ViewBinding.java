package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.ScoreReportProgressView;

/**
 * Binds the views of a PlaySongReportDialog and routes its three buttons (next, replay, share) to onClick. unbind
 * reverses both steps.
 */
public class PlaySongReportDialog_ViewBinding implements Unbinder {

    public PlaySongReportDialog target;

    public View tvNextView;
    public View tvReplayView;
    public View tvShareToCommunityView;

    public PlaySongReportDialog_ViewBinding(final PlaySongReportDialog target, View source) {
        this.target = target;
        target.mClBg = Utils.findRequiredViewAsType(source, R.id.cl_bg, "field 'mClBg'", ConstraintLayout.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
        target.mProgressScore = Utils.findRequiredViewAsType(source, R.id.progress_score, "field 'mProgressScore'", ScoreReportProgressView.class);
        target.mTvSongInfo = Utils.findRequiredViewAsType(source, R.id.tv_song_info, "field 'mTvSongInfo'", TextView.class);
        target.mTvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'mTvTotalScore'", TextView.class);
        target.mTvTotalScoreMin = Utils.findRequiredViewAsType(source, R.id.tv_total_score_min, "field 'mTvTotalScoreMin'", TextView.class);
        target.mTvTotalScoreMid = Utils.findRequiredViewAsType(source, R.id.tv_total_score_mid, "field 'mTvTotalScoreMid'", TextView.class);
        target.mTvTotalScoreMax = Utils.findRequiredViewAsType(source, R.id.tv_total_score_max, "field 'mTvTotalScoreMax'", TextView.class);
        target.mProgressTotalScore = Utils.findRequiredViewAsType(source, R.id.progress_total_score, "field 'mProgressTotalScore'", ScoreReportProgressView.class);
        target.mTvCombo = Utils.findRequiredViewAsType(source, R.id.tv_combo, "field 'mTvCombo'", TextView.class);
        target.mTvSongRank = Utils.findRequiredViewAsType(source, R.id.tv_song_rank, "field 'mTvSongRank'", TextView.class);
        target.mTvSongBeat = Utils.findRequiredViewAsType(source, R.id.tv_song_beat, "field 'mTvSongBeat'", TextView.class);
        target.mRvSongRink = Utils.findRequiredViewAsType(source, R.id.rv_song_rink, "field 'mRvSongRink'", RecyclerView.class);
        target.mTvScoreTag = Utils.findRequiredViewAsType(source, R.id.tv_score_tag, "field 'mTvScoreTag'", TextView.class);
        target.mTvScoreMin = Utils.findRequiredViewAsType(source, R.id.tv_score_min, "field 'mTvScoreMin'", TextView.class);
        target.mTvScoreMid = Utils.findRequiredViewAsType(source, R.id.tv_score_mid, "field 'mTvScoreMid'", TextView.class);
        target.mTvScoreMax = Utils.findRequiredViewAsType(source, R.id.tv_score_max, "field 'mTvScoreMax'", TextView.class);
        target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
        target.mTvNextSongInfo = Utils.findRequiredViewAsType(source, R.id.tv_next_song_info, "field 'mTvNextSongInfo'", TextView.class);
        target.mIvBottomBg = Utils.findRequiredViewAsType(source, R.id.iv_bottom_bg, "field 'mIvBottomBg'", ImageView.class);
        View view;
        // Each button is looked up as a plain View once, so the same reference serves the cast field, the listener
        // and unbind; the three share onClick, which tells them apart by the view passed through.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
        target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_replay, "field 'mtvReplay' and method 'onClick'");
        target.mtvReplay = Utils.castView(view, R.id.tv_replay, "field 'mtvReplay'", TextView.class);
        tvReplayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_to_community, "field 'mTvShareToCommunity' and method 'onClick'");
        target.mTvShareToCommunity = Utils.castView(view, R.id.tv_share_to_community, "field 'mTvShareToCommunity'", TextView.class);
        tvShareToCommunityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /** Runs once: a second call throws, as target is already null. */
    @Override
    public void unbind() {
        PlaySongReportDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mClBg = null;
        target.mIvAvatar = null;
        target.mTvNickname = null;
        target.mTvScore = null;
        target.mProgressScore = null;
        target.mTvSongInfo = null;
        target.mTvTotalScore = null;
        target.mTvTotalScoreMin = null;
        target.mTvTotalScoreMid = null;
        target.mTvTotalScoreMax = null;
        target.mProgressTotalScore = null;
        target.mTvCombo = null;
        target.mTvSongRank = null;
        target.mTvSongBeat = null;
        target.mRvSongRink = null;
        target.mTvScoreTag = null;
        target.mTvScoreMin = null;
        target.mTvScoreMid = null;
        target.mTvScoreMax = null;
        target.mTvNext = null;
        target.mTvCountDown = null;
        target.mTvNextSongInfo = null;
        target.mtvReplay = null;
        target.mTvShareToCommunity = null;
        target.mIvBottomBg = null;

        tvNextView.setOnClickListener(null);
        tvNextView = null;
        tvReplayView.setOnClickListener(null);
        tvReplayView = null;
        tvShareToCommunityView.setOnClickListener(null);
        tvShareToCommunityView = null;
    }
}
