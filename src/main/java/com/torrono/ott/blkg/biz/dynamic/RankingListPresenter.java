/*
 * Loads two kinds of rankings and passes them to an IRankingListView that is held only weakly. A
 * label-based song ranking is stored per code in a lazily created map and then shown. A statistic
 * ranking of users goes straight to the view together with its type. Each request's handle joins
 * the task list inherited from BasePresenter, and results arrive only through the success
 * callbacks.
 */
package com.torrono.ott.blkg.biz.dynamic;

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
import com.torrono.tv.lib.core.net.request.LabelSongRankingListRequest;
import com.torrono.tv.lib.core.net.request.StatisticRankingRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.tv.lib.core.net.response.LabelSongRankingListResponse;
import com.torrono.tv.lib.core.net.response.LiteSong;
import com.torrono.tv.lib.core.net.response.SignUserBean;
import com.torrono.tv.lib.core.net.response.StatisticRankingResponse;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RankingListPresenter extends BasePresenter {
    /**
     * Delegated-property metadata: index 0 is viewRef and index 1 is songListMap.
     */
    static final KProperty[] $$delegatedProperties;
    private final Lazy viewRef$delegate;
    /**
     * Lazy holder of the per-code song cache; the map is created on the first getSongListMap call.
     */
    private final Lazy songListMap$delegate;

    public RankingListPresenter(final IRankingListView view) {
        super();
        Intrinsics.checkParameterIsNotNull(view, "view");
        viewRef$delegate = LazyKt.lazy((Function0) new RankingListViewRefInitializer(view));
        // songListMap comes from SongListMapInitializer, which returns a new empty
        // HashMap each time it is invoked.
        songListMap$delegate = LazyKt.lazy((Function0) SongListMapInitializer.INSTANCE);
    }

    /**
     * Requests a song ranking by code, label and type, with size passed through and AI
     * recommendation turned off; code is both the cache key and the id handed to the view.
     */
    public final void requestSongRankingList(final String code, final String label, final String type, final int size) {
        Intrinsics.checkParameterIsNotNull(code, "code");
        Intrinsics.checkParameterIsNotNull(label, "label");
        Intrinsics.checkParameterIsNotNull(type, "type");
        LabelSongRankingListRequest request = new LabelSongRankingListRequest();
        request.setAiRecommend(false);
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setCode(code);
        request.setType(type);
        request.setLabel(label);
        request.setSize(size);
        getTaskList().add(NetHelper.getInstance().requestSongRankingListByLabel(request, new NetCallback<LabelSongRankingListResponse>() {

            @Override
            public void onSuccess(LabelSongRankingListResponse labelSongRankingListResponse) {
                List<LiteSong> songList;
                if (labelSongRankingListResponse != null) {
                    LabelSongRankingListResponse.RankingListInfo rankingListInfo = labelSongRankingListResponse.getData();
                    if (rankingListInfo != null) {
                        songList = rankingListInfo.getSongList();
                        if (songList != null) {
                            ((Map) RankingListPresenter.this.getSongListMap()).put(code, songList);
                            final IRankingListView view = (IRankingListView) RankingListPresenter.this.getViewRef().get();
                            if (view != null) {
                                view.onShowSongRankingList(code, songList);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String string) {

            }
        }));
    }

    /**
     * Requests a statistic ranking of the given type, using size as the page size; these results
     * are not cached.
     */
    public final void requestStatisticRankingList(final String type, final int size) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        StatisticRankingRequest request = new StatisticRankingRequest();
        request.setPageSize(size);
        request.setType(type);
        getTaskList().add(NetHelper.getInstance().requestStatisticRanking(request, new NetCallback<StatisticRankingResponse>() {
            @Override
            public void onSuccess(StatisticRankingResponse statisticRankingResponse) {
                List<SignUserBean> dataList;
                if (statisticRankingResponse != null) {
                    BaseListBean<SignUserBean> pb = statisticRankingResponse.getPb();
                    if (pb != null) {
                        dataList = pb.getDataList();
                        if (dataList != null) {
                            final IRankingListView view = (IRankingListView) RankingListPresenter.this.getViewRef().get();
                            if (view != null) {
                                // The type is passed as the label argument of
                                // onShowStatisticRankingList.
                                view.onShowStatisticRankingList(type, dataList);
                            }
                        }
                    }
                }

            }

            @Override
            public void onError(String error) {
                // Throws when the error message is null; otherwise the failure reaches no one.
                Intrinsics.checkParameterIsNotNull(error, "error");
            }
        }));
    }

    private WeakReference<IRankingListView> getViewRef() {
        Lazy delegate = this.viewRef$delegate;
        KProperty property = $$delegatedProperties[0];
        return (WeakReference) delegate.getValue();
    }

    /**
     * The same map instance is returned on every call, created on first access, so callers can
     * read the cached rankings by code.
     */
    public final HashMap<String, List<LiteSong>> getSongListMap() {
        Lazy delegate = this.songListMap$delegate;
        KProperty property = $$delegatedProperties[1];
        return (HashMap) delegate.getValue();
    }

    static {
        // Order matters, because the getters read the fixed indexes 0 and 1 of this array.
        KProperty[] fs = new KProperty[2];
        fs[0] = (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RankingListPresenter.class), "viewRef", "getViewRef()Ljava/lang/ref/WeakReference;"));
        fs[1] = (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RankingListPresenter.class), "songListMap", "getSongListMap()Ljava/util/HashMap;"));
        $$delegatedProperties = fs;
    }
}
