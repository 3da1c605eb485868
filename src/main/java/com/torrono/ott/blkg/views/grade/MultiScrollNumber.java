/*
 * Shows a non-negative integer as a row of UpDownTextView digit cells that scroll to their new
 * values. setNumber splits the number into digits; when the digit count equals the current number
 * of cells, each cell is updated in place. Otherwise it posts a rebuild that replaces every cell.
 * Text size, color and cell size are read only during a rebuild, so the setters affect the next
 * rebuild and leave existing cells unchanged.
 */
package com.torrono.ott.blkg.views.grade;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torrono.ott.blkg.R;
import com.torrono.ott.lib.animation.multi.UpDownTextView;
import com.torrono.ott.lib.universal.common.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiScrollNumber extends LinearLayout {

    private List<String> mTargetNumbers = new ArrayList<>();
    private List<String> mPrimaryNumbers = new ArrayList<>();
    private List<UpDownTextView> upDownTextViews = new ArrayList<>();
    private int textSize;   //数字 文字大小
    private int mColor;
    private int height;   //数字 文字 height
    private int width;    //数字文字 width
    private int last = -1;
    private boolean isOne = false;
    private Context mContext;

    public MultiScrollNumber(Context context) {
        this(context, null);
    }

    public MultiScrollNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiScrollNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Uses 50 when the converted 35 equals 35, otherwise the converted value.
        textSize = DisplayUtil.dimen2px(getContext(), 35) == 35 ? 50 : DisplayUtil.dimen2px(getContext(), 35);
        mColor = getResources().getColor(R.color.main_yellow);
        height = DisplayUtil.dimen2px(getContext(), 80);
        width = DisplayUtil.dimen2px(getContext(), 40);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }


    /**
     * 设置显示的数字，位数不变时逐位滚动，否则重建各位控件
     */
    public void setNumber(final int num) {
        mPrimaryNumbers.clear();
        mPrimaryNumbers.addAll(mTargetNumbers);
        mTargetNumbers.clear();
        // Zero needs its own case because the loop below adds no digit for 0. Digits are stored
        // least significant first, so 305 becomes ["5","0","3"]. A negative num adds nothing, so
        // the rebuild leaves the row empty.
        if (num == 0) {
            mTargetNumbers.add(String.valueOf(num));
        } else {
            int n = num;
            while (n > 0) {
                int r = n % 10;
                mTargetNumbers.add(String.valueOf(r));
                n = n / 10;
            }
        }
        // The in-place path needs existing cells and the same digit count; isOne records which
        // path ran and decides whether the rebuild is posted.
        if (upDownTextViews.size() > 0 && mTargetNumbers.size() == upDownTextViews.size()) {
            for (int i = upDownTextViews.size() - 1; i >= 0; i--) {
                isOne = true;
                final List<String> strings = new ArrayList<>();
                strings.add(mTargetNumbers.get(i));
                Log.i("MultiScrollNumber", "text list : " + i + " : " + (upDownTextViews.size() - (i + 1)) + " : " + mTargetNumbers.get(i) + " : " + num);

                // Cell size-(i+1) gets digit i, putting the most significant digit on the left.
                // For 305 with three cells: i=2 sets cell 0 to "3", i=1 sets cell 1 to "0", i=0
                // sets cell 2 to "5".
                upDownTextViews.get(upDownTextViews.size() - (i + 1)).setTextList(strings);
                upDownTextViews.get(upDownTextViews.size() - (i + 1)).startAutoScroll();
                if (i == 1) {
                    try {
                        // When there are two or more digits, this blocks the calling thread for
                        // 200 ms before the rightmost digit is updated.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            isOne = false;
            Log.i("MultiScrollNumber", "isOne : " + isOne);
        }
        last = num;
        Log.i("MultiScrollNumber", "isOne 2 : " + isOne);
        if (isOne == false)
            post(new Runnable() {
                @Override
                public void run() {
                    Log.i("MultiScrollNumber", "Runnable isOne : " + isOne);
                    // All cells and the list are cleared together so that upDownTextViews matches
                    // the children for the next size check.
                    MultiScrollNumber.this.removeAllViews();
                    upDownTextViews.clear();
                    for (int i = mTargetNumbers.size() - 1; i >= 0; i--) {
                        final List<String> strings = new ArrayList<>();
                        strings.add(mTargetNumbers.get(i));
                        UpDownTextView upDownTextView = new UpDownTextView(mContext, null);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        // Each cell takes the current height and width fields, not the
                        // match-parent values passed to the constructor.
                        lp.height = height;
                        lp.width = width;


                        upDownTextView.setTextColor(mColor);
                        upDownTextView.setTextSize(textSize);
                        upDownTextView.setTextList(strings);
                        addView(upDownTextView, lp);
                        upDownTextView.startAutoScroll();

                        upDownTextViews.add(upDownTextView);
                    }
                }
            });
    }

    /**
     * Stored only; applied when the next rebuild creates cells.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        mColor = Color.parseColor(color);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
