/*
 * Shows a QR code together with a room number and explanation text that depend on app config
 * flags. When shown, it sets the texts, subscribes to the "IM.CurrentUserJoinRoomSuccess" event
 * and draws the code. Each time that event fires, the code is reloaded. The observer is added with
 * observeForever, so no lifecycle removes it. onDismiss must take it off. Drawing the QR code is
 * left to ImUserState, at a fixed pixel size.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;

import app.config.AppConfig;
import app.im.ImUserState;
import app.play.dialog.BaseDialogFragment;
import app.display.ResourceUtil;

public class PlayQrcodeDialog extends BaseDialogFragment {

    @BindView(R.id.vBg)
    public View mVBg;
    @BindView(R.id.tvTitle)
    public TextView mTvTitle;
    @BindView(R.id.tvExplain)
    public TextView mTvExplain;
    @BindView(R.id.tvMicHint)
    public TextView mTvMicHint;
    @BindView(R.id.iv_qr_code)
    public ImageView mIvQrCode;
    @BindView(R.id.tvRoom)
    public TextView mTvRoom;
    /**
     * The event's Boolean is ignored: any post, true or false, reloads the code without a hint. It
     * is kept in a field so the same instance can be removed later.
     */
    public Observer<Boolean> observer = aBoolean -> {
        loadQrCode(false);
    };

    @Override
    public int getLayoutId() {
        return R.layout.dl_play_qrcode;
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
        // room_number is a format string, and the room id from ImUserState fills its placeholder.
        mTvRoom.setText(String.format(getString(R.string.room_number), ImUserState.getInstance().getRoomId()));
    }

    /**
     * There are three cases: qr and qrApplet both on, qr alone, and anything else, for example
     * only qrApplet on. Only the first case widens the background, to px330. In the first two
     * cases the mic hint is shown only when "karaoke_phone" is on, and otherwise its visibility
     * stays as it was. The third case hides it. setText before each append stops repeated calls
     * from piling up text.
     */
    public final void updateHintText() {
        boolean hasMic = AppConfig.isConfigOn("karaoke_phone");
        if (AppConfig.qr && AppConfig.qrApplet) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mVBg.getLayoutParams();
            params.width = getResources().getDimensionPixelOffset(com.torrono.lib.ai.R.dimen.px330);
            mVBg.setLayoutParams(params);
            mTvTitle.setText("手机点歌/小程序点歌");
            mTvExplain.setText("小程序：粤享K歌小程序扫码连接电视\n");
            mTvExplain.append("手机APP：微信扫码下载 [百灵助手APP]\n");
            mTvExplain.append("[百灵助手]APP连接电视\n");
            if (hasMic) {
                mTvMicHint.setVisibility(View.VISIBLE);
                mTvMicHint.setText("扫码下载[APP]可以在手机K歌录音\n");
            }
        } else if (AppConfig.qr) {
            mTvTitle.setText("手机点歌");
            mTvExplain.setText("微信扫码下载[百灵助手APP]\n");
            mTvExplain.append("[百灵助手]APP连接电视\n");
            if (hasMic) {
                mTvMicHint.setVisibility(View.VISIBLE);
                mTvMicHint.setText("连接并且打开麦克风才能K歌");
            }
        } else {
            mTvTitle.setText("小程序点歌");
            mTvExplain.setText("小程序：粤享K歌小程序扫码连接电视\n");
            mTvMicHint.setVisibility(View.GONE);
        }
    }

    public final void observeJoinRoom() {
        LiveEventBus.get().with("IM.CurrentUserJoinRoomSuccess", Boolean.class).observeForever(observer);
    }

    public final void unobserveJoinRoom() {
        LiveEventBus.get().with("IM.CurrentUserJoinRoomSuccess", Boolean.class).removeObserver(observer);
    }

    /**
     * includeHint is passed straight through. Both callers in this class pass false.
     */
    public final void loadQrCode(boolean includeHint) {
        ImUserState.getInstance().loadQrCodeWithHint(mIvQrCode, ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px200), includeHint);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Removes the forever observer. Without this, the join event would keep reloading the code
        // after dismissal and keep the dialog reachable.
        unobserveJoinRoom();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // Texts are set first, then the subscription is made, then an initial load runs, so the
        // code appears even if no join event ever arrives.
        updateHintText();
        observeJoinRoom();
        loadQrCode(false);
    }
}
