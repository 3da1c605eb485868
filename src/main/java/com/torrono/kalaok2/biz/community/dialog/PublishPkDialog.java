/*
 * A fragment dialog that shows a PK score report and publishes it to the community. The report
 * holds the song, the singer, and the nicknames, total scores and avatars of the user and the
 * challenged user. The caller sets reportId, and optionally callback, before showing it. When the
 * dialog appears, onShow either fetches the report by id or shows one already held, then wires the
 * publish button. Publishing posts the report's id with type "pk"; on success it calls the
 * callback and closes the dialog. onActivityCreated registers the show and key listeners and sizes
 * the window, and registering the show listener is what makes onShow run.
 */
package com.torrono.kalaok2.biz.community.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.CommunityPublishRequest;
import com.torrono.kalaok2.net.request.ScoreReportGetAndDeleteRequest;
import com.torrono.kalaok2.net.respone.ScoreReportBean;
import com.torrono.kalaok2.util.RxView;
import com.torrono.lib.ai.R;
import com.torrono.libnetwork.ApiResponse;

import app.base.BaseFragment;
import app.community.dialog.SimpleCallback;
import app.config.UserConfig;
import app.config.ImageLoader;
import app.util.Toaster;
import app.display.ResourceUtil;
import app.net.HttpManager;

public class PublishPkDialog extends BaseFragment implements DialogInterface.OnKeyListener, DialogInterface.OnShowListener {

	@BindView(R.id.iv_center_circle)
	public ImageView mIvCenterCircle;
	@BindView(R.id.tv_song_name)
	public TextView mTvSongName;
	@BindView(R.id.tv_singer_name)
	public TextView mTvSingerName;
	@BindView(R.id.iv_publish)
	public ImageView mIvPublish;
	@BindView(R.id.tv_user_total_score)
	public TextView mTvUserTotalScore;
	@BindView(R.id.iv_user_avatar)
	public ImageView mIvUserAvatar;
	@BindView(R.id.tv_user_nickName)
	public TextView mTvUserNickName;
	@BindView(R.id.iv_challenged_avatar)
	public ImageView mIvChallengedAvatar;
	@BindView(R.id.tv_challenged_nickName)
	public TextView mTvChallengedNickName;
	@BindView(R.id.tv_challenged_totalScore)
	public TextView mTvChallengedTotalScore;

	/**
	 * Id used to fetch the report. It must be non-empty before publishing is allowed.
	 */
	public String reportId;
	/**
	 * Set from the fetch response. While it is null, publishing is refused and onShow fetches the
	 * report.
	 */
	public ScoreReportBean scoreReport;
	/**
	 * Called after a successful publish, just before the dialog dismisses. It may be null.
	 */
	public SimpleCallback callback;

	@Override
	public int getLayoutId() {
		return R.layout.dialog_publish_pk;
	}

	@Override
	public int getThemeResId() {
		return R.style.PublishDialogTheme;
	}

	@Override
	public String getPageCode() {
		return null;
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
	public void loadData() {

	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning false leaves every key event to the dialog's default handling, such as the
		// back key closing it.
		return false;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		// A report that is already held is shown without a new request.
		if (scoreReport == null) {
			loadScoreReport();
		} else {
			showReportInfo();
		}

		// Until the report has loaded, a tap on publish is refused by publishReport's checks.
		RxView.setOnClickListeners((v) -> publishReport(), mIvPublish);
	}

	public final void showReportInfo() {
		// A fetch can finish after the fragment has detached. The avatar loads need a Context, so
		// nothing is drawn then.
		if (getContext() == null) {
			return;
		}
		mTvSongName.setText(scoreReport.getSongName());
		mTvSingerName.setText(scoreReport.getPlayerName());
		mTvUserNickName.setText(scoreReport.getNickname());
		mTvUserTotalScore.setText(String.valueOf(scoreReport.getTotalScore()));
		ImageLoader.getInstance().loadWithPlaceholder(getContext(), scoreReport.getHeadUrl(), mIvUserAvatar, R.drawable.ic_main_mine_default_avatar);
		mTvChallengedNickName.setText(scoreReport.getChallengedUserNickname());
		mTvChallengedTotalScore.setText(String.valueOf(scoreReport.getChallengedTotalScore()));
		ImageLoader.getInstance().loadWithPlaceholder(getContext(), scoreReport.getChallengedUserHeadUrl(), mIvChallengedAvatar, R.drawable.ic_main_mine_default_avatar);
	}

	/**
	 * 发布pk报告
	 */
	public void publishReport() {
		// Both a reportId and a loaded report are needed, but the request sends scoreReport's own
		// id, not reportId.
		if (TextUtils.isEmpty(this.reportId) || scoreReport == null) {
			Toaster.getInstance().show("发布失败");
			return;
		}
		CommunityPublishRequest publishRequest = new CommunityPublishRequest();
		publishRequest.setUserId(UserConfig.getUserId());
		publishRequest.setType("pk");
		publishRequest.setObjectId(scoreReport.getId());

		// The value returned by enqueue is kept in requestIds, which comes from BaseFragment.
		requestIds.add(HttpManager.newPostRequest("blkg/community/publish").addObject(publishRequest).enqueue(new ApiCallback<ApiResponse<String>, String>() {
			@Override
			public void onApiSuccess(String res) {
				if (callback != null) {
					callback.onComplete();
				}
				// The dialog dismisses only on success. On error it stays open with a toast, so
				// publish can be tapped again.
				PublishPkDialog.this.dismiss();
			}

			@Override
			public void onError(ApiResponse<String> response) {
				super.onError(response);
				Toaster.getInstance().show("发布失败");
			}
		}));

	}

	/**
	 * 加载评分报告
	 */
	public final void loadScoreReport() {
		// Without a reportId nothing is fetched, and the views keep their layout defaults.
		if (TextUtils.isEmpty(reportId)) {
			return;
		}

		ScoreReportGetAndDeleteRequest scoreReportGetAndDeleteRequest = new ScoreReportGetAndDeleteRequest();
		scoreReportGetAndDeleteRequest.setId(this.reportId);
		HttpManager.newPostRequest("blkg/score-report/get-detail").addObject(scoreReportGetAndDeleteRequest).enqueue(new ApiCallback<ApiResponse<ScoreReportBean>, ScoreReportBean>() {
			@Override
			public void onApiSuccess(ScoreReportBean data) {
				// Storing the report is what lets publishReport proceed.
				scoreReport = data;
				showReportInfo();
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				super.onError(errorCode, errorMessage);
				// On failure scoreReport stays null, so publishing remains refused.
				Toaster.getInstance().showResource(R.string.request_failed);
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Dialog dialog = getDialog();
		// getDialog can return null. In that case no listeners are registered and no sizing is
		// applied, so onShow never runs.
		if (dialog != null) {
			// This registration is what triggers the report load and the button wiring in onShow.
			dialog.setOnShowListener(this);
			dialog.setOnKeyListener(this);

			Window window = dialog.getWindow();
			// The window is fixed to the px256 by px400 dimensions and centered. The background is
			// dimmed at 0.8, on a scale where 0 means no dimming and 1 means fully dark.
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = ResourceUtil.getDimensionPixelSize(R.dimen.px256);
			lp.height = ResourceUtil.getDimensionPixelSize(R.dimen.px400);
			lp.gravity = Gravity.CENTER;
			lp.dimAmount = 0.8f;
			window.setAttributes(lp);
		}
	}

	public void setCallback(SimpleCallback callback) {
		this.callback = callback;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}
}
