package com.torrono.kalaok2.biz.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.torrono.lib.ai.R;

/**
 * @explain：banner 下的指示器
 */
public class BannerDotView extends View {
    public Paint paint;

    public int dotRadius;//点的半径

    public int activeWidth;//当前被选中的宽度

    public int activeColor;//活跃点的颜色

    public int maxCount = 0;//共有几页

    public int dotSpacing;

    public int selectedIndex = 0;//当前点数字

    public BannerDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        dotRadius = getResources().getDimensionPixelSize(R.dimen.px6);

        activeWidth = getResources().getDimensionPixelSize(R.dimen.px54);

        //点点之间的间距
        dotSpacing = getResources().getDimensionPixelOffset(R.dimen.px6);

        activeColor = Color.parseColor("#CBCBCB");
        // Same RGB as activeColor with a leading alpha byte, so inactive dots are partly
        // transparent.
        inactiveColor = Color.parseColor("#B3CBCBCB");
    }

    public int inactiveColor ;
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing until setMaxCount is called with a positive count and the index is in
        // range.
        if (maxCount <= 0 || selectedIndex < 0 || selectedIndex >= maxCount) {
            return;
        }
        // Dots run left to right. The selected one is a pill activeWidth wide, the others are
        // circles 2*dotRadius wide, and each is followed by dotSpacing.
        int currentDotX = 0;
        for (int i = 0; i < maxCount; i++) {
            if (i == selectedIndex) {
                paint.setColor(activeColor);
                // The float drawRoundRect overload needs API 21; older devices get square corners.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.drawRoundRect(currentDotX, 0, currentDotX + activeWidth, dotRadius * 2, dotRadius, dotRadius, paint);
                } else {
                    canvas.drawRect(currentDotX, 0, currentDotX + activeWidth, dotRadius * 2, paint);
                }
                currentDotX = currentDotX + activeWidth + dotSpacing;
            } else {
                paint.setColor(inactiveColor);
                canvas.drawCircle(currentDotX + dotRadius, dotRadius, dotRadius, paint);
                currentDotX = currentDotX + dotRadius * 2 + dotSpacing;

            }
        }
    }

    /**
     * getLayoutParams() must be non-null, so call this only once the view sits in a layout.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        //根据 maxCount 重新计算自身宽度/高度
        int width = dotRadius * 2 * (maxCount - 1) + activeWidth + dotSpacing * (maxCount - 1);
        int height = dotRadius * 2;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    public void setCurrentIndex(int index) {
        this.selectedIndex = index;
        // postInvalidate lets this be called from any thread.
        postInvalidate();
    }
}
