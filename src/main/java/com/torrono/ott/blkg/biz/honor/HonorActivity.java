/*
 * Screen showing the user's honor total and six groups of honor items, loaded through a lazily
 * created HonorPresenter that calls back into onRefreshHonorData. On create it inflates the
 * layout, registers a scroll listener on the scroll view's tree observer, wires the explanation
 * button and starts the first request. On destroy it disposes presenter tasks, unregisters that
 * same listener instance, and then starts MainActivity.
 */
package com.torrono.ott.blkg.biz.honor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnScrollChangedListener;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseActivity;
import com.torrono.ott.blkg.biz.honor.widget.HonorLinearLayout;
import com.torrono.ott.blkg.biz.main.MainActivity;
import com.torrono.ott.blkg.biz.scoreshop.activity.HonorExplainActivity;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.views.VerticalCenterScrollView;
import com.torrono.tv.lib.core.net.response.HonorMedalListResponse;
import com.torrono.tv.lib.core.net.response.beans.Honor;

import java.util.List;

/**
 * 我的荣耀页面
 */

public final class HonorActivity extends BaseActivity implements IHonorPage {

    /**
     * Property references for the two lazy delegates, filled in the static block: index 0 is the
     * presenter and index 1 the scroll listener.
     */
    static final KProperty[] $$delegatedProperties;

    private final Lazy presenter$delegate;
    private final Lazy scrollChangedListener$delegate;

    /**
     * Creates the presenter on the first call, with this activity as its page, and reuses it
     * afterwards.
     */
    private final HonorPresenter getPresenter() {
        Lazy delegate = this.presenter$delegate;
        KProperty property = $$delegatedProperties[0];
        return (HonorPresenter) delegate.getValue();
    }

    /**
     * Returns one listener instance for the activity's lifetime. onDestroy depends on this,
     * because removal matches the exact object that onCreate added.
     */
    private final OnScrollChangedListener getScrollChangedListener() {
        Lazy delegate = this.scrollChangedListener$delegate;
        KProperty property = $$delegatedProperties[1];
        return (OnScrollChangedListener) delegate.getValue();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.older_activity_honor);
        VerticalCenterScrollView scrollView = (VerticalCenterScrollView) this.findViewById(R.id.scrollView);
        // The scroll view and its observer are both checked for null, so a layout without
        // R.id.scrollView simply gets no cursor-tracking listener.
        if (scrollView != null) {
            ViewTreeObserver viewTreeObserver = scrollView.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnScrollChangedListener(this.getScrollChangedListener());
            }
        }

        // Throws if the layout lacks the explanation button, before any click listener is set.
        View explanationBtn = this.findViewById(R.id.honorExplanationBtn);
        Intrinsics.checkExpressionValueIsNotNull(explanationBtn, "honorExplanationBtn");
        explanationBtn.setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                HonorActivity.this.startActivity(new Intent((Context) HonorActivity.this, HonorExplainActivity.class));
                // Logs the click with a fixed button code after the explanation page has been
                // started.
                AppLogHelper.addButtonLog("v63_how_honor_button");
            }
        });
        // Triggers the first load here; results arrive asynchronously through onRefreshHonorData.
        this.getPresenter().requestHonorList();
    }

    /**
     * Issues a new request on each call, adding another task to the presenter's list.
     */
    public final void updateHonorList() {
        this.getPresenter().requestHonorList();
    }

    /**
     * Throws if honor is null. Writes the total followed by the 荣誉 suffix, so 120 becomes "120荣誉".
     * Each non-null category list then goes to its own HonorLinearLayout, while a null list leaves
     * that row as it was.
     */
    public void onRefreshHonorData(final int totalScore, final HonorMedalListResponse.HonorData honor) {
        Intrinsics.checkParameterIsNotNull(honor, "honorData");
        TextView honorValueTv = (TextView) this.findViewById(R.id.honorValueTv);
        Intrinsics.checkExpressionValueIsNotNull(honorValueTv, "honorValueTv");
        StringBuilder builder = new StringBuilder();
        builder.append(totalScore);
        builder.append("荣誉");
        honorValueTv.setText(builder.toString());
        List<Honor> song = honor.getSong();
        if (song != null) {
            ((HonorLinearLayout) this.findViewById(R.id.songLl)).setData(song);
        }

        List<Honor> point = honor.getPoint();
        if (point != null) {
            ((HonorLinearLayout) this.findViewById(R.id.pointLl)).setData(point);
        }

        List<Honor> exchange = honor.getExchange();
        if (exchange != null) {
            ((HonorLinearLayout) this.findViewById(R.id.exchangeLl)).setData(exchange);
        }

        List<Honor> sign = honor.getSign();
        if (sign != null) {
            ((HonorLinearLayout) this.findViewById(R.id.signLl)).setData(sign);
        }

        List<Honor> score = honor.getScore();
        if (score != null) {
            ((HonorLinearLayout) this.findViewById(R.id.scoreLl)).setData(score);
        }

        List<Honor> combo = honor.getCombo();
        if (combo != null) {
            ((HonorLinearLayout) this.findViewById(R.id.comboLl)).setData(combo);
        }

    }

    protected void onDestroy() {
        // Disposes presenter tasks first, before the listener removal and super.onDestroy.
        this.getPresenter().disposeAsyncTasks();
        VerticalCenterScrollView scrollView = (VerticalCenterScrollView) this.findViewById(R.id.scrollView);
        if (scrollView != null) {
            // Passes the same instance that onCreate added, so the observer can match it and drop
            // it.
            ViewTreeObserver viewTreeObserver = scrollView.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnScrollChangedListener(this.getScrollChangedListener());
            }
        }

        super.onDestroy();
        // Starts MainActivity after teardown, every time this activity is destroyed.
        this.startActivity(new Intent((Context) this, MainActivity.class));
    }

    protected boolean isAutoAddPageAccessLog() {
        return true;
    }

    protected boolean isAutoAddPageBrowseLog() {
        return true;
    }

    public String getPageCode() {
        return "v63_honor_column";
    }

    static {
        // Order matters here: getPresenter reads index 0 and getScrollChangedListener reads index
        // 1.
        KProperty[] properties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HonorActivity.class), "presenter", "getPresenter()Lcom/torrono/ott/blkg/biz/honor/HonorPresenter;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HonorActivity.class), "scrollChangedListener", "getScrollChangedListener()Landroid/view/ViewTreeObserver$OnScrollChangedListener;"))};
        $$delegatedProperties = properties;
    }

    /**
     * Only the initializers are stored here. Neither the presenter nor the listener exists until
     * its first access, which happens in onCreate.
     */
    public HonorActivity() {
        this.presenter$delegate = LazyKt.lazy((Function0) (new Function0<HonorPresenter>() {
            public final HonorPresenter invoke() {
                return new HonorPresenter((IHonorPage) HonorActivity.this);
            }
        }));
        this.scrollChangedListener$delegate = LazyKt.lazy((Function0) (new ScrollChangedListenerInitializer(this)));
    }
}
