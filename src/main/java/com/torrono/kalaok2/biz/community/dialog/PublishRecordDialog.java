/*
 * A centered dialog that previews one recording and posts it to the community feed when the
 * publish icon is clicked. Callers set the record, and optionally a completion callback and a
 * dismiss listener, before showing it. onActivityCreated sizes and dims the window and registers
 * this object as the show and key listener. onShow then fills the cover, titles and click handler
 * from the record, and stores the cover URL that publish() later sends. A successful post runs the
 * callback and dismisses the dialog; a failed one shows a toast and leaves the dialog open.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.CommunityPublishRequest;
import com.torrono.kalaok2.net.respone.RecordBean;
import com.torrono.kalaok2.util.RxView;
import com.torrono.libnetwork.ApiResponse;

import app.base.BaseFragment;
import app.community.dialog.SimpleCallback;
import app.config.UserConfig;
import app.config.ImageLoader;
import app.display.ResourceUtil;
import app.net.HttpManager;
import app.util.Toaster;

public class PublishRecordDialog extends BaseFragment implements DialogInterface.OnKeyListener,
        DialogInterface.OnShowListener {

    @BindView(R.id.iv_center_circle)
    public ImageView mIvCenterCircle;
    @BindView(R.id.tv_song_name)
    public TextView mTvSongName;
    @BindView(R.id.tv_singer_name)
    public TextView mTvSingerName;
    @BindView(R.id.iv_publish)
    public ImageView mIvPublish;

    /**
     * Must be set through setRecord before the dialog shows. While it is null, onShow fills no
     * views and attaches no publish click handler.
     */
    public RecordBean record;
    public SimpleCallback callback;
    /**
     * Copied from the record in onShow and sent as the image URL in publish(), so it is null until
     * the dialog has been shown with a record.
     */
    public String publishImageUrl;
    /**
     * Called at most once per assignment, because onDismiss clears it right after forwarding.
     */
    public DialogInterface.OnDismissListener onDismissListener;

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
        return R.layout.dialog_publish_record;
    }

    /**
     * Returning false never consumes a key, so the dialog's default key handling, including back
     * to dismiss, still runs.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no dialog there is no window to size and no show listener to register, so onShow
        // would never fire.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setOnShowListener(this);
        dialog.setOnKeyListener(this);
        Window window = dialog.getWindow();
        // The size, gravity and dim are edited on the window's attributes and only take effect
        // through the setAttributes call below.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px256);
        layoutParams.height = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px400);
        layoutParams.gravity = Gravity.CENTER;
        // 0.8 darkens the content behind the dialog strongly; 0 would leave it undimmed and 1
        // would make it fully black.
        layoutParams.dimAmount = 0.8f;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
        // Clearing after forwarding means a later dismissal of this instance does not notify the
        // same listener again unless it is set anew.
        onDismissListener = null;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The record feeds every view, and the context is needed for image loading, so either
        // being missing leaves the dialog unfilled.
        if (record == null || getContext() == null) {
            return;
        }
        publishImageUrl = record.getPublishImageUrl();
        ImageLoader.getInstance().loadWithPlaceholder(getContext(), publishImageUrl, mIvCenterCircle, R.drawable.ic_community_default_cover);
        // Joins the record name and the player name with a dash, so "Moon" and "Lee" give
        // "Moon-Lee". The selected state lets a marquee-ellipsized TextView scroll long text.
        mTvSongName.setText(String.format("%s-%s", record.getRecordName(), record.getPlayerName()));
        mTvSongName.setSelected(true);
        // Shows the current user's nickname after a fixed label, not the record's player.
        mTvSingerName.setText(String.format("翻唱：%s", UserConfig.getNickName()));
        // The click handler is attached only here, so the icon can reach publish() only after a
        // non-null record has been shown.
        RxView.setOnClickListeners(v -> publish(), mIvPublish);
    }

    /**
     * Builds a request of type "record" with the user ID, the record ID and the stored cover URL,
     * and posts it. The returned request ID is added to requestIds, which is held by the base
     * class.
     */
    public void publish() {
        CommunityPublishRequest request = new CommunityPublishRequest();
        request.setUserId(UserConfig.getUserId());
        request.setType("record");
        request.setObjectId(record.getId());
        request.setImageUrl(publishImageUrl);

        requestIds.add(
                HttpManager.newPostRequest("blkg/community/publish")
                        .addObject(request)
                        .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                            @Override
                            public void onApiSuccess(String ret) {
                                // The callback runs only on success, and it runs before dismiss().
                                if (callback != null) {
                                    callback.onComplete();
                                }
                                dismiss();
                            }

                            @Override
                            public void onError(ApiResponse<String> response) {
                                // Base error handling runs first. The dialog is not dismissed, so
                                // the user can click publish again.
                                super.onError(response);
                                Toaster.getInstance().showToast("发布失败");
                            }
                        }));

    }


    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Call before showing, because onShow reads the record when the dialog appears.
     */
    public void setRecord(RecordBean record) {
        this.record = record;
    }

    public void setCallback(SimpleCallback callback) {
        this.callback = callback;
    }
}
