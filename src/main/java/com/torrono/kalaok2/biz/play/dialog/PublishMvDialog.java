package com.torrono.kalaok2.biz.play.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.CommunityPublishRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.libnetwork.ApiResponse;

import app.community.dialog.SimpleCallback;
import app.config.UserConfig;
import app.config.ImageLoader;
import app.net.HttpManager;
import app.play.dialog.BaseDialogFragment;
import app.util.Toaster;

/**
 * Publishes the MV being played to the community (type "mv"). On success the callback runs and
 * the dialog closes; on error a toast is shown and the dialog stays open.
 */
public class PublishMvDialog extends BaseDialogFragment {

    public ImageView mIvCover;
    public TextView mTvSongName;
    public TextView mTvSingerName;
    public ImageView mIvPublish;

    public ContentBean content;
    public SimpleCallback callback;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_publish_record;
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    public void loadData() {
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setCallback(SimpleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIvCover = view.findViewById(R.id.iv_center_circle);
        mTvSongName = view.findViewById(R.id.tv_song_name);
        mTvSingerName = view.findViewById(R.id.tv_singer_name);
        mIvPublish = view.findViewById(R.id.iv_publish);
        mIvPublish.setFocusable(true);
        mIvPublish.setOnClickListener(v -> publish());
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        if (content == null || getContext() == null) {
            return;
        }
        ImageLoader.getInstance().loadWithPlaceholder(getContext(), content.getImageUrlByIndex(0), mIvCover, R.drawable.ic_community_default_cover);
        mTvSongName.setText(content.getName());
        mTvSongName.setSelected(true);
        mTvSingerName.setText(content.getSingerName());
        mIvPublish.requestFocus();
    }

    public void publish() {
        if (content == null) {
            return;
        }
        CommunityPublishRequest request = new CommunityPublishRequest();
        request.setUserId(UserConfig.getUserId());
        request.setType("mv");
        request.setObjectId(content.getCode());
        request.setImageUrl(content.getImageUrlByIndex(0));
        requestIds.add(HttpManager.newPostRequest("blkg/community/publish")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String ret) {
                        if (callback != null) {
                            callback.onComplete();
                        }
                        dismiss();
                    }

                    @Override
                    public void onError(ApiResponse<String> response) {
                        super.onError(response);
                        Toaster.getInstance().showToast("发布失败");
                    }
                }));
    }
}
