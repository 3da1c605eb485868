/*
 * Shows a PK score report comparing the current user's total score with the challenged user's,
 * along with rank, combo, tags and a verdict. The report comes from a preset scoreReport if
 * present, otherwise from the get-detail endpoint by scoreReportId, otherwise from the community
 * report endpoint by dynamicId. Every path ends in renderReport, which caches the report and fills
 * the views only while the dialog is showing. onShow chooses the visible action buttons from
 * reportType and then calls loadReport. The buttons let the listener replay, start a community PK
 * against the report's owner, or publish the report to the community.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.JumpPlayPageBean;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.enums.JumpPlayPageEnum;
import com.torrono.kalaok2.enums.PkType;
import com.torrono.kalaok2.enums.PlayMode;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.CommunityDetailRequest;
import com.torrono.kalaok2.net.request.CommunityPublishRequest;
import com.torrono.kalaok2.net.request.ScoreReportGetAndDeleteRequest;
import com.torrono.kalaok2.net.respone.PkMatchBean;
import com.torrono.kalaok2.net.respone.ScoreReportBean;
import com.torrono.kalaok2.net.respone.SongReportLevelBean;
import com.torrono.kalaok2.util.RxView;
import com.torrono.kalaok2.widget.PkProgressView;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;

import app.config.UserConfig;
import app.util.Toaster;
import app.play.content.PlayModeStore;
import app.play.dialog.BaseDialogFragment;
import app.ui.column.PageRouter;
import app.config.AppConfig;
import app.config.ImageLoader;
import app.net.HttpManager;

/**
 * 评分报告弹窗
 */
public class PlayPkReportDialog extends BaseDialogFragment {

    @BindView(R.id.tv_score_tag)
    public TextView mTvScoreTag;
    @BindView(R.id.tv_score)
    public TextView mTvScore;
    @BindView(R.id.tv_total_score)
    public TextView mTvTotalScore;
    @BindView(R.id.tv_max_combo)
    public TextView mTvMaxCombo;
    @BindView(R.id.tv_paper_work)
    public TextView mTvPaperWork;
    @BindView(R.id.tv_report_rank)
    public TextView mTvReportRank;
    @BindView(R.id.tv_beat)
    public TextView mTvBeat;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_user_head)
    public ImageView mIvUserHead;
    @BindView(R.id.tv_user_total_score)
    public TextView mTvUserTotalScore;
    @BindView(R.id.tv_user_nick_name)
    public TextView mTvUserNickName;
    @BindView(R.id.iv_challenged_head)
    public ImageView mIvChallengedHead;
    @BindView(R.id.tv_challenged_total_score)
    public TextView mTvChallengedTotalScore;
    @BindView(R.id.tv_challenged_nick_name)
    public TextView mTvChallengedNickName;
    @BindView(R.id.progress_pk)
    public PkProgressView mProgressPk;
    @BindView(R.id.tv_pk_result)
    public TextView mTvPkResult;
    @BindView(R.id.tv_song_name)
    public TextView mTvSongName;
    @BindView(R.id.tv_singer_name)
    public TextView mTvSingerName;
    @BindView(R.id.tv_inform_opponent)
    public TextView mTvInformOpponent;
    @BindView(R.id.tv_replay)
    public TextView mTvReplay;
    @BindView(R.id.tv_share_to_community)
    public TextView mTvShareToCommunity;
    @BindView(R.id.iv_PkComment)
    public ImageView mIvPkComment;
    /**
     * Cached report. renderReport sets it even when it does not fill the views, and loadReport and
     * the action buttons reuse it.
     */
    public ScoreReportBean scoreReport;
    public ReportListener listener;
    /**
     * When non-empty, loadReport fetches by this id instead of by dynamicId.
     */
    public String scoreReportId;
    /**
     * onShow compares this with "myCommunityReport" and "myWorkReport"; any other value, including
     * null, gets the default button set.
     */
    public String reportType;
    public String dynamicId;

    public PlayPublishSuccessSelectDialog publishSuccessDialog;

    /**
     * Fetch used when no report id was given; a failure shows a toast and leaves scoreReport
     * unchanged.
     */
    public void requestReportDetail() {
        CommunityDetailRequest request = new CommunityDetailRequest();
        request.setUserId(UserConfig.getUserId());
        request.setDynamicId(dynamicId);

        requestIds.add(HttpManager.newPostRequest("blkg/community/get-report-detail")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<ScoreReportBean>, ScoreReportBean>() {

                    @Override
                    public void onApiSuccess(ScoreReportBean data) {
                        renderReport(data);

                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        Toaster.getInstance().show("获取PK成绩单详情失败");
                    }

                }));
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public String getPageCode() {
        return "blkg_mp_report_column";
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_play_pk_report;
    }

    @Override
    public void loadData() {
        initData();
        initViews();
        setClickListeners();
    }


    public final void setClickListeners() {
        // All three buttons share onViewClicked, which switches on the view id.
        RxView.setOnClickListeners(view -> onViewClicked(view), mTvReplay, mTvInformOpponent, mTvShareToCommunity);
    }

    public final void initData() {
    }

    public final void initViews() {
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setScoreReportId(String scoreReportId) {
        this.scoreReportId = scoreReportId;
    }

    /**
     * Lookup order is the cached report first, so repeat calls from onShow or the challenge button
     * do not refetch; then by report id; then by dynamicId.
     */
    public final void loadReport() {
        if (scoreReport != null) {
            renderReport(scoreReport);
            return;
        }

        if (TextUtils.isEmpty(scoreReportId)) {
            requestReportDetail();
        } else {
            ScoreReportGetAndDeleteRequest request = new ScoreReportGetAndDeleteRequest();
            request.setId(scoreReportId);
            PostRequest postRequest = HttpManager.newPostRequest("blkg/score-report/get-detail")
                    .addObject(request);
            postRequest.enqueue(new ApiCallback<ApiResponse<ScoreReportBean>, ScoreReportBean>() {

                @Override
                public void onApiSuccess(ScoreReportBean data) {
                    renderReport(data);

                }

                @Override
                public void onError(int errorCode, String msg) {
                    super.onError(errorCode, msg);
                    Toaster.getInstance().showResource(R.string.request_failed);
                }
            });
        }

    }

    /** 将成绩单发到个人社区 */
    public void publishToCommunity(boolean needNotifyOpponent) {
        // Does nothing until a report has loaded.
        if (scoreReport == null) {
            return;
        }

        CommunityPublishRequest request = new CommunityPublishRequest();
        request.setUserId(UserConfig.getUserId());
        // Whether the opponent is also notified; the share button passes false.
        request.setNotifyPeer(needNotifyOpponent);
        request.setType("pk");
        // Published as type "pk", referencing the loaded report's id.
        request.setObjectId(scoreReport.getId());

        requestIds.add(HttpManager.newPostRequest("blkg/community/publish")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {

                    @Override
                    public void onApiSuccess(final String data) {
                        showPublishSuccessDialog();
                    }

                    @Override
                    public void onError(ApiResponse<String> errorResponse) {
                        super.onError(errorResponse);
                        Toaster.getInstance().show("发布失败");
                    }
                }));
    }

    public void showPublishSuccessDialog() {
        // Prevents stacking a second success dialog while one is visible.
        if (isDialogShowing(publishSuccessDialog))
            return;

        publishSuccessDialog = new PlayPublishSuccessSelectDialog();
        publishSuccessDialog.setListener(new PlayPublishSuccessSelectDialog.SelectListener() {
            @Override
            public void onStayOnPage() {
            }

            @Override
            public void onGoToCommunity() {
                // The listener's onBack runs before the community web page opens.
                if (listener != null) {
                    listener.onBack();
                }
                WebViewActivity.start(getActivity(), String.format("column/%s/home.%s", "blkg_music_community_enter_column", AppConfig.getVoiceSetUrl()));
            }
        });
        publishSuccessDialog.showDialog(getChildFragmentManager());
    }

    public final boolean isDialogShowing(BaseDialogFragment dialog) {
        // Null-safe on both the fragment and its Dialog; a fragment that has not been shown yet
        // counts as not showing.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }


    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    @SuppressLint("DefaultLocale")
    public final void renderReport(ScoreReportBean report) {
        // Caching before the visibility check lets a report that arrives while the dialog is
        // hidden be drawn later from the cache; a null report clears the cache.
        scoreReport = report;
        if (scoreReport == null) {
            return;
        }

        // Views are only touched while the dialog is attached and visible, which is why onShow
        // calls loadReport last.
        if (!isAdded() || getDialog() == null || !getDialog().isShowing() || getActivity() == null) {
            return;
        }

        int score = report.getTotalScore();
        int challengedScore = report.getChallengedTotalScore();

        mTvTitle.setText(String.format("%s的对决结果", report.getNickname()));

        mTvSongName.setText(report.getSongName());
        mTvSingerName.setText(report.getPlayerName());

        mTvTotalScore.setText(String.valueOf(score));
        mTvScore.setText(report.getScore());
        mTvMaxCombo.setText(String.format("Combo X %d", report.getMaxCombo()));
        mTvScoreTag.setText(report.getScoreTag());

        mTvReportRank.setText(String.valueOf(report.getRank()));
        // Number of singers beaten, clamped at zero: 120 singers with rank 20 gives 100, and a
        // rank above the singer count gives 0.
        mTvBeat.setText(String.valueOf(Math.max(report.getSingerCount() - report.getRank(), 0)));

        //发起挑战和被挑战的头像、昵称
        ImageLoader.getInstance().loadWithPlaceholder(getActivity(), report.getHeadUrl(), mIvUserHead, R.drawable.ic_main_mine_default_avatar);
        mTvUserTotalScore.setText(String.valueOf(score));
        mTvUserNickName.setText(report.getNickname());
        ImageLoader.getInstance().loadWithPlaceholder(getActivity(), report.getChallengedUserHeadUrl(), mIvChallengedHead, R.drawable.ic_main_mine_default_avatar);
        mTvChallengedTotalScore.setText(String.valueOf(challengedScore));
        mTvChallengedNickName.setText(report.getChallengedUserNickname());

        //pk比例展示
        mProgressPk.setProgressAndMax(score, challengedScore);
        mTvPkResult.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));

        // The verdict is from the user's side: a higher total wins, a lower total loses and equal
        // totals draw; for example 850 against 720 shows 挑战成功.
        if (score > challengedScore) {
            mTvPkResult.setText("挑战成功");
        } else if (score < challengedScore) {
            mTvPkResult.setText("挑战失败");
        } else {
            mTvPkResult.setText("平局");
        }

        // Only the third element of getPaperWork's result is used, to pick the comment image; the
        // text shown in mTvPaperWork comes from the report itself.
        String[] paper = SongReportLevelBean.getPaperWork(report.getScoreTag(), report.getChallengedScoreTag(), report.getTotalScore(), report.getChallengedTotalScore());
        mIvPkComment.setImageResource(SongReportLevelBean.getComment(paper[2]));
        mTvPaperWork.setText(report.getPaperWork());
    }


    /**
     * 发起PK挑战
     */
    public final void launchPkPage(ScoreReportBean scoreReport) {
        // When PageRouter.openOrderPage returns true for this song, it handles the click and no PK
        // page is started.
        String songCode = scoreReport.getSongCode();
        if (PageRouter.openOrderPage(getContext(), songCode))
            return;

        // PK mode is saved before the play activity starts.
        PlayModeStore.savePlayMode(PlayMode.PK);

        JumpPlayPageBean jumpPlayPageBean = new JumpPlayPageBean();

        // The report's own user becomes the opponent, carrying that user's score detail, marked as
        // a community PK.
        PkMatchBean pkMatchBean = new PkMatchBean();
        pkMatchBean.setHeadUrl(scoreReport.getHeadUrl());
        pkMatchBean.setNickname(scoreReport.getNickname());
        pkMatchBean.setUserId(scoreReport.getUserId());
        pkMatchBean.setScoreDetail(scoreReport.getScore());
        pkMatchBean.setPkType(PkType.PK_TYPE_COMMUNITY);
        jumpPlayPageBean.setPkMatchBean(pkMatchBean);
        jumpPlayPageBean.setPageEnum(JumpPlayPageEnum.PK_PAGE);
        // firstIn is true here, whereas the match dialog's enjoy switch sets it to false.
        jumpPlayPageBean.setFirstIn(true);
        jumpPlayPageBean.setPlayNext(false);

        PlayActivity.startContentWithBean(getContext(), "contents", "", songCode, 0, 0, true, "ydlb", "", "", jumpPlayPageBean, null);

    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.mTvReplay:
                // Without a listener, the replay click does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onReplay();
                    dismiss();
                }
                break;
            case R.id.mTvInformOpponent:
                // A click before the report loads only starts loading; the user has to click again
                // to launch the challenge.
                if (scoreReport == null) {
                    loadReport();
                    return;
                }
                launchPkPage(scoreReport);

                break;

            case R.id.mTvShareToCommunity:
                publishToCommunity(false);

                break;
        }
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back and Escape go to listener.onBack and are consumed only when a listener is set.
            // Otherwise this returns false without calling the base onKey, so the dialog's default
            // key handling runs.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                if (listener != null) {
                    listener.onBack();
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // Community feature switch; together with AppConfig.songPoint it gates the challenge
        // button.
        boolean isOpen = AppConfig.isConfigOn("community_control");

        // Replay is hidden in all three branches. Community reports show no actions, work reports
        // show only share labelled 分享, and other reports show only the challenge button, and only
        // when both switches are on.
        if ("myCommunityReport".equals(reportType)) {
            mTvReplay.setVisibility(View.GONE);
            mTvInformOpponent.setVisibility(View.GONE);
            mTvShareToCommunity.setVisibility(View.GONE);
        } else if ("myWorkReport".equals(reportType)) {
            mTvReplay.setVisibility(View.GONE);
            mTvInformOpponent.setVisibility(View.GONE);
            mTvShareToCommunity.setVisibility(View.VISIBLE);
            mTvShareToCommunity.setText("分享");
        } else {
            mTvReplay.setVisibility(View.GONE);
            boolean songPoint = AppConfig.songPoint;
            if (songPoint && isOpen) {
                mTvInformOpponent.setVisibility(View.VISIBLE);
                mTvInformOpponent.setText("发起挑战");
            } else {
                mTvInformOpponent.setVisibility(View.GONE);
            }
            mTvShareToCommunity.setVisibility(View.GONE);
        }
        // Focus goes to the challenge button for every report type except community reports.
        if (!"myCommunityReport".equals(reportType)) {
            if (this.mTvInformOpponent != null) {
                this.mTvInformOpponent.requestFocus();
            }
        }
        // Called last, once the dialog is showing, so renderReport's visibility check can pass.
        loadReport();
    }


    /**
     * Supplied by the host; the back key and the jump to the community page both call onBack.
     */
    public interface ReportListener {
        void onReplay();

        void onBack();
    }

}
