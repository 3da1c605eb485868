/*
 * Runs record mode: the song plays while microphone PCM is written to a WAV file, and the song's
 * video is converted to MP4 with FFmpeg in the background. loadStatus is shared between the
 * conversion callbacks and onPlayPrevHook, which switches to the editor page only when a recording
 * exists and conversion has succeeded, passing the song and the last mic delay. loadData creates
 * the WAV helper and FFmpeg wrapper, onPause releases both, and pause recreates the helper and
 * restarts conversion.
 */
package app.play.fragment;

import android.os.Bundle;
import android.util.Log;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.bean.JumpPlayPageBean;
import com.torrono.kalaok2.enums.JumpPlayPageEnum;
import com.torrono.kalaok2.enums.PlayMode;
import com.torrono.kalaok2.enums.PlayType;
import com.torrono.kalaok2.enums.VideoLoadStatusEnum;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.tv.lib.video.edit.constant.VideoConstants;
import com.torrono.tv.lib.video.edit.helper.AudioWavStorageHelper;
import com.torrono.tv.lib.video.edit.helper.FFmpegApi;
import com.torrono.tv.lib.video.edit.util.FFmpegUtil;

import app.config.BaseConfig;
import app.im.MessageClient;
import app.im.ImUserState;
import app.play.content.GlobalPlayHelper;
import app.util.Toaster;

import java.io.File;

public class RecordFragment extends MicPlayFragment {

    /**
     * Moves INIT to LOADING to LOAD_SUCCESS or LOAD_FAIL through convertVideoToMp4AndSave and its
     * callbacks.
     */
    public VideoLoadStatusEnum loadStatus = VideoLoadStatusEnum.INIT;
    public FFmpegApi ffmpeg;
    public AudioWavStorageHelper wavHelper;
    /**
     * Overwritten on every mic buffer and sent to the editor page with the switch event.
     */
    public int pcmDelay = 0; // 麦克风录制延迟


    public static RecordFragment newInstance(Bundle args) {
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131558544;
    }

    @Override
    public void loadData() {
        // Returning here skips all setup, so wavHelper and ffmpeg stay null.
        if (getActivity() == null || !(getActivity() instanceof BaseActivity)) {
            return;
        }
        activity = ((BaseActivity) getActivity());
        MessageClient.sendTopPlayPage(ImUserState.getInstance().getRoomId(), true, true, null);
        String pkgName = activity.getPackageName();
        // In plugin run mode the ".plugin" part is removed, so "a.b.plugin" gives the cache dir
        // "data/data/a.b/".
        String packageName = "plugin".equals(BaseConfig.runMode) ? pkgName.replace(".plugin", "") : pkgName;
        String cacheDir = "data/data/" + packageName + "/";
        VideoConstants.resetStorageDir(cacheDir);
        Log.e("pylps", "initViewAndData() cacheDir: " + cacheDir);
        wavHelper = new AudioWavStorageHelper();// 初始化wav文件存储
        ffmpeg = new FFmpegApi();

        GlobalPlayHelper.getInstance().resetPlayback();
        super.loadData();
        GlobalPlayHelper.getInstance().requestActivityHome();
    }

    /**
     * Flushes before releasing so buffered PCM reaches the file; nulling the field makes repeat
     * calls no-ops and makes onMicAudioData drop further audio.
     */
    public final void releaseWavHelper() {
        if (wavHelper != null) {
            wavHelper.flush();
            wavHelper.release();
            wavHelper = null;
        }
    }

    @Override
    public PlayMode getPlayMode() {
        return PlayMode.RECORD;
    }

    @Override
    public void onPlayPrevHook() {

        // With the hardware mic source and no ready mic, nothing past this point runs.
        if (!micReady && "mic_hardware".equals(micSource)) {
            Toaster.getInstance().show("初始化录音工具失败，请插入麦克风后重新录音");
            return;
        }
        File file = new File(VideoConstants.MIC_SAVE_PATH);
        // A file of 44 bytes or less holds at most a standard WAV header and no audio samples.
        if (!(file.exists() && file.length() > 44)) {
            // 录音文件不存在或只有文件头
            Toaster.getInstance().show("请打开麦克风重新录制");
            return;
        }

        // In the INIT state none of the branches below match, so the call does nothing.
        if (loadStatus == VideoLoadStatusEnum.LOADING) {
            Toaster.getInstance().show("视频下载中，请稍候...");
            return;
        }
        if (loadStatus == VideoLoadStatusEnum.LOAD_FAIL) {
            Toaster.getInstance().show("视频下载失败，请稍候重试...");
            return;
        }
        if (loadStatus == VideoLoadStatusEnum.LOAD_SUCCESS) {
            // The WAV file is finished before the editor page reads it.
            releaseWavHelper();
            JumpPlayPageBean jumpPlayPageBean = new JumpPlayPageBean();
            jumpPlayPageBean.setPageEnum(JumpPlayPageEnum.EDITOR_PAGE);
            jumpPlayPageBean.setSongBean(currentSong);
            jumpPlayPageBean.setPcmDelay(pcmDelay);
            LiveEventBus.get().with("PlayPageSwitch", JumpPlayPageBean.class).post(jumpPlayPageBean);
        }
    }

    @Override
    public void replaySong() {
        // If the recorder fails to start, startPlayback skips playing the song.
        boolean isRecorded = initMicRecorder();
        playType = PlayType.PLAY_SAME;

        if (GlobalPlayHelper.getInstance().getCurrentIndex() > 0) {
            GlobalPlayHelper.getInstance().uploadKgzxActivityLog(
                    "vod", currentSong == null ? "" : currentSong.getCode(),
                    GlobalPlayHelper.getInstance().getCurrentIndex(), false);
        }
        GlobalPlayHelper.getInstance().resetPlayback();

        startPlayback(isRecorded);
    }

    @Override
    public void startContentPlay(ContentBean newSong, PlayType type) {
        if (!isActivityAlive()) {
            return;
        }
        // Only manual song switches log the play time of the song being replaced.
        if (type.equals(PlayType.PLAY_ACTIVE)
                || type.equals(PlayType.PLAY_NEXT_ACTIVE)
                || type.equals(PlayType.PLAY_TEMP_ACTIVE)) {
            // 手动切歌时 采集当前歌曲播放时长
            if (GlobalPlayHelper.getInstance().getCurrentIndex() > 0) {
                // 播放进度大于0才采集
                GlobalPlayHelper.getInstance().uploadKgzxActivityLog(
                        "vod", currentSong == null ? "" : currentSong.getCode(),
                        GlobalPlayHelper.getInstance().getCurrentIndex(), false);
            }
        }
        GlobalPlayHelper.getInstance().resetPlayback();

        // The song and type are stored even when checkPlayModeValid is false, in which case no
        // permission request is made here.
        currentSong = newSong;
        playType = type;
        // 开启播放
        if (checkPlayModeValid()) {
            requestMicPermissions();
        }
    }

    @Override
    public void onPause() {
        // 采集当前歌曲播放时长
        if (GlobalPlayHelper.getInstance().getCurrentIndex() > 0) {
            // 播放进度大于0才采集
            GlobalPlayHelper.getInstance().uploadKgzxActivityLog(
                    "vod", currentSong == null ? "" : currentSong.getCode(),
                    GlobalPlayHelper.getInstance().getCurrentIndex(), false);
        }
        // The parent's onPause runs before the WAV helper and ffmpeg command are released.
        super.onPause();
        // After this, onMicAudioData finds wavHelper null and drops incoming audio until pause
        // creates a new helper.
        releaseWavHelper();
        if (ffmpeg != null) {
            ffmpeg.releaseCommand();
            ffmpeg = null;
        }
    }

    @Override
    public boolean isPlaying() {
        // Each call uploads a log with the total play duration and runs onPlayPrevHook, which may
        // post the editor page switch; it returns true in every case.
        GlobalPlayHelper.getInstance().uploadKgzxActivityLog(
                "vod", currentSong == null ? "" : currentSong.getCode(),
                GlobalPlayHelper.getInstance().getPlayDuration(), true);
        onPlayPrevHook();
        return true;
    }

    @Override
    public void startPlayback(boolean isRecorded) {
        if (!isActivityAlive()) return;
        // Plays only when the mic recorder started.
        if (isRecorded) {
            startPlay(currentSong, playType);
        }
    }

    @Override
    public void onMicAudioData(byte[] audioSrc, int delay) {
        // The delay is stored even when the buffer is not written.
        pcmDelay = delay;

        //涉及到录音数据写入到文件,播放器未准备好之前,不要录制数据
        if (GlobalPlayHelper.getInstance().isPlayerReady()) {
            if (GlobalPlayHelper.getInstance().getPlayState() == 3) {
                // 播放状态为3时不录制数据
                return;
            }
            // Only non-empty buffers are written, and only while a helper exists.
            if (wavHelper != null && audioSrc != null && audioSrc.length > 0) {
                wavHelper.writePcmBytes(audioSrc);
            }
        }
    }

    public final void convertVideoToMp4AndSave(String url) {
        // An existing wrapper has its previous command released and the status reset; otherwise a
        // new one is made, as after onPause set it to null.
        if (ffmpeg != null) {
            ffmpeg.releaseCommand();
            loadStatus = VideoLoadStatusEnum.INIT;
        } else {
            ffmpeg = new FFmpegApi();
        }
        File parent = new File(VideoConstants.WAV_STORAGE_DIR);
        if (!parent.exists()) {
            parent.mkdirs();
            // mkdirs can fail, so the directory is checked again; if it still is not there,
            // conversion is abandoned as LOAD_FAIL.
            boolean exists = parent.exists();
            if (!exists) {
                loadStatus = VideoLoadStatusEnum.LOAD_FAIL;
                return;
            }
        }
        File video = new File(VideoConstants.VIDEO_PATH);
        // Deletes the previous output so the new conversion writes a fresh file.
        if (video.exists()) {
            video.delete();
        }

        loadStatus = VideoLoadStatusEnum.LOADING;

        Log.d("pylps", "convertVideo2Mp4AndSave() called with: url = [" + url + "]");
        String[] command = FFmpegUtil.commandForConvertVideoMp4(url, VideoConstants.VIDEO_PATH);
        // LOADING is already set, so a command that cannot be built must flip it to LOAD_FAIL or
        // the status would stay LOADING.
        if (command == null) {
            loadStatus = VideoLoadStatusEnum.LOAD_FAIL;
            return;
        }
        ffmpeg.ffmpegRun(command, new FFmpegApi.CommandCallBack() {
            // Cancel and error both end in LOAD_FAIL, so onPlayPrevHook shows the failure message
            // for either.
            @Override
            public void onCancel() {
                loadStatus = VideoLoadStatusEnum.LOAD_FAIL;
                Log.d("pylps", "onCancel() called");
            }

            @Override
            public void onError(String message) {
                loadStatus = VideoLoadStatusEnum.LOAD_FAIL;
                Log.d("pylps", "onError() called with: message = [" + message + "]");
            }

            @Override
            public void onFinish() {
                Log.d("pylps", "onFinish() called");
                loadStatus = VideoLoadStatusEnum.LOAD_SUCCESS;
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                Log.d("pylps", "onProgress() called with: progress = [" + progress + "], progressTime = [" + progressTime + "]");
            }
        });

    }

    @Override
    public void pause() {
        super.pause();
        // The WAV helper is released and reinitialised (made again when onPause let it go), then the
        // video conversion starts again for the current song.
        if (wavHelper == null) {
            wavHelper = new AudioWavStorageHelper();
        }
        wavHelper.release();
        wavHelper.init();
        // currentSong must be set before pause is called, since getPlayRealUrl is called on it
        // directly.
        convertVideoToMp4AndSave(currentSong.getPlayRealUrl());
        GlobalPlayHelper.getInstance().requestActivityHome();
    }

}
