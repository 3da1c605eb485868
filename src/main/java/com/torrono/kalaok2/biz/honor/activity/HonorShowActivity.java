/*
 * Shows a screen announcing newly earned honors. showLatestHonorPopup waits 300 ms, asks the
 * server for the latest owned honors and, when the list is not empty, opens this screen through
 * startHonorActivity, which puts the list and a flag in the Intent. loadData reads both to fill
 * the hint texts with the honor name or count and the summed points. A ten-second countdown starts
 * in onResume and stops in onPause, so coming back restarts it from ten. The two buttons either
 * open HonorActivity and close this screen, or send a dress-up request for the last honor.
 */
package com.torrono.kalaok2.biz.honor.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.HonorBean;
import com.torrono.kalaok2.net.respone.HonorListBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.core.log.Logger;
import app.display.ResourceUtil;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.util.DisposeUtils;
import app.util.Toaster;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class HonorShowActivity extends BaseActivity {

    @BindView(R.id.tv_goto_honor)
    public TextView mTvGotoHonor;
    @BindView(R.id.tv_point_hint)
    public TextView mTvPointHint;
    @BindView(R.id.tv_honor_hint)
    public TextView mTvHonorHint;
    @BindView(R.id.tv_jump)
    public TextView mTvJump;
    @BindView(R.id.tv_dress_honor)
    public TextView mTvDressHonor;
    /**
     * Honors read from the Intent in loadData; the dress-up button acts on the last one.
     */
    public ArrayList<HonorBean> honorList;
    /**
     * Passed on to HonorActivity when the user goes to the honor page; false when the Intent has
     * no such extra.
     */
    public boolean isMineFragment = false;
    /**
     * Countdown handle; startCountdown replaces it and onPause disposes it.
     */
    public Disposable tickDisposable;

    /**
     * Static, so each showLatestHonorPopup call can cancel a timer left pending by an earlier
     * call, whichever overload made it.
     */
    public static Disposable sDelayDisposable; // 延迟发送请求的Disposable

    @Override
    public void loadFromPage() {
        super.loadFromPage();
        getWindow().setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.bg_main2));
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        // honorList is iterated below without a null check, so callers must always supply this
        // extra as an ArrayList.
        honorList = (ArrayList<HonorBean>) intent.getSerializableExtra("extra_honor_list");
        isMineFragment = intent.getBooleanExtra("extra_is_mine_fragment", false);
        // Sums the points of every honor, e.g. honors worth 10 and 20 show 30 in the point hint.
        int totalIntegral = 0;
        for (HonorBean honor : honorList) {
            totalIntegral += honor.getIntegral();
        }
        // One honor gets a hint naming it; any other count gets a hint with the number, e.g. 3.
        if (honorList.size() == 1) {
            mTvHonorHint.setText(String.format(getResources().getString(R.string.honor_show_hint1), honorList.get(0).getName()));
        } else {
            mTvHonorHint.setText(String.format(getResources().getString(R.string.honor_show_hint2), honorList.size()));
        }
        mTvPointHint.setText(String.format(getResources().getString(R.string.honor_show_hint), totalIntegral));
        mTvDressHonor.requestFocus();
    }

    public final void startCountdown() {
        // Disposing the old timer first keeps two countdowns from updating mTvJump at once.
        if (tickDisposable != null && !tickDisposable.isDisposed()) {
            tickDisposable.dispose();
        }
        // Emits ticks 0 to 9, the first after one second and then one each second.
        tickDisposable = Observable.intervalRange(0, 10, 1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // 视图已解绑时直接返回
                    if (mTvJump == null) return;
                    // The label counts down 10, 9, ... 1, because tick 0 shows 10 and tick 9 shows
                    // 1.
                    mTvJump.setText(getString(R.string.count_down, 10 - tick));
                    // At tick 9, about ten seconds in, the screen closes itself.
                    if (tick == 9) finish();
                });
    }

    /**
     * Posts the user id, app key and honor code to the dress-up endpoint; the result only shows a
     * toast and this screen's texts stay as they are.
     */
    public final void dressUpHonor(String code) {
        PostRequest dressRequest = (PostRequest) HttpManager.newPostRequest("ssg/medal/dress-up")
                .addParam("userId", UserConfig.getUserId())
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", code);
        // The returned request id goes into the inherited requestIds list.
        requestIds.add(dressRequest
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String bean) {
                        Toaster.getInstance().showResource(R.string.honor_show_dress_success);
                    }

                    @Override
                    public void onError(int code, String errMsg) {
                        Toaster.getInstance().showResource(R.string.honor_take_off_fail);
                    }
                }));
    }

    @OnClick({R.id.tv_goto_honor, R.id.tv_dress_honor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_goto_honor:
                // Logs the button press before leaving.
                TrackLogger.getInstance().logButtonSimple("blkg_go_honor_button","button");
                HonorActivity.start(this, isMineFragment);
                // Closing here keeps this screen out of the back stack, so pressing back on the
                // honor page does not return to it.
                finish();
                break;
            case R.id.tv_dress_honor:
                // Empty or missing list does nothing; otherwise the last honor is dressed, e.g.
                // index 2 of three.
                if (honorList != null && !honorList.isEmpty()) {
                    dressUpHonor(honorList.get(honorList.size() - 1).getCode());
                }
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_honor_show;
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Because the field is static, destroying this screen also cancels a popup check still
        // waiting from any caller.
        if (sDelayDisposable != null && !sDelayDisposable.isDisposed()) {
            sDelayDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the countdown here stops the auto-close while the screen is hidden; onResume
        // starts a fresh one.
        if (tickDisposable != null && !tickDisposable.isDisposed()) {
            tickDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startCountdown();
    }

    public static void showLatestHonorPopup(Context hostContext) {
        // Cancels a pending check so several quick calls lead to one request, 300 ms after the
        // last call.
        if (!(sDelayDisposable == null || sDelayDisposable.isDisposed())) DisposeUtils.disposeAll(sDelayDisposable);
        // After 300 ms on the main thread, builds and enqueues the request for the latest owned
        // honors.
        sDelayDisposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((tick) -> {
                    Logger.log("HonorShowActivity", "发送延迟任务检测勋章");
                    final PostRequest request = (PostRequest) HttpManager.newPostRequest("ssg/medal/get-latest-owned-for-pop-up")
                            .addParam("userId", UserConfig.getUserId())
                            .addParam("appCode", BaseConfig.appKey);

                    request.enqueue(new ApiCallback<ApiResponse<HonorListBean>, HonorListBean>() {
                        @Override
                        public void onApiSuccess(HonorListBean result) {
                            // Opens the screen only when the result holds at least one medal.
                            if (result != null && result.getMedalList() != null && !result.getMedalList().isEmpty()) {
                                startHonorActivity(hostContext, result.getMedalList(), false);
                            }
                        }
                    });
                });
    }

    /**
     * Same as the one-argument overload, except the caller's flag is passed through to the screen.
     */
    public static void showLatestHonorPopup(Context hostContext, boolean isFromMyFragment) {
        if (!(sDelayDisposable == null || sDelayDisposable.isDisposed())) DisposeUtils.disposeAll(sDelayDisposable);
        sDelayDisposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((tick) -> {
                    Logger.log("HonorShowActivity", "发送延迟任务检测勋章");
                    final PostRequest request = (PostRequest) HttpManager.newPostRequest("ssg/medal/get-latest-owned-for-pop-up")
                            .addParam("userId", UserConfig.getUserId())
                            .addParam("appCode", BaseConfig.appKey);

                    request.enqueue(new ApiCallback<ApiResponse<HonorListBean>, HonorListBean>() {
                        @Override
                        public void onApiSuccess(HonorListBean result) {
                            if (result != null && result.getMedalList() != null && !result.getMedalList().isEmpty()) {
                                startHonorActivity(hostContext, result.getMedalList(), isFromMyFragment);
                            }
                        }
                    });
                });
    }

    public static void startHonorActivity(Context hostContext, ArrayList<HonorBean> honorList, boolean isMineFragment) {
        Intent toMain = new Intent(hostContext, HonorShowActivity.class);
        // These keys must match the ones loadData reads.
        toMain.putExtra("extra_honor_list", honorList);
        toMain.putExtra("extra_is_mine_fragment", isMineFragment);
        hostContext.startActivity(toMain);
    }

    @Override
    public String getPageCode2() {
        return "blkg_get_honor_column";
    }

    @Override
    public boolean needsAccessLog() {
        return true;
    }

}
