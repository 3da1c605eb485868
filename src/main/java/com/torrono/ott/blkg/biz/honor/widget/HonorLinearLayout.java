/*
 * Lays out five HonorView slots side by side for the honor wall and fills them from a list of
 * honors. The constructor builds all five views, gives each the same lazily built layout params,
 * and adds them in list order. setData then writes honors into the slots by position. The extra
 * constructors forward through a bit mask that picks default arguments.
 */
package com.torrono.ott.blkg.biz.honor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torrono.ott.blkg.R;
import com.torrono.tv.lib.core.net.response.beans.Honor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.DimensionsKt;

/**
 * __description:荣誉墙 横向容器
 */

public final class HonorLinearLayout extends LinearLayout {

    /**
     * Built on first access, which is the constructor's first getChildLayoutParams call. It is
     * sized px200 by px333 with a px10 margin on every side, and this one instance is shared by
     * all five children.
     */
    private final Lazy<LinearLayout.LayoutParams> childLayoutParams = LazyKt.lazy(new Function0<LinearLayout.LayoutParams>() {
        @Override
        public final LinearLayout.LayoutParams invoke() {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionsKt.dimen(getContext(), R.dimen.px200), DimensionsKt.dimen(getContext(), R.dimen.px333));
            int dp = DimensionsKt.dimen(getContext(), R.dimen.px10);
            layoutParams.setMargins(dp, dp, dp, dp);
            return layoutParams;
        }
    });

    /**
     * Holds exactly five views once the constructor has run, which caps how many honors setData
     * can show.
     */
    private final ArrayList<HonorView> children = new ArrayList(5);

    private final LinearLayout.LayoutParams getChildLayoutParams() {
        Lazy<LinearLayout.LayoutParams> delegate = this.childLayoutParams;
        return (LayoutParams) delegate.getValue();
    }

    public final void setData(List<? extends Honor> honorList) {
        // Pairs the i-th honor with the i-th view and stops at whichever list ends first. For
        // example, 7 honors fill all five slots and drop two, while 2 honors leave slots 3 to 5
        // untouched. honorList must not be null.
        int index = 0;
        Iterator iterator = honorList.iterator();
        while (true) {
            if (iterator.hasNext()) {
                Honor it = (Honor) iterator.next();
                if (index >= children.size()) {
                    break;
                }
                children.get(index).setHonor(it);
                index++;
            } else {
                break;
            }
        }
    }

    public HonorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views are created and then added in list order, so left-to-right position matches the
        // setData index.
        this.setOrientation(HORIZONTAL);

        HonorView view = new HonorView(context);
        view.setLayoutParams(this.getChildLayoutParams());
        this.children.add(view);
        view = new HonorView(context);
        view.setLayoutParams(this.getChildLayoutParams());
        this.children.add(view);
        view = new HonorView(context);
        view.setLayoutParams(this.getChildLayoutParams());
        this.children.add(view);
        view = new HonorView(context);
        view.setLayoutParams(this.getChildLayoutParams());
        this.children.add(view);
        view = new HonorView(context);
        view.setLayoutParams(this.getChildLayoutParams());
        this.children.add(view);

        Iterator iterator = ((Iterable) this.children).iterator();

        while (iterator.hasNext()) {
            HonorView child = (HonorView) iterator.next();
            this.addView(child);
        }

    }

    // 默认参数构造：mask 第 2 位使用默认 attrs，第 4 位使用默认 defStyleAttr
    public HonorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public HonorLinearLayout(Context context) {
        // Mask 6 is 2|4, so both defaults apply: attrs becomes null and defStyleAttr becomes 0.
        this(context, null, 0, 6, null);
    }

    public HonorLinearLayout(Context context, AttributeSet attr) {
        // Mask 4 keeps the given attr and sets defStyleAttr to 0.
        this(context, attr, 0, 4, null);
    }
}
