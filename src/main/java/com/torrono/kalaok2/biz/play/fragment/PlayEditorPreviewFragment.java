/*
 * Drives a TV preview screen for an edited recording: it plays the mixed video on a surface,
 * offers a menu of share, delete, edit, replay, exit and my-records buttons, and shows an upload
 * progress bar. loadData sets the first focus and posts playback onto the surface's message queue,
 * then records which menu button last held focus, subscribes to upload-progress events, reads the
 * song and record from the arguments and starts a one-second timer. That timer refreshes the seek
 * bar and hides the menu after 15 seconds without a key press, and each key press restarts the
 * count. Each dialog marks its button selected, and resetButtonStates clears the mark on dismiss.
 * onPause stops the player and the timer, and when the activity is finishing it also clears the
 * shared playlist and page type.
 */
package com.torrono.kalaok2.biz.play.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.JumpPlayPageBean;
import com.torrono.kalaok2.biz.community.activity.MyWorkActivity;
import com.torrono.kalaok2.biz.community.dialog.PublishRecordDialog;
import com.torrono.kalaok2.biz.play.PlayerGenerator;
import com.torrono.kalaok2.biz.play.activity.MyRecordActivity;
import com.torrono.kalaok2.biz.play.dialog.PlayExitNewDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayPublishSuccessSelectDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayRecordDeleteDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayRecordEditDialog;
import com.torrono.kalaok2.biz.play.widget.PlaySeekBar;
import com.torrono.kalaok2.enums.JumpPlayPageEnum;
import com.torrono.kalaok2.enums.PlayPageEnum;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.RecordDeleteRequest;
import com.torrono.kalaok2.net.request.RecordRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.RecordBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.video.edit.constant.VideoConstants;

import app.base.BaseSupportFragment;
import app.play.content.GlobalPlayHelper;
import app.play.content.ContentPlaylist;
import app.config.AppConfig;
import app.util.AudioUploader;
import app.util.Toaster;
import app.config.UserConfig;
import app.net.HttpManager;
import app.json.JsonHelper;
import app.tracklog.TrackLogger;
import app.data.model.UploadProgressBean;
import d.c.i.a.h.player.api.PlayerApi;
import androidx.fragment.app.DialogFragment;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 编辑后预览页
 */
public class PlayEditorPreviewFragment extends BaseSupportFragment {

    @BindView(R.id.surface_view)
    public SurfaceView mVideoSurface;
    @BindView(R.id.tv_song_info)
    public TextView mTvSongInfo;
    @BindView(R.id.ll_menu)
    public LinearLayout mLlMenu;
    @BindView(R.id.v_line)
    public View mVLine;
    @BindView(R.id.btn_share)
    public Button mBtnShare;
    @BindView(R.id.btn_delete)
    public Button mBtnDelete;
    @BindView(R.id.btn_edit)
    public Button mBtnEdit;
    @BindView(R.id.btn_replay)
    public Button mBtnReplay;
    @BindView(R.id.btn_exit)
    public Button mBtnExit;
    @BindView(R.id.btn_my_record)
    public Button mBtnMyRecord;
    @BindView(R.id.play_seek_bar)
    public PlaySeekBar mPlaySeekBar;
    @BindView(R.id.iv_pause)
    public ImageView mIvPause;
    @BindView(R.id.seekBar_upload)
    public SeekBar mSeekBarUpload;
    @BindView(R.id.tv_upload_hint)
    public TextView mTvUploadHint;

    /**
     * Read from the "song" argument in initData and used only to build the title text.
     */
    public ContentBean songBean;
    /**
     * Starts as the "record" argument. A finished upload replaces it with the uploaded record but
     * keeps the old name, and fetchRecordInfo updates its name. Share, delete and edit act on
     * whatever it holds at click time.
     */
    public RecordBean recordBean;
    /**
     * The menu button that last gained focus, starting at mBtnEdit; showMenu focuses it again so
     * the menu reopens on that button.
     */
    public View focusedView;
    /**
     * Null until initData assigns it, which is why pause, resume and stop check for null.
     */
    public PlayerApi player;
    /**
     * Wall-clock millis of the last key press, or of initData; progressTask hides the menu once
     * more than 15000 ms have passed since then.
     */
    public long lastInteractionTime;
    /**
     * Created in initData, then shut down and set to null in onPause.
     */
    public ScheduledExecutorService progressExecutor;

    // 对话框管理
    public PlayExitNewDialog exitDialog;
    /**
     * publishSuccessDialog and publishRecordDialog are rebuilt on each show; exitDialog and
     * recordDeleteDialog are reused once created; recordEditDialog is nulled on dismiss, so the
     * next show builds a new one.
     */
    public PlayPublishSuccessSelectDialog publishSuccessDialog;
    public PublishRecordDialog publishRecordDialog;
    public PlayRecordDeleteDialog recordDeleteDialog;
    public PlayRecordEditDialog recordEditDialog;


    public PlayEditorPreviewFragment() {
    }


    /**
     * Runs on the executor thread, so all view work is posted to the UI thread, and the tick is
     * skipped once the host activity is gone or finishing. The seek bar moves only while the
     * player is playing, so a paused video keeps its last position.
     */
    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (hostActivity != null && !hostActivity.isFinishing()) {
                hostActivity.runOnUiThread(() -> {
                    if (player != null && player.isPlaying()) {
                        int progress = player.getCurrentSeconds();
                        int total = player.getDuration();
                        mPlaySeekBar.setProgressAndMax(progress, total);
                    }

                    // Example: a key press at t=10000 ms means the tick at t=26000 ms sees 16000 >
                    // 15000 and hides the menu; hideMenu then runs again on every tick until a key
                    // press moves lastInteractionTime.
                    if (System.currentTimeMillis() - lastInteractionTime > 15 * 1000) { // 设置超过15S未交互自动隐藏菜单
                        hideMenu();
                    }
                });
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.play_fragment_editor_preview;
    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    /**
     * setupInitialFocus only posts playback, so the posted code runs after initData has assigned
     * player in the same call.
     */
    @Override
    public void loadData() {
        setupInitialFocus();
        setupFocusListeners();
        observeUploadProgress();
        initData();
    }

    public final void initData() {
        // Resets the shared global playback before this page takes its own main player.
        GlobalPlayHelper.getInstance().resetPlayback();
        // 获取参数
        Bundle arguments = getArguments();
        // The arguments are expected to come from newInstance, which stores both values; either
        // value may be null.
        songBean = (ContentBean) arguments.getSerializable("song");
        recordBean = (RecordBean) arguments.getSerializable("record");
        Log.d("pylps", "PlayEditorPreviewFragment initViewAndData() called mSongBean: " + songBean);
        Log.d("pylps", "PlayEditorPreviewFragment initViewAndData() called mRecordBean: " + recordBean);
        player = PlayerGenerator.INSTANCE.generateMainPlayer();
        lastInteractionTime = System.currentTimeMillis();
        // One worker thread runs the task first at 0 ms and then every 1000 ms until onPause() shuts it
        // down.
        progressExecutor = new ScheduledThreadPoolExecutor(1);
        progressExecutor.scheduleAtFixedRate(progressTask, 0, 1000L, TimeUnit.MILLISECONDS);
        // Example: name "A" and singer "B" give "正在播放录音：A（cover：B）". With no song the text view
        // keeps its layout text.
        if (songBean != null) {
            String singerName = songBean.getSingerName();
            String playTitle = String.format("正在播放录音：%s（cover：%s）", songBean.getName(), singerName);
            mTvSongInfo.setText(playTitle);
        }

    }


    public final void setupFocusListeners() {
        // Only focus gain is recorded; losing focus leaves focusedView on the last button.
        View.OnFocusChangeListener multiChangeListener = (view, hasFocus) -> {
            if (hasFocus) {
                focusedView = view;
            }
        };
        mBtnShare.setOnFocusChangeListener(multiChangeListener);
        mBtnDelete.setOnFocusChangeListener(multiChangeListener);
        mBtnEdit.setOnFocusChangeListener(multiChangeListener);
        mBtnReplay.setOnFocusChangeListener(multiChangeListener);
        mBtnExit.setOnFocusChangeListener(multiChangeListener);
        mBtnMyRecord.setOnFocusChangeListener(multiChangeListener);
    }

    public final void setupInitialFocus() {
        // The edit button is the default focus for the first frame and for showMenu until the user
        // moves.
        focusedView = mBtnEdit;
        // surface创建后再播放视频
        mVideoSurface.post(() -> {
            playPreviewVideo();
            focusedView.requestFocus();
        });
    }

    public final boolean isMenuLayoutVisible() {
        return mLlMenu.getVisibility() == View.VISIBLE;
    }

    /**
     * The seek bar appears only while the menu is hidden. showMenu uses INVISIBLE for it, so it
     * keeps its layout space.
     */
    public final void hideMenu() {
        mLlMenu.setVisibility(View.GONE);
        mVLine.setVisibility(View.GONE);
        mPlaySeekBar.setVisibility(View.VISIBLE);
    }

    /**
     * Stopping first makes replay restart the file at VideoConstants.MIX_VIDEO_PATH instead of
     * opening it over the current playback.
     */
    public final void playPreviewVideo() {
        stopPlayback();
        player.playVideoOnSurface(mVideoSurface, JsonHelper.buildMediaParams(VideoConstants.MIX_VIDEO_PATH, 0, true), null);
    }


    public final void replay() {
        // 重新播放视频
        playPreviewVideo();
    }

    public final void pausePlayback() {
        if (player != null) {
            player.pause();
        }
    }

    public final void resumePlayback() {
        if (player != null) {
            player.resume();
        }
    }

    public final void stopPlayback() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Focus is requested on the remembered button so the D-pad lands on it as the menu appears.
     */
    public final void showMenu() {
        focusedView.requestFocus();
        mLlMenu.setVisibility(View.VISIBLE);
        mVLine.setVisibility(View.VISIBLE);
        mPlaySeekBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player and the timer are released on every pause. The playlist and page type are
        // reset only when the activity itself is finishing.
        stopPlayback();
        if (progressExecutor != null) {
            progressExecutor.shutdown();
            progressExecutor = null;
        }
        if (hostActivity.isFinishing()) {
            ContentPlaylist.getInstance().clear();
            GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_NO_VIDEO);
        }
    }


    /**
     * 上/下键切换菜单显示，确定键暂停或继续播放，返回键显示菜单并聚焦退出按钮
     */
    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Every key press counts as interaction, even one passed on to super.
        lastInteractionTime = System.currentTimeMillis();
        switch (keyCode) {
            // Up or down toggles between the menu and the seek bar and consumes the key.
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if (isMenuLayoutVisible()) {
                    hideMenu();
                } else {
                    showMenu();
                }
                return true;
            }
        }
        // 按下确定键
        if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode || KeyEvent.KEYCODE_ENTER == keyCode) {
            // The pause icon is the only pause state kept here, so the icon and the player can
            // drift apart if playback is paused by other means.
            if (mIvPause.getVisibility() == View.VISIBLE) {  // 显示了暂停图标说明视频暂停中
                mIvPause.setVisibility(View.GONE);
                resumePlayback();
            } else {
                mIvPause.setVisibility(View.VISIBLE);
                pausePlayback();
            }
        }
        // Back is consumed: it opens the menu on the exit button, so leaving this page goes
        // through the exit button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showMenu();
            mBtnExit.requestFocus();
            return true;
        }
        return super.handleKeyDown(keyCode, event);
    }


    /**
     * One handler serves all six buttons, with each id routed to its own action.
     */
    @OnClick({R.id.btn_share, R.id.btn_delete, R.id.btn_edit, R.id.btn_replay, R.id.btn_exit, R.id.btn_my_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                onShareClicked();
                break;
            case R.id.btn_delete:
                onDeleteClicked();
                break;
            case R.id.btn_edit:
                onEditClicked();
                break;
            case R.id.btn_replay:
                replay();
                break;
            case R.id.btn_exit:
                // The upload hint stays visible until the upload observer hides it on completion,
                // so it marks an unfinished upload and exiting needs confirmation.
                if (mTvUploadHint.getVisibility() == View.VISIBLE) {  // 音频上传音视频处理中
                    view.setSelected(true);
                    showExitDialog();
                } else {
                    exitPreview();
                }
                break;
            case R.id.btn_my_record:
                // 上传中不管交互他
                openMyRecords();
                break;
        }
    }

    /**
     * Logs the share button, hides the menu so the dialog is not covered, then opens publishing
     * for the current record.
     */
    public final void onShareClicked() {
        TrackLogger.getInstance().logButtonSimple("blkg_record_play_share_button", "button");
        hideMenu();
        showPublishDialog(recordBean);
    }

    public final void onDeleteClicked() {
        showDeleteDialog(recordBean);
    }

    public final void onEditClicked() {
        showEditDialog(recordBean);
    }

    /**
     * The community_control switch picks which list of works opens; the host activity is finished
     * after it starts.
     */
    public final void openMyRecords() {
        if (AppConfig.isConfigOn("community_control")) {
            MyWorkActivity.start((Context) hostActivity);
        } else {
            MyRecordActivity.start((Context) hostActivity);
        }
        hostActivity.finish();
    }

    /**
     * Any pending upload is cancelled first. Playable content posts a PlayPageSwitch event (record
     * page, play next, not first entry) to the page host instead of finishing it; otherwise the
     * activity closes. The exit button, the exit dialog and a successful delete all end here.
     */
    public final void exitPreview() {
        AudioUploader.cancelUpload();
        if (GlobalPlayHelper.getInstance().hasContentAvailable()) {
            JumpPlayPageBean jumpPlayPageBean = new JumpPlayPageBean();
            jumpPlayPageBean.setPageEnum(JumpPlayPageEnum.RECORD_PAGE);
            jumpPlayPageBean.setPlayNext(true);
            jumpPlayPageBean.setFirstIn(false);
            LiveEventBus.get().with("PlayPageSwitch", JumpPlayPageBean.class).post(jumpPlayPageBean);
        } else {
            hostActivity.finish();
        }
    }

    /**
     * A null record is ignored. The dialog is created once and reused, with the listener set again
     * on each show; confirm deletes the record and dismiss clears the button marks.
     */
    public final void showDeleteDialog(RecordBean record) {
        if (record == null) {
            return;
        }
        // This check covers a dialog that was already created. The getDialog() check below covers the
        // same dialog object again after it is reused.
        if (isDialogShowing(recordDeleteDialog)) {
            return;
        }
        if (recordDeleteDialog == null) {
            recordDeleteDialog = new PlayRecordDeleteDialog();
        }

        Dialog dialog = recordDeleteDialog.getDialog();
        if (dialog != null && dialog.isShowing()) {
            return; // 防止重复弹出
        }
        recordDeleteDialog.setListener(new PlayRecordDeleteDialog.DeleteListener() {
            @Override
            public void onConfirm() {
                deleteRecord(record);
            }

            @Override
            public void onCancel() {
            }
        });
        recordDeleteDialog.setDismissListener(dialog1 -> resetButtonStates());
        recordDeleteDialog.showDialog(hostActivity.getSupportFragmentManager());
        mBtnDelete.setSelected(true);
    }


    /**
     * Sends the record code and user id to "blkg/record/delete-record", and leaves the preview
     * through exitPreview once it succeeds. Only onApiSuccess is overridden here.
     */
    public final void deleteRecord(RecordBean record) {
        if (record == null) {
            return;
        }
        RecordDeleteRequest deleteRequest = new RecordDeleteRequest();
        deleteRequest.setRecordCode(record.getRecordCode());
        deleteRequest.setUserId(UserConfig.getUserId());
        HttpManager.newPostRequest("blkg/record/delete-record").addObject(deleteRequest).enqueue(new ApiCallback<ApiResponse<String>, String>() {
            @Override
            public void onApiSuccess(String data) {
                exitPreview();
            }
        });

    }

    /**
     * The texts are set only when the dialog is first built, while the listener is set again on
     * each show. The upload observer dismisses and discards this dialog when the upload completes.
     */
    public final void showExitDialog() {
        if (isDialogShowing(exitDialog)) {
            return;
        }
        if (exitDialog == null) {
            exitDialog = new PlayExitNewDialog();
            exitDialog.setExitText("退出上传");
            exitDialog.setContinueText("继续等待");
            exitDialog.setHintText("现在正在上传音视频文件，\n 您确定要退出吗？");
        }
        exitDialog.setListener(new PlayExitNewDialog.ExitNewListener() {
            @Override
            public void onContinue() {
                exitDialog.dismiss();
            }

            @Override
            public void onExit() {
                exitPreview();
            }
        });
        exitDialog.setDismissListener(dialog1 -> resetButtonStates());
        exitDialog.showDialog(hostActivity.getSupportFragmentManager());
    }


    /**
     * Builds a new dialog on each share and shows it through the child fragment manager, unlike
     * the delete, edit and exit dialogs, which use the activity's manager.
     */
    public final void showPublishDialog(RecordBean bean) {
        if (isDialogShowing(publishRecordDialog)) {
            return;
        }
        if (bean == null) {
            return;
        }
        publishRecordDialog = new PublishRecordDialog();
        publishRecordDialog.setRecord(bean);
        // A successful publish chains into the success chooser.
        publishRecordDialog.setCallback(() -> showPublishSuccessDialog());
        publishRecordDialog.show(getChildFragmentManager(), null);
        publishRecordDialog.setOnDismissListener(dialog1 -> resetButtonStates());
        mBtnShare.setSelected(true);
    }

    /**
     * Staying does nothing. Going to the community opens a web page at
     * "column/blkg_music_community_enter_column/home." followed by AppConfig.getVoiceSetUrl(),
     * then closes this activity.
     */
    public void showPublishSuccessDialog() {
        if (isDialogShowing(publishSuccessDialog)) {
            return;
        }

        publishSuccessDialog = new PlayPublishSuccessSelectDialog();
        publishSuccessDialog.setListener(new PlayPublishSuccessSelectDialog.SelectListener() {
            @Override
            public void onStayOnPage() {
            }

            @Override
            public void onGoToCommunity() {
                WebViewActivity.start(getActivity(), String.format("column/%s/home.%s", "blkg_music_community_enter_column", AppConfig.getVoiceSetUrl()));
                hostActivity.finish();
            }
        });
        publishSuccessDialog.setDismissListener(dialog1 -> resetButtonStates());
        publishSuccessDialog.showDialog(getChildFragmentManager());
    }


    /**
     * On dismiss, the dialog is dropped so the next edit builds a new one, and the record is
     * fetched again so a rename shows on this page.
     */
    public final void showEditDialog(RecordBean record) {
        if (record == null) {
            return;
        }
        if (isDialogShowing(recordEditDialog)) {
            return;
        }
        if (recordEditDialog == null) {
            recordEditDialog = new PlayRecordEditDialog();
            recordEditDialog.setHintText("按【返回键】返回预览播放页");
        }
        recordEditDialog.setDismissListener(dialog1 -> {
            resetButtonStates();
            recordEditDialog = null;
            fetchRecordInfo(record);
        });
        recordEditDialog.setRecord(record);
        recordEditDialog.showDialog(hostActivity.getSupportFragmentManager());
        mBtnEdit.setSelected(true);
    }

    /**
     * Posts the user id, record code and type "wav" to get-record-info. On success it sets the
     * title to "正在播放录音：<name>", without the cover part, and copies the name into the current
     * recordBean field, not into the record that was passed in.
     */
    public final void fetchRecordInfo(RecordBean record) {
        if (record == null) {
            return;
        }
        RecordRequest request = new RecordRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRecordCode(record.getRecordCode());
        request.setRecordType("wav");
        HttpManager.newPostRequest("blkg/record/get-record-info")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<RecordBean>, RecordBean>() {
                    @Override
                    public void onApiSuccess(RecordBean data) {
                        Log.d("ApiCallback", "onApiSuccess() called with: data = [" + data + "]");
                        hostActivity.runOnUiThread(() -> {
                            if (data != null) {
                                mTvSongInfo.setText(String.format("正在播放录音：%s", data.getRecordName()));
                                if (recordBean != null) {
                                    recordBean.setRecordName(data.getRecordName());
                                }
                            }
                        });
                    }
                });
    }

    /**
     * The fragment is created through this factory so that initData finds the "song" and "record"
     * keys.
     */
    public static PlayEditorPreviewFragment newInstance(ContentBean content, RecordBean record) {
        PlayEditorPreviewFragment fragment = new PlayEditorPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("song", content);
        bundle.putSerializable("record", record);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * The subscription is tied to this fragment's lifecycle through observe(this, ...).
     */
    public final void observeUploadProgress() {
        LiveEventBus.get().with("AliAudioUploadProgress", UploadProgressBean.class)
                .observe(this, bean -> {
                    // Only events whose getUploadType() equals "mp4" are handled. Events that arrive
                    // after the views are unbound (mSeekBarUpload null) are ignored.
                    if (!"mp4".equals(bean.getUploadType()) || mSeekBarUpload == null) {
                        return;
                    }
                    // 正在上传中
                    if (!bean.isFinished()) {
                        mSeekBarUpload.setProgress(bean.getPercent());
                        // Example: percent 42 shows "音视频上传进度42%", as %% prints a literal percent
                        // sign.
                        mTvUploadHint.setText(String.format("音视频上传进度%d%%", bean.getPercent()));
                        return;
                    }
                    // Keeps the current name, which an edit may have changed, before the uploaded
                    // record replaces recordBean.
                    String recordName = recordBean.getRecordName();
                    recordBean = bean.getRecordBean();
                    recordBean.setRecordName(recordName);  // 保留原录音名称
                    Toaster.getInstance().show("音视频上传成功");

                    // 隐藏上传相关UI
                    mSeekBarUpload.setVisibility(View.GONE);
                    mTvUploadHint.setVisibility(View.GONE);
                    // A finished upload needs no exit confirmation, so an open exit dialog is
                    // closed and dropped, and the marks are cleared.
                    if (isDialogShowing(exitDialog)) {
                        exitDialog.dismiss();
                        exitDialog = null;
                        resetButtonStates();
                    }
                    if (AppConfig.isConfigOn("community_control")) {
                        mBtnShare.setVisibility(View.VISIBLE);
                    } else {
                        mBtnShare.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Null dialogs and dialogs without a getDialog() dialog count as not showing.
     */
    public boolean isDialogShowing(DialogFragment dialog) {
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    /**
     * Only these four buttons are ever marked selected; replay and my-records never are.
     */
    public void resetButtonStates() {
        mBtnShare.setSelected(false);
        mBtnExit.setSelected(false);
        mBtnDelete.setSelected(false);
        mBtnEdit.setSelected(false);
    }

}
