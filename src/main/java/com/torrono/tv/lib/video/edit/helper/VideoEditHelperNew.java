/*
 * Runs a chain of FFmpeg commands and FModPlayApi renders over file paths held in VideoConstants,
 * and reports each stage through OnMixVideoListener. Two public entry points start it. splitVideo
 * writes a silent copy of VIDEO_PATH, then its audio, then the accompaniment track; each stage
 * starts the next from its onFinish. cutMicByTime shifts the mic recording, renders volume, pitch
 * and at most one effect onto it, can rescale the accompaniment, mixes the two, can convert the
 * format, and muxes the mix into the silent video. Stages share only those paths and this object's
 * settings fields, so the setters and the whole splitVideo chain must finish before cutMicByTime
 * is called.
 */
package com.torrono.tv.lib.video.edit.helper;

import android.text.TextUtils;
import android.util.Log;

import com.torrono.tv.lib.fmod.FModPlayApi;
import com.torrono.tv.lib.fmod.effect.EffectHelper;
import com.torrono.tv.lib.fmod.effect.bean.BeautySoundInfo;
import com.torrono.tv.lib.video.edit.constant.MixAudioType;
import com.torrono.tv.lib.video.edit.constant.VideoConstants;
import com.torrono.tv.lib.video.edit.emums.MixVideoEnum;
import com.torrono.tv.lib.video.edit.listener.OnMixVideoListener;
import com.torrono.tv.lib.video.edit.util.FFmpegUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoEditHelperNew {

    public final String TAG = VideoEditHelperNew.class.getSimpleName();
    /**
     * Null means no sound effect is applied; adjustMicEffect then only calls update on the player.
     */
    public BeautySoundInfo mBeautySoundInfo;

    /**
     * Zero plays MIC_SAVE_PATH as is; any other value makes cutMicByTime write a shifted copy and
     * adjustMicEffect play that copy.
     */
    public int mMicOffsetMillis = 0;   // 麦克风声音时间偏移

    public float mPitch;           // 变调参数
    public float mMicVolume = 0F;    // 麦克风音量
    /**
     * Exactly 0 skips the accompaniment render, and the unscaled AUDIO_LEFT_PATH is mixed instead.
     */
    public float mLeftVolume = 0F;   // 伴奏音量

    public boolean mNeedMixVideo = true;   // 是否合成视频
    /**
     * Only NOT_MIX_WAV skips convertFinalAudio; every other value runs it.
     */
    public MixAudioType mMixAudioType = MixAudioType.NOT_MIX_WAV;         // 合成音频的输出格式
    /**
     * One instance runs every FFmpeg stage; stages never overlap because each starts from the
     * previous stage's onFinish.
     */
    public FFmpegApi mApi = new FFmpegApi();
    public OnMixVideoListener mOnMixVideoListener;

    /**
     * The FModPlayApi renders run here, so mixAudio and the listener callbacks that follow can run
     * on a pool thread rather than the caller's.
     */
    public ExecutorService mThreadPool = Executors.newFixedThreadPool(2);

    /**
     * Handle of the pitch DSP currently attached by changePitch; 0 means none is attached.
     */
    public long mLastPitchInstance = 0;
    /**
     * 调整伴奏音乐大小
     */
    private void adjustLeftVolume() {
        Log.d(TAG, "调整伴唱音量:" + VideoConstants.AUDIO_LEFT_VOLUME_PATH);
        deleteTempFile(VideoConstants.AUDIO_LEFT_VOLUME_PATH);
        // Queued as a second pool task from inside adjustMicEffect's task, so it runs after the
        // mic render has been saved.
        mThreadPool.execute(() -> {
            FModPlayApi fModPlayApi = new FModPlayApi();
            fModPlayApi.initial(VideoConstants.AUDIO_LEFT_VOLUME_PATH);
            fModPlayApi.play(VideoConstants.AUDIO_LEFT_PATH);
            fModPlayApi.setVolume(mLeftVolume);
            fModPlayApi.save();
            fModPlayApi.release();
            // Mixes the rescaled copy, not AUDIO_LEFT_PATH, with the mic effect file.
            mixAudio(VideoConstants.AUDIO_LEFT_VOLUME_PATH, VideoConstants.MIC_EFFECT_PATH);
        } );
    }

    /**
     * 合成失败回调
     */
    private void callbackMixFailure() {
        // With no listener set, failures and progress are silently dropped while the chain still
        // stops or continues.
        if (mOnMixVideoListener != null) {
            mOnMixVideoListener.onMixVideoFailure();
        }
    }

    /**
     * 合成过程回调
     * @param mixVideoEnum   进度类型
     * @param finished       是否处理完成
     * @param progress       处理进度
     */
    private void callbackMixProgress(MixVideoEnum mixVideoEnum, boolean finished, int progress) {
        if (mOnMixVideoListener != null) {
            mOnMixVideoListener.onMixProgress(mixVideoEnum, finished, progress);
        }
    }

    /**
     * 合成成功回调
     */
    private void callbackMixSuccess() {
        if (mOnMixVideoListener != null) {
            mOnMixVideoListener.onMixVideoSuccess();
        }
    }

    /**
     * 转换最终音频格式
     */
    private void convertFinalAudio() {
        // The output path is rewritten on the shared VideoConstants field, so release later
        // deletes whichever file this run produced; e.g. MIX_WAV_TO_TS gives WAV_STORAGE_DIR +
        // "mixAudio.ts".
        if (MixAudioType.MIX_WAV_TO_MP3.equals(mMixAudioType)) {
            VideoConstants.CONVERT_FINAL_AUDIO_PATH = VideoConstants.WAV_STORAGE_DIR + "mixAudio.mp3";
        } else if (MixAudioType.MIX_WAV_TO_TS.equals(mMixAudioType)) {
            VideoConstants.CONVERT_FINAL_AUDIO_PATH = VideoConstants.WAV_STORAGE_DIR + "mixAudio.ts";
        } else {
            VideoConstants.CONVERT_FINAL_AUDIO_PATH = VideoConstants.WAV_STORAGE_DIR + "mixAudio.mp4";
        }

        Log.d(TAG, "转换最终音频为其他格式: " + VideoConstants.CONVERT_FINAL_AUDIO_PATH);
        callbackMixProgress(MixVideoEnum.CONVERT_FINAL_AUDIO, false, 0);
        deleteTempFile(VideoConstants.CONVERT_FINAL_AUDIO_PATH);
        // The same command builder is used for all three targets; only the output extension
        // differs. The input is always the mixed file from mixAudio.
        String[] command = FFmpegUtil.commandForConvertAudioMp3(VideoConstants.MIX_AUDIO_PATH, VideoConstants.CONVERT_FINAL_AUDIO_PATH);
        mApi.ffmpegRun(command, new FFmpegApi.CommandCallBack() {
            @Override
            public void onCancel() {
                callbackMixFailure();
            }

            @Override
            public void onError(String errorLog) {
                callbackMixFailure();
            }

            @Override
            public void onFinish() {
                callbackMixProgress(MixVideoEnum.CONVERT_FINAL_AUDIO, true, 100);
                // Same ending as the NOT_MIX_WAV branch of mixAudio, reached after the extra
                // conversion.
                if (mNeedMixVideo) {
                    mixVideo();
                } else {
                    callbackMixSuccess();
                }
            }

            @Override
            public void onProgress(int progress, long pts) {
                callbackMixProgress(MixVideoEnum.CONVERT_FINAL_AUDIO, false, progress);
            }
        });
    }

    /**
     * 删除临时文件
     * @param path 文件路径
     */
    private void deleteTempFile(String path) {
        // Empty or null paths are skipped rather than turned into a File.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            // The delete result is ignored, so a file that cannot be removed stays in place
            // without any report.
            file.delete();
        }
    }

    /**
     *  合成音频
     *
     * @param leftAudio 伴奏音频地址
     * @param micAudio 麦克风音频地址
     */
    private void mixAudio(String leftAudio, String micAudio) {
        Log.d(TAG, "合成音频: " + leftAudio + "   " + micAudio);
        // Reports failure without running FFmpeg, so the chain ends here.
        if (TextUtils.isEmpty(leftAudio) || TextUtils.isEmpty(micAudio)) {
            callbackMixFailure();
            return;
        }
        callbackMixProgress(MixVideoEnum.MIX_AUDIO, false, 0);

        // Cleared first so the new mix is not confused with a stale file from an earlier run.
        deleteTempFile(VideoConstants.MIX_AUDIO_PATH);
        String[] command = FFmpegUtil.commandForMixAudio(leftAudio, micAudio, VideoConstants.MIX_AUDIO_PATH);
        mApi.ffmpegRun(command, new FFmpegApi.CommandCallBack() {
            @Override
            public void onCancel() {
                callbackMixFailure();
            }

            @Override
            public void onError(String errorLog) {
                callbackMixFailure();
            }

            @Override
            public void onFinish() {
                callbackMixProgress(MixVideoEnum.MIX_AUDIO, true, 100);
                // NOT_MIX_WAV goes straight to muxing or success; any other type converts first,
                // and convertFinalAudio then makes the same choice.
                if (MixAudioType.NOT_MIX_WAV.equals(mMixAudioType)) {
                    if (mNeedMixVideo) {
                        mixVideo();
                    } else {
                        callbackMixSuccess();
                    }
                } else {
                    convertFinalAudio();
                }
            }

            @Override
            public void onProgress(int progress, long pts) {
                callbackMixProgress(MixVideoEnum.MIX_AUDIO, false, progress);
            }
        });
    }

    /**
     * 合成音视频
     */
    private void mixVideo() {
        Log.d(TAG, "合成视频:" + VideoConstants.MIX_VIDEO_PATH + "   " + VideoConstants.MIC_EFFECT_PATH);
        deleteTempFile(VideoConstants.MIX_VIDEO_PATH);
        // Muxes the silent video from splitVideo with MIX_AUDIO_PATH; the converted file from
        // convertFinalAudio is not used here.
        String[] command = FFmpegUtil.commandForMuxVideo(VideoConstants.VIDEO_NO_AUDIO_PATH, VideoConstants.MIX_AUDIO_PATH, VideoConstants.MIX_VIDEO_PATH);
        callbackMixProgress(MixVideoEnum.MIX_VIDEO, false, 0);
        mApi.ffmpegRun(command, new FFmpegApi.CommandCallBack() {
            @Override
            public void onCancel() {
                callbackMixFailure();
            }

            @Override
            public void onError(String errorLog) {
                callbackMixFailure();
            }

            @Override
            public void onFinish() {
                // This stage never reports a finished progress of 100; success is signalled
                // directly.
                callbackMixSuccess();
            }

            @Override
            public void onProgress(int progress, long pts) {
                callbackMixProgress(MixVideoEnum.MIX_VIDEO, false, progress);
            }
        });
    }

    /**
     * 提取伴奏
     */
    private void spiltLeftAudio() {
        Log.d(TAG, "提取伴奏:" + VideoConstants.AUDIO_LEFT_PATH);
        deleteTempFile(VideoConstants.AUDIO_LEFT_PATH);
        String[] command = FFmpegUtil.commandForSplitLeftAudio(VideoConstants.AUDIO_PATH, VideoConstants.AUDIO_LEFT_PATH);
        callbackMixProgress(MixVideoEnum.SPLIT_LEFT_AUDIO, false, 0);
        mApi.ffmpegRun(command, new FFmpegApi.CommandCallBack() {
            @Override
            public void onCancel() {
                callbackMixFailure();
            }

            @Override
            public void onError(String errorLog) {
                callbackMixFailure();
            }

            @Override
            public void onFinish() {
                // The splitVideo chain stops here; nothing is started, and the caller must wait
                // for this finished progress before calling cutMicByTime.
                callbackMixProgress(MixVideoEnum.SPLIT_LEFT_AUDIO, true, 100);
            }

            @Override
            public void onProgress(int progress, long pts) {
                callbackMixProgress(MixVideoEnum.SPLIT_LEFT_AUDIO, false, progress);
            }
        });
    }

    private void splitAudio() {
        Log.d(TAG, "分离音频:" + VideoConstants.AUDIO_PATH);
        deleteTempFile(VideoConstants.AUDIO_PATH);
        String[] command = FFmpegUtil.commandForSplitAudio(VideoConstants.VIDEO_PATH, VideoConstants.AUDIO_PATH);
        callbackMixProgress(MixVideoEnum.SPLIT_AUDIO, false, 0);
        mApi.ffmpegRun(command, new FFmpegApi.CommandCallBack() {
            @Override
            public void onCancel() {
                callbackMixFailure();
            }

            @Override
            public void onError(String errorLog) {
                callbackMixFailure();
            }

            @Override
            public void onFinish() {
                callbackMixProgress(MixVideoEnum.SPLIT_AUDIO, true, 100);
                // Starts the next stage only after the audio file exists, since spiltLeftAudio
                // reads AUDIO_PATH.
                spiltLeftAudio();
            }

            @Override
            public void onProgress(int progress, long pts) {
                callbackMixProgress(MixVideoEnum.SPLIT_AUDIO, false, progress);
            }
        });
    }

    // 以下为对外公开方法

    /**
     * 调整麦克风效果
     */
    public void adjustMicEffect(EffectHelper effectHelper) {
        Log.d(TAG, "调整麦克风播放效果:" + VideoConstants.MIC_EFFECT_PATH);
        deleteTempFile(VideoConstants.MIC_EFFECT_PATH);
        // The render runs on the pool; the caller returns at once and learns the outcome only
        // through the listener.
        mThreadPool.execute(() -> {
            FModPlayApi fModPlayApi = new FModPlayApi();
            fModPlayApi.initial(VideoConstants.MIC_EFFECT_PATH);
            // Must match cutMicByTime: a nonzero offset means MIC_TIME_OFFSET_PATH was written
            // there.
            if (mMicOffsetMillis != 0) {
                fModPlayApi.play(VideoConstants.MIC_TIME_OFFSET_PATH);
            } else {
                fModPlayApi.play(VideoConstants.MIC_SAVE_PATH);
            }
            fModPlayApi.setVolume(mMicVolume);
            // Attaches a fresh pitch DSP with mPitch to this player before any effect is set.
            changePitch(fModPlayApi, mPitch);
            // Only the first effect that differs from YuanSheng is applied, in the order reverb,
            // EQ, pitch type; e.g. a reverb plus an EQ choice applies only the reverb.
            if (mBeautySoundInfo != null) {
                if (mBeautySoundInfo.mEnumReverbType != BeautySoundInfo.ReverbType.YuanSheng) {
                    Log.d(TAG, "混响: " + mBeautySoundInfo.mEnumReverbType);
                    effectHelper.setEffect(fModPlayApi, mBeautySoundInfo.mEnumReverbType);
                } else if (mBeautySoundInfo.mEnumEQType != BeautySoundInfo.EQType.YuanSheng) {
                    Log.d(TAG, "智能均衡: " + mBeautySoundInfo.mEnumEQType);
                    effectHelper.setEffect(fModPlayApi, mBeautySoundInfo.mEnumEQType);
                } else if (mBeautySoundInfo.mEnumPitchType != BeautySoundInfo.PitchType.YuanSheng) {
                    Log.d(TAG, "变声: " + mBeautySoundInfo.mEnumPitchType);
                    effectHelper.setEffect(fModPlayApi, mBeautySoundInfo.mEnumPitchType);
                } else {
                    fModPlayApi.update();
                }
            } else {
                fModPlayApi.update();
            }
            fModPlayApi.save();
            fModPlayApi.release();
            // The handle belonged to the player just released; clearing it stops the next
            // changePitch from removing it from a different player.
            mLastPitchInstance = 0;
            // A nonzero accompaniment volume adds a render before mixing; zero mixes
            // AUDIO_LEFT_PATH directly.
            if (mLeftVolume != 0) {
                adjustLeftVolume();
            } else {
                mixAudio(VideoConstants.AUDIO_LEFT_PATH, VideoConstants.MIC_EFFECT_PATH);
            }
        } );
    }

    // 变调
    public void changePitch(FModPlayApi fModPlayApi, float pitch) {
        // Without a player nothing is attached, and mLastPitchInstance keeps its old value.
        if (fModPlayApi == null) {
            return;
        }
        // Removes the previous pitch DSP so repeated calls on one player keep only one attached.
        if (mLastPitchInstance != 0) {
            fModPlayApi.removeDSP(mLastPitchInstance);
        }
        mLastPitchInstance = fModPlayApi.createDSPByType(13);
        // Parameter index 0 of the new DSP receives the pitch value; the DSP is then inserted at
        // position 0 of the chain.
        fModPlayApi.setParameterFloat(mLastPitchInstance, 0, pitch);
        fModPlayApi.addDSP(0, mLastPitchInstance);
    }

    /**
     * 根据时间移动麦克风声音位置
     */
    public void cutMicByTime(EffectHelper effectHelper) {
        Log.d(TAG, "调整原唱偏移: " + mMicOffsetMillis + " 毫秒");
        callbackMixProgress(MixVideoEnum.CUT_MIC_TIME, false, 0);
        // Positive offsets delay the mic; e.g. 500 writes a copy that starts 500 ms later.
        if (mMicOffsetMillis > 0) {
            deleteTempFile(VideoConstants.MIC_TIME_OFFSET_PATH);
            String[] command = FFmpegUtil.commandForDelayAudio(VideoConstants.MIC_SAVE_PATH, VideoConstants.MIC_TIME_OFFSET_PATH, mMicOffsetMillis);
            mApi.ffmpegRun(command, new FFmpegApi.CommandCallBack() {
                @Override
                public void onCancel() {
                    callbackMixFailure();
                }

                @Override
                public void onError(String errorLog) {
                    callbackMixFailure();
                }

                @Override
                public void onFinish() {
                    callbackMixProgress(MixVideoEnum.CUT_MIC_TIME, true, 100);
                    adjustMicEffect(effectHelper);
                }

                @Override
                public void onProgress(int progress, long pts) {
                    callbackMixProgress(MixVideoEnum.CUT_MIC_TIME, false, progress);
                }
            });
        } else if (mMicOffsetMillis < 0) {
            deleteTempFile(VideoConstants.MIC_TIME_OFFSET_PATH);
            // The offset is negated so a positive length is passed; e.g. -300 removes the first
            // 300 ms of the mic recording.
            String[] command = FFmpegUtil.commandForCutAudioAfterTime(VideoConstants.MIC_SAVE_PATH, VideoConstants.MIC_TIME_OFFSET_PATH, -mMicOffsetMillis);
            mApi.ffmpegRun(command, new FFmpegApi.CommandCallBack() {
                @Override
                public void onCancel() {
                    callbackMixFailure();
                }

                @Override
                public void onError(String errorLog) {
                    callbackMixFailure();
                }

                @Override
                public void onFinish() {
                    callbackMixProgress(MixVideoEnum.CUT_MIC_TIME, true, 100);
                    adjustMicEffect(effectHelper);
                }

                @Override
                public void onProgress(int progress, long pts) {
                    callbackMixProgress(MixVideoEnum.CUT_MIC_TIME, false, progress);
                }
            });
        } else {
            // With no shift there is nothing to run, so the stage reports completion at once and
            // adjustMicEffect plays MIC_SAVE_PATH.
            callbackMixProgress(MixVideoEnum.CUT_MIC_TIME, true, 100);
            adjustMicEffect(effectHelper);
        }
    }

    /**
     * 资源释放
     * @param clearFile 是否清理文件
     */
    public void release(boolean clearFile) {
        // Deletes each listed intermediate and result path, including the final video and
        // converted audio.
        if (clearFile) {
            deleteTempFile(VideoConstants.AUDIO_PATH);
            deleteTempFile(VideoConstants.AUDIO_LEFT_PATH);
            deleteTempFile(VideoConstants.AUDIO_LEFT_VOLUME_PATH);
            deleteTempFile(VideoConstants.MIC_EFFECT_PATH);
            deleteTempFile(VideoConstants.MIC_SAVE_PATH);
            deleteTempFile(VideoConstants.MIX_AUDIO_PATH);
            deleteTempFile(VideoConstants.MIX_VIDEO_PATH);
            deleteTempFile(VideoConstants.VIDEO_PATH);
            deleteTempFile(VideoConstants.VIDEO_NO_AUDIO_PATH);
            deleteTempFile(VideoConstants.CONVERT_FINAL_AUDIO_PATH);
        }
        if (mApi != null) {
            mApi.releaseCommand();
        }
        if (mThreadPool != null) {
            // After shutdown the pool accepts no new tasks, so this object cannot run
            // adjustMicEffect again.
            mThreadPool.shutdown();
        }
    }

    /**
     * 设置变声效果信息
     * @param beautySoundInfo 效果信息类
     */
    public void setBeautySoundInfo(BeautySoundInfo beautySoundInfo) {
        mBeautySoundInfo = beautySoundInfo;
    }

    // 设置伴奏音量大小
    public void setLeftVolume(float leftVolume) {
        this.mLeftVolume = leftVolume;
    }

    /**
     * 设置原唱时间偏移量，偏移方式，
     * 0表示原唱和音轨对其开始，大于0表示原唱延迟听到，小于0表示原唱提前听到
     */
    public void setMicOffsetMillis(int timeOffset) {
        // The value is only stored; it takes effect when cutMicByTime next runs.
        this.mMicOffsetMillis = timeOffset;
    }

    public void setMicVolume(float volume) {
        this.mMicVolume = volume;
    }

    /**
     * 设置合成音频类型
     */
    public void setMixAudioType(MixAudioType type) {
        this.mMixAudioType = type;
    }

    /**
     * 设置是否合成视频
     */
    public void setNeedMixVideo(boolean needMixVideo) {
        // When false, both mixAudio and convertFinalAudio end with success instead of muxing.
        mNeedMixVideo = needMixVideo;
    }

    public void setOnMixVideoListener(OnMixVideoListener onMixVideoListener) {
        this.mOnMixVideoListener = onMixVideoListener;
    }

    public void setPitch(float pitch) {
        this.mPitch = pitch;
    }

    /**
     * Entry point of the first chain; it reads VIDEO_PATH and its silent output is later used by
     * mixVideo.
     */
    public void splitVideo() {
        Log.d(TAG, "分离视频:" + VideoConstants.VIDEO_NO_AUDIO_PATH);
        deleteTempFile(VideoConstants.VIDEO_NO_AUDIO_PATH);
        String[] command = FFmpegUtil.commandForSplitVideo(VideoConstants.VIDEO_PATH, VideoConstants.VIDEO_NO_AUDIO_PATH);
        callbackMixProgress(MixVideoEnum.SPLIT_VIDEO, false, 0);
        mApi.ffmpegRun(command, new FFmpegApi.CommandCallBack() {
            @Override
            public void onCancel() {
                callbackMixFailure();
            }

            @Override
            public void onError(String errorLog) {
                callbackMixFailure();
            }

            @Override
            public void onFinish() {
                callbackMixProgress(MixVideoEnum.SPLIT_VIDEO, true, 100);
                splitAudio();
            }

            @Override
            public void onProgress(int progress, long pts) {
                callbackMixProgress(MixVideoEnum.SPLIT_VIDEO, false, progress);
            }
        });
    }

}
