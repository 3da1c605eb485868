/*
 * A centered dialog that shows a score report's song, player and score, and posts the report to
 * the community feed when the publish icon is clicked. The caller sets the report and an optional
 * completion callback before showing it. onActivityCreated sizes and dims the window and registers
 * this object as the show and key listener, and onShow fills the views and attaches the click
 * handler. A successful post runs the callback and dismisses the dialog, while a failure shows a
 * toast and keeps it open. Unlike the record dialog, it sends no image URL and keeps no dismiss
 * listener.
 */
package com.torrono.kalaok2.biz.community.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.CommunityPublishRequest;
import com.torrono.kalaok2.net.respone.ScoreReportBean;
import com.torrono.kalaok2.util.RxView;
import com.torrono.libnetwork.ApiResponse;

import app.base.BaseFragment;
import app.community.dialog.SimpleCallback;
import app.config.UserConfig;
import app.display.ResourceUtil;
import app.net.HttpManager;
import app.util.Toaster;
import app.util.NumberFormatter;

import java.math.RoundingMode;

public class PublishReportDialog extends BaseFragment implements DialogInterface.OnKeyListener,
        DialogInterface.OnShowListener{

    @BindView(R.id.iv_center_circle)
    public ImageView mIvCenterCircle;
    @BindView(R.id.tv_song_name)
    public TextView mTvSongName;
    @BindView(R.id.tv_singer_name)
    public TextView mTvSingerName;
    @BindView(R.id.iv_publish)
    public ImageView mIvPublish;
    @BindView(R.id.tv_score)
    public TextView mTvScore;

    /**
     * Set through setReport before showing. While it is null, onShow fills nothing and attaches no
     * publish handler.
     */
    public ScoreReportBean report;
    public SimpleCallback callback;

    @Override
    public void loadData() {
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
    public int getThemeResId() {
        return R.style.PublishDialogTheme;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_publish_report;
    }

    /**
     * Returning false leaves every key, including back, to the dialog's default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a dialog there is no window to size and onShow is never registered.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setOnShowListener(this);
        dialog.setOnKeyListener(this);
        Window window = dialog.getWindow();
        // The width, height, gravity and dim edited here only apply through the setAttributes call
        // that follows.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px256);
        layoutParams.height = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px400);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.8f;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Only the report is checked here, because no image is loaded and so no context is used.
        if (report == null) {
            return;
        }
        mTvSongName.setText(report.getSongName());
        mTvSingerName.setText(report.getPlayerName());
        // The score is passed to NumberFormatter with a precision argument of 2 and HALF_UP
        // rounding before it is displayed.
        mTvScore.setText(NumberFormatter.formatFloat(report.getScore(), 2, RoundingMode.HALF_UP));
        // The handler is attached only here, so publish() is reachable from the icon only after a
        // non-null report has been shown.
        RxView.setOnClickListeners(v -> publish(), mIvPublish);
    }

    /**
     * Sends type "report" with the user ID and the report ID, and no image URL. The request ID is
     * kept in the base class's requestIds.
     */
    public void publish() {
        CommunityPublishRequest request = new CommunityPublishRequest();
        request.setUserId(UserConfig.getUserId());
        request.setType("report");
        request.setObjectId(report.getId());

        requestIds.add(
                HttpManager.newPostRequest("blkg/community/publish")
                        .addObject(request)
                        .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                            @Override
                            public void onApiSuccess(String ret) {
                                // The completion callback fires only on success, before the dialog
                                // is dismissed.
                                if (callback != null) {
                                    callback.onComplete();
                                }
                                dismiss();
                            }

                            @Override
                            public void onError(ApiResponse<String> response) {
                                // After base error handling, the toast reports the failure and the
                                // dialog stays up so the user can retry.
                                super.onError(response);
                                Toaster.getInstance().showToast("发布失败");
                            }
                        }));

    }

    public void setReport(ScoreReportBean report) {
        this.report = report;
    }

    public void setCallback(SimpleCallback callback) {
        this.callback = callback;
    }
}
