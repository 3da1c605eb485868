/*
 * Screen that lists the user's messages and lets them be opened, marked read or deleted, one by
 * one or all at once. onCreate sets up the list and the two bulk buttons, then asks the presenter
 * to load the list. The presenter reports back through the IMyMessagePage callbacks, which update
 * the adapter, the focus, and the visibility of the list, count, buttons and empty image. The
 * adapter and the presenter are lazy and are created on first use; item clicks from the adapter go
 * to the same presenter. Pending presenter work is disposed in onDestroy.
 */
package com.torrono.ott.blkg.biz.mine.activity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseActivity;
import com.torrono.ott.blkg.biz.mine.adapter.MessageAdapter;
import com.torrono.ott.blkg.biz.mine.contract.IMyMessagePage;
import com.torrono.ott.blkg.biz.mine.presenter.MyMessagePresenter;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.utils.RecyclerViewUitls;
import com.torrono.ott.blkg.views.CenterFocusRecyclerView;
import com.torrono.tv.lib.core.net.response.MessageListResponse;

import java.util.List;

/**
 * 我的消息
 */
public final class MyMessageActivity extends BaseActivity implements IMyMessagePage {

    /**
     * Property references for the two lazy delegates, in the order messageAdapter then presenter.
     * The getters below index into this array with 0 and 1.
     */
    static final KProperty[] $$delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MyMessageActivity.class), "messageAdapter",
                    "getMessageAdapter()Lcom/torrono/ott/blkg/biz/mine/adapter/MessageAdapter;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MyMessageActivity.class), "presenter",
                    "getPresenter()Lcom/torrono/ott/blkg/biz/mine/presenter/MyMessagePresenter;"))};

    /**
     * Created on the first getMessageAdapter call, which happens in onCreate. The initializer
     * needs this activity for its context and its presenter.
     */
    private final Lazy messageAdapter$delegate = LazyKt.lazy(new MessageAdapterInitializer(this));

    /**
     * Assigned in the instance initializer at the end of the class, so the presenter is built on
     * the first getPresenter call.
     */
    private final Lazy presenter$delegate;

    @Override
    public String getPageCode() {
        return "v63_news_column";
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return true;
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_message);

        CenterFocusRecyclerView centerFocusRecyclerView = (CenterFocusRecyclerView) findViewById(R.id.recyclerView);
        centerFocusRecyclerView.setLayoutManager(new LinearLayoutManager(centerFocusRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        // This must come before setAdapter, because RecyclerView refuses to change stable ids once
        // the adapter has observers.
        getMessageAdapter().setHasStableIds(true);
        centerFocusRecyclerView.setAdapter(getMessageAdapter());

        // With no item animator, row changes and removals are applied without animation.
        centerFocusRecyclerView.setItemAnimator(null);
        TextView textView = (TextView) findViewById(R.id.clearMsgBtn);
        Intrinsics.checkExpressionValueIsNotNull(textView, "clearMsgBtn");
        // Clear-all and mark-all go straight to the presenter with no confirmation dialog, unlike
        // single deletion.
        textView.setOnClickListener(new OnClickListenerAdapter(new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                getPresenter().deleteAllMsg();
                AppLogHelper.addButtonLog("v63_del_all_news_button");
                return Unit.INSTANCE;
            }
        }));
        TextView textView2 = (TextView) findViewById(R.id.markMsgBtn);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "markMsgBtn");
        textView2.setOnClickListener(new OnClickListenerAdapter(new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                getPresenter().markAllMsgAsRead();
                AppLogHelper.addButtonLog("v63_read_all_news_button");
                return Unit.INSTANCE;
            }
        }));

        // Loading starts only after the adapter and buttons are wired, so results arrive at a
        // ready view.
        getPresenter().getMessageListAsync();
    }

    @Override
    public void onRefreshList(List<? extends MessageListResponse.MsgInfo> list) {
        Intrinsics.checkParameterIsNotNull(list, "msgList");
        // Replaces the adapter's data, then shows either the empty image or the list.
        getMessageAdapter().updateData(list);
        ((CenterFocusRecyclerView) findViewById(R.id.recyclerView)).requestFocus();
        // An empty list hides the list and shows the empty image; focus was already requested on
        // the list above.
        if (list.isEmpty()) {
            ImageView imageView = (ImageView) findViewById(R.id.emptyView);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "emptyView");
            imageView.setVisibility(View.VISIBLE);
            CenterFocusRecyclerView centerFocusRecyclerView = (CenterFocusRecyclerView) findViewById(R.id.recyclerView);
            Intrinsics.checkExpressionValueIsNotNull(centerFocusRecyclerView, "recyclerView");
            centerFocusRecyclerView.setVisibility(View.GONE);
            return;
        }

        ImageView imageView2 = (ImageView) findViewById(R.id.emptyView);
        Intrinsics.checkExpressionValueIsNotNull(imageView2, "emptyView");
        imageView2.setVisibility(View.GONE);
        CenterFocusRecyclerView centerFocusRecyclerView2 = (CenterFocusRecyclerView) findViewById(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(centerFocusRecyclerView2, "recyclerView");
        centerFocusRecyclerView2.setVisibility(View.VISIBLE);
        // Focus moves to the first row only after the list has been made visible.
        RecyclerViewUitls.requestFocusWithFirstItem((CenterFocusRecyclerView) findViewById(R.id.recyclerView));
    }

    @Override
    public void onMessageBeenRead(int i, String msgId) {
        Intrinsics.checkParameterIsNotNull(msgId, "msgId");
        // Only the row at index i is updated locally.
        getMessageAdapter().setMsgRead(i);
    }

    @Override
    public void onMessageBeenDelete(int i, String msgId) {
        Intrinsics.checkParameterIsNotNull(msgId, "msgId");
        // Focus is moved before the row is removed, so the counts here are from before deletion.
        // Example with 5 rows: deleting index 4, the last, focuses the last item's deleteIv;
        // deleting index 3 uses the last-page helper with index 3; any other index changes no
        // focus. With 2 or 3 rows only the last-row case applies, and with 1 row neither case
        // does.
        if (getMessageAdapter().getItemCount() <= 1 || i != getMessageAdapter().getItemCount() - 1) {
            if (i == getMessageAdapter().getItemCount() - 2 && getMessageAdapter().getItemCount() > 3) {
                RecyclerViewUitls.requestFocusOfLastPagePosition((CenterFocusRecyclerView) findViewById(R.id.recyclerView), i,
                        com.torrono.kalaok2.R.id.deleteIv);
            }
        } else {
            RecyclerViewUitls.requestFocusWithLastItem((CenterFocusRecyclerView) findViewById(R.id.recyclerView),
                    com.torrono.kalaok2.R.id.deleteIv);
        }
        // Removal comes last so that the item counts checked above still include the deleted row.
        getMessageAdapter().remove(i);
    }

    @Override
    public void onRefreshMessageCount(int i) {
        TextView textView = (TextView) findViewById(R.id.countTv);
        Intrinsics.checkExpressionValueIsNotNull(textView, "countTv");
        // Shows the total; for example, 3 becomes 共3个.
        textView.setText(Intrinsics.stringPlus("共", Integer.valueOf(i)) + "个");
        // A positive count shows the list, the count and both bulk buttons and hides the empty
        // image. Zero or less reverses all five.
        if (i > 0) {
            CenterFocusRecyclerView centerFocusRecyclerView = (CenterFocusRecyclerView) findViewById(R.id.recyclerView);
            Intrinsics.checkExpressionValueIsNotNull(centerFocusRecyclerView, "recyclerView");
            centerFocusRecyclerView.setVisibility(View.VISIBLE);
            TextView textView2 = (TextView) findViewById(R.id.countTv);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "countTv");
            textView2.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) findViewById(R.id.emptyView);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "emptyView");
            imageView.setVisibility(View.GONE);
            TextView textView3 = (TextView) findViewById(R.id.markMsgBtn);
            Intrinsics.checkExpressionValueIsNotNull(textView3, "markMsgBtn");
            textView3.setVisibility(View.VISIBLE);
            TextView textView4 = (TextView) findViewById(R.id.clearMsgBtn);
            Intrinsics.checkExpressionValueIsNotNull(textView4, "clearMsgBtn");
            textView4.setVisibility(View.VISIBLE);
            return;
        }

        CenterFocusRecyclerView centerFocusRecyclerView2 = (CenterFocusRecyclerView) findViewById(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(centerFocusRecyclerView2, "recyclerView");
        centerFocusRecyclerView2.setVisibility(View.GONE);
        TextView textView5 = (TextView) findViewById(R.id.countTv);
        Intrinsics.checkExpressionValueIsNotNull(textView5, "countTv");
        textView5.setVisibility(View.GONE);
        ImageView imageView2 = (ImageView) findViewById(R.id.emptyView);
        Intrinsics.checkExpressionValueIsNotNull(imageView2, "emptyView");
        imageView2.setVisibility(View.VISIBLE);
        TextView textView6 = (TextView) findViewById(R.id.markMsgBtn);
        Intrinsics.checkExpressionValueIsNotNull(textView6, "markMsgBtn");
        textView6.setVisibility(View.GONE);
        TextView textView7 = (TextView) findViewById(R.id.clearMsgBtn);
        Intrinsics.checkExpressionValueIsNotNull(textView7, "clearMsgBtn");
        textView7.setVisibility(View.GONE);
    }

    @Override
    public void onAllMessageBeenRead() {
        getMessageAdapter().setAllMsgRead();
    }

    @Override
    public void onAllMessageBeenDelete() {
        getMessageAdapter().removeAll();
    }

    @Override
    protected void onDestroy() {
        // Presenter async work is disposed before the activity's own teardown runs.
        getPresenter().disposeAsyncTasks();
        super.onDestroy();
    }

    /**
     * Returns the lazily built adapter; the KProperty lookup does not affect the result.
     */
    private final MessageAdapter getMessageAdapter() {
        Lazy lazy = this.messageAdapter$delegate;
        KProperty kProperty = $$delegatedProperties[0];
        return (MessageAdapter) lazy.getValue();
    }

    final MyMessagePresenter getPresenter() {
        Lazy lazy = this.presenter$delegate;
        KProperty kProperty = $$delegatedProperties[1];
        return (MyMessagePresenter) lazy.getValue();
    }

    {
        // The presenter gets this activity as its IMyMessagePage, so its results come back to the
        // callbacks above.
        this.presenter$delegate = LazyKt.lazy(new Function0<MyMessagePresenter>() {
            @Override
            public MyMessagePresenter invoke() {
                return new MyMessagePresenter((IMyMessagePage) MyMessageActivity.this);
            }
        });
    }
}
