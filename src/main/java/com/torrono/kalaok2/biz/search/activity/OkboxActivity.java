/*
 * Shows a room screen with a QR code, the current room id and a background image fetched by a
 * page-details request. loadData first subscribes to the room-join event, then fills the room
 * label, draws the QR code without the hint flag and starts the background request. The join event
 * and the DPAD center key both redraw the QR code, but only the key sets the hint flag. The QR
 * code and room id come from the ImUserState singleton, so the screen shows whatever room that
 * state holds when each step runs.
 */
package com.torrono.kalaok2.biz.search.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.kalaok2.net.respone.PageDetailBean;
import com.torrono.lib.ai.R;
import com.torrono.libnetwork.ApiResponse;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.net.HttpManager;
import app.im.ImUserState;
import app.config.ImageLoader;
import app.tracklog.TrackLogger;
import app.json.JsonHelper;
import app.display.ResourceUtil;

import java.util.ArrayList;

/**
 * 包房管理
 */
public class OkboxActivity extends BaseActivity {

    @BindView(R.id.iv_qr_code)
    public ImageView mIvQrCode;
    @BindView(R.id.tv_room)
    public TextView mTvRoom;
    @BindView(R.id.cl_root)
    public ConstraintLayout mClRoot;

    /**
     * Starts the activity with a plain intent that carries no extras, so everything it shows is
     * read from shared state in loadData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OkboxActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kalaok2_activity_okbox;
    }

    @Override
    public boolean needsAccessLog() {
        return true;
    }

    @Override
    public String getPageCode2() {
        // The same literal is sent as the code parameter in loadQrCodeDetails.
        return "blkg_qr_column";
    }

    @Override
    public void loadData() {
        // Subscribing before the first draw means a join that succeeds while the request below is
        // still pending also redraws the QR code.
        registerJoinRoomObserver();
        // The room id is read only once, here; the join observer only redraws the QR code, so
        // later joins do not refresh this label.
        mTvRoom.setText(String.format(getString(R.string.format_room), ImUserState.getInstance().getRoomId()));
        refreshQrCode(false);

        loadQrCodeDetails();
    }

    public final void registerJoinRoomObserver() {
        // Observing with this activity as lifecycle owner ties the subscription to its lifecycle;
        // the Boolean payload is ignored, so any posted value triggers a redraw.
        LiveEventBus.get().with("IM.CurrentUserJoinRoomSuccess", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean event) {
                        refreshQrCode(false);
                    }
                });
    }

    public final void loadQrCodeDetails() {
        // keep the enqueued call so the base activity can manage it
        requestIds.add(HttpManager.newPostRequest("gsg/page/details")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", "blkg_qr_column")
                .addParam("showExtra", false)
                .addParam("userId", UserConfig.getUserId())
                .enqueue(new ApiCallback<ApiResponse<PageDetailBean>, PageDetailBean>() {
                    @Override
                    public void onApiSuccess(PageDetailBean data) {
                        // Only the first material of the first group is used; a null or empty list
                        // at either level leaves the background unchanged.
                        ArrayList<GroupBean> groups = data.getGroups();
                        if(groups != null && groups.size() > 0) {
                            GroupBean group = groups.get(0);
                            if(group.getMaterials() != null && group.getMaterials().size() > 0) {
                                MaterialBean material = group.getMaterials().get(0);
                                // The material's imageUrl value is read through JsonHelper under
                                // the img0 key, and the result goes to the loader together with
                                // ic_okbox_bg.
                                String imageUrl = JsonHelper.getString(material.getImageUrl(), "img0");
                                ImageLoader.getInstance().loadBackground(imageUrl, mClRoot, R.drawable.ic_okbox_bg);
                            }
                        }
                    }

                    @Override
                    public boolean onCheckData(ApiResponse<PageDetailBean> response) {
                        // A null response, a nonzero code or a missing data body is passed to
                        // onError and rejected with false.
                        if (response == null || response.getCode() != 0 || response.getData() == null) {
                            onError(response);
                            return false;
                        }
                        return true;
                    }
                }));
    }

    public final void refreshQrCode(boolean loadHint) {
        // The width is the px270 dimension in pixels and is the size requested for the QR image.
        int width = ResourceUtil.getDimensionPixelSize(R.dimen.px270);
        ImUserState.getInstance().loadQrCodeWithHint(mIvQrCode, width, loadHint);
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only DPAD center is handled: it logs the refresh button, then redraws with the hint
        // flag. Every key, including that one, still goes to the base handler.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                TrackLogger.getInstance().logButtonSimple("blkg_qr_refresh_button", "button");
                refreshQrCode(true);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
