/*
 * Shows a non-negative integer as a row of digit views, one per decimal digit, with the most
 * significant digit first. setNumber splits the value into digits and compares them with the
 * previous value's digits. When the digit count is unchanged, each changed digit is handed to its
 * existing view and started. When the count changes, a removal and a full rebuild are posted to
 * the view's message queue. Size, color and cell dimensions are plain fields read only during that
 * rebuild, so the setters take effect at the next rebuild.
 */
package com.torrono.ott.lib.animation.multi;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torrono.ott.lib.animation.R;
import com.torrono.ott.lib.universal.common.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiScrollNumber extends LinearLayout {

    /**
     * Digits of the latest value, least significant first, so 305 is held as "5","0","3".
     */
    private List<String> mTargetNumbers = new ArrayList<>();
    /**
     * Digits of the previous value in the same order, compared index by index with mTargetNumbers
     * to find changed digits.
     */
    private List<String> mPrimaryNumbers = new ArrayList<>();
    /**
     * Views in display order, most significant first, so digit index i lives at position size - (i
     * + 1).
     */
    private List<UpDownTextView> upDownTextViews = new ArrayList<>();

    private boolean isOne = false;
    private Context mContext;
    /**
     * Falls back to 50 when converting 35 returns 35 unchanged.
     */
    private int textSize = DisplayUtil.dimen2px(getContext(), 35) == 35 ? 50 : DisplayUtil.dimen2px(getContext(), 35);
    /**
     * Starts as a color resource id; setTextColor replaces it with a parsed color value.
     */
    private int mColor = R.color.yellow;
    // true while mColor holds a color resource id rather than a color value
    private boolean mColorIsResource = true;
    private int height = 80;
    private int width = DisplayUtil.dimen2px(getContext(), 40);




    public MultiScrollNumber(Context context) {
        this(context, null);
    }

    public MultiScrollNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiScrollNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }


    /**
     * Value from the previous call, -1 before the first, used to spot the same value being set
     * twice.
     */
    private int last = -1;


    public void setNumber(final int val) {
        mPrimaryNumbers.clear();
        mPrimaryNumbers.addAll(mTargetNumbers);
        mTargetNumbers.clear();

        // A negative value yields no digits, because the loop only runs while the number is above
        // zero.
        int number = val;
        // Zero needs its own case because the loop below would add no digit for it.
        if (number == 0) {
            mTargetNumbers.add(String.valueOf(number));
        } else {
            while (number > 0) {
                int i = number % 10;
                mTargetNumbers.add(String.valueOf(i));
                number /= 10;
            }
        }

        if (mPrimaryNumbers.size() != mTargetNumbers.size()) {
            // Digit count changed: drop the current views so they get rebuilt
            isOne = false;
            // The removal is posted to the UI thread, so it runs after this call returns and
            // before the rebuild posted below.
            post(new Runnable() {

                @Override
                public void run() {
                    removeAllViews();
                    upDownTextViews.removeAll(upDownTextViews);
                    isOne = false;
                }
            });

        } else {
            // The loop is bounded by the view count. Going from 305 to 315 with three views, only
            // i = 1 (the tens digit) differs, so only the view at position 3 - 2 = 1 is updated.
            for (int i = upDownTextViews.size() - 1; i >= 0; i--) {
                if (!mPrimaryNumbers.get(i).equals(mTargetNumbers.get(i))) {
                    isOne = true;
                    List<String> list = new ArrayList<>();
                    list.add(mTargetNumbers.get(i));

                    upDownTextViews.get(upDownTextViews.size() - (i + 1)).setTextList(list);
                    upDownTextViews.get(upDownTextViews.size() - (i + 1)).startAutoScroll();
                } else if (last == val) {// Same value set again: scroll this digit anyway
                    isOne = true;
                    List<String> list = new ArrayList<>();
                    list.add(mTargetNumbers.get(i));

                    upDownTextViews.get(upDownTextViews.size() - (i + 1)).setTextList(list);
                    upDownTextViews.get(upDownTextViews.size() - (i + 1)).startAutoScroll();
                }
                // Blocks the calling thread for 200 ms after each digit, so digit updates start
                // one after another.
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
        last = val;

        // isOne is cleared whenever the digit count changes. Once any digit has scrolled in place,
        // later calls with the same digit count skip this rebuild.
        if (isOne == false) {
            // Build one view per digit, most significant digit first
            post(new Runnable() {

                @Override
                public void run() {
                    removeAllViews();
                    upDownTextViews.removeAll(upDownTextViews);
                    // Walking the digits from the end adds views most significant first, matching
                    // the index mapping used above.
                    for (int i = mTargetNumbers.size() - 1; i >= 0; i--) {

                        List<String> list = new ArrayList<>();
                        list.add(mTargetNumbers.get(i));

                        UpDownTextView upDownTextView = new UpDownTextView(mContext, null);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.height = height;
                        layoutParams.width = width;
                        // The resource id is resolved only while no string color has been set.
                        upDownTextView.setTextColor(mColorIsResource ? getResources().getColor(mColor) : mColor);
                        upDownTextView.setTextSize(textSize);
                        upDownTextView.setTextList(list);
                        addView(upDownTextView, layoutParams);
                        upDownTextView.startAutoScroll();
                        upDownTextViews.add(upDownTextView);
                    }
                }
            });
        }
    }


    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Accepts formats Color.parseColor understands, such as "#FFCC00"; an unknown string throws
     * IllegalArgumentException.
     */
    public void setTextColor(String color) {
        this.mColor = Color.parseColor(color);
        this.mColorIsResource = false;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
