/*
 * Shows the score report after a song and passes the user's choice to a ReportListener. The report
 * covers song and player, a grade badge with its text, the totals, the user's rank and the number
 * of singers beaten, and a leaderboard of up to ten rows. setReport must run before loadData,
 * which does nothing without a report. The buttons and the Back key only take effect through the
 * listener, except share, which posts the report id to the community publish endpoint and calls
 * onShared on success. Back and Escape presses are consumed here and never reach the base key
 * handler.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.CommunityPublishRequest;
import com.torrono.kalaok2.net.respone.ScoreReportBean;
import com.torrono.libnetwork.ApiResponse;

import app.config.UserConfig;
import app.config.AppConfig;
import app.play.dialog.BaseDialogFragment;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.util.Toaster;

import java.util.List;

public class PlayGradeReportDialog extends BaseDialogFragment {

    /**
     * Receives the replay, close, fight and shared events. While it is null, button clicks do
     * nothing, yet Back and Escape are still consumed.
     */
    public ReportListener listener;

    @BindView(R.id.btn_replay)
    public Button mBtnReplay;
    @BindView(R.id.btn_playNext)
    public Button mBtnPlayNext;
    @BindView(R.id.btn_fight)
    public Button mBtnFight;
    @BindView(R.id.btn_share)
    public Button mBtnShare;

    @BindView(R.id.tv_song_name)
    public TextView mTvSongName;
    @BindView(R.id.tv_player_name)
    public TextView mTvPlayerName;
    @BindView(R.id.tv_paper_work)
    public TextView mTvPaperWork;
    @BindView(R.id.tv_total_score)
    public TextView mTvTotalScore;
    @BindView(R.id.tv_avg_score)
    public TextView mTvAvgScore;
    @BindView(R.id.tv_combo)
    public TextView mTvCombo;
    @BindView(R.id.tv_rank)
    public TextView mTvRank;
    @BindView(R.id.tv_beat)
    public TextView mTvBeat;

    @BindView(R.id.tv_nickname1)
    public TextView mTvNickname1;
    @BindView(R.id.tv_nickname2)
    public TextView mTvNickname2;
    @BindView(R.id.tv_nickname3)
    public TextView mTvNickname3;
    @BindView(R.id.tv_nickname4)
    public TextView mTvNickname4;
    @BindView(R.id.tv_nickname5)
    public TextView mTvNickname5;
    @BindView(R.id.tv_nickname6)
    public TextView mTvNickname6;
    @BindView(R.id.tv_nickname7)
    public TextView mTvNickname7;
    @BindView(R.id.tv_nickname8)
    public TextView mTvNickname8;
    @BindView(R.id.tv_nickname9)
    public TextView mTvNickname9;
    @BindView(R.id.tv_nickname10)
    public TextView mTvNickname10;

    @BindView(R.id.tv_score1)
    public TextView mTvScore1;
    @BindView(R.id.tv_score2)
    public TextView mTvScore2;
    @BindView(R.id.tv_score3)
    public TextView mTvScore3;
    @BindView(R.id.tv_score4)
    public TextView mTvScore4;
    @BindView(R.id.tv_score5)
    public TextView mTvScore5;
    @BindView(R.id.tv_score6)
    public TextView mTvScore6;
    @BindView(R.id.tv_score7)
    public TextView mTvScore7;
    @BindView(R.id.tv_score8)
    public TextView mTvScore8;
    @BindView(R.id.tv_score9)
    public TextView mTvScore9;
    @BindView(R.id.tv_score10)
    public TextView mTvScore10;


    @BindView(R.id.iv_score_tag)
    public ImageView mIvScoreTag;

    @BindView(R.id.tv_index4)
    public TextView mTvIndex4;
    @BindView(R.id.tv_index5)
    public TextView mTvIndex5;
    @BindView(R.id.tv_index6)
    public TextView mTvIndex6;
    @BindView(R.id.tv_index7)
    public TextView mTvIndex7;
    @BindView(R.id.tv_index8)
    public TextView mTvIndex8;
    @BindView(R.id.tv_index9)
    public TextView mTvIndex9;
    @BindView(R.id.tv_index10)
    public TextView mTvIndex10;

    /**
     * Set by setReport and read by loadData, refreshViews and shareReport.
     */
    public ScoreReportBean report;
    /**
     * The first leaderboard entry, set by refreshViews. The fight button hands it to onFight, and
     * does nothing while it is null, which happens when the rank list is missing or empty.
     */
    public ScoreReportBean.RankListBean selectedRank;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_play_grade_report;
    }

    @Override
    public String getPageCode() {
        return "blkg_mp_report_column";
    }

    @Override
    public boolean shouldReport() {
        return true;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public void loadData() {
        // Without a report the views keep whatever the layout gave them.
        if (report == null) {
            return;
        }
        refreshViews();
    }

    public final void refreshViews() {
        // The share button is visible only while AppConfig reports the community_control switch as
        // on. The check runs on every refresh.
        if (AppConfig.isConfigOn("community_control")) {
            mBtnShare.setVisibility(View.VISIBLE);
        } else {
            mBtnShare.setVisibility(View.GONE);
        }

        mTvSongName.setText(String.format("《%s》", report.getSongName()));
        mTvPlayerName.setText(report.getPlayerName());
        // Stays empty for an unknown or null tag. In that case the badge keeps its layout
        // background and the paper-work line shows empty brackets.
        String scoreTagDesc = "";
        // The constant is placed first in each equals call, so a null tag simply matches nothing
        // instead of throwing. Matching is exact and case-sensitive.
        if ("E".equals(report.getScoreTag())) {
            mIvScoreTag.setBackgroundResource(R.drawable.ic_song_report_score_e);
            scoreTagDesc = getResources().getString(R.string.level_e);
        } else if ("D".equals(report.getScoreTag())) {
            mIvScoreTag.setBackgroundResource(R.drawable.ic_song_report_score_d);
            scoreTagDesc = getResources().getString(R.string.level_d);
        } else if ("C".equals(report.getScoreTag())) {
            mIvScoreTag.setBackgroundResource(R.drawable.ic_song_report_score_c);
            scoreTagDesc = getResources().getString(R.string.level_c);
        } else if ("B".equals(report.getScoreTag())) {
            mIvScoreTag.setBackgroundResource(R.drawable.ic_song_report_score_b);
            scoreTagDesc = getResources().getString(R.string.level_b);
        } else if ("A".equals(report.getScoreTag())) {
            mIvScoreTag.setBackgroundResource(R.drawable.ic_song_report_score_a);
            scoreTagDesc = getResources().getString(R.string.level_a);
        } else if ("S".equals(report.getScoreTag())) {
            mIvScoreTag.setBackgroundResource(R.drawable.ic_song_report_score_s);
            scoreTagDesc = getResources().getString(R.string.level_s);
        } else if ("SS".equals(report.getScoreTag())) {
            mIvScoreTag.setBackgroundResource(R.drawable.ic_song_report_score_ss);
            scoreTagDesc = getResources().getString(R.string.level_ss);
        } else if ("R".equals(report.getScoreTag())) {
            mIvScoreTag.setBackgroundResource(R.drawable.ic_song_report_score_r);
            scoreTagDesc = getResources().getString(R.string.level_r);
        } else if ("SR".equals(report.getScoreTag())) {
            mIvScoreTag.setBackgroundResource(R.drawable.ic_song_report_score_sr);
            scoreTagDesc = getResources().getString(R.string.level_sr);
        } else if ("SSR".equals(report.getScoreTag())) {
            // Only SSR changes the badge's width, setting it to the px160 dimension before the
            // background is applied.
            ViewGroup.LayoutParams layoutParams = mIvScoreTag.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelOffset(com.torrono.lib.ai.R.dimen.px160);
            mIvScoreTag.setLayoutParams(layoutParams);
            mIvScoreTag.setBackgroundResource(R.drawable.ic_song_report_score_ssr);
            scoreTagDesc = getResources().getString(R.string.level_ssr);
        }
        // Uses append rather than setText, so any text already in the view stays in front of the
        // new line.
        mTvPaperWork.append(String.format("【%s】 ...%s", scoreTagDesc, report.getPaperWork()));
        mTvTotalScore.setText(String.valueOf(report.getTotalScore()));
        mTvAvgScore.setText(String.valueOf(report.getScore()));
        mTvCombo.setText(String.format("Combo × %d", report.getMaxCombo()));
        mTvRank.setText(String.valueOf(report.getRank()));
        // Singers beaten is the singer count minus the user's rank, floored at zero. With 50
        // singers and rank 3 the result is 47; a rank larger than the count gives 0 rather than a
        // negative number.
        mTvBeat.setText(String.format("%d", Math.max(report.getSingerCount() - report.getRank(), 0)));

        List<ScoreReportBean.RankListBean> rankList = report.getRankList();
        // A null list leaves every leaderboard row as the layout set it and leaves selectedRank
        // null. A non-null list only adds rows, so rows beyond its size keep their layout state.
        if (rankList == null) {
            return;
        }
        // Rows 1 to 9 each show entry i-1 when the list is long enough. Rows 4 and up also reveal
        // an index label; rows 1 to 3 have no index view bound.
        if (rankList.size() > 0) {
            ScoreReportBean.RankListBean rankBean = rankList.get(0);
            mTvNickname1.setVisibility(View.VISIBLE);
            mTvScore1.setVisibility(View.VISIBLE);
            mTvNickname1.setText(getRankNickname(rankBean));
            mTvScore1.setText(String.format("%s分", rankBean.getScore()));
            // Only the top entry becomes the fight target, whatever the user's own rank.
            selectedRank = rankBean;
        }

        if (rankList.size() > 1) {
            ScoreReportBean.RankListBean rankBean = rankList.get(1);
            mTvNickname2.setVisibility(View.VISIBLE);
            mTvScore2.setVisibility(View.VISIBLE);
            mTvNickname2.setText(getRankNickname(rankBean));
            mTvScore2.setText(String.format("%s分", rankBean.getScore()));
        }

        if (rankList.size() > 2) {
            ScoreReportBean.RankListBean rankBean = rankList.get(2);
            mTvNickname3.setVisibility(View.VISIBLE);
            mTvScore3.setVisibility(View.VISIBLE);
            mTvNickname3.setText(getRankNickname(rankBean));
            mTvScore3.setText(String.format("%s分", rankBean.getScore()));
        }

        if (rankList.size() > 3) {
            ScoreReportBean.RankListBean rankBean = rankList.get(3);
            mTvIndex4.setVisibility(View.VISIBLE);
            mTvNickname4.setVisibility(View.VISIBLE);
            mTvScore4.setVisibility(View.VISIBLE);
            mTvNickname4.setText(getRankNickname(rankBean));
            mTvScore4.setText(String.format("%s分", rankBean.getScore()));
        }

        if (rankList.size() > 4) {
            ScoreReportBean.RankListBean rankBean = rankList.get(4);
            mTvIndex5.setVisibility(View.VISIBLE);
            mTvNickname5.setVisibility(View.VISIBLE);
            mTvScore5.setVisibility(View.VISIBLE);
            mTvNickname5.setText(getRankNickname(rankBean));
            mTvScore5.setText(String.format("%s分", rankBean.getScore()));
        }

        if (rankList.size() > 5) {
            ScoreReportBean.RankListBean rankBean = rankList.get(5);
            mTvIndex6.setVisibility(View.VISIBLE);
            mTvNickname6.setVisibility(View.VISIBLE);
            mTvScore6.setVisibility(View.VISIBLE);
            mTvNickname6.setText(getRankNickname(rankBean));
            mTvScore6.setText(String.format("%s分", rankBean.getScore()));
        }

        if (rankList.size() > 6) {
            ScoreReportBean.RankListBean rankBean = rankList.get(6);
            mTvIndex7.setVisibility(View.VISIBLE);
            mTvNickname7.setVisibility(View.VISIBLE);
            mTvScore7.setVisibility(View.VISIBLE);
            mTvNickname7.setText(getRankNickname(rankBean));
            mTvScore7.setText(String.format("%s分", rankBean.getScore()));
        }

        if (rankList.size() > 7) {
            ScoreReportBean.RankListBean rankBean = rankList.get(7);
            mTvIndex8.setVisibility(View.VISIBLE);
            mTvNickname8.setVisibility(View.VISIBLE);
            mTvScore8.setVisibility(View.VISIBLE);
            mTvNickname8.setText(getRankNickname(rankBean));
            mTvScore8.setText(String.format("%s分", rankBean.getScore()));
        }

        if (rankList.size() > 8) {
            ScoreReportBean.RankListBean rankBean = rankList.get(8);
            mTvIndex9.setVisibility(View.VISIBLE);
            mTvNickname9.setVisibility(View.VISIBLE);
            mTvScore9.setVisibility(View.VISIBLE);
            mTvNickname9.setText(getRankNickname(rankBean));
            mTvScore9.setText(String.format("%s分", rankBean.getScore()));
        }

        // Row 10 becomes the user's own row when their rank is 10 or worse. It shows the rank
        // number as its index and the user's average score; otherwise it shows the tenth entry if
        // one exists. For example, rank 25 shows index 25 with the user's own name, while rank 4
        // with ten entries shows entry 10.
        if (report.getRank() >= 10) {
            mTvIndex10.setVisibility(View.VISIBLE);
            mTvNickname10.setVisibility(View.VISIBLE);
            mTvScore10.setVisibility(View.VISIBLE);
            mTvIndex10.setText(String.valueOf(report.getRank()));
            // Uses the same masking as getRankNickname, with one difference: an ID shorter than 7
            // characters leaves this row's nickname text unchanged instead of showing the raw ID.
            if (!TextUtils.isEmpty(report.getNickname())) {
                mTvNickname10.setText(report.getNickname());
            } else if (!TextUtils.isEmpty(report.getUserId())) {
                try {
                    String userId = report.getUserId();
                    if (userId.length() >= 7) {
                        String face = userId.substring(0, 4);
                        String tail = userId.substring(userId.length() - 3);
                        mTvNickname10.setText(face + "***" + tail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mTvScore10.setText(String.format("%s分", report.getScore()));
        } else if (rankList.size() > 9) {
            ScoreReportBean.RankListBean rankBean = rankList.get(9);
            mTvIndex10.setVisibility(View.VISIBLE);
            mTvNickname10.setVisibility(View.VISIBLE);
            mTvScore10.setVisibility(View.VISIBLE);
            mTvNickname10.setText(getRankNickname(rankBean));
            mTvScore10.setText(String.format("%s分", rankBean.getScore()));
        }
    }

    /**
     * Returns the display name for a leaderboard entry. A non-empty nickname wins; otherwise the
     * user ID is masked to its first four and last three characters around "***", so "abcdefghij"
     * gives "abcd***hij". A null bean, or one with neither value, gives an empty string.
     */
    public final String getRankNickname(ScoreReportBean.RankListBean rankBean) {
        if (rankBean == null) {
            return "";
        }

        if (!TextUtils.isEmpty(rankBean.getNickname())) {
            return rankBean.getNickname();
        }

        if (!TextUtils.isEmpty(rankBean.getUserId())) {
            try {
                String userId = rankBean.getUserId();
                // IDs under 7 characters are returned whole. At exactly 7 the head and tail meet,
                // so "abcdefg" gives "abcd***efg" and nothing is hidden.
                if (userId.length() < 7) {
                    return userId;
                }
                // 隐藏用户ID中间部分
                String face = userId.substring(0, 4);
                String tail = userId.substring(userId.length() - 3);
                return face + "***" + tail;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    public final void shareReport() {
        if (report == null) {
            return;
        }

        // The tap is logged before the request is sent, so it is counted even when publishing
        // fails.
        TrackLogger.getInstance().logButtonSimple("blkg_report_share_button", "button");
        CommunityPublishRequest requestBean = new CommunityPublishRequest();
        requestBean.setUserId(UserConfig.getUserId());
        requestBean.setType("report");
        requestBean.setObjectId(report.getId());
        // The request handle is added to requestIds. A successful publish reaches the host only
        // through onShared, while an error gets the base callback's handling followed by a failure
        // toast.
        requestIds.add(HttpManager.newPostRequest("blkg/community/publish")
                .addObject(requestBean)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String data) {
                        if (listener != null) {
                            listener.onShared();
                        }
                    }

                    @Override
                    public void onError(ApiResponse<String> response) {
                        super.onError(response);

                        Toaster.getInstance().show("发布失败");
                    }
                }));
    }

    public void setShareButtonSelected(boolean selected) {
        // Changes the selected state only while the share button has focus. Before binding, or
        // while another view is focused, the call is ignored.
        if (mBtnShare != null && mBtnShare.isFocused()) {
            mBtnShare.setSelected(selected);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is intercepted, so the matching ACTION_UP of Back or Escape still goes
        // to super.onKey.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                // 过滤返回键事件
                if (listener != null) {
                    listener.onClose();
                }
                // The key is consumed even when no listener is set, so without a listener Back has
                // no effect on this dialog.
                return true;
            }
        }
        return super.onKey(dialog, keyCode, event);
    }

    @OnClick({R.id.btn_replay, R.id.btn_playNext, R.id.btn_fight, R.id.btn_share})
    public void onViewClicked(View view) {
        // With no listener no button reacts, including share, even though share does not itself
        // use the listener until it succeeds.
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_replay:
                listener.onReplay();
                break;
            case R.id.btn_playNext:
                // Play-next reports onClose, the same event that Back and Escape produce.
                listener.onClose();
                break;
            case R.id.btn_fight:
                if (selectedRank != null) {
                    listener.onFight(selectedRank);
                }
                break;
            case R.id.btn_share:
                shareReport();
                break;
        }
    }

    /**
     * Only stores and logs the report. The views are filled later by loadData, so calling this
     * after loadData has run does not refresh them by itself.
     */
    public void setReport(ScoreReportBean reportBean) {
        this.report = reportBean;
        Log.d(logTag, "reportBean = " + reportBean);
    }

    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the dialog's host. onClose comes from play-next and from Back or Escape,
     * onFight carries the top leaderboard entry, onReplay comes from the replay button, and
     * onShared follows a successful publish.
     */
    public interface ReportListener {
        void onClose();

        void onFight(ScoreReportBean.RankListBean selectedRank);

        void onReplay();

        void onShared();
    }
}
