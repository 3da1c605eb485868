/*
 * Drives a dynamic page's network requests and passes their results to an IDynamicView that is
 * held only weakly, so a view that has been discarded is never called back. Each request's handle
 * is added to the task list inherited from BasePresenter. Radio loading takes two steps:
 * requestRadioConfig fetches an EPG config, picks one entry at random and chains into
 * requestRadioSongList, which records the chosen code and delivers the songs. Playback also takes
 * two steps: a song code is resolved to a plain play URL, which is then exchanged for an encrypted
 * URL that reaches the view through onPlay or, for the continue variant, onContinuePlay.
 */
package com.torrono.ott.blkg.biz.dynamic;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.LazyKt;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KProperty;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.base.BasePresenter;
import com.torrono.ott.blkg.biz.main.MainEpgExtKt;
import com.torrono.ott.blkg.common.bean.Result;
import com.torrono.ott.blkg.common.extension.AnyExtKt;
import com.torrono.ott.blkg.utils.PlayUtils;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.EpgRequest;
import com.torrono.tv.lib.core.net.request.EpgSongListRequest;
import com.torrono.tv.lib.core.net.request.GetEncryptPlayUrlRequest;
import com.torrono.tv.lib.core.net.request.GetPlayUrlRequest;
import com.torrono.tv.lib.core.net.request.SongListDetailRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.tv.lib.core.net.response.EpgSongListResponse;
import com.torrono.tv.lib.core.net.response.GetEncryptPlayUrlResponse;
import com.torrono.tv.lib.core.net.response.GetPlayUrlResponse;
import com.torrono.tv.lib.core.net.response.LiteSong;
import com.torrono.tv.lib.core.net.response.ProgramBean;
import com.torrono.tv.lib.core.net.response.SongBean;
import com.torrono.tv.lib.core.net.response.SongListBean;
import com.torrono.tv.lib.core.net.response.SongListDetailResponse;
import com.torrono.tv.lib.core.net.response.SonglistInfoBean;
import com.torrono.tv.lib.core.net.response.epg.EpgBean;
import com.torrono.tv.lib.core.net.response.epg.EpgResponse;
import com.torrono.tv.lib.core.net.response.epg.Group;
import com.torrono.tv.lib.core.net.response.epg.Metadata;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class DynamicPresenter extends BasePresenter {
    /**
     * Kotlin delegated-property metadata, filled once in the static initializer; index 0 describes
     * viewRef and is read by getViewRef.
     */
    static final KProperty[] $$delegatedProperties;
    /**
     * Lazy holder of the WeakReference to the view; the reference is built on the first getViewRef
     * call, not in the constructor.
     */
    private final Lazy viewRef$delegate;
    /**
     * Code of the radio song list from the latest requestRadioSongList success callback; null
     * until one runs, and replaced by each later one.
     */
    private String randomRadioSongListCode;

    /**
     * Only stores the lazy initializer; nothing is requested until one of the request methods is
     * called.
     */
    public DynamicPresenter(final IDynamicView view) {
        super();
        Intrinsics.checkParameterIsNotNull(view, "view");
        // The view is handed to DynamicViewRefInitializer, which wraps it in a WeakReference when
        // invoked.
        viewRef$delegate = LazyKt.lazy((Function0) new DynamicViewRefInitializer(view));
    }

    /**
     * Non-null only after requestRadioConfig has chained into a requestRadioSongList call whose
     * success callback ran.
     */
    public final String getRandomRadioSongListCode() {
        return randomRadioSongListCode;
    }

    /**
     * Fetches the songs of one song list and passes them to onRefreshSongList; a null response,
     * missing song data, a null list or a collected view ends the callback without calling the
     * view.
     */
    public final void requestEpgSongList(final String songListId) {
        Intrinsics.checkParameterIsNotNull(songListId, "songListId");
        final EpgSongListRequest epgSongListReq = new EpgSongListRequest(songListId, 100);
        // The call handle is kept in the inherited task list, as it is for every other request
        // from this presenter.
        getTaskList().add(
                NetHelper.getInstance().requestEpgSongList(epgSongListReq, new NetCallback<EpgSongListResponse>() {

                    @Override
                    public void onSuccess(EpgSongListResponse epgSongListResponse) {
                        List<LiteSong> dataList;
                        if (epgSongListResponse != null) {
                            BaseListBean<LiteSong> songData = epgSongListResponse.getSongData();
                            if (songData != null) {
                                dataList = songData.getDataList();
                                if (dataList != null) {
                                    // get() returns null once the view has been garbage collected,
                                    // which is why every delivery checks for null first.
                                    final IDynamicView view = (IDynamicView) DynamicPresenter.this.getViewRef().get();
                                    if (view != null) {
                                        view.onRefreshSongList(dataList);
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
     * Fetches the EPG config for the given code and reads module 0; when that module has metadata
     * entries, it requests the song list of one entry chosen at random.
     */
    public final void requestRadioConfig(String code) {
        Intrinsics.checkParameterIsNotNull(code, "radioConfigCode");
        EpgRequest request = new EpgRequest(code, Config.EPG_APP_VERSION);
        getTaskList().add(NetHelper.getInstance().requestEpg(request, new NetCallback<EpgResponse>() {
            @Override
            public void onSuccess(EpgResponse data) {
                EpgBean epg;
                Result<Group> module;
                // Any null along the response, the EPG or the module result collapses into a
                // failed Result with no group, so the checks below need only one path.
                if (data == null || (epg = data.getEpg()) == null
                        || (module = MainEpgExtKt.getModuleData(epg, 0)) == null) {
                    module = new Result<>(null, false);
                }
                Group moduleBean = module.component1();
                boolean isSuccess = module.component2();

                int size = 0;
                List<Metadata> metadataList;
                if (moduleBean != null && (metadataList = moduleBean.getMetadataList()) != null) {
                    size = metadataList.size();
                }
                // size must be positive, because the draw below uses the half-open range until(0,
                // size), which is empty when size is 0.
                if (isSuccess && size > 0) {
                    // pick a random radio song list from the configured entries
                    int random = RandomKt.nextInt((Random) Random.Default, RangesKt.until(0, size));
                    // With three metadata entries, the range 0 until 3 yields 0, 1 or 2, which
                    // always falls inside the list that getCode bounds-checks on the same group.
                    String radioSongListCode = moduleBean == null ? null : ModuleEpgGroupExtKt.getCode(moduleBean, random);
                    // A null code means the chosen entry carries no value, and then no song list
                    // is requested.
                    if (radioSongListCode != null) {
                        requestRadioSongList(radioSongListCode);
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }
        }));
    }

    /**
     * Loads a song list of type radio by code and sends the songs of its program to
     * onUpdateRadioSongs.
     */
    private final void requestRadioSongList(final String code) {
        SongListDetailRequest request = new SongListDetailRequest();
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setCode(code);
        request.setType("radio");
        getTaskList().add(NetHelper.getInstance().requestSongListDetail(request, new NetCallback<SongListDetailResponse>() {

            @Override
            public void onSuccess(SongListDetailResponse response) {
                // The code is recorded before the body is inspected, so it is set even when the
                // response or any nested part is null and nothing reaches the view.
                randomRadioSongListCode = code;
                if (response != null) {
                    // The songs sit four levels down (list info, song list, program, song list),
                    // and any level may be null.
                    SonglistInfoBean songlistInfoBean = response.getSonglistInfo();
                    if (songlistInfoBean != null) {
                        SongListBean songListBean = songlistInfoBean.getSonglist();
                        if (songListBean != null) {
                            ProgramBean programBean = songListBean.getProgram();
                            if (programBean != null) {
                                ArrayList<SongBean> songList = programBean.getSongList();
                                if (songList != null) {
                                    final IDynamicView view = (IDynamicView) DynamicPresenter.this.getViewRef().get();
                                    if (view != null) {
                                        view.onUpdateRadioSongs(songList);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {
            }
        }));
    }

    /**
     * First half of the play chain: asks for the plain play URL of a song code and, when one comes
     * back, passes it with the same code to requestEncryptedSongPlayUrl.
     */
    public final void requestSongPlayUrl(final String code) {
        Intrinsics.checkParameterIsNotNull(code, "songCode");
        GetPlayUrlRequest getPlayUrlReq = new GetPlayUrlRequest();
        getPlayUrlReq.setCode(code);
        getPlayUrlReq.setAppVersion(Config.EPG_APP_VERSION);
        getPlayUrlReq.setPlatform(BaseConfig.PLATFORM);
        getPlayUrlReq.setFormat(Config.FORMAT);
        getTaskList().add(NetHelper.getInstance().requestPlayUrl(getPlayUrlReq, new NetCallback<GetPlayUrlResponse>() {
            @Override
            public void onSuccess(GetPlayUrlResponse data) {
                String playUrl = null;
                if (data != null) {
                    playUrl = data.getPlayurl();
                    if (playUrl != null) {
                        // The code is carried along so that onPlay receives it together with the
                        // encrypted URL it belongs to.
                        requestEncryptedSongPlayUrl(code, playUrl);
                    }
                }
                // The receiver is the anonymous callback, while the tag comes from the presenter.
                String tag = DynamicPresenter.this.getTag();
                // The log line is written whether or not a URL arrived; when the URL is null, a
                // fixed text takes its place in the message.
                StringBuilder message = new StringBuilder().append(code).append("  playurl is ");
                String loggedUrl = playUrl != null ? playUrl : "空数据";
                AnyExtKt.logD(this, tag, message.append(loggedUrl).toString());
            }

            @Override
            public void onError(String msg) {
            }
        }));
    }

    /**
     * Second half of the play chain: exchanges the plain URL through PlayUtils for an encrypted
     * one and delivers it, with the song code, to onPlay.
     */
    private final void requestEncryptedSongPlayUrl(final String code, String playUrl) {
        GetEncryptPlayUrlRequest getEncryptPlayUrlReq = new GetEncryptPlayUrlRequest();
        getEncryptPlayUrlReq.setPlayurl(playUrl);
        getTaskList()
                .add(PlayUtils.requestEncryptPlayUrl(getEncryptPlayUrlReq, new NetCallback<GetEncryptPlayUrlResponse>() {
            @Override
            public void onSuccess(GetEncryptPlayUrlResponse data) {
                String encryptPlayUrl = null;
                if (data != null) {
                    encryptPlayUrl = data.getEncryptPlayurl();
                    if (encryptPlayUrl != null) {
                        final IDynamicView view = (IDynamicView) DynamicPresenter.this.getViewRef().get();
                        if (view != null) {
                            view.onPlay(code, encryptPlayUrl);
                        }
                    }
                }
                String tag = DynamicPresenter.this.getTag();
                // Logging happens after delivery to the view, and a null encrypted URL is logged
                // with the same fixed text.
                StringBuilder message = new StringBuilder().append("EncryptedSongPlayUrl is ");
                String loggedUrl = encryptPlayUrl != null ? encryptPlayUrl : "空数据";
                AnyExtKt.logD(this, tag, message.append(loggedUrl).toString());
            }

            @Override
            public void onError(String msg) {
            }
        }));
    }

    /**
     * Uses the same two-step resolution as requestSongPlayUrl, but its chain ends in
     * onContinuePlay instead of onPlay, so the view gets this result through a separate method.
     */
    public final void requestContinueSongPlayUrl(final String code) {
        Intrinsics.checkParameterIsNotNull(code, "songCode");
        GetPlayUrlRequest getPlayUrlReq = new GetPlayUrlRequest();
        getPlayUrlReq.setCode(code);
        getPlayUrlReq.setAppVersion(Config.EPG_APP_VERSION);
        getPlayUrlReq.setPlatform(BaseConfig.PLATFORM);
        getPlayUrlReq.setFormat(Config.FORMAT);
        getTaskList().add(NetHelper.getInstance().requestPlayUrl(getPlayUrlReq, new NetCallback<GetPlayUrlResponse>() {
            @Override
            public void onSuccess(GetPlayUrlResponse data) {
                String playUrl = null;
                if (data != null) {
                    playUrl = data.getPlayurl();
                    if (playUrl != null) {
                        requestContinueEncryptedSongPlayUrl(code, playUrl);
                    }
                }
                String tag = DynamicPresenter.this.getTag();
                StringBuilder message = new StringBuilder().append(code).append("  playurl is ");
                String loggedUrl = playUrl != null ? playUrl : "空数据";
                AnyExtKt.logD(this, tag, message.append(loggedUrl).toString());
            }

            @Override
            public void onError(String msg) {
            }
        }));
    }

    /**
     * Encrypts the URL for the continue path; it differs from requestEncryptedSongPlayUrl only in
     * calling onContinuePlay.
     */
    private final void requestContinueEncryptedSongPlayUrl(final String code, String playUrl) {
        GetEncryptPlayUrlRequest getEncryptPlayUrlReq = new GetEncryptPlayUrlRequest();
        getEncryptPlayUrlReq.setPlayurl(playUrl);
        getTaskList()
                .add(PlayUtils.requestEncryptPlayUrl(getEncryptPlayUrlReq, new NetCallback<GetEncryptPlayUrlResponse>() {
            @Override
            public void onSuccess(GetEncryptPlayUrlResponse data) {
                String encryptPlayUrl = null;
                if (data != null) {
                    encryptPlayUrl = data.getEncryptPlayurl();
                    if (encryptPlayUrl != null) {
                        final IDynamicView view = (IDynamicView) DynamicPresenter.this.getViewRef().get();
                        if (view != null) {
                            view.onContinuePlay(code,encryptPlayUrl);
                        }
                    }
                }
                String tag = DynamicPresenter.this.getTag();
                StringBuilder message = new StringBuilder().append("EncryptedSongPlayUrl is ");
                String loggedUrl = encryptPlayUrl != null ? encryptPlayUrl : "空数据";
                AnyExtKt.logD(this, tag, message.append(loggedUrl).toString());
            }

            @Override
            public void onError(String msg) {
            }
        }));
    }


    /**
     * The first read creates the WeakReference, and later reads return the same reference, whose
     * referent may already be cleared.
     */
    private WeakReference<IDynamicView> getViewRef() {
        Lazy delegate = this.viewRef$delegate;
        KProperty property = $$delegatedProperties[0];
        return (WeakReference) delegate.getValue();
    }

    static {
        // Builds the metadata for the single delegated property viewRef, naming its getter
        // signature for Kotlin reflection.
        KProperty[] fs = new KProperty[1];
        fs[0] = (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DynamicPresenter.class), "viewRef", "getViewRef()Ljava/lang/ref/WeakReference;"));
        $$delegatedProperties = fs;
    }
}
