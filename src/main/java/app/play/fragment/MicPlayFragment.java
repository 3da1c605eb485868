/*
 * Base for playback screens that need a microphone before a song starts: either a hardware mic or
 * a phone linked through the MicUdpServerUtil singleton. loadData picks the source from saved
 * preferences. Then checkMicStatus, or a pick in the chooser dialog, runs initMicRecorder and
 * hands its result to the subclass's startPlayback. Later phone mic updates resume or pause
 * recording through onMicStateChanged, and micDataListener passes live audio to onMicAudioData
 * only while the player is running. micSource, dialogShowing and micChooseDialog are shared by all
 * these paths.
 */
package app.play.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.biz.play.dialog.PlayMicChooseDialog;
import com.torrono.kalaok2.biz.play.fragment.BasePlayFragment;
import com.torrono.kalaok2.enums.PlayMode;
import com.torrono.kalaok2.enums.PlayType;
import com.torrono.kalaok2.im.event.ImMessageEvent;
import com.torrono.kalaok2.util.MicUdpServerUtil;

import app.play.content.GlobalPlayHelper;
import app.config.AppConfig;
import app.im.ImUserState;
import app.im.MessageClient;
import app.util.Toaster;
import app.mic.udp.DataListener;
import app.prefs.PrefsUtil;
import app.core.log.Logger;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Request;

import java.util.List;

/**
 * 支持启动时弹框选择麦克风的播放页面
 */
public abstract class MicPlayFragment extends BasePlayFragment {
    /**
     * Only "mic_hardware" and "mic_phone" are acted on; onMicStateChanged treats every value other
     * than "mic_hardware" as the phone.
     */
    public String micSource = "mic_hardware";
    /**
     * The dialog is built on first show and then reused; handleBack sets it to null so the next
     * show builds a fresh one.
     */
    public PlayMicChooseDialog micChooseDialog;
    /**
     * 麦克风连接了之后，自动播放
     */
    public boolean autoPlayOnMic = true;
    /**
     * Only the hardware branch of initMicRecorder writes this; the dialog callbacks use locals of
     * the same name.
     */
    public boolean micReady = true;
    /**
     * Set just before the chooser opens and cleared only by its dismiss listener, so repeated
     * showMicChooseDialog calls in between return early.
     */
    public boolean dialogShowing = false;
    public Handler handler = new Handler();

    public void requestMicPermissions() {
        Request request = AndPermission.with(activity);
        // On success the check moves to the UI thread before checkMicStatus runs; on failure it
        // only logs, so playback does not start from this path.
        request.permission("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        request.requestCode(0);
        request.callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> permissions) {
                Log.i("pylps", "permission success");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkMicStatus();
                    }
                });
            }

            @Override
            public void onFailed(int requestCode, List<String> permissions) {
                Log.i("pylps", "permission failed");
            }
        });
        request.start();
    }

    public final void checkMicStatus() {
        // For the phone source there are three outcomes. If it is not connected, the server's mic
        // is turned off and the chooser waits. If it is connected with the mic on, playback starts
        // at once without initMicRecorder. If it is connected with the mic off, the phone is asked
        // for its state and nothing plays here. The phone match ignores case but the hardware
        // match is exact, so any other value does nothing.
        if ("mic_phone".equalsIgnoreCase(micSource)) {
            if (!MicUdpServerUtil.getInstance().isConnected()) {
                MicUdpServerUtil.getInstance().setMicEnabled(false);
                Log.e("pylps", "checkMicStatus() 手机麦克风，弹框扫码，连接后自动播放 ");
                showMicChooseDialog();
            } else if (MicUdpServerUtil.getInstance().isMicEnabled()) {
                Log.e("pylps", "checkMicStatus() 麦克风已打开，直接开始播放 ");
                startPlayback(true);
            } else {
                Log.e("pylps", "checkMicStatus() 从手机端获取麦克风状态，拿到状态才播放 ");
                fetchMicStatusAndPlay();
            }
        } else if ("mic_hardware".equals(micSource)) {
            boolean ready = initMicRecorder();
            Log.e("pylps", "checkMicStatus() 实体麦克风，准备播放，初始化结果： " + ready);
            startPlayback(ready);
        }
    }

    @Override
    public void loadData() {
        // Without QR mic support, the hardware source is forced and saved, overwriting an earlier
        // phone choice; otherwise the saved choice is read, defaulting to hardware.
        if (!AppConfig.isQrMicAvailable()) {
            micSource = "mic_hardware";
            PrefsUtil.putString("blkg_record", "key_record_from", micSource);
        } else {
            micSource = PrefsUtil.getString("blkg_record", "key_record_from", "mic_hardware");
        }
        MicUdpServerUtil.getInstance().setListener(micDataListener);
        // Both branches enable the UDP server, so it is on whichever source is chosen.
        if ("mic_hardware".equals(micSource)) {
            MicUdpServerUtil.getInstance().setServerEnabled(true);
        } else {
            MicUdpServerUtil.getInstance().setServerEnabled(true);
        }

        super.loadData();
    }

    /**
     * 麦克风初始化完成后，根据结果开始播放
     */
    public abstract void startPlayback(boolean micReady);

    /**
     * This only sends the request, with the room id and a null callback; nothing here starts
     * playback.
     */
    public final void fetchMicStatusAndPlay() {
        // 从手机端获取麦克风状态
        MessageClient.sendGetMicState(ImUserState.getInstance().getRoomId(), null);
    }

    public boolean isPhoneMicReady() {
        return MicUdpServerUtil.getInstance().isConnected() && MicUdpServerUtil.getInstance().isMicEnabled();
    }

    /**
     * The guards run in order: the activity must be alive, no dialog may be showing or pending,
     * and no PK result or grade report dialog may be on screen. If any guard fails, the method
     * returns without side effects.
     */
    public void showMicChooseDialog() {
        if (!isActivityAlive()) {
            return;
        }
        if (isDialogShowing() || dialogShowing) {
            return;
        }
        if (isDialogVisible(pkResultDialog) || isDialogVisible(gradeReportDialog)) {
            return;
        }
        dialogShowing = true;
        dismissAllDialogs();
        showPlayControls();
        // The two picks differ only in server state and micSource. Each then resets global
        // playback and plays with the result of initMicRecorder, so picking a phone that is not
        // yet ready leads to startPlayback(false).
        if (micChooseDialog == null) {
            micChooseDialog = new PlayMicChooseDialog();
            micChooseDialog.setListener(new PlayMicChooseDialog.MicSelectListener() {
	                 @Override
	                 public void onHardwareMicSelected() {
	                     MicUdpServerUtil.getInstance().setServerEnabled(false);
	                     activity.runOnUiThread(() -> mPlaySongInfo.stopRecordDot(getPlayMode()));
	                     micSource = "mic_hardware";
	                     playType = PlayType.PLAY_SAME;
	                     GlobalPlayHelper.getInstance().resetPlayback();
	                     boolean micReady = initMicRecorder();
	                     startPlayback(micReady);
	                 }
	
	                 @Override
	                 public void onPhoneMicSelected() {
	                     MicUdpServerUtil.getInstance().setServerEnabled(true);
	                     activity.runOnUiThread(() -> mPlaySongInfo.stopRecordDot(getPlayMode()));
	                     micSource = "mic_phone";
	                     playType = PlayType.PLAY_SAME;
	                     GlobalPlayHelper.getInstance().resetPlayback();
	                     boolean micReady = initMicRecorder();
	                     startPlayback(micReady);
	                 }
	             }
            );
        }
        // The listeners are set on every call, not only at creation, because the dialog clears all
        // three on each dismissal.
        micChooseDialog.setShowListener(v -> activity.runOnUiThread(() -> {
            mPlaySongInfo.setVisibility(View.GONE);
            mPlaySeekBar.setVisibility(View.GONE);
        }));
        micChooseDialog.setKeyListener(keyListener);
        micChooseDialog.setDismissListener(v -> {
            dialogShowing = false;
            showBottomMenu();
            if (mPlayMainMenuView != null) {
                mPlayMainMenuView.clearSelection();
            }
        });
        lastActionTime = System.currentTimeMillis();
        micChooseDialog.showDialog(activity.getSupportFragmentManager());
    }

    /**
     * Returns whether the chosen source can record now. The phone needs both a connection and an
     * enabled mic; otherwise the chooser reopens and a toast names the missing step, so a phone
     * that is connected with its mic off gets the first message.
     */
    public final boolean initMicRecorder() {
    	// 如果是手机麦克风，则判断麦克风是否连接成功，否则提示用扫码
        if ("mic_phone".equals(micSource)) {
            if (!isPhoneMicReady()) {
                showMicChooseDialog();
                if(MicUdpServerUtil.getInstance().isConnected()) {
                	Toaster.getInstance().show("连接并且打开麦克风才能录音");
                } else {
                	Toaster.getInstance().show("百灵助手APP连接上电视才能K歌录制!");
                }
                return false;
            }
           
            Log.e("pylps", "开启手机麦克风，麦克风是否打开过了:  " + MicUdpServerUtil.getInstance().isServerRunning());
            // A running server keeps its live stream and only takes the phone as its source.
            MicUdpServerUtil.getInstance().switchMic(MicUdpServerUtil.MicType.MIC_PHONE);
            dismissDialogIfShowing(micChooseDialog);
            return true;
        } else {
        	// A hardware mic already streaming through a running server is reused as is. Only
        	// otherwise is the volume set to 5.0 and the switch attempted, with its result
        	// becoming micReady.
        	if(MicUdpServerUtil.getInstance().isServerRunning() && MicUdpServerUtil.getInstance().isStreaming()) {
        		micReady = true;
        	} else {
        		MicUdpServerUtil.getInstance().setVolume(5.0F);
                micReady = MicUdpServerUtil.getInstance().switchMic(MicUdpServerUtil.MicType.MIC_HARDWARE);
        	}
            // The chooser closes only on success, so after a failure it stays up for another pick.
            if (!micReady) {
                Toaster.getInstance().show("初始化录音工具失败，请插入麦克风后重新录音");
            } else {
                dismissDialogIfShowing(micChooseDialog);
            }
            return micReady;
        }
    }

    @Override
    public boolean handleBack() {
        // A visible chooser consumes the back key: it is dismissed and dropped, and
        // super.handleBack is not called.
        if (isDialogVisible(micChooseDialog)) {
            dismissDialogIfShowing(micChooseDialog);
            micChooseDialog = null;
            return true;
        }
        return super.handleBack();
    }

    @Override
    public boolean handleCenterKey() {
        // The key is always reported as handled, even when a menu or dialog is up and nothing
        // changes. The pause icon's visibility serves as the play state: visible means paused, so
        // a press resumes, and otherwise it pauses.
        activity.runOnUiThread(() -> {
            // 不处于 播放条和菜单显示
            if (!isMainMenuVisible() && !isTopMenuVisible() && !isDialogShowing()) {
                if (mIvPause.getVisibility() == View.VISIBLE) {
                    // 手机麦克风未就绪时，点击中间键需要弹窗
                    if ("mic_phone".equals(micSource) && !isPhoneMicReady()) {
                        showMicChooseDialog();
                        return;
                    }
                    mIvPause.setVisibility(View.GONE);
                    resumePlayback();
                } else {
                    mIvPause.setVisibility(View.VISIBLE);
                    pausePlayback();
                }
            }
        });
        return true;
    }

    @Override
    public void onPlayError() {
        // If more content remains, the grade and PK dialogs are closed and dropped before moving
        // on; if none remains, the activity closes.
        boolean hasNext = GlobalPlayHelper.getInstance().hasContentAvailable();
        Logger.warn("pylps", "播放完成，是否还有下一首：" + hasNext);
        if (hasNext) {
            dismissDialogIfShowing(gradeReportDialog);
            gradeReportDialog = null;
            dismissDialogIfShowing(pkResultDialog);
            pkResultDialog = null;

            playNextSong(false);
        } else {
            activity.finish();
        }
    }

    @Override
    public void registerEventObservers() {
        super.registerEventObservers();
        // The observer is tied to this fragment's lifecycle; each event sends the current song to
        // the room after a one-second delay on handler.
        LiveEventBus.get().with("IM.GetSongInfoActive", ImMessageEvent.Base.class).observe(this, base -> {
            Log.d("pylps", "registerLiveBusEvent() called 获取当前播放的歌曲 ");
            handler.postDelayed(() -> MessageClient.sendSongInfo(ImUserState.getInstance().getRoomId(), currentSong, true, null), 1000L);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching from the singleton stops audio callbacks into a destroyed fragment, and
        // clearing handler cancels any song info still pending.
        MicUdpServerUtil.getInstance().setListener(null);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onMenuPageHook() {
        showMicChooseDialog();
    }

    /**
     * A hardware source ignores phone mic changes. When the player is ready, the mic turning on or
     * off resumes or pauses playback only in RECORD mode, with a toast when showToast is set.
     * Before the player is ready, and only with autoPlayOnMic on, an enabled mic starts playback
     * through initMicRecorder, which still checks the connection; a disabled mic reopens the
     * chooser.
     */
    public void onMicStateChanged(ImMessageEvent.MicState data, boolean showToast) {
        if ("mic_hardware".equals(micSource)) {
            return;
        }
        if (GlobalPlayHelper.getInstance().isPlayerReady()) {
            if (MicUdpServerUtil.getInstance().isMicEnabled()) {
                if (showToast) {
                    Toaster.getInstance().show("麦克风已连接");
                }
                dismissDialogIfShowing(micChooseDialog);
                if (PlayMode.RECORD.equals(getPlayMode())) {
                    resumePlayback();
                }
            } else {
                if (showToast) {
                    Toaster.getInstance().show("麦克风已断开");
                }
                if (PlayMode.RECORD.equals(getPlayMode())) {
                    pausePlayback();
                }
            }
        } else {
            if (autoPlayOnMic) {
                if (MicUdpServerUtil.getInstance().isMicEnabled()) {
                    dismissDialogIfShowing(micChooseDialog);
                    startPlayback(initMicRecorder());
                } else {
                    showMicChooseDialog();
                }
            }
        }
    }

    public DataListener micDataListener = new DataListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onData(byte[] data, int offsetInBytes) {
            // Audio is dropped unless the player is ready, its loop count is above zero and its
            // play state is not 3.
            if (GlobalPlayHelper.getInstance().isPlayerReady() && GlobalPlayHelper.getInstance().getPlayerLoop() > 0) {
                if (GlobalPlayHelper.getInstance().getPlayState() == 3) {
                    return;
                }
                onMicAudioData(data, offsetInBytes);
            }
        }

        @Override
        public void onError(Exception e) {
        }

        @Override
        public void onStop() {
        }
    };

    /**
     * 麦克风音频数据
     */
    public void onMicAudioData(byte[] data, int offset) {
    }
}
