/*
 * Loads the current user's honor data and pushes it to an IHonorPage. The page is held through a
 * lazily built weak reference, so a finished request does nothing if the page is gone. Each
 * request handle is added to the base presenter's task list.
 */
package com.torrono.ott.blkg.biz.honor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.base.BasePresenter;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.response.HonorMedalListResponse;

import java.lang.ref.WeakReference;

/**
 * 我的荣耀
 */

public final class HonorPresenter extends BasePresenter {

    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HonorPresenter.class), "viewRef",
            "getViewRef()Ljava/lang/ref/WeakReference;"))};

    private final Lazy viewRef$delegate;

    /**
     * Built on the first call from the constructor's page, then reused.
     */
    private final WeakReference<IHonorPage> getViewRef() {
        Lazy delegate = this.viewRef$delegate;
        KProperty property = $$delegatedProperties[0];
        return (WeakReference) delegate.getValue();
    }

    /**
     * Sends a request carrying only Config.USER_ID. On success with a non-null response and a live
     * page, it passes the honor value and the honor data. If the honor data is null,
     * checkExpressionValueIsNotNull throws instead of reaching the page. onError is empty, so the
     * page stays unchanged on failure.
     */
    public final void requestHonorList() {
        this.getTaskList().add(NetHelper.getInstance().requestHonorMedalList(new BaseRequest(Config.USER_ID), new NetCallback<HonorMedalListResponse>() {
            public void onSuccess(HonorMedalListResponse response) {
                if (response != null) {
                    IHonorPage honorPage = (IHonorPage) HonorPresenter.this.getViewRef().get();
                    if (honorPage != null) {
                        int totalScore = response.getHonorValue();
                        HonorMedalListResponse.HonorData honor = response.getHonorData();
                        Intrinsics.checkExpressionValueIsNotNull(honor, "honorData");
                        honorPage.onRefreshHonorData(totalScore, honor);
                    }
                }

            }

            public void onError(String errorMessage) {
            }
        }));
    }

    /**
     * Throws if page is null. Only the initializer is stored here; the weak reference is made on
     * first use.
     */
    public HonorPresenter(final IHonorPage page) {
        Intrinsics.checkParameterIsNotNull(page, "page");
        this.viewRef$delegate = LazyKt.lazy((Function0) (new HonorPageRefInitializer(page)));
    }
}
