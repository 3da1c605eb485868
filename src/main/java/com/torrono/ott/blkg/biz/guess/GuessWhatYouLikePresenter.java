/*
 * Fetches recommendations for one song and hands the resulting song list to a view. The view is
 * held only through a weak reference that is built lazily on first use. A pending network callback
 * therefore does not keep the view alive, and results are dropped once the view has been
 * collected. Each request's handle is added to the task list kept by the base presenter.
 */
package com.torrono.ott.blkg.biz.guess;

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
import com.torrono.tv.lib.core.net.request.GuessWhatYouLikeRequest;
import com.torrono.tv.lib.core.net.response.GuessWhatYouLikeResponse;
import com.torrono.tv.lib.core.net.response.LiteSong;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 猜你喜欢的presenter
 */

public final class GuessWhatYouLikePresenter extends BasePresenter {

    /**
     * Holds the property reference for the viewRef delegate. getViewRef reads index 0.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GuessWhatYouLikePresenter.class), "viewRef",
            "getViewRef()Ljava/lang/ref/WeakReference;"))};

    private final Lazy viewRef$delegate;

    /**
     * Creates the weak reference from the constructor's view on the first call, and returns that
     * same instance on later calls.
     */
    private final WeakReference<IGuessWhatYouLikeView> getViewRef() {
        Lazy delegate = this.viewRef$delegate;
        KProperty property = $$delegatedProperties[0];
        return (WeakReference) delegate.getValue();
    }

    /**
     * Throws if songCode is null. The callback shows results only when the response, its song list
     * and the still-referenced view are all non-null; an empty list is still passed on. onError
     * does nothing, so a failed request leaves the view as it was.
     */
    public final void guessWhatYouLike(final String songCode) {
        Intrinsics.checkParameterIsNotNull(songCode, "songCode");
        GuessWhatYouLikeRequest request = new GuessWhatYouLikeRequest(Config.USER_ID, songCode, 5);
        this.getTaskList().add(NetHelper.getInstance().guessWhatYouLike(request, new NetCallback<GuessWhatYouLikeResponse>() {
            public void onSuccess(GuessWhatYouLikeResponse response) {
                if (response != null) {
                    List<LiteSong> songList = response.getSongList();
                    if (songList != null) {
                        IGuessWhatYouLikeView view = (IGuessWhatYouLikeView) GuessWhatYouLikePresenter.this.getViewRef().get();
                        if (view != null) {
                            view.onShowGuess(songList);
                        }
                    }
                }

            }

            public void onError(String errorMessage) {
            }
        }));
    }

    public GuessWhatYouLikePresenter(final IGuessWhatYouLikeView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.viewRef$delegate = LazyKt.lazy((Function0) (new GuessWhatYouLikeViewRefInitializer(view)));
    }
}
