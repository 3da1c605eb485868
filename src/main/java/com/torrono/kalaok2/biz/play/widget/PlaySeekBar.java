/*
 * A playback progress bar with a time label that follows the thumb, two chorus markers, and a
 * fast-forward hint. setProgressAndMax drives the SeekBar, and its change listener redraws the
 * label through updateTimeLabel. calcMarginLeft maps a time to a pixel offset along the track, and
 * both the label and the chorus markers use it. showChorus defers placing the markers with post so
 * that they use the bar's measured width.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.lib.ai.R;

import app.util.StringUtils;
import app.display.ResourceUtil;

public class PlaySeekBar extends FrameLayout {

    @BindView(R.id.seek_bar)
    public SeekBar mSeekBar;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.iv_fast_forward_hint)
    public ImageView mIvFastForwardHint;
    @BindView(R.id.chorus_start)
    public View mChorusStart;
    @BindView(R.id.chorus_end)
    public View mChorusEnd;

    /**
     * Kept so the next showChorus call can remove a still-pending placement before hiding the
     * markers or posting a new one.
     */
    private Runnable mChorusTask;

    public PlaySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_soccer_play_seekbar, this);
        ButterKnife.bind(this);

        // Fires on progress changes from touch and from setProgress alike, so the label follows
        // both.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateTimeLabel(progress, mSeekBar.getMax());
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
     * The hint's visibility is the only record of whether fast-forward is shown.
     */
    public boolean isFastForwardShown() {
        return mIvFastForwardHint.getVisibility() == VISIBLE;
    }

    /**
     * Max is set first because SeekBar clamps progress to the current max; in the other order, a
     * new progress beyond the old max would be cut down.
     */
    public void setProgressAndMax(int progress, int max) {
        mSeekBar.setMax(max);
        mSeekBar.setProgress(progress);
    }

    public int getProgress() {
        return mSeekBar.getProgress();
    }

    /**
     * Progress and max are seconds. The label stands over its place on the track, kept within the bar.
     */
    public final void updateTimeLabel(int progress, int max) {
        // Progress and max are seconds, so they are scaled to milliseconds with long arithmetic
        // before formatting.
        mTvTime.setText(String.format(
                getResources().getString(R.string.player_format_ratio),
                StringUtils.formatDuration(progress * 1000L), StringUtils.formatDuration(max * 1000L)));
        // Measured with UNSPECIFIED so the new text's natural width is known before the next
        // layout pass.
        mTvTime.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // The label's right edge is kept inside this view, then its left edge at 0 or more. For
        // example, width 1000, label 150 and an offset of 900 give 850.
        int offset = Math.min(calcMarginLeft(progress, max), getWidth() - mTvTime.getMeasuredWidth());

        FrameLayout.LayoutParams lp = (LayoutParams) mTvTime.getLayoutParams();
        lp.leftMargin = Math.max(0, offset);

        mTvTime.setLayoutParams(lp);
    }

    /**
     * Any zero time, or a max of 0 or less, hides both markers. The earlier pending task is
     * removed first so it cannot show them again afterwards.
     */
    public void showChorus(int startTime, int endTime, int max) {
        mSeekBar.removeCallbacks(mChorusTask);
        if (startTime == 0 || endTime == 0 || max <= 0) {
            mChorusStart.setVisibility(GONE);
            mChorusEnd.setVisibility(GONE);
            return;
        }

        // The lambda captures startTime, endTime and max; it reads the bar's width only when it
        // runs.
        mChorusTask = () -> {
            MarginLayoutParams lp;
            lp = (MarginLayoutParams) mChorusStart.getLayoutParams();
            int leftStart = calcMarginLeft(startTime, max);
            lp.leftMargin = leftStart;
            mChorusStart.setLayoutParams(lp);
            mChorusStart.setVisibility(VISIBLE);

            lp = (MarginLayoutParams) mChorusEnd.getLayoutParams();
            int leftEnd = calcMarginLeft(endTime, max);
            lp.leftMargin = leftEnd;
            mChorusEnd.setLayoutParams(lp);
            mChorusEnd.setVisibility(VISIBLE);
        };
        // Placement is queued behind pending UI work, so a bar shown for the first time is more
        // likely to have a width by then.
        mSeekBar.post(mChorusTask);
    }

    /**
     * The offset is progress/max of the track width minus paddings, shifted left by px7. For
     * example, 30/120 on a 1000 px bar with 20 px padding each side gives 240 minus px7. max
     * <= 0 gives 0.
     */
    public final int calcMarginLeft(int progress, int max) {
        int offset;
        if (max > 0) {
            // Float division keeps fractions, since int division would give 0 whenever progress <
            // max. The result can be negative, for example -px7 at progress 0; the label clamps
            // it, but the chorus markers use it as is.
            offset = (int) ((float) progress / max
                    * (mSeekBar.getWidth() - mSeekBar.getPaddingLeft() - mSeekBar.getPaddingRight())) -
                    ResourceUtil.getDimensionPixelSize(R.dimen.px7);
        } else {
            offset = 0;
        }
        return offset;
    }

    public void showFastForwardHint() {
        mIvFastForwardHint.setVisibility(VISIBLE);
    }

    public void hideFastForwardHint() {
        mIvFastForwardHint.setVisibility(GONE);
    }
}
