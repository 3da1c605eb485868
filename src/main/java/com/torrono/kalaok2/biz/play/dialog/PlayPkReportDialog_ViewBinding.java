/*
 * Looks up the report dialog's views in a source view hierarchy by resource id, stores each in the
 * matching public field of PlayPkReportDialog, and clears those fields again when unbind is
 * called. The constructor does every lookup at once, so the layout must contain each listed id
 * with a compatible type or construction fails. unbind may run only once per binding: it drops the
 * target reference first, and a second call throws.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.PkProgressView;

/**
 * Holds the dialog between construction and unbind; it only assigns fields and wires no click
 * listeners.
 */
public class PlayPkReportDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is what the guard in unbind
   * checks.
   */
  public PlayPkReportDialog target;

  public PlayPkReportDialog_ViewBinding(PlayPkReportDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException if the id is absent or the view is
    // not of the given class, and the quoted text names the field in that message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvTotalScore = Utils.findRequiredViewAsType(source, R.id.mTvTotalScore, "field 'mTvTotalScore'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.mTvScore, "field 'mTvScore'", TextView.class);
    target.mTvMaxCombo = Utils.findRequiredViewAsType(source, R.id.mTvMaxCombo, "field 'mTvMaxCombo'", TextView.class);
    target.mTvScoreTag = Utils.findRequiredViewAsType(source, R.id.mTvScoreTag, "field 'mTvScoreTag'", TextView.class);
    target.mTvReportRank = Utils.findRequiredViewAsType(source, R.id.mTvReportRank, "field 'mTvReportRank'", TextView.class);
    target.mTvBeat = Utils.findRequiredViewAsType(source, R.id.mTvBeat, "field 'mTvBeat'", TextView.class);
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.mTvSongName, "field 'mTvSongName'", TextView.class);
    target.mTvSingerName = Utils.findRequiredViewAsType(source, R.id.mTvSingerName, "field 'mTvSingerName'", TextView.class);
    target.mIvUserHead = Utils.findRequiredViewAsType(source, R.id.mIvUserHead, "field 'mIvUserHead'", ImageView.class);
    target.mTvUserNickName = Utils.findRequiredViewAsType(source, R.id.mTvUserNickName, "field 'mTvUserNickName'", TextView.class);
    target.mTvUserTotalScore = Utils.findRequiredViewAsType(source, R.id.mTvUserTotalScore, "field 'mTvUserTotalScore'", TextView.class);
    // The progress view is typed as the app's PkProgressView, so the layout view under this id
    // must be that class or a subclass of it.
    target.mProgressPk = Utils.findRequiredViewAsType(source, R.id.mProgressPk, "field 'mProgressPk'", PkProgressView.class);
    target.mIvChallengedHead = Utils.findRequiredViewAsType(source, R.id.mIvChallengedHead, "field 'mIvChallengedHead'", ImageView.class);
    target.mTvChallengedNickName = Utils.findRequiredViewAsType(source, R.id.mTvChallengedNickName, "field 'mTvChallengedNickName'", TextView.class);
    target.mTvChallengedTotalScore = Utils.findRequiredViewAsType(source, R.id.mTvChallengedTotalScore, "field 'mTvChallengedTotalScore'", TextView.class);
    target.mTvPkResult = Utils.findRequiredViewAsType(source, R.id.mTvPkResult, "field 'mTvPkResult'", TextView.class);
    target.mTvPaperWork = Utils.findRequiredViewAsType(source, R.id.mTvPaperWork, "field 'mTvPaperWork'", TextView.class);
    target.mTvReplay = Utils.findRequiredViewAsType(source, R.id.mTvReplay, "field 'mTvReplay'", TextView.class);
    target.mTvInformOpponent = Utils.findRequiredViewAsType(source, R.id.mTvInformOpponent, "field 'mTvInformOpponent'", TextView.class);
    target.mTvShareToCommunity = Utils.findRequiredViewAsType(source, R.id.mTvShareToCommunity, "field 'mTvShareToCommunity'", TextView.class);
    target.mIvPkComment = Utils.findRequiredViewAsType(source, R.id.mIvPkComment, "field 'mIvPkComment'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading into a local and nulling the field before clearing anything means a repeated call
    // fails fast at the guard instead of touching the dialog again.
    PlayPkReportDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the dialog's view fields are null, so any dialog code that runs after
    // unbind has to null-check them before use.
    target.mTvTitle = null;
    target.mTvTotalScore = null;
    target.mTvScore = null;
    target.mTvMaxCombo = null;
    target.mTvScoreTag = null;
    target.mTvReportRank = null;
    target.mTvBeat = null;
    target.mTvSongName = null;
    target.mTvSingerName = null;
    target.mIvUserHead = null;
    target.mTvUserNickName = null;
    target.mTvUserTotalScore = null;
    target.mProgressPk = null;
    target.mIvChallengedHead = null;
    target.mTvChallengedNickName = null;
    target.mTvChallengedTotalScore = null;
    target.mTvPkResult = null;
    target.mTvPaperWork = null;
    target.mTvReplay = null;
    target.mTvInformOpponent = null;
    target.mTvShareToCommunity = null;
    target.mIvPkComment = null;
  }
}
