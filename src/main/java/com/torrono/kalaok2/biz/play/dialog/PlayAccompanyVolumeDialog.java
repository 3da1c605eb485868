/*
 * Lets the user set the accompaniment volume with a seek bar and shows the result as a multiplier.
 * loadData first fills the bar and the label from the stored volume, then attaches the change
 * listener. Each later progress change updates the label and hands the volume applied by
 * AccompanyVolumeUtils to the VolumeListener.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.lib.ai.R;

import app.play.dialog.BaseDialogFragment;
import app.util.AccompanyVolumeUtils;
import app.core.log.Logger;

public class PlayAccompanyVolumeDialog extends BaseDialogFragment {

    @BindView(R.id.mSeekBarAccompanyVolume)
    public SeekBar mSeekBarAccompanyVolume;

    @BindView(R.id.mTvProgress)
    public TextView mTvProgress;

    /**
     * Set through setVolumeListener and may stay null.
     */
    public VolumeListener volumeListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_play_accompany_volume;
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
        // The views are filled before the listener is attached, so setting the stored progress
        // does not trigger changeVolume and reapply the same value.
        updateVolumeView();
        setupSeekBar();
    }

    @SuppressLint("DefaultLocale")
    public final void updateVolumeView() {
        Logger.d("yyds", "显示弹框，伴奏音量值：" + AccompanyVolumeUtils.getAccompanyVolume());
        mSeekBarAccompanyVolume.setProgress(AccompanyVolumeUtils.getAccompanyVolume());
        // This label uses the stored ratio, while changeVolume computes the label from the
        // progress value.
        mTvProgress.setText(String.format("X %.1f", AccompanyVolumeUtils.getAccompanyVolumeRatio()));
    }

    public final void setupSeekBar() {
        mSeekBarAccompanyVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and programmatic changes alike, since fromUser is not
                // checked.
                Logger.i(getDialogTag(PlayAccompanyVolumeDialog.this), "进度是:" + progress + "总长是:" + mSeekBarAccompanyVolume.getMax());
                changeVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Progress maps to 1.0 plus 0.1 per step: progress 0 shows "X 1.0" and progress 5 shows "X
     * 1.5".
     */
    @SuppressLint("DefaultLocale")
    public final void changeVolume(int progress) {
        // 改变伴奏音量显示
        mTvProgress.setText(String.format("X %.1f", 1.0f + progress * 0.1f));
        // 回调音量变化
        if (volumeListener != null) {
            // applyAccompanyVolume is called only while a listener is set. With no listener the
            // label still moves, but no volume is applied through this path.
            volumeListener.onVolumeChanged(AccompanyVolumeUtils.applyAccompanyVolume(progress, true));
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
    }

    public void setVolumeListener(VolumeListener volumeListener) {
        this.volumeListener = volumeListener;
    }

    /**
     * Gives the anonymous seek-bar listener access to the base class's logTag for its log lines.
     */
    public static String getDialogTag(PlayAccompanyVolumeDialog dialog) {
        return dialog.logTag;
    }

    public interface VolumeListener {
        void onVolumeChanged(float volume);
    }
}
