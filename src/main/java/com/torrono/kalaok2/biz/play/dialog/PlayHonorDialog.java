/*
 * Shows the honors earned after a song, with either the medal count or the medal name plus the
 * summed points, and closes itself through a ten-second countdown. loadData fills the texts from
 * the honors given to setHonors and then starts the countdown. When the countdown reaches zero, or
 * on Back or Escape, dismissWithResult calls onConfirm and dismisses if content is available, and
 * otherwise calls onCancel. The dress button posts the last honor's code to the server, and the
 * countdown is disposed when the dialog is dismissed.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.HonorBean;
import com.torrono.libnetwork.ApiResponse;

import app.play.dialog.BaseDialogFragment;
import app.play.content.GlobalPlayHelper;
import app.util.DisposeUtils;
import app.util.Toaster;
import app.net.HttpManager;
import app.config.UserConfig;
import app.config.BaseConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlayHonorDialog extends BaseDialogFragment {

    @BindView(R.id.tv_medal_hint)
    public TextView mTvMedalHint;
    @BindView(R.id.tv_point_hint)
    public TextView mTvPointHint;
    @BindView(R.id.tv_dress_honor)
    public TextView mTvDressHonor;
    @BindView(R.id.tv_jump_hint)
    public TextView mTvJumpHint;

    public HonorListener listener;
    public List<HonorBean> honors;
    public Disposable countdownDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_play_honor;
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
        // setHonors must be called before the dialog loads; otherwise the texts stay unset, though
        // the countdown still starts. Three honors worth 10, 20 and 5 give the plural hint with 3
        // and the point hint with 35. A single honor uses its name, and an empty list takes the
        // plural branch with 0.
        if (honors != null) {
            int totalPoint = 0;
            for (HonorBean honor : honors) {
                totalPoint += honor.getIntegral();
            }
            if (honors.size() == 1) {
                mTvMedalHint.setText(String.format(getResources().getString(R.string.play_get_honor_medal_hint_single), honors.get(0).getName()));
            } else {
                mTvMedalHint.setText(String.format(getResources().getString(R.string.play_get_honor_medal_hint), honors.size()));
            }
            mTvPointHint.setText(String.format(getResources().getString(R.string.play_get_honor_point_hint), totalPoint));

            mTvDressHonor.requestFocus();
        }
        startCountdown();
    }

    /**
     * Only the onConfirm path dismisses the dialog here. On the onCancel path the dialog stays
     * open unless the listener closes it, and with no listener and content available nothing
     * happens.
     */
    public final void dismissWithResult() {
        if (GlobalPlayHelper.getInstance().hasContentAvailable()) {
            if (listener != null) {
                listener.onConfirm();
                dismiss();
            }
        } else {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public final void startCountdown() {
        // Any earlier countdown is disposed first, so two tickers never update the hint at once.
        DisposeUtils.disposeAll(countdownDisposable);
        // counts down from 10 to 0, one step per second
        countdownDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long aLong) throws Exception {
                // Tick n maps to 10 - n. The first tick comes at once and shows 10, and take(11)
                // stops after tick 10, which shows 0 ten seconds later.
                return 10 - aLong.intValue();
            }
        }).take(11L).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        mTvJumpHint.setText(String.format(String.format(getString(R.string.play_get_honor_jump_hint), count)));
                        // Reaching 0 takes the same path as pressing Back.
                        if (count == 0) {
                            dismissWithResult();
                        }
                    }
                });
    }

    public void setHonors(List<HonorBean> honors) {
        this.honors = honors;
    }

    public final void dressUpHonor(String honorId) {
        // The id returned by enqueue is kept in requestIds, a collection held by the base dialog.
        // Only the success callback is overridden, so success shows a toast and the dialog stays
        // open.
        requestIds.add(HttpManager.newPostRequest("ssg/medal/dress-up").addParam("userId", UserConfig.getUserId())
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", honorId)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String data) {
                        Toaster.getInstance().showResource(R.string.play_honor_dress_slot_hint);
                    }
                }));
    }

    @OnClick({R.id.tv_ok, R.id.tv_dress_honor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                if (listener != null) {
                    // This button only notifies the listener; it neither dismisses the dialog nor
                    // stops the countdown.
                    listener.onExtraAction();
                }
                break;
            case R.id.tv_dress_honor:
                if (honors == null || honors.isEmpty()) {
                    return;
                }
                // The last honor in the list is the one dressed.
                dressUpHonor(honors.get(honors.size() - 1).getCode());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Disposing here stops the ticker from updating views or calling dismissWithResult after
        // the dialog is gone.
        DisposeUtils.disposeAll(countdownDisposable);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only key-down is handled, so the matching key-up is not consumed, and other keys
            // return false for normal handling.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                dismissWithResult();
                return true;
            }
        }
        return false;
    }

    public void setListener(HonorListener listener) {
        this.listener = listener;
    }

    public interface HonorListener {
        void onExtraAction();

        void onConfirm();

        void onCancel();
    }
}
