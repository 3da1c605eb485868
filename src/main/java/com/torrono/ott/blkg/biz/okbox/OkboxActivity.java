/*
 * Shows a QR code sized to the px260 dimension, drawn by ImUserHelper into the bound ImageView. It
 * draws once on creation and again each time the IM join-room success event is posted, for as long
 * as the activity is observing. Page access and browse logging are switched on under the page code
 * v63_qr_column.
 */
package com.torrono.ott.blkg.biz.okbox;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseButterKnifeActivity;
import com.torrono.ott.blkg.im.ImUserHelper;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.ott.blkg.common.event.MsgChannels;

public class OkboxActivity extends BaseButterKnifeActivity {
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;

    @Override
    public String getPageCode() {
        return "v63_qr_column";
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return true;
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is bound before the QR code is drawn because updateQrCode passes mIvQrCode,
        // which the view binding fills in.
        bind(R.layout.activity_okbox);
        registerLiveEventBus();
        updateQrCode();
    }

    private void registerLiveEventBus() {
        // The observer is tied to this activity's lifecycle, and the posted Boolean is ignored:
        // any event on the channel triggers a redraw.
        LiveEventBus.get()
                .with(MsgChannels.IM_CURRENT_USER_JOIN_ROOM_SUCCESS, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean aBoolean) {
                        updateQrCode();
                    }
                });
    }

    private void updateQrCode() {
        ImUserHelper.getInstance().updateOkboxQrCode(mIvQrCode,
                ResourcesUtils.getDimension(R.dimen.px260));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, OkboxActivity.class));
    }

    /**
     * Uses the fragment's activity as the Intent context but starts the activity from the
     * fragment.
     */
    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), OkboxActivity.class));
    }
}
