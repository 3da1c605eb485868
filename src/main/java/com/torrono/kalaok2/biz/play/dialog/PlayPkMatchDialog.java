/*
 * Runs a timed PK opponent search for one song. loadData shows the song and the local user, starts
 * a random first countdown and posts a random-pk request whose result is stored in pkMatchBean.
 * When the first countdown ends, the stored opponent is shown and a four-second second countdown
 * starts. When that one ends, matchCallback.onMatched receives whatever pkMatchBean holds at that
 * moment. setContentBean must be called before loading, and starting a countdown always disposes
 * the previous one, so only one runs at a time.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.JumpPlayPageBean;
import com.torrono.kalaok2.biz.play.widget.EllipsisTextView;
import com.torrono.kalaok2.enums.JumpPlayPageEnum;
import com.torrono.kalaok2.enums.PlayMode;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.PkMatchBean;
import com.torrono.kalaok2.widget.CircleImageView;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.play.content.PlayModeStore;
import app.play.dialog.BaseDialogFragment;
import app.config.ImageLoader;
import app.util.DisposeUtils;
import app.util.Toaster;
import app.net.HttpManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * PK匹配弹窗
 */
public class PlayPkMatchDialog extends BaseDialogFragment {

    @BindView(R.id.tv_song_name)
    public TextView mTvSongName;
    @BindView(R.id.tv_player_name)
    public TextView mTvPlayerName;
    @BindView(R.id.iv_user_avatar)
    public CircleImageView mIvUserAvatar;
    @BindView(R.id.tv_user_name)
    public TextView mTvUserName;
    @BindView(R.id.iv_other_avatar)
    public CircleImageView mIvOtherAvatar;
    @BindView(R.id.tv_other_name)
    public EllipsisTextView mTvOtherName;
    @BindView(R.id.tv_count_down)
    public TextView mTvCountDown;

    /**
     * The single active countdown; each startCountDown call replaces it, and cancelCountDown
     * disposes it.
     */
    public Disposable countDownSubscription;
    /**
     * Filled asynchronously by the random-pk response and read when the countdowns finish; stays
     * null until a response is stored.
     */
    public PkMatchBean pkMatchBean;
    public ContentBean contentBean;
    public PkMatchCallback matchCallback;

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_play_pk_match;
    }

    @Override
    public void loadData() {
        // Without a song set through setContentBean, nothing is shown and no match is requested.
        if (contentBean == null) {
            return;
        }
        showSongInfo();
        startMatching();
    }

    public final void cancelCountDown() {
        DisposeUtils.disposeAll(countDownSubscription);
    }

    public final void startMatching() {
        // The wait is 5 to 14 seconds, since nextInt(10) yields 0..9. The countdown length does
        // not depend on the network reply; the response only has to arrive before the countdown
        // ends to be shown.
        int delay = 5 + new Random().nextInt(10);
        startCountDown(delay, false);
        requestPkMatch();
    }

    public final void showSongInfo() {
        mTvSongName.setText(String.format("《%s》", contentBean.getName()));
        mTvPlayerName.setText(contentBean.getSingerName());
        // Placeholder shown until showOpponent stops the ellipsis animation and replaces it.
        mTvOtherName.setEllipsisText("对手搜寻中");
        ImageLoader.getInstance().loadImage(UserConfig.getUserAvatar(), mIvUserAvatar);
        if (!TextUtils.isEmpty(UserConfig.getNickName())) {
            mTvUserName.setText(UserConfig.getNickName());
        } else {
            mTvUserName.setText(UserConfig.getUserId());
        }
    }

    public final void showOpponent(PkMatchBean pkMatchBean) {
        // If no match response has been stored yet, the opponent view keeps its searching
        // placeholder.
        if (pkMatchBean == null) {
            return;
        }
        mTvOtherName.stopAnimation();
        ImageLoader.getInstance().loadImage(pkMatchBean.getHeadUrl(), mIvOtherAvatar);
        if (!TextUtils.isEmpty(pkMatchBean.getNickname())) {
            mTvOtherName.setText(pkMatchBean.getNickname());
        } else {
            // A null user id throws inside this block and is only logged, leaving the name view's
            // current text.
            try {
                String userId = pkMatchBean.getUserId();
                // Short ids are shown whole; ids of 7 or more characters keep the first 4 and last
                // 3, so "12345678" becomes "1234***678".
                if (userId.length() < 7) {
                    mTvOtherName.setText(userId);
                } else {
                    mTvOtherName.setText(userId.substring(0, 4) + "***" + userId.substring(userId.length() - 3));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void startCountDown(final int seconds, final boolean isFinal) {
        // Disposes any running countdown first, including the one that calls this method at its
        // last tick.
        cancelCountDown();

        // Emits 1..seconds one second apart, starting at once, so rest runs from seconds-1 down to
        // 0; with seconds = 4 the text shows 3, 2, 1, and the fourth tick, about three seconds in,
        // acts on completion. Ticks are observed on the main thread because they touch views.
        countDownSubscription = Observable.intervalRange(1, seconds, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The bindings null the views on unbind, so a late tick after that does
                    // nothing.
                    if (mTvCountDown == null) {
                        return;
                    }
                    long rest = seconds - aLong;

                    if (isFinal) {
                        if (rest > 0) {
                            mTvCountDown.setText(String.format("找到对手，准备%d秒，开始唱歌~", rest));
                        } else {
                            // Passes the current pkMatchBean, which is null if no response has
                            // been stored.
                            if (matchCallback != null) {
                                matchCallback.onMatched(pkMatchBean);
                            }
                        }
                    } else {
                        if (rest > 0) {
                            mTvCountDown.setText(String.format("预计还有%d秒匹配到对手，请稍等...", rest));
                        } else {
                            //匹配完成后显示对手信息，并继续倒计时
                            showOpponent(pkMatchBean);
                            // Second stage: the 4-second prepare countdown, which ends in
                            // onMatched.
                            startCountDown(4, true);
                        }
                    }
                });
    }

    public final void requestPkMatch() {
        Log.i(logTag, "requestPkMatch : " + contentBean);
        if (contentBean == null) {
            return;
        }

        // Asks the server for a random opponent for this song, identified by the app key, song
        // code and current user id.
        PostRequest request = (PostRequest) HttpManager.newPostRequest("blkg/score-report/random-pk")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("songCode", contentBean.getCode())
                .addParam("userId", UserConfig.getUserId());
        request.enqueue(new ApiCallback<ApiResponse<PkMatchBean>, PkMatchBean>() {

            @Override
            public void onApiSuccess(PkMatchBean data) {
                // Only stores the result; the opponent is displayed when the first countdown ends.
                pkMatchBean = data;
            }

            @Override
            public void onError(ApiResponse<PkMatchBean> errorResponse) {
                super.onError(errorResponse);
            }
        });
    }

    public void cancelAndDismiss() {
        cancelCountDown();
        dismiss();
    }

    public void setContentBean(ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops any pending tick once the dialog closes, whichever path closed it.
        cancelCountDown();
        if (mTvOtherName != null) {
            mTvOtherName.stopAnimation();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back and Escape key-down presses are consumed with a hint toast, so they cannot close
        // the dialog; other keys and key-up events go to the base handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                Toaster.getInstance().show("点击确认退出PK模式");
                return true;
            }
        }
        return super.onKey(dialog, keyCode, event);
    }

    @OnClick(R.id.btn_enjoy)
    public void onViewClicked() {
        // The countdown is stopped first so onMatched cannot fire after switching to enjoy mode.
        cancelCountDown();
        JumpPlayPageBean jumpPlayPageBean = new JumpPlayPageBean();
        jumpPlayPageBean.setFirstIn(false);
        jumpPlayPageBean.setPlayNext(false);
        jumpPlayPageBean.setPageEnum(JumpPlayPageEnum.ENJOY_PAGE);
        PlayModeStore.savePlayMode(PlayMode.ENJOY);
        // This dialog only saves ENJOY mode and posts the request; the page switch is done by
        // whatever listens on the PlayPageSwitch channel.
        LiveEventBus.get().with("PlayPageSwitch", JumpPlayPageBean.class).post(jumpPlayPageBean);
        dismiss();
    }

    public void setMatchCallback(PkMatchCallback matchCallback) {
        this.matchCallback = matchCallback;
    }

    /**
     * Receives the opponent when the final countdown reaches zero.
     */
    public interface PkMatchCallback {
        void onMatched(PkMatchBean pkMatchBean);
    }
}
