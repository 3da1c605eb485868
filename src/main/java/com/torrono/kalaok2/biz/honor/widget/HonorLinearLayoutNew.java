/*
 * A horizontal row of honor cards. On the first non-empty setHonors call it creates five
 * HonorViewNew children. Each call then copies the list and gives the first cards one honor each,
 * plus the shared focus listener.
 */
package com.torrono.kalaok2.biz.honor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torrono.kalaok2.net.respone.HonorBean;
import com.torrono.lib.ai.R;

import app.cursor.core.CursorFocusListener;
import app.display.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class HonorLinearLayoutNew extends LinearLayout {

    /**
     * Holds a copy of the most recent non-empty list passed to setHonors.
     */
    public ArrayList<HonorBean> honorItems = new ArrayList<>(5);

    public HonorLinearLayoutNew(Context context) {
        super(context);
    }

    public void setHonors(List<HonorBean> items, CursorFocusListener focusListener) {
        // A null or empty list leaves the row and its cards as they were.
        if (items == null || items.size() == 0) {
            return;
        }
        honorItems.clear();
        honorItems.addAll(items);
        setOrientation(LinearLayout.HORIZONTAL);

        // Each card is 200 by 333 in the px dimension resources, with a margin of 10 on every
        // side.
        LayoutParams layoutParams = new LayoutParams(ResourceUtil.getDimensionPixelSize(R.dimen.px200),
                ResourceUtil.getDimensionPixelSize(R.dimen.px333));
        int margin = ResourceUtil.getDimensionPixelSize(R.dimen.px10);
        layoutParams.setMargins(margin, margin, margin, margin);

        // Cards are created only once; later calls reuse them, so cards past the end of a shorter
        // list keep their earlier data.
        if (getChildCount() == 0) {
            for (int i = 0; i < 5; i++) {
                HonorViewNew item = new HonorViewNew(getContext());
                item.setLayoutParams(layoutParams);
                addView(item);
            }
        }

        // Card i shows honor i, and every card gets the same focus listener.
        for (int i = 0; i < honorItems.size(); i++) {
            ((HonorViewNew) getChildAt(i)).setData(honorItems.get(i));
            ((HonorViewNew) getChildAt(i)).setFocusAdapter(focusListener);
        }
    }

    public HonorLinearLayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public HonorLinearLayoutNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
