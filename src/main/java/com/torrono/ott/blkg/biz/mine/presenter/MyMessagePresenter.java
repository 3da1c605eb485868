/*
 * Presents the user's message list for a page held only weakly, so a closed page can be collected
 * while requests are still in flight. Each public method builds a request stamped with
 * Config.USER_ID, sends it through NetHelper, and adds the returned task to the base presenter's
 * task list. Callbacks push results back to the page only if it is still reachable. msgTotalCount
 * is shared by the callbacks: it is set from the list response and then adjusted locally after
 * deletions, so calling getMessageListAsync first gives the later count updates a server-based
 * starting value.
 */
package com.torrono.ott.blkg.biz.mine.presenter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.base.BasePresenter;
import com.torrono.ott.blkg.biz.mine.contract.IMyMessagePage;
import com.torrono.ott.blkg.common.extension.BooleanExt;
import com.torrono.ott.blkg.common.extension.Otherwise;
import com.torrono.ott.blkg.common.extension.WithData;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.DeleteMessageRequest;
import com.torrono.tv.lib.core.net.request.MarkMessageRequest;
import com.torrono.tv.lib.core.net.request.MessageListRequest;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.MessageListResponse;
import com.torrono.tv.lib.core.net.response.beans.SimplePb;

import java.lang.ref.WeakReference;
import java.util.List;

public final class MyMessagePresenter extends BasePresenter {

    public static final int PAGE_SIZE = 100;  // 单页加载条数,不分页

    /**
     * Last known total of messages: replaced by each list response, decremented per single delete
     * and zeroed by delete-all.
     */
    private int msgTotalCount;

    /**
     * Kotlin lazy delegate that yields the WeakReference to the page; read it only through
     * getViewRef.
     */
    private final Lazy viewRef$delegate;

    public MyMessagePresenter(final IMyMessagePage page) {
        super();
        // 页面以弱引用持有，首次使用时创建
        viewRef$delegate = LazyKt.lazy(new Function0<WeakReference<IMyMessagePage>>() {
            @Override
            public WeakReference<IMyMessagePage> invoke() {
                return new WeakReference<>(page);
            }
        });
    }

    /**
     * Requests up to PAGE_SIZE messages for the current user in one call and hands both the list
     * and the total count to the page.
     */
    public final void getMessageListAsync() {
        MessageListRequest request = new MessageListRequest();
        request.setUserid(Config.USER_ID);
        request.setPageSize(PAGE_SIZE);

        getTaskList().add(NetHelper.getInstance().requestMessageList(
                request, new NetCallback<MessageListResponse>() {

                    @Override
                    public void onSuccess(MessageListResponse response) {
                        SimplePb<MessageListResponse.MsgInfo> data;
                        List<MessageListResponse.MsgInfo> resultList;

                        // The list reaches the page only when response, data and data list are all
                        // non-null; otherwise the page's current list is left as is.
                        if (response != null && (data = response.getData()) != null && (resultList = data.getDataList()) != null) {
                            IMyMessagePage it = getViewRef().get();
                            if (it != null) {
                                it.onRefreshList(resultList);
                            }
                        }
                        // The count is reported even when the list was not. For example, data with
                        // a null list and totalCount 5 leaves the list untouched but sends 5,
                        // while a null response or null data sends 0.
                        msgTotalCount = response != null && (data = response.getData()) != null ? data.getTotalCount() : 0;

                        IMyMessagePage it = getViewRef().get();
                        if (it != null) {
                            it.onRefreshMessageCount(msgTotalCount);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(message);
                    }
                }));
    }

    /**
     * Marks one message read. position and msgId are echoed back to the page on success so it can
     * update that row, and showToast decides whether success or failure is shown to the user.
     */
    public final void markMsgAsRead(final int position, final String msgId, final boolean showToast) {
        // Throws at once when msgId is null, before any request is built.
        Intrinsics.checkParameterIsNotNull(msgId, "msgId");
        MarkMessageRequest request = new MarkMessageRequest();
        request.setUserid(Config.USER_ID);
        request.setMessageId(msgId);

        getTaskList().add(NetHelper.getInstance().markMessageAsRead(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                IMyMessagePage it = getViewRef().get();
                if (it != null) {
                    it.onMessageBeenRead(position, msgId);
                }
                if (showToast) {
                    ToastUtil.showToast("该消息已读！");
                    BooleanExt ext = new WithData<>(Unit.INSTANCE);
                } else {
                    BooleanExt ext = Otherwise.INSTANCE;
                }
            }

            @Override
            public void onError(String message) {
                if (showToast) {
                    ToastUtil.showToast(message);
                    BooleanExt ext = new WithData<>(Unit.INSTANCE);
                } else {
                    BooleanExt ext = Otherwise.INSTANCE;
                }
            }
        }));
    }

    /**
     * Uses the same request type as markMsgAsRead but sets only the user id, and on success tells
     * the page that every message is read.
     */
    public final void markAllMsgAsRead() {
        MarkMessageRequest request = new MarkMessageRequest();
        request.setUserid(Config.USER_ID);

        getTaskList().add(NetHelper.getInstance().markMessageAsRead(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                IMyMessagePage it = getViewRef().get();
                if (it != null) {
                    it.onAllMessageBeenRead();
                }
                ToastUtil.showToast("消息已标记全读！");
            }

            @Override
            public void onError(String message) {
                // The server's error text is not shown here; the user sees a fixed retry message
                // instead.
                ToastUtil.showToast("请求失败，请稍后再试！");
            }
        }));
    }

    /**
     * Deletes one message and, on success, lowers the local count by one rather than fetching the
     * list again.
     */
    public final void deleteMsg(final int position, final String msgId) {
        Intrinsics.checkParameterIsNotNull(msgId, "msgId");
        DeleteMessageRequest request = new DeleteMessageRequest();
        request.setUserid(Config.USER_ID);
        request.setMessageId(msgId);

        getTaskList().add(NetHelper.getInstance().deleteMessage(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                IMyMessagePage it = getViewRef().get();
                if (it != null) {
                    it.onMessageBeenDelete(position, msgId);
                }
                // The page is looked up again because the reference can be cleared between the two
                // calls. The decrement is inside this check, so when the page is gone
                // msgTotalCount stays as it was.
                it = getViewRef().get();
                if (it != null) {
                    msgTotalCount--;
                    it.onRefreshMessageCount(msgTotalCount);
                }
                ToastUtil.showToast("该消息已删除！");
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast("删除失败，请稍后再试！");
            }
        }));
    }

    /**
     * Deletes all messages for the user and resets the local count to 0 whether or not the page is
     * still reachable.
     */
    public final void deleteAllMsg() {
        DeleteMessageRequest request = new DeleteMessageRequest();
        request.setUserid(Config.USER_ID);

        getTaskList().add(NetHelper.getInstance().deleteMessage(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                IMyMessagePage it = getViewRef().get();
                if (it != null) {
                    it.onAllMessageBeenDelete();
                }
                msgTotalCount = 0;
                it = getViewRef().get();
                if (it != null) {
                    it.onRefreshMessageCount(msgTotalCount);
                }
                ToastUtil.showToast("消息已清空！");
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast("消息清空失败，请稍后再试！");
            }
        }));
    }

    /**
     * The first call runs the lazy initializer and creates the WeakReference. Later calls return
     * that same reference, whose get() may be null once the page has been collected.
     */
    private final WeakReference<IMyMessagePage> getViewRef() {
        Lazy lazyValue = this.viewRef$delegate;
        KProperty property = $$delegatedProperties[0];
        return (WeakReference) lazyValue.getValue();
    }

    /**
     * Kotlin property metadata for the delegated viewRef property; getViewRef reads entry 0.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MyMessagePresenter.class), "viewRef", "getViewRef()Ljava/lang/ref/WeakReference;"))};

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {

        }
    }

}
