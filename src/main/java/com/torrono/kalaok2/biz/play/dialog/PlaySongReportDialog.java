/*
 * Shows a song score report from a ScoreReportBean: the user's avatar and name, score with a
 * progress bar, total score against the maximum, combo, rank, how many singers were beaten, and a
 * ranking list. loadScoreReport picks the source in order: an already cached bean, a fetch by
 * scoreReportId, or a community report fetch by dynamicId. reportType must be set before loadData
 * runs, because initViews uses it to choose the bottom buttons: none for a community report, share
 * for a work report, and the challenge button otherwise. Button actions publish the report, start
 * a PK play page, or hand control to the ReportListener.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.JumpPlayPageBean;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.play.adapter.PlaySongRankAdapter;
import com.torrono.kalaok2.enums.JumpPlayPageEnum;
import com.torrono.kalaok2.enums.PkType;
import com.torrono.kalaok2.enums.PlayMode;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.CommunityDetailRequest;
import com.torrono.kalaok2.net.request.CommunityPublishRequest;
import com.torrono.kalaok2.net.request.ScoreReportGetAndDeleteRequest;
import com.torrono.kalaok2.net.respone.PkMatchBean;
import com.torrono.kalaok2.net.respone.ScoreReportBean;
import com.torrono.kalaok2.widget.ScoreReportProgressView;
import com.torrono.libnetwork.ApiResponse;

import app.config.UserConfig;
import app.ui.column.PageRouter;
import app.play.dialog.BaseDialogFragment;
import app.play.dialog.KeyEventListener;
import app.play.content.GlobalPlayHelper;
import app.play.content.PlayModeStore;
import app.config.AccountHelper;
import app.config.AppConfig;
import app.config.ImageLoader;
import app.util.Toaster;
import app.net.HttpManager;
import app.tracklog.TrackLogger;

public class PlaySongReportDialog extends BaseDialogFragment {

    @BindView(R.id.cl_bg)
    public ConstraintLayout mClBg;
    @BindView(R.id.iv_avatar)
    public ImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    public TextView mTvNickname;
    @BindView(R.id.tv_score)
    public TextView mTvScore;
    @BindView(R.id.progress_score)
    public ScoreReportProgressView mProgressScore;
    @BindView(R.id.tv_song_info)
    public TextView mTvSongInfo;
    @BindView(R.id.tv_total_score)
    public TextView mTvTotalScore;
    @BindView(R.id.tv_total_score_min)
    public TextView mTvTotalScoreMin;
    @BindView(R.id.tv_total_score_mid)
    public TextView mTvTotalScoreMid;
    @BindView(R.id.tv_total_score_max)
    public TextView mTvTotalScoreMax;
    @BindView(R.id.progress_total_score)
    public ScoreReportProgressView mProgressTotalScore;
    @BindView(R.id.tv_combo)
    public TextView mTvCombo;
    @BindView(R.id.tv_song_rank)
    public TextView mTvSongRank;
    @BindView(R.id.tv_song_beat)
    public TextView mTvSongBeat;
    @BindView(R.id.rv_song_rink)
    public RecyclerView mRvSongRink;
    @BindView(R.id.tv_score_tag)
    public TextView mTvScoreTag;
    @BindView(R.id.tv_score_min)
    public TextView mTvScoreMin;
    @BindView(R.id.tv_score_mid)
    public TextView mTvScoreMid;
    @BindView(R.id.tv_score_max)
    public TextView mTvScoreMax;
    @BindView(R.id.tv_next)
    public TextView mTvNext;
    @BindView(R.id.tv_count_down)
    public TextView mTvCountDown;
    @BindView(R.id.tv_next_song_info)
    public TextView mTvNextSongInfo;
    @BindView(R.id.tv_replay)
    public TextView mtvReplay;

    @BindView(R.id.tv_share_to_community)
    public TextView mTvShareToCommunity;

    @BindView(R.id.iv_bottom_bg)
    public ImageView mIvBottomBg;

    public PlaySongRankAdapter rankAdapter;
    public ReportListener reportListener;
    /**
     * Cached report. bindReport sets it, even to null, and loadScoreReport, publishReport and
     * jumpToPk reuse it instead of fetching again.
     */
    public ScoreReportBean scoreReport;
    /**
     * Defaults to the community layout. Any value other than the two known strings gets the
     * challenge layout in initViews.
     */
    public String reportType = "myCommunityReport";
    /**
     * When this is empty, loadScoreReport falls back to fetching by dynamicId.
     */
    public String scoreReportId;

    public PlayPublishSuccessSelectDialog publishSuccessDialog;

    public String dynamicId;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_play_song_report;
    }

    @Override
    public String getPageCode() {
        return "blkg_mp_report_column";
    }

    @Override
    public void loadData() {
        // initViews must come first, because bindReport calls rankAdapter.updateItems and
        // rankAdapter is only created in initViews.
        initViews();
        loadReportData();
    }

    public final void loadReportData() {
        loadScoreReport();
    }

    public final void initViews() {
        // 设置不可聚焦
        mRvSongRink.setFocusable(false);
        mRvSongRink.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rankAdapter = new PlaySongRankAdapter();
        // Stable ids together with no item animator let updateItems refresh the rows without
        // change animations.
        rankAdapter.setHasStableIds(true);
        mRvSongRink.setItemAnimator(null);
        mRvSongRink.setAdapter(rankAdapter);

        // Read once here, and it matters only for the challenge branch below.
        boolean isCommunityOn = AppConfig.isConfigOn("community_control");
        if ("myCommunityReport".equals(reportType)) {
            mTvNext.setVisibility(View.GONE);
            mtvReplay.setVisibility(View.GONE);
            mTvShareToCommunity.setVisibility(View.GONE);
            mTvCountDown.setText("");
            mTvNextSongInfo.setText("");
            mIvBottomBg.setImageDrawable(null);
            mClBg.setBackgroundResource(R.drawable.ic_song_report_bg);
        } else if ("myWorkReport".equals(reportType)) {
            mTvNext.setVisibility(View.GONE);
            mtvReplay.setVisibility(View.GONE);
            mTvShareToCommunity.setVisibility(View.VISIBLE);
            mTvCountDown.setText("");
            mTvNextSongInfo.setText("");
            mTvShareToCommunity.setText("分享");
            mIvBottomBg.setImageDrawable(null);
            mClBg.setBackgroundResource(R.drawable.ic_song_report_bg);

        } else {
            mTvNext.setVisibility(View.GONE);
            mIvBottomBg.setImageDrawable(null);
            // The challenge button appears only when the user is logged in and the community
            // config is on; otherwise it is GONE.
            if (AccountHelper.getInstance(getContext()).isLoggedIn() && isCommunityOn)
                mtvReplay.setVisibility(View.VISIBLE);
            else mtvReplay.setVisibility(View.GONE);
            mTvShareToCommunity.setVisibility(View.GONE);
            mtvReplay.setText("发起挑战");
            mTvCountDown.setText("");
            mTvNextSongInfo.setText("");
            mClBg.setBackgroundResource(R.drawable.ic_song_report_bg);
        }
    }

    public final void onNextClick() {
        TrackLogger.getInstance().logButtonSimple("blkg_mp_report_next_button", "button");
        onNextAction();
    }

    public final void onShareClick() {
        TrackLogger.getInstance().logButtonSimple("blkg_report_share_button", "button");
        publishReport();
    }

    /**
     * Restarts when content is available, otherwise moves to the next song. Without a listener
     * nothing happens, and dismiss() is never reached.
     */
    public final void onNextAction() {
        if (GlobalPlayHelper.getInstance().hasContentAvailable()) {
            if (reportListener != null) {
                reportListener.onRestart();
                dismiss();
            }
        } else {
            if (reportListener != null) {
                reportListener.onNextSong();
                dismiss();
            }
        }
    }

    /**
     * With no report cached yet, this starts a load and returns without publishing, so the user
     * has to trigger sharing again once the report has arrived.
     */
    public void publishReport() {
        if (scoreReport == null) {
            loadScoreReport();
            return;
        }
        CommunityPublishRequest request = new CommunityPublishRequest();
        request.setUserId(UserConfig.getUserId());
        request.setType("report");
        request.setObjectId(scoreReport.getId());
        // The publish request posts the user id, the type "report" and the report's id. Success
        // opens the publish success dialog, and an error shows a failure toast.
        requestIds.add(
                HttpManager.newPostRequest("blkg/community/publish")
                        .addObject(request)
                        .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                            @Override
                            public void onApiSuccess(String response) {
                                showPublishSuccess();
                            }

                            @Override
                            public void onError(ApiResponse<String> apiResponse) {
                                super.onError(apiResponse);
                                Toaster.getInstance().show("发布失败");
                            }
                        })
        );
    }

 /**
  * Fetches the report detail for the current user and dynamicId. Success goes through bindReport,
  * which also caches the bean.
  */
 public void fetchCommunityReport() {
        CommunityDetailRequest request = new CommunityDetailRequest();
        request.setUserId(UserConfig.getUserId());
        request.setDynamicId(dynamicId);
        requestIds.add(
                HttpManager.newPostRequest("blkg/community/get-report-detail")
                        .addObject(request)
                        .enqueue(new ApiCallback<ApiResponse<ScoreReportBean>, ScoreReportBean>() {
                            @Override
                            public void onApiSuccess(ScoreReportBean response) {
                                bindReport(response);
                            }
                            @Override
                            public void onError(int code, String message) {
                                super.onError(code, message);
                                Toaster.getInstance().show("获取PK成绩单详情失败");
                            }
                        })
        );
}


    /**
     * Order matters. A cached bean is bound with no request, an empty scoreReportId switches to
     * the dynamicId fetch, and only otherwise is the report requested by id.
     */
    public final void loadScoreReport() {
        if (scoreReport != null) {
            bindReport(scoreReport);
            return;
        }
        if (TextUtils.isEmpty(scoreReportId)) {
            fetchCommunityReport();
            return;
        }
        ScoreReportGetAndDeleteRequest request = new ScoreReportGetAndDeleteRequest();
        request.setId(scoreReportId);
        HttpManager.newPostRequest("blkg/score-report/get-detail")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<ScoreReportBean>, ScoreReportBean>() {
                    @Override
                    public void onApiSuccess(ScoreReportBean response) {
                        bindReport(response);
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        Toaster.getInstance().showResource(R.string.request_failed);
                    }
                });
    }

    /**
     * Returns early while a success dialog is already showing, so repeated publish successes do
     * not stack dialogs.
     */
    public void showPublishSuccess() {
        if (isDialogShowing(publishSuccessDialog)) return;
        publishSuccessDialog = new PlayPublishSuccessSelectDialog();
        publishSuccessDialog.setKeyListener(new KeyEventListener() {
            @Override
            public void onKeyEvent(int keyCode, KeyEvent event) {
                // Only key-down is handled, so a single back press is acted on once rather than
                // for both its down and up events.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_ESCAPE:
                        // The key listener is cleared before dismiss() so no further key events reach
                        // this handler.
                        publishSuccessDialog.setKeyListener(null);
                        publishSuccessDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });

        publishSuccessDialog.setListener(new PlayPublishSuccessSelectDialog.SelectListener() {
            @Override
            public void onStayOnPage() {

            }

            // The ReportListener is told about a back press before the community page opens. The
            // URL is built like "column/blkg_music_community_enter_column/home.X", where X is
            // AppConfig.getVoiceSetUrl().
            @Override
            public void onGoToCommunity() {
                if (reportListener != null) {
                    reportListener.onBackPressed();
                }
                WebViewActivity.start(getActivity(), String.format("column/%s/home.%s", "blkg_music_community_enter_column",
                        AppConfig.getVoiceSetUrl()));
            }
        });
        // It is shown through the child fragment manager, which ties it to this dialog's
        // lifecycle.
        publishSuccessDialog.showDialog(getChildFragmentManager());
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setScoreReportId(String scoreReportId) {
        this.scoreReportId = scoreReportId;
    }

    @OnClick({R.id.tv_next, R.id.tv_replay, R.id.tv_share_to_community})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                onNextClick();
                // 点击下一首
                break;
            case R.id.tv_share_to_community:
                // 点击分享到社区
                onShareClick();
                break;
            case R.id.tv_replay:
                // 点击发起挑战
                jumpToPk(scoreReport);
                break;
        }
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
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Back or Escape on key-down is consumed only when a ReportListener exists. Without one, it
     * returns false so the dialog's default key handling runs.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && (
                event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE)) {
            if (reportListener != null) {
                reportListener.onBackPressed();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // Null-checked because onShow can run before the views are bound.
        if (mtvReplay != null) {
            mtvReplay.requestFocus();
        }
    }

    /**
     * The report is cached before the checks, so a response that arrives while the dialog is not
     * showing is still kept for a later loadScoreReport to bind from cache.
     */
    @SuppressLint("DefaultLocale")
    public final void bindReport(ScoreReportBean report) {
        scoreReport = report;
        if (report == null) {
            return;
        }

        // Skips touching views when the fragment is detached or its dialog is not visible, for
        // example when a network reply comes in after dismiss.
        if (!isAdded() || getDialog() == null || !getDialog().isShowing() || getActivity() == null) {
            return;
        }

        // ---------- 用户信息 ----------
        ImageLoader.getInstance().loadWithPlaceholder(
                getActivity(),
                report.getHeadUrl(),
                mIvAvatar,
                R.drawable.ic_main_mine_default_avatar
        );
        mTvNickname.setText(report.getNickname());
        // 得分
        mTvScore.setText(report.getScore());
        // ---------- 本次得分 ----------
        double score = report.getScoreOfDouble();
        // The progress bar animates to the score as a float, for example 87.5.
        mProgressScore.setProgressAnimated((float) score, true);

        // ---------- 歌曲名 ----------
        mTvSongInfo.setText(String.format("%s——%s", report.getSongName(), report.getPlayerName()));
        // ---------- 总分 ----------
        mTvTotalScore.setText(String.format("%d", report.getTotalScore()));
        // The middle label is the integer half of the maximum: 300 gives 150, and 301 also gives
        // 150. The minimum label is not set here.
        int maxScore = report.getMaxScore();
        mTvTotalScoreMid.setText(String.valueOf(maxScore / 2));
        mTvTotalScoreMax.setText(String.valueOf(maxScore));
        mProgressTotalScore.setMaxProgress(maxScore);
        mProgressTotalScore.setProgressAnimated(report.getTotalScore(), true);

        // ---------- 连击分 ----------
        mTvCombo.setText(String.format("Combo X %d", report.getMaxCombo()));

        // ---------- 歌曲排名 ----------
        mTvSongRank.setText(String.valueOf(report.getRank()));

        // ---------- 击败人数 ----------
        int beatFriends = Math.max(report.getSingerCount() - report.getRank(), 0);
        mTvSongBeat.setText(String.format("%d", beatFriends));

        mTvScoreTag.setText(report.getScoreTag());
        // ---------- RecyclerView ----------
        rankAdapter.updateItems(report.getRankList(), true);
    }

    /**
     * The null check is on the cached field, not the parameter, so callers pass scoreReport
     * itself.
     */
    public final void jumpToPk(ScoreReportBean report) {
        if (scoreReport == null) {
            loadScoreReport();
            return;
        }

        String songCode = report.getSongCode();
        // When PageRouter.openOrderPage returns true for the song code, that handles the tap and
        // no PK play is started.
        if (PageRouter.openOrderPage(getContext(), songCode)) return;

        // PK mode is saved before PlayActivity starts. The PkMatchBean carries the report owner's
        // avatar, nickname, id and score, with the community PK type.
        PlayModeStore.savePlayMode(PlayMode.PK);
        JumpPlayPageBean jumpPlayPageBean = new JumpPlayPageBean();
        PkMatchBean pkMatchBean = new PkMatchBean();
        pkMatchBean.setHeadUrl(report.getHeadUrl());
        pkMatchBean.setNickname(report.getNickname());
        pkMatchBean.setUserId(report.getUserId());
        pkMatchBean.setScoreDetail(report.getScore());
        pkMatchBean.setPkType(PkType.PK_TYPE_COMMUNITY);
        jumpPlayPageBean.setPkMatchBean(pkMatchBean);
        jumpPlayPageBean.setPageEnum(JumpPlayPageEnum.PK_PAGE);
        jumpPlayPageBean.setFirstIn(true);
        jumpPlayPageBean.setPlayNext(false);
        PlayActivity.startContentWithBean(getContext(), "contents", "", songCode, 0, 0, true,
                "ydlb", "", "", jumpPlayPageBean, null);
    }

    /**
     * Null-safe at both levels, so a dialog that was never created or whose Dialog is gone counts
     * as not showing.
     */
    public final boolean isDialogShowing(BaseDialogFragment dialog) {
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    /**
     * onRestart and onNextSong are called from onNextAction. onBackPressed is called from onKey
     * and from the community choice in the publish success dialog.
     */
    public interface ReportListener {
        void onRestart();

        void onNextSong();
        void onBackPressed();
    }

}
