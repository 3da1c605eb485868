/*
 * Builds a fixed-size radio player card from the view_radio layout, with a vinyl disc, a progress
 * bar, song and singer labels, a play toggle and previous/next buttons. The constructor inflates
 * the layout, binds the views, sets up the cursor and wires the controls so that user actions
 * reach one OnRadioActionListener. That listener may be set later and is null-checked on every
 * event. Callers push state back in through the setters, and setPlaying changes the toggle without
 * echoing to the listener.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.DimenRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.lib.ai.R;
import com.torrono.tv.lib.component.cursor.widget.CursorConstraintLayout;

import app.ui.cardstyle.CardStyleEight;

/**
 * 广播View
 */

public class RadioView extends CursorConstraintLayout {
    @BindView(R.id.vinyl_view)
    public VinylView mVinylView;

    @BindView(R.id.progress_bar)
    public ProgressBar mProgressBar;

    @BindView(R.id.tv_song_name)
    public TextView mTvSongName;

    @BindView(R.id.tv_singer_name)
    public TextView mTvSingerName;

    @BindView(R.id.btn_play)
    public ToggleButton mBtnPlay;

    @BindView(R.id.iv_prev)
    public ImageView mIvPrev;

    @BindView(R.id.iv_next)
    public ImageView mIvNext;

    /**
     * While null, play, pause, previous and next events are dropped, not queued.
     */
    public OnRadioActionListener radioListener;

    /**
     * Kept as a field so setPlaying can detach and re-attach this same instance.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener;

    public RadioView(Context context) {
        this(context, null);
    }

    public RadioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before ButterKnife.bind, which fills the @BindView fields from the
        // inflated children; every step below uses those fields.
        LayoutInflater.from(getContext()).inflate(R.layout.view_radio, this);
        ButterKnife.bind(this);
        initCursor();

        mVinylView.resetRotation();
        // Checked maps to onPlay and unchecked to onPause, so any checked-state change, whether
        // from a click or from setChecked, reaches the listener unless the listener is detached
        // first.
        checkedListener = (buttonView, isChecked) -> {
            if (radioListener == null) return;
            if (isChecked) {
                radioListener.onPlay();
            } else {
                radioListener.onPause();
            }
        };
        mBtnPlay.setOnCheckedChangeListener(checkedListener);

        mIvPrev.setOnClickListener(v -> {
            if (radioListener == null) return;
            radioListener.onPrev();
        });

        mIvNext.setOnClickListener(v -> {
            if (radioListener == null) return;
            radioListener.onNext();
        });

        // One shared handler scales whichever of the three controls gains focus to 110% and back
        // to 100% when it loses focus.
        OnFocusChangeListener keyFocusListener = (v, hasFocus) -> {
            if (hasFocus) {
                v.setScaleX(1.1f);
                v.setScaleY(1.1f);
            } else {
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
            }
        };
        mBtnPlay.setOnFocusChangeListener(keyFocusListener);
        mIvPrev.setOnFocusChangeListener(keyFocusListener);
        mIvNext.setOnFocusChangeListener(keyFocusListener);
    }

    public final int getPixelSize(@DimenRes int dimenId) {
        return getResources().getDimensionPixelSize(dimenId);
    }

    public void initCursor() {
        setCursorClass(CardStyleEight.class);
        setCursorContainerId(R.id.rootview);
        setScale(1f);
    }

    public void playVinyl() {
        mVinylView.resetRotation();
    }

    public void pauseVinyl() {
        mVinylView.startRotation();
    }

    public void stopVinyl() {
        mVinylView.stopRotation();
    }

    public void setSongName(String name) {
        mTvSongName.setText(name);
    }

    public void setSingerName(String name) {
        mTvSingerName.setText(name);
    }

    public void setOnRadioClickListener(OnRadioActionListener listener) {
        radioListener = listener;
    }

    /**
     * Values above 100 are capped at 100; smaller values, negatives included, pass through
     * unchanged.
     */
    public void setProgress(int pro) {
        mProgressBar.setProgress(Math.min(pro, 100));
    }

    /**
     * Detaching first keeps a programmatic change from calling onPlay or onPause. For example,
     * setPlaying(true) on an unchecked toggle checks it silently, and the listener is then
     * restored for user clicks.
     */
    public void setPlaying(boolean playing) {
        mBtnPlay.setOnCheckedChangeListener(null);
        mBtnPlay.setChecked(playing);
        mBtnPlay.setOnCheckedChangeListener(checkedListener);
    }

    public interface OnRadioActionListener {
        void onPlay();

        void onNext();

        void onPrev();

        void onPause();
    }

    /**
     * super still measures the children, then this card's own size is replaced by the two
     * dimension resources whatever the parent's specs were.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getPixelSize(R.dimen.px280), getPixelSize(R.dimen.px300));
    }
}
