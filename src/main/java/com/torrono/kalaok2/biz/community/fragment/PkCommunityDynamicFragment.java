/*
 * Shows a PK (challenge) dynamic as a card that sets both singers' nicknames, total scores and
 * avatars along with the result text, all taken from the dynamic's score report. A click on the
 * centre opens a PK report dialog for this dynamic as a child fragment, unless one is already
 * showing.
 */
package com.torrono.kalaok2.biz.community.fragment;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.dialog.PlayPkReportDialog;
import com.torrono.kalaok2.net.respone.CommunityDynamicBean;
import com.torrono.kalaok2.net.respone.ScoreReportBean;

import app.config.ImageLoader;

public class PkCommunityDynamicFragment extends BaseCommunityDynamicFragment {
    @BindView(R.id.tv_results)
    public TextView mTvResults;
    @BindView(R.id.tv_user_total_score)
    public TextView mTvUserTotalScore;
    @BindView(R.id.iv_user_avatar)
    public ImageView mIvUserAvatar;
    @BindView(R.id.tv_user_nick_name)
    public TextView mTvUserNickName;
    @BindView(R.id.iv_challenged_avatar)
    public ImageView mIvChallengedAvatar;
    @BindView(R.id.tv_challenged_nick_name)
    public TextView mTvChallengedNickName;
    @BindView(R.id.tv_challenged_total_score)
    public TextView mTvChallengedTotalScore;
    /**
     * The last dialog that was opened is kept so that isDialogShowing can block a second one while
     * it is still visible.
     */
    public PlayPkReportDialog reportDialog;

    public static PkCommunityDynamicFragment newInstance(CommunityDynamicBean dynamicBean) {
        Bundle args = new Bundle();
        args.putSerializable("dynamic", dynamicBean);
        PkCommunityDynamicFragment pkCommunityDynamicFragment = new PkCommunityDynamicFragment();
        pkCommunityDynamicFragment.setArguments(args);
        return pkCommunityDynamicFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_pk_community_dynamic;
    }

    @Override
    public void loadData(Context context) {
        ScoreReportBean scoreReportBean = dynamicBean.getScoreReportBean();
        // With no score report the method returns before touching any view, so the card keeps its
        // layout defaults, including the centre background.
        if (scoreReportBean == null) {
            return;
        }
        mIvCenterBg.setImageResource(R.drawable.kalaok2_pbb_bg);
        mTvUserNickName.setText(scoreReportBean.getNickname());
        // Scores are turned into text with String.valueOf before display.
        mTvUserTotalScore.setText(String.valueOf(scoreReportBean.getTotalScore()));
        // Both avatars use the default head image as a placeholder until their URLs load.
        ImageLoader.getInstance().loadWithPlaceholder(context, scoreReportBean.getHeadUrl(), mIvUserAvatar, R.drawable.default_head_img);
        mTvChallengedNickName.setText(scoreReportBean.getChallengedUserNickname());
        mTvChallengedTotalScore.setText(String.valueOf(scoreReportBean.getChallengedTotalScore()));
        ImageLoader.getInstance().loadWithPlaceholder(context, scoreReportBean.getChallengedUserHeadUrl(), mIvChallengedAvatar, R.drawable.default_head_img);
        mTvResults.setText(scoreReportBean.getVictoryDesc());
    }

    @Override
    public void onCenterClick() {
        // Repeated clicks do nothing while the previous dialog is showing; once it is gone, a
        // fresh dialog replaces the field.
        if(isDialogShowing(reportDialog)){
            return;
        }
        reportDialog = new PlayPkReportDialog();
        // The report type string depends on whether the dynamic belongs to the current user.
        reportDialog.setReportType(dynamicBean.isSelfDynamic() ? "myCommunityReport" : "otherReport");
        reportDialog.setDynamicId(dynamicBean.getId());
        // The child fragment manager ties the dialog to this fragment's lifecycle.
        reportDialog.showDialog(getChildFragmentManager());
    }
}
