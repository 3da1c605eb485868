/*
 * Connects the grade report dialog to its inflated layout. The constructor looks up every text,
 * image and button view by id and stores each one in a field of the dialog. It also wires all four
 * buttons to the dialog's single onViewClicked handler. unbind reverses that work: it clears the
 * dialog's view fields and the button listeners, so the dialog no longer holds the views. The
 * constructor runs once, after the layout exists, and unbind may run only once after it, because a
 * second call throws.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PlayGradeReportDialog_ViewBinding implements Unbinder {

    /**
     * The dialog whose fields are filled. unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    public PlayGradeReportDialog target;

    /**
     * The button views are kept here as plain View references. unbind nulls the dialog's own
     * button fields first, so it still needs these references to detach the click listeners.
     */
    public View btnReplayView;
    public View btnPlayNextView;
    public View btnFightView;
    public View btnShareView;

    /**
     * Every lookup uses the required variant. If an id is missing from source or the view has the
     * wrong class, Butter Knife throws an IllegalStateException naming the field in the quoted
     * description. A layout change that drops or retypes a view therefore fails here instead of
     * leaving a null field.
     */
    public PlayGradeReportDialog_ViewBinding(final PlayGradeReportDialog target, View source) {
        this.target = target;
        target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
        target.mTvPlayerName = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'mTvPlayerName'", TextView.class);
        target.mIvScoreTag = Utils.findRequiredViewAsType(source, R.id.iv_score_tag, "field 'mIvScoreTag'", ImageView.class);
        target.mTvPaperWork = Utils.findRequiredViewAsType(source, R.id.tv_paper_work, "field 'mTvPaperWork'", TextView.class);
        target.mTvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'mTvTotalScore'", TextView.class);
        target.mTvAvgScore = Utils.findRequiredViewAsType(source, R.id.tv_avg_score, "field 'mTvAvgScore'", TextView.class);
        target.mTvCombo = Utils.findRequiredViewAsType(source, R.id.tv_combo, "field 'mTvCombo'", TextView.class);
        target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
        target.mTvBeat = Utils.findRequiredViewAsType(source, R.id.tv_beat, "field 'mTvBeat'", TextView.class);
        // Rows one to three bind only a nickname and a score, while rows four to ten also bind an
        // index view. The layout must therefore contain tv_index_4 through tv_index_10 but no
        // index view for the top three rows.
        target.mTvNickname1 = Utils.findRequiredViewAsType(source, R.id.tv_nickname_1, "field 'mTvNickname1'", TextView.class);
        target.mTvScore1 = Utils.findRequiredViewAsType(source, R.id.tv_score_1, "field 'mTvScore1'", TextView.class);
        target.mTvNickname2 = Utils.findRequiredViewAsType(source, R.id.tv_nickname_2, "field 'mTvNickname2'", TextView.class);
        target.mTvScore2 = Utils.findRequiredViewAsType(source, R.id.tv_score_2, "field 'mTvScore2'", TextView.class);
        target.mTvNickname3 = Utils.findRequiredViewAsType(source, R.id.tv_nickname_3, "field 'mTvNickname3'", TextView.class);
        target.mTvScore3 = Utils.findRequiredViewAsType(source, R.id.tv_score_3, "field 'mTvScore3'", TextView.class);
        target.mTvNickname4 = Utils.findRequiredViewAsType(source, R.id.tv_nickname_4, "field 'mTvNickname4'", TextView.class);
        target.mTvIndex4 = Utils.findRequiredViewAsType(source, R.id.tv_index_4, "field 'mTvIndex4'", TextView.class);
        target.mTvScore4 = Utils.findRequiredViewAsType(source, R.id.tv_score_4, "field 'mTvScore4'", TextView.class);
        target.mTvNickname5 = Utils.findRequiredViewAsType(source, R.id.tv_nickname_5, "field 'mTvNickname5'", TextView.class);
        target.mTvIndex5 = Utils.findRequiredViewAsType(source, R.id.tv_index_5, "field 'mTvIndex5'", TextView.class);
        target.mTvScore5 = Utils.findRequiredViewAsType(source, R.id.tv_score_5, "field 'mTvScore5'", TextView.class);
        target.mTvIndex6 = Utils.findRequiredViewAsType(source, R.id.tv_index_6, "field 'mTvIndex6'", TextView.class);
        target.mTvNickname6 = Utils.findRequiredViewAsType(source, R.id.tv_nickname_6, "field 'mTvNickname6'", TextView.class);
        target.mTvScore6 = Utils.findRequiredViewAsType(source, R.id.tv_score_6, "field 'mTvScore6'", TextView.class);
        target.mTvIndex7 = Utils.findRequiredViewAsType(source, R.id.tv_index_7, "field 'mTvIndex7'", TextView.class);
        target.mTvNickname7 = Utils.findRequiredViewAsType(source, R.id.tv_nickname_7, "field 'mTvNickname7'", TextView.class);
        target.mTvScore7 = Utils.findRequiredViewAsType(source, R.id.tv_score_7, "field 'mTvScore7'", TextView.class);
        target.mTvIndex8 = Utils.findRequiredViewAsType(source, R.id.tv_index_8, "field 'mTvIndex8'", TextView.class);
        target.mTvNickname8 = Utils.findRequiredViewAsType(source, R.id.tv_nickname_8, "field 'mTvNickname8'", TextView.class);
        target.mTvScore8 = Utils.findRequiredViewAsType(source, R.id.tv_score_8, "field 'mTvScore8'", TextView.class);
        target.mTvIndex9 = Utils.findRequiredViewAsType(source, R.id.tv_index_9, "field 'mTvIndex9'", TextView.class);
        target.mTvNickname9 = Utils.findRequiredViewAsType(source, R.id.tv_nickname_9, "field 'mTvNickname9'", TextView.class);
        target.mTvScore9 = Utils.findRequiredViewAsType(source, R.id.tv_score_9, "field 'mTvScore9'", TextView.class);
        target.mTvIndex10 = Utils.findRequiredViewAsType(source, R.id.tv_index_10, "field 'mTvIndex10'", TextView.class);
        target.mTvNickname10 = Utils.findRequiredViewAsType(source, R.id.tv_nickname_10, "field 'mTvNickname10'", TextView.class);
        target.mTvScore10 = Utils.findRequiredViewAsType(source, R.id.tv_score_10, "field 'mTvScore10'", TextView.class);
        View view;
        // For a view that is both a field and a click target, the plain view is looked up once and
        // then cast. That single lookup serves the field, the saved reference and the listener.
        // The description names both the field and the method, so an error message points at both.
        view = Utils.findRequiredView(source, R.id.btn_replay, "field 'mBtnReplay' and method 'onViewClicked'");
        target.mBtnReplay = Utils.castView(view, R.id.btn_replay, "field 'mBtnReplay'", Button.class);
        btnReplayView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // waiting for the next main-thread pass, so a fast double press does not reach the handler
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four buttons call the same handler and pass the clicked view, so the handler
                // has only that view to tell the buttons apart.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_playNext, "field 'mBtnPlayNext' and method 'onViewClicked'");
        target.mBtnPlayNext = Utils.castView(view, R.id.btn_playNext, "field 'mBtnPlayNext'", Button.class);
        btnPlayNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_fight, "field 'mBtnFight' and method 'onViewClicked'");
        target.mBtnFight = Utils.castView(view, R.id.btn_fight, "field 'mBtnFight'", Button.class);
        btnFightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onViewClicked'");
        target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", Button.class);
        btnShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local lets the method check it, null the field, and still clear
        // the views through the local.
        PlayGradeReportDialog target = this.target;
        // A second call to unbind lands here, because the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing each field drops the dialog's references to views of a layout that may already
        // be torn down. Any code in the dialog that touches these fields after unbind sees null.
        target.mTvSongName = null;
        target.mTvPlayerName = null;
        target.mIvScoreTag = null;
        target.mTvPaperWork = null;
        target.mTvTotalScore = null;
        target.mTvAvgScore = null;
        target.mTvCombo = null;
        target.mTvRank = null;
        target.mTvBeat = null;
        target.mTvNickname1 = null;
        target.mTvScore1 = null;
        target.mTvNickname2 = null;
        target.mTvScore2 = null;
        target.mTvNickname3 = null;
        target.mTvScore3 = null;
        target.mTvNickname4 = null;
        target.mTvIndex4 = null;
        target.mTvScore4 = null;
        target.mTvNickname5 = null;
        target.mTvIndex5 = null;
        target.mTvScore5 = null;
        target.mTvIndex6 = null;
        target.mTvNickname6 = null;
        target.mTvScore6 = null;
        target.mTvIndex7 = null;
        target.mTvNickname7 = null;
        target.mTvScore7 = null;
        target.mTvIndex8 = null;
        target.mTvNickname8 = null;
        target.mTvScore8 = null;
        target.mTvIndex9 = null;
        target.mTvNickname9 = null;
        target.mTvScore9 = null;
        target.mTvIndex10 = null;
        target.mTvNickname10 = null;
        target.mTvScore10 = null;
        target.mBtnReplay = null;
        target.mBtnPlayNext = null;
        target.mBtnFight = null;
        target.mBtnShare = null;

        // Listeners are removed through the saved references because the dialog's button fields
        // were nulled above. Without this step the views would keep the anonymous listeners, and
        // through them the dialog.
        btnReplayView.setOnClickListener(null);
        btnReplayView = null;
        btnPlayNextView.setOnClickListener(null);
        btnPlayNextView = null;
        btnFightView.setOnClickListener(null);
        btnFightView = null;
        btnShareView.setOnClickListener(null);
        btnShareView = null;
    }
}
