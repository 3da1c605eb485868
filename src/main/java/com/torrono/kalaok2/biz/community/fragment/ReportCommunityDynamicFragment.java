/*
 * Shows a song score-report dynamic as a card with the numeric score and its score tag, read from
 * the dynamic's score report. A centre click opens a song report dialog for this dynamic, chosen
 * as the user's own or another user's report, unless one is already showing.
 */
package com.torrono.kalaok2.biz.community.fragment;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.dialog.PlaySongReportDialog;
import com.torrono.kalaok2.net.respone.CommunityDynamicBean;
import com.torrono.kalaok2.net.respone.ScoreReportBean;

import app.util.NumberFormatter;

import java.math.RoundingMode;

public class ReportCommunityDynamicFragment extends BaseCommunityDynamicFragment {
    @BindView(R.id.tv_report_score)
    public TextView mTvReportScore;
    @BindView(R.id.tv_results)
    public TextView mTvResults;
    /**
     * The last dialog that was opened is kept so isDialogShowing can ignore clicks while it is
     * visible.
     */
    public PlaySongReportDialog reportDialog;

    public static ReportCommunityDynamicFragment newInstance(CommunityDynamicBean dynamicBean) {
        Bundle args = new Bundle();
        args.putSerializable("dynamic", dynamicBean);
        ReportCommunityDynamicFragment reportCommunityDynamicFragment = new ReportCommunityDynamicFragment();
        reportCommunityDynamicFragment.setArguments(args);
        return reportCommunityDynamicFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_report_community_dynamic;
    }

    @Override
    public void loadData(Context context) {
        ScoreReportBean scoreReportBean = dynamicBean.getScoreReportBean();
        // If there is no score report, both text views keep their layout defaults.
        if (scoreReportBean == null) {
            return;
        }
        // The score is formatted with a scale of 2 and RoundingMode.HALF_UP, as passed to
        // formatFloat.
        mTvReportScore.setText(NumberFormatter.formatFloat(scoreReportBean.getScore(),2, RoundingMode.HALF_UP));
        mTvResults.setText(scoreReportBean.getScoreTag());
    }

    @Override
    public void onCenterClick() {
        // Only one report dialog at a time: clicks made while it is showing return early.
        if(isDialogShowing(reportDialog)){
            return;
        }
        reportDialog = new PlaySongReportDialog();
        reportDialog.setReportType(dynamicBean.isSelfDynamic() ? "myCommunityReport" : "otherReport");
        reportDialog.setDynamicId(dynamicBean.getId());
        reportDialog.showDialog(getChildFragmentManager());
    }
}
