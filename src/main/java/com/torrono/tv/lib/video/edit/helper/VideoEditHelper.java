/*
 * Mixes a recorded microphone track into a video's audio by running a chain of FFmpeg commands
 * through one FFmpegApi, where each step starts the next from its onFinish callback. startMixVideo
 * stores the offset and gain values, then either splits the source video into a silent video
 * track, a full audio track and its left channel, or skips straight to the mic step once mHasSplit
 * is set. Optional steps shift the mic in time and change the mic and accompaniment gains, each
 * writing a temp file the next step reads. The chosen files are then mixed and muxed with the
 * silent video into MIX_VIDEO_PATH. mIsProcessing blocks overlapping runs, and every error or
 * cancel ends the chain through callbackMixFailure.
 */
package com.torrono.tv.lib.video.edit.helper;

import android.text.TextUtils;
import android.util.Log;

import com.torrono.tv.lib.video.edit.constant.VideoConstants;
import com.torrono.tv.lib.video.edit.util.FFmpegUtil;

import java.io.File;

public class VideoEditHelper {

    /**
     * Log tag used by the debug lines in the gain and mix steps.
     */
    public final String TAG = VideoEditHelper.class.getSimpleName();

    /**
     * Set only after the left channel has been extracted, and never cleared in this class, so
     * every later run reuses the split files already on disk.
     */
    public boolean mHasSplit = false;  // 是否已经把视频分离成非音频和音频并且把左声道分离出来了
    /**
     * Set in startMixVideo and cleared only in callbackMixSuccess and callbackMixFailure, so it
     * stays true until the chain reaches one of them.
     */
    public boolean mIsProcessing = false;  // 是否处理视频中

    /**
     * These three hold the values of the most recently started run, not the last successful one;
     * checkHasMixedVideo compares against them.
     */
    public int mMicOffsetMillis = 0; // 麦克风延时毫秒
    /**
     * Zero means the mic gain step is skipped entirely; the same holds for mLeftVolume and the
     * accompaniment gain step.
     */
    public int mMicVolume = 0; // 麦克风增益
    public int mLeftVolume = 0; // 伴奏增益

    /**
     * Every FFmpeg command runs through this one instance; release() hands it releaseCommand.
     */
    public FFmpegApi mApi;

    public OnMixVideoListener mOnMixVideoListener;

    public VideoEditHelper() {
        mApi = new FFmpegApi();
    }

    public void setOnMixVideoListener(OnMixVideoListener listener) {
        mOnMixVideoListener = listener;
    }

    public int getMicOffsetMillis() {
        return mMicOffsetMillis;
    }

    public int getMicVolume() {
        return mMicVolume;
    }

    public int getLeftVolume() {
        return mLeftVolume;
    }

    /**
     * The busy flag is cleared before the listener is told, so a listener may call startMixVideo
     * again from onMixVideoFailure and have it run.
     */
    private void callbackMixFailure() {
        mIsProcessing = false;
        if (mOnMixVideoListener != null) {
            mOnMixVideoListener.onMixVideoFailure();
        }
    }

    private void callbackMixSuccess() {
        mIsProcessing = false;
        if (mOnMixVideoListener != null) {
            mOnMixVideoListener.onMixVideoSuccess();
        }
    }

    /**
     * Progress leaves mIsProcessing untouched; each step reports its label with 0 first and then
     * the values FFmpegApi passes to onProgress.
     */
    private void callbackMixProgress(String hint, int progress) {
        if (mOnMixVideoListener != null) {
            mOnMixVideoListener.onProgressTextHint(hint, progress);
        }
    }


    /***
     * 检查已经合成过的视频参数是否与本次调用视频参数一样
     */
    public boolean checkHasMixedVideo(int micOffsetMillis, int micVolume, int leftVolume) {
        // While a run is in progress the output may be about to be replaced, so it never counts as
        // a match.
        if (mIsProcessing) {
            return false;
        }

        File mixFile = new File(VideoConstants.MIX_VIDEO_PATH);
        if (!mixFile.exists()) {
            return false;
        }

        // Example: the last run used 200, 5, 0 and this call passes 200, 5, 3, so the result is
        // false even though the file exists.
        if (mMicOffsetMillis != micOffsetMillis || mMicVolume != micVolume || mLeftVolume != leftVolume) {
            return false;
        }

        return true;
    }

    public void startMixVideo(int micOffsetMillis, int micVolume, int leftVolume) {
        // A call made while busy is dropped with no callback, so the listener hears nothing for
        // it.
        if (mIsProcessing) {
            return;
        }
        mIsProcessing = true;

        // The parameters are stored when a run starts, not when it succeeds. When they change,
        // MIX_VIDEO_PATH is deleted first, so a run that fails earlier leaves no mixed video made
        // with other values on disk.
        if (mMicOffsetMillis != micOffsetMillis || mMicVolume != micVolume || mLeftVolume != leftVolume) {
            deleteTempFile(VideoConstants.MIX_VIDEO_PATH);
        }
        mMicOffsetMillis = micOffsetMillis;
        mMicVolume = micVolume;
        mLeftVolume = leftVolume;

        // The first run does the three split steps, which end in cutMicByTime; later runs start at
        // cutMicByTime directly.
        if (!mHasSplit) {
            splitVideo();
        } else {
            cutMicByTime();
        }
    }

    // 1、将视频分离成非音频(video)和音频(audio)
    private void splitVideo() {
        // Each step deletes its own output file before running its command, so no file from an
        // earlier run is left at that path.
        deleteTempFile(VideoConstants.VIDEO_NO_AUDIO_PATH);
        String[] ffmpegCmd = FFmpegUtil.commandForSplitVideo(VideoConstants.VIDEO_PATH, VideoConstants.VIDEO_NO_AUDIO_PATH);
        callbackMixProgress("分离视频", 0);
        mApi.ffmpegRun(ffmpegCmd, new FFmpegApi.CommandCallBack() {
            @Override
            public void onProgress(int progress, long progressTime) {
                callbackMixProgress("分离视频", progress);
            }

            @Override
            public void onError(String errorMsg) {
                callbackMixFailure();
            }

            @Override
            public void onFinish() {
                // splitAudio also reads VIDEO_PATH, so it does not depend on this step's output,
                // only on its success.
                splitAudio();
            }

            @Override
            public void onCancel() {
                callbackMixFailure();
            }
        });
    }


    // 2、从视频中分离出音频(audio)
    private void splitAudio() {
        deleteTempFile(VideoConstants.AUDIO_PATH);
        String[] ffmpegCmd = FFmpegUtil.commandForSplitAudio(VideoConstants.VIDEO_PATH, VideoConstants.AUDIO_PATH);
        callbackMixProgress("分离音频", 0);
        mApi.ffmpegRun(ffmpegCmd, new FFmpegApi.CommandCallBack() {
            @Override
            public void onProgress(int progress, long progressTime) {
                callbackMixProgress("分离音频", progress);
            }

            @Override
            public void onError(String errorMsg) {
                callbackMixFailure();
            }

            @Override
            public void onFinish() {
                // The left channel step reads AUDIO_PATH, which splitAudio has just written, so
                // these two must run in this order.
                spiltLeftAudio();
            }

            @Override
            public void onCancel() {
                callbackMixFailure();
            }
        });
    }

    // 3、将音频(audio)中左声道分离出来
    private void spiltLeftAudio() {
        deleteTempFile(VideoConstants.AUDIO_LEFT_PATH);
        String[] ffmpegCmd = FFmpegUtil.commandForSplitLeftAudio(VideoConstants.AUDIO_PATH, VideoConstants.AUDIO_LEFT_PATH);
        callbackMixProgress("提取伴奏", 0);
        mApi.ffmpegRun(ffmpegCmd, new FFmpegApi.CommandCallBack() {
            @Override
            public void onProgress(int progress, long progressTime) {
                callbackMixProgress("提取伴奏", progress);
            }

            @Override
            public void onError(String errorMsg) {
                callbackMixFailure();
            }

            @Override
            public void onFinish() {
                // Set only here, after all three split outputs exist; if any split step fails, the
                // next start redoes the whole split.
                mHasSplit = true;
                cutMicByTime();
            }

            @Override
            public void onCancel() {
                callbackMixFailure();
            }
        });
    }
    
    // 4、根据时间偏移处理麦克风音频
    private void cutMicByTime() {
        // Reads the mic recording at MIC_SAVE_PATH. Example: an offset of 300 delays the mic by
        // 300 ms, an offset of -250 gives cutMillis 250 cut from its start, and 0 runs no command
        // here.
        callbackMixProgress("原唱偏移", 0);
        if (mMicOffsetMillis > 0) { // 正偏移：延迟麦克风音频
            deleteTempFile(VideoConstants.MIC_TIME_OFFSET_PATH);
            String[] ffmpegCmd = FFmpegUtil.commandForDelayAudio(VideoConstants.MIC_SAVE_PATH, VideoConstants.MIC_TIME_OFFSET_PATH, mMicOffsetMillis);
            mApi.ffmpegRun(ffmpegCmd, new FFmpegApi.CommandCallBack() {
                @Override
                public void onProgress(int progress, long progressTime) {
                    callbackMixProgress("原唱偏移", progress);
                }

                @Override
                public void onError(String errorMsg) {
                    callbackMixFailure();
                }

                @Override
                public void onFinish() {
                    // The next step depends on which gains are non-zero. Example: mic gain 0 and
                    // accompaniment gain 4 go to volumeLeftAudio, which carries the shifted mic
                    // file through unchanged to the mix.
                    if (mMicVolume != 0) {
                        volumeMicAudio(VideoConstants.MIC_TIME_OFFSET_PATH);
                    } else if (mLeftVolume != 0) {
                        volumeLeftAudio(VideoConstants.MIC_TIME_OFFSET_PATH);
                    } else {
                        mixOriginalAndMicAudio(VideoConstants.AUDIO_LEFT_PATH, VideoConstants.MIC_TIME_OFFSET_PATH);
                    }
                }

                @Override
                public void onCancel() {
                    callbackMixFailure();
                }
            });
        } else if (mMicOffsetMillis < 0) {  // 负偏移：裁掉麦克风音频开头
            // Negated so the cut command gets a positive duration.
            int cutMillis = -mMicOffsetMillis;
            deleteTempFile(VideoConstants.MIC_TIME_OFFSET_PATH);
            String[] ffmpegCmd = FFmpegUtil.commandForCutAudioAfterTime(VideoConstants.MIC_SAVE_PATH, VideoConstants.MIC_TIME_OFFSET_PATH, cutMillis);
            mApi.ffmpegRun(ffmpegCmd, new FFmpegApi.CommandCallBack() {
                @Override
                public void onProgress(int progress, long progressTime) {
                    callbackMixProgress("原唱偏移", progress);
                }

                @Override
                public void onError(String errorMsg) {
                    callbackMixFailure();
                }

                @Override
                public void onFinish() {
                    if (mMicVolume != 0) {
                        volumeMicAudio(VideoConstants.MIC_TIME_OFFSET_PATH);
                    } else if (mLeftVolume != 0) {
                        volumeLeftAudio(VideoConstants.MIC_TIME_OFFSET_PATH);
                    } else {
                        mixOriginalAndMicAudio(VideoConstants.AUDIO_LEFT_PATH, VideoConstants.MIC_TIME_OFFSET_PATH);
                    }
                }

                @Override
                public void onCancel() {
                    callbackMixFailure();
                }
            });
        } else { // mMicOffsetMillis = 0
            // With no offset the untouched recording is passed on, so this step reports only its
            // starting 0.
            if (mMicVolume != 0) {
                volumeMicAudio(VideoConstants.MIC_SAVE_PATH);
            } else if (mLeftVolume != 0) {
                volumeLeftAudio(VideoConstants.MIC_SAVE_PATH);
            } else {
                mixOriginalAndMicAudio(VideoConstants.AUDIO_LEFT_PATH, VideoConstants.MIC_SAVE_PATH);
            }
        }
    }

    // 6、修改原唱音量
    private void volumeMicAudio(String changedAudioPath) {
        Log.d(TAG, "修改原唱音量，麦克风音频地址 = [" + changedAudioPath + "]");
        // An empty input path ends the run as a failure before any command is built.
        if (TextUtils.isEmpty(changedAudioPath)) {
            callbackMixFailure();
            return;
        }

        deleteTempFile(VideoConstants.MIC_VOLUME_PATH);
        String[] ffmpegCmd = FFmpegUtil.commandForVolumeAudio(changedAudioPath, VideoConstants.MIC_VOLUME_PATH, mMicVolume);
        callbackMixProgress("原唱音量", 0);
        mApi.ffmpegRun(ffmpegCmd, new FFmpegApi.CommandCallBack() {
            @Override
            public void onProgress(int progress, long progressTime) {
                callbackMixProgress("原唱音量", progress);
            }

            @Override
            public void onError(String errorMsg) {
                callbackMixFailure();
            }

            @Override
            public void onFinish() {
                // The gain-adjusted mic file, not the shifted one, is what goes on to the
                // accompaniment step or the mix.
                if (mLeftVolume != 0) {
                    volumeLeftAudio(VideoConstants.MIC_VOLUME_PATH);
                } else {
                    mixOriginalAndMicAudio(VideoConstants.AUDIO_LEFT_PATH, VideoConstants.MIC_VOLUME_PATH);
                }
            }

            @Override
            public void onCancel() {
                callbackMixFailure();
            }
        });
    }

    // 7、修改伴奏(左声道)音量
    private void volumeLeftAudio(String changedAudioPath) {
        // changedAudioPath is not processed here; it is the mic file carried forward to the mix,
        // while the gain applies to AUDIO_LEFT_PATH.
        Log.d(TAG, "修改伴唱音量，待处理音频地址: changedAudioPath = [" + changedAudioPath + "]");
        deleteTempFile(VideoConstants.AUDIO_LEFT_VOLUME_PATH);
        String[] ffmpegCmd = FFmpegUtil.commandForVolumeAudio(VideoConstants.AUDIO_LEFT_PATH, VideoConstants.AUDIO_LEFT_VOLUME_PATH, mLeftVolume);
        callbackMixProgress("伴唱音量", 0);
        mApi.ffmpegRun(ffmpegCmd, new FFmpegApi.CommandCallBack() {
            @Override
            public void onProgress(int progress, long progressTime) {
                callbackMixProgress("伴唱音量", progress);
            }

            @Override
            public void onError(String errorMsg) {
                callbackMixFailure();
            }

            @Override
            public void onFinish() {
                // Example: after volumeMicAudio this mixes AUDIO_LEFT_VOLUME_PATH with
                // MIC_VOLUME_PATH.
                mixOriginalAndMicAudio(VideoConstants.AUDIO_LEFT_VOLUME_PATH, changedAudioPath);
            }

            @Override
            public void onCancel() {
                callbackMixFailure();
            }
        });
    }

    /**
     * An empty path is ignored, and the result of delete is not checked, so a file that cannot be
     * removed stays without any report.
     */
    private void deleteTempFile(String path) {
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    // 8、将音频左声道（伴唱）和麦克风音频合成为新的音频; 任一地址为空则合成失败
    private void mixOriginalAndMicAudio(String leftSoundChannelAudioPath, String micAudioPath) {
        Log.d(TAG, "合成音频: 伴唱音频地址 = [" + leftSoundChannelAudioPath + "], 麦克风音频地址 = [" + micAudioPath + "]");

        // Either path being empty ends the run as a failure without starting a command.
        if (TextUtils.isEmpty(leftSoundChannelAudioPath) || TextUtils.isEmpty(micAudioPath)) {
            callbackMixFailure();
            return;
        }
        callbackMixProgress("合成音频", 0);
        deleteTempFile(VideoConstants.MIX_AUDIO_PATH);
        String[] ffmpegCmd = FFmpegUtil.commandForMixAudio(
                leftSoundChannelAudioPath,
                micAudioPath,
                VideoConstants.MIX_AUDIO_PATH);
        mApi.ffmpegRun(ffmpegCmd, new FFmpegApi.CommandCallBack() {
            @Override
            public void onProgress(int progress, long progressTime) {
                callbackMixProgress("合成音频", progress);
            }

            @Override
            public void onError(String errorMsg) {
                // The three per-run temp files are removed on every outcome; the split files and
                // the mic recording are kept because later runs reuse them.
                deleteTempFile(VideoConstants.MIC_TIME_OFFSET_PATH);
                deleteTempFile(VideoConstants.MIC_VOLUME_PATH);
                deleteTempFile(VideoConstants.AUDIO_LEFT_VOLUME_PATH);

                callbackMixFailure();
            }

            @Override
            public void onFinish() {
                deleteTempFile(VideoConstants.MIC_TIME_OFFSET_PATH);
                deleteTempFile(VideoConstants.MIC_VOLUME_PATH);
                deleteTempFile(VideoConstants.AUDIO_LEFT_VOLUME_PATH);

                muxVideoAndAudio();
            }

            @Override
            public void onCancel() {
                deleteTempFile(VideoConstants.MIC_TIME_OFFSET_PATH);
                deleteTempFile(VideoConstants.MIC_VOLUME_PATH);
                deleteTempFile(VideoConstants.AUDIO_LEFT_VOLUME_PATH);

                callbackMixFailure();
            }
        });
    }

    // 9、将视频与音频合成
    private void muxVideoAndAudio() {
        // The previous output is removed before muxing, so after a failed mux no older video is
        // left at MIX_VIDEO_PATH.
        deleteTempFile(VideoConstants.MIX_VIDEO_PATH);
        String[] ffmpegCmd = FFmpegUtil.commandForMuxVideo(
                VideoConstants.VIDEO_NO_AUDIO_PATH,
                VideoConstants.MIX_AUDIO_PATH,
                VideoConstants.MIX_VIDEO_PATH);
        callbackMixProgress("合成视频", 0);
        mApi.ffmpegRun(ffmpegCmd, new FFmpegApi.CommandCallBack() {
            @Override
            public void onProgress(int progress, long progressTime) {
                callbackMixProgress("合成视频", progress);
            }

            @Override
            public void onError(String errorMsg) {
                // The mixed audio is deleted whatever the outcome, so after a successful run only
                // the muxed video remains from the mix stage.
                deleteTempFile(VideoConstants.MIX_AUDIO_PATH);
                callbackMixFailure();
            }

            @Override
            public void onFinish() {
                deleteTempFile(VideoConstants.MIX_AUDIO_PATH);
                // Only this path reports success, and it does so after MIX_AUDIO_PATH is removed.
                callbackMixSuccess();
            }

            @Override
            public void onCancel() {
                deleteTempFile(VideoConstants.MIX_AUDIO_PATH);
                callbackMixFailure();
            }
        });
    }

    /**
     * Neither mIsProcessing nor mHasSplit is reset here; any cleanup depends on what
     * releaseCommand does.
     */
    public void release() {
        mApi.releaseCommand();
    }

    /**
     * Progress hints name the current step with a percent that starts at 0 for each step; success
     * or failure ends a started run after the busy flag is cleared.
     */
    public interface OnMixVideoListener {
        void onProgressTextHint(String strHint, int percent);
        void onMixVideoSuccess();
        void onMixVideoFailure();
    }

}
