/*
 * Shows the result of comparing the user's total score with a challenged user's. It picks a win or
 * lose animation and sound, fills in the song, player, names and avatars, and routes button and
 * back-key actions to a PkResultListener. The report must be set through setScoreReport before
 * loadData runs. saveScore sets reportId and saved on success, and share reads them to decide
 * whether to save first or publish at once. The SoundPool and the retry handler are created during
 * binding and torn down in onDismiss.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.CommunityPublishRequest;
import com.torrono.kalaok2.net.request.ScoreReportSaveRequest;
import com.torrono.kalaok2.net.respone.ScoreReportBean;
import com.torrono.kalaok2.widget.CircleImageView;
import com.torrono.kalaok2.widget.PkAnimationView;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;

import app.config.UserConfig;
import app.util.Toaster;
import app.play.dialog.BaseDialogFragment;
import app.config.AppConfig;
import app.config.ImageLoader;
import app.core.log.Logger;
import app.net.HttpManager;
import app.tracklog.TrackLogger;

public class PlayPkResultDialog extends BaseDialogFragment {


    @BindView(R.id.mIvAnimSuccess) public PkAnimationView mIvAnimSuccess;
    @BindView(R.id.mIvAnimSFail) public PkAnimationView mIvAnimSFail;
    @BindView(R.id.mTvSongName) public TextView mTvSongName;
    @BindView(R.id.mTvPlayerName) public TextView mTvPlayerName;

    @BindView(R.id.mIvAvatarRed) public CircleImageView mIvAvatarRed;
    @BindView(R.id.mTvNameRed) public TextView mTvNameRed;
    @BindView(R.id.mIvAvatarBlue) public CircleImageView mIvAvatarBlue;
    @BindView(R.id.mTvNameBlue) public TextView mTvNameBlue;

    @BindView(R.id.mBtnChallengeAgain) public Button mBtnChallengeAgain;
    @BindView(R.id.mBtnPlayNext) public Button mBtnPlayNext;
    @BindView(R.id.mBtnSave) public Button mBtnSave;
    @BindView(R.id.mBtnNotify) public Button mBtnNotify;
    @BindView(R.id.mBtnShare) public Button mBtnShare;


    public SoundPool soundPool;
    /**
     * Zero until a sound is loaded; the handler skips playback while it is zero.
     */
    public int soundId;
    public PkResultListener listener;
    /**
     * Input report; when it is null, bindReportData returns at once and the dialog stays unfilled.
     */
    public ScoreReportSaveRequest scoreReport;
    /**
     * Becomes true only in the save success callback, even when the response body is null.
     */
    public boolean saved = false;
    /**
     * Id from the save response, sent as the object id when publishing; empty until a save returns
     * a non-null result.
     */
    public String reportId;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pk_result;
    }

    @Override
    public String getPageCode() {
        return "blkg_mp_pk_result_column";
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public boolean shouldReport() {
        return true;
    }

    @Override
    public void loadData() {
        bindReportData();
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (soundPool != null && soundId != 0
                    && soundPool.play(soundId, 1, 1, 0, -1, 1) == 0) {
                // 没有读取出来重试
                handler.sendEmptyMessageDelayed(0, 500);
            }
        }
    };

    public final void bindReportData() {
        if (scoreReport == null) {
            return;
        }

        Log.d(logTag, "mScoreReportSaveRequest: " + scoreReport);
        if (AppConfig.isConfigOn("community_control")) {
            //PK开放分享功能的开关
            mBtnShare.setVisibility(View.VISIBLE);
        } else {
            mBtnShare.setVisibility(View.GONE);
        }

        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        // Only a strictly greater score wins, so a tie counts as a loss: 85 against 85 shows the
        // fail animation and loads the lose sound.
        if (scoreReport.getTotalScore() > scoreReport.getChallengedTotalScore()) {
            //胜利
            mIvAnimSuccess.setVisibility(View.VISIBLE);
            mIvAnimSFail.setVisibility(View.GONE);
            soundId = soundPool.load(hostActivity, R.raw.bl_pk_win, 0);
        } else {
            //失败
            mIvAnimSuccess.setVisibility(View.GONE);
            mIvAnimSFail.setVisibility(View.VISIBLE);
            soundId = soundPool.load(hostActivity, R.raw.bl_pk_lose, 0);

        }
        //结果音效
        handler.sendEmptyMessageDelayed(0, 1000);

        mTvSongName.setText(String.format("《%s》", scoreReport.getSongName()));
        mTvPlayerName.setText(scoreReport.getPlayerName());

        //负责显示我的成绩
        ImageLoader.getInstance().loadImageWithError(scoreReport.getHeadUrl(), mIvAvatarRed, R.drawable.ic_default_avatar);
        // TextUtils.isEmpty treats null as empty, so a missing nickname falls back to the raw user
        // id.
        if (!TextUtils.isEmpty(scoreReport.getNickname())) {
            mTvNameRed.setText(scoreReport.getNickname());
        } else {
            mTvNameRed.setText(scoreReport.getUserId());
        }

        //负责显示对方的成绩
        ImageLoader.getInstance().loadImageWithError(scoreReport.getChallengedUserHeadUrl(), mIvAvatarBlue, R.drawable.ic_default_avatar);
        if (!TextUtils.isEmpty(scoreReport.getChallengedUserNickname())) {
            mTvNameBlue.setText(scoreReport.getChallengedUserNickname());
        } else {
            try {
                String userId = scoreReport.getChallengedUserId();
                // Ids shorter than 7 characters are shown in full; longer ones keep the first 4
                // and the last 3 characters around three asterisks, so 1234567890 becomes
                // 1234***890.
                if (userId.length() < 7) {
                    mTvNameBlue.setText(userId);
                } else {
                    mTvNameBlue.setText(userId.substring(0, 4) + "***" + userId.substring(userId.length() - 3));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Publishes the saved report, so reportId must come from an earlier successful save. The
     * request id is added to the base dialog's requestIds. On success the listener gets
     * onPublished, and on failure a toast is shown.
     */
    public void publishToCommunity(boolean shouldNotifyPeer) {
        CommunityPublishRequest request = new CommunityPublishRequest();
        request.setUserId(UserConfig.getUserId());
        request.setNotifyPeer(shouldNotifyPeer);
        request.setType("pk");
        request.setObjectId(reportId);

        PostRequest postRequest = HttpManager.newPostRequest("blkg/community/publish").addObject(request);
        requestIds.add(postRequest.enqueue(new ApiCallback<ApiResponse<String>, String>() {
            @Override
            public void onApiSuccess(String data) {
                if (listener != null) {
                    listener.onPublished();
                }
            }

            @Override
            public void onError(ApiResponse<String> response) {
                super.onError(response);
                Toaster.getInstance().show("发布失败");
            }
        }));
    }

    /**
     * 分享
     */
    public void share(boolean notify) {

        //成绩尚未保存时先保存再发布
        if (TextUtils.isEmpty(reportId) || !saved) {
            // Without a report id or a recorded save, the save is sent with shouldPublish true,
            // and the publish then runs from its success callback with the same notify flag.
            saveScore(true, notify);
        } else {
            publishToCommunity(notify);
        }

    }

    /**
     * Sets the selected state only on whichever of the notify or share buttons has focus, checking
     * notify first; if neither is focused it does nothing.
     */
    public void updateButtonSelected(boolean selected){
        if(mBtnNotify != null && mBtnNotify.isFocused()){
            mBtnNotify.setSelected(selected);
        }else if(mBtnShare != null && mBtnShare.isFocused()){
            mBtnShare.setSelected(selected);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stopping and releasing the pool here and clearing the handler below end the looping
        // sound and keep retry messages from calling play on a released pool.
        if (soundPool != null) {
            soundPool.stop(soundId);
            soundPool.release();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back or Escape on key down is consumed and handled as play next instead of reaching
        // super.onKey; other keys and key-up events go to the base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)) {
                if (listener != null) {
                    listener.onPlayNext();
                }
                return true;
            }
        }
        return super.onKey(dialog, keyCode, event);
    }

    @OnClick({R.id.mBtnChallengeAgain, R.id.mBtnPlayNext, R.id.mBtnSave, R.id.mBtnNotify, R.id.mBtnShare})
    public void onViewClicked(View view) {
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.mBtnChallengeAgain:
                listener.onChallengeAgain();
                break;
            case R.id.mBtnPlayNext:
                listener.onPlayNext();
                break;
            case R.id.mBtnSave:
                // Once a save has succeeded, another tap only shows a toast and sends nothing.
                if (saved) {
                    Toaster.getInstance().show("已保存过成绩");
                    return;
                }
                TrackLogger.getInstance().logButtonSimple("blkg_pk_result_save_button", "button");
                saveScore(false, false);
                break;
            case R.id.mBtnNotify:
                listener.onNotify(scoreReport);
                break;
            case R.id.mBtnShare:
                TrackLogger.getInstance().logButtonSimple("blkg_pk_result_share_button", "button");
                share(false);
                break;
        }
    }

    /**
     * 保存成绩
     *
     * @param shouldPublish 是否要发布
     */
    public final void saveScore(boolean shouldPublish, boolean shouldNotifyPeer) {

        // Posts the whole score report and handles the reply asynchronously; shouldPublish decides
        // whether a success toast is shown and whether a publish follows.
        PostRequest postRequest = HttpManager.newPostRequest("blkg/score-report/save-new").addObject(scoreReport);
        postRequest.enqueue(new ApiCallback<ApiResponse<ScoreReportBean>, ScoreReportBean>() {
            @Override
            public void onApiSuccess(ScoreReportBean result) {
                Logger.log("ApiCallback", "保存打分结果成功 ");
                // If the host activity is gone or finishing, the reply is dropped before saved is
                // set, so the score still counts as unsaved.
                if (hostActivity == null || hostActivity.isFinishing()) {
                    return;
                }

                //分享不需要toast
                if(!shouldPublish){
                    Toaster.getInstance().show("保存成绩成功");
                }

                // With a null result no publish happens, yet saved is still set below, so a later
                // share saves again if reportId is still empty.
                if (result != null) {
                    reportId = result.getId();
                    if (shouldPublish) {
                        publishToCommunity(shouldNotifyPeer);
                    }
                }
                saved = true;
            }

            @Override
            public void onError(int code, String msg) {
                // A failure is only logged; saved stays false, so the save button still works
                // afterwards.
                super.onError(code, msg);
                Logger.log("ApiCallback", "保存打分结果失败");
            }
        });
    }

    public interface PkResultListener {
        /**
         * 再次挑战
         */
        void onChallengeAgain();
        /**
         * 通知对方
         */
        void onNotify(ScoreReportSaveRequest scoreReport);
        /**
         * 下首歌
         */
        void onPlayNext();
        /**
         * 发布成功
         */
        void onPublished();
    }

    public void setScoreReport(ScoreReportSaveRequest scoreReport) {
        this.scoreReport = scoreReport;
    }

    public void setListener(PkResultListener listener) {
        this.listener = listener;
    }
}
