package com.torrono.ott.blkg.biz.honor;

import a.f.a.a_2;
import a.f.b.k;
import a.f.b.o;
import a.f.b.q;
import a.f_2;
import a.g_2;
import a.i.f;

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

    /**
     * Index 0 is read by getViewRef and must stay the viewRef entry.
     */
    static final f[] $$delegatedProperties = {(f) q.a(new o(q.a(HonorPresenter.class), "viewRef",
            "getViewRef()Ljava/lang/ref/WeakReference;"))};

    private final f_2 viewRef$delegate;

    private final WeakReference<IHonorPage> getViewRef() {
        f_2 delegate = this.viewRef$delegate;
        f property = $$delegatedProperties[0];
        return (WeakReference) delegate.a();
    }

    /**
     * onError does nothing, so on failure the page keeps what it showed before.
     */
    public final void requestHonorList() {
        this.getTaskList().add(NetHelper.getInstance().requestHonorMedalList(new BaseRequest(Config.USER_ID), new NetCallback<HonorMedalListResponse>() {
            public void onSuccess(HonorMedalListResponse response) {
                if (response != null) {
                    // The page is held weakly. If it is gone when the reply arrives, the result is
                    // dropped.
                    IHonorPage honorPage = (IHonorPage) HonorPresenter.this.getViewRef().get();
                    if (honorPage != null) {
                        int totalScore = response.getHonorValue();
                        HonorMedalListResponse.HonorData honor = response.getHonorData();
                        k.a(honor, "honorData");
                        honorPage.onRefreshHonorData(totalScore, honor);
                    }
                }

            }

            public void onError(String errorMessage) {
            }
        }));
    }

    /**
     * Only a weak reference to the page is kept. A pending request then does not keep the activity
     * alive.
     */
    public HonorPresenter(final IHonorPage page) {
        k.b(page, "page");
        this.viewRef$delegate = g_2.a((a_2) (new HonorPresenter$viewRef$2(page)));
    }
}
