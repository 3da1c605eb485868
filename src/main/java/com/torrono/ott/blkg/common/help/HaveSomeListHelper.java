/*
 * Keeps a local copy of the user's requested-song list in step with a server playlist, and runs
 * add, remove, move-to-top, clear and shuffle requests against it. One eagerly created instance
 * owns the list, the fetch status and one Disposable per operation. While an operation's
 * Disposable is live, a new call of that kind is skipped and its callbacks never run. Fetches
 * replace the whole list and post the resulting RequestStatus on an event channel. Other
 * operations either patch the list locally or trigger a fetch, then usually send an event and a
 * room message. Play paths (addAndTopSong and the batch adds) end by refetching and posting a
 * play-ready or failure event instead of showing toasts.
 */
package com.torrono.ott.blkg.common.help;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.enums.PlayModeEnum;
import com.torrono.ott.blkg.im.ImUserHelper;
import com.torrono.ott.blkg.im.SendMessageHelper;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.MarkBean;
import com.torrono.tv.lib.core.net.request.MpAddSongRequest;
import com.torrono.tv.lib.core.net.request.MpClearRequest;
import com.torrono.tv.lib.core.net.request.MpGetSongListRequest;
import com.torrono.tv.lib.core.net.request.MpRemoveSongRequest;
import com.torrono.tv.lib.core.net.request.MpShuffleRequest;
import com.torrono.tv.lib.core.net.request.MpTopSongRequest;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.MpSongListResponse;
import com.torrono.tv.lib.core.net.response.SongBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HaveSomeListHelper {
    /**
     * Cache returned directly by getSongBeans, so callers hold the same list that this class
     * clears and refills on every successful fetch.
     */
    private ArrayList<SongBean> mSongBeans;
    /**
     * NONE until the first fetch ends, then SUCCESS or FAIL from the latest finished fetch;
     * getSongBeans(false) refetches only when it is NONE or FAIL.
     */
    private RequestStatus mRequestStatus;

    /**
     * Each Disposable below marks one request kind as in flight; a null or disposed value lets the
     * next request of that kind start.
     */
    private Disposable mHaveSomeDisposableObserver;
    private Disposable mAddSongDisposable;
    private Disposable mRemoveSongDisposable;
    private Disposable mTopSongDisposable;
    private Disposable mEmptyTheListDisposable;
    private Disposable mAKeyToDisruptDisposable;

    private HaveSomeListHelper() {
        mSongBeans = new ArrayList<>();
        mRequestStatus = RequestStatus.NONE;
    }

    /**
     * Built when the class loads, so instance() never returns null and every caller shares one
     * list.
     */
    private static HaveSomeListHelper mHaveSomeListHelper = new HaveSomeListHelper();

    public static HaveSomeListHelper instance() {
        return mHaveSomeListHelper;
    }

    /**
     * Fetches page 1 with a page size of 2000, so one request carries the whole list up to that
     * size. If a fetch is already running it does nothing, and requestCallBack is dropped without
     * being called.
     */
    private void requestHaveSomeList(OnSimpleRequestCallBack requestCallBack) {
        if (mHaveSomeDisposableObserver == null || mHaveSomeDisposableObserver.isDisposed()) {
            MpGetSongListRequest mpGetSongListRequest = new MpGetSongListRequest();
            mpGetSongListRequest.setUserid(Config.USER_ID);
            mpGetSongListRequest.setRole(Config.ROLE);
            mpGetSongListRequest.setCurrent(1);
            mpGetSongListRequest.setPageSize(2000);
            mHaveSomeDisposableObserver = NetHelper.getInstance().requestMpGetSongList(mpGetSongListRequest,
                    new NetCallback<MpSongListResponse>() {
                        @Override
                        public void onSuccess(MpSongListResponse mpSongListResponse) {
                            // The list is cleared before the response is checked, so a reply
                            // without data leaves it empty yet still marked SUCCESS.
                            mSongBeans.clear();
                            if (mpSongListResponse != null
                                    && mpSongListResponse.getPb() != null
                                    && mpSongListResponse.getPb().getDataList() != null) {

                                List<SongBean> songBeans = mpSongListResponse.getPb().getDataList();
                                ArrayList<MarkBean> markList = mpSongListResponse.getMarkList();
                                for (int i = 0; i < songBeans.size(); i++) {
                                    SongBean songBean = songBeans.get(i);
                                    // Marks are paired with songs by position; if markList is
                                    // shorter, get(i) throws for the extra songs, the exception is
                                    // caught, and those songs keep no mark.
                                    if (markList != null) {
                                        try {
                                            songBean.setMarkBean(markList.get(i));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                mSongBeans.addAll(songBeans);
                            }

                            // Status is set before the event and the callback, so anything reading
                            // getRequestStatus from them sees SUCCESS.
                            mRequestStatus = RequestStatus.SUCCESS;
                            LiveEventBus.get().with(MsgChannels.HAVE_SOME_REQUEST_LIST_DATA, RequestStatus.class).post(mRequestStatus);
                            if (requestCallBack != null) {
                                requestCallBack.onSuccess();
                            }
                        }

                        @Override
                        public void onError(String message) {
                            // A failed fetch leaves the previous list contents untouched.
                            ToastUtil.showToast(message);

                            mRequestStatus = RequestStatus.FAIL;
                            LiveEventBus.get().with(MsgChannels.HAVE_SOME_REQUEST_LIST_DATA, RequestStatus.class).post(mRequestStatus);
                            if (requestCallBack != null) {
                                requestCallBack.onFail(message);
                            }
                        }
                    });
        }
    }

    /**
     * Returns the cached list at once; any fetch it starts fills that list later, so on a first
     * call the result may still be empty. Passing true forces a refetch unless one is already
     * running.
     */
    public ArrayList<SongBean> getSongBeans(boolean updataNow) {
        if (updataNow || mRequestStatus == RequestStatus.NONE || mRequestStatus == RequestStatus.FAIL) {
            requestHaveSomeList(null);
        }
        return mSongBeans;
    }

    /**
     * Matches by song code; a null or empty code never matches.
     */
    public boolean contains(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        for (SongBean songBean : mSongBeans) {
            if (code.equals(songBean.getCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses SongBean's equals, unlike the code-based overload above.
     */
    public boolean contains(SongBean songBean) {
        return mSongBeans.contains(songBean);
    }

    public void addSong(SongBean songBean) {
        addSong(songBean, false);
    }

    /**
     * With isPlay false, the song is appended locally after the server accepts it. With isPlay
     * true, the duplicate check is skipped, the server is asked to add it at the top, and topSong
     * then refetches and announces that play can start.
     */
    private void addSong(SongBean songBean, boolean isPlay) {
        if (songBean == null) {
            return;
        }
        if (!isPlay && mSongBeans.contains(songBean)) {
            ToastUtil.showToast(R.string.you_have_added_the_song);
            return;
        }
        requestAddSong(songBean.getCode(), isPlay, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (isPlay) {
                    //点歌播放
                    topSong(songBean, true);
                } else {
                    // Appending locally shows the song at once without waiting for a refetch.
                    mSongBeans.add(songBean);

                    LiveEventBus.get().with(MsgChannels.HAVE_SOME_ADD, SongBean.class).post(songBean);
                    SendMessageHelper.addSong(ImUserHelper.getInstance().getRoomId(), songBean.getCode(), songBean.getName(),
                            true, null);

                    // Checked after appending: with 99 songs cached, this add makes 100, which
                    // exceeds 99 and shows the limit message instead of the success one.
                    if (getTotalNumber() > 99) {
                        ToastUtil.showToast(R.string.maximum_number_of_songs_ordered_desc);
                    } else {
                        ToastUtil.showToast(R.string.add_success);
                    }
                }
                // Refetches only if the status is NONE or FAIL; after an earlier successful fetch,
                // the locally patched list is kept.
                getSongBeans(false);
            }

            @Override
            public void onError(String message) {
                if (isPlay) {
                    // Play-path failures go to the event channel so the waiting caller learns of
                    // them, instead of to a toast.
                    LiveEventBus.get().with(MsgChannels.HAVE_SOME_ADD_END_TOP_SONG_FAIL, String.class).post("add song fail," +
                            "cause by :" + message);
                } else {
                    ToastUtil.showToast(R.string.add_song_fail);
                }
                getSongBeans(false);
            }
        });
    }

    public void addAndTopSong(SongBean songBean) {
        if (songBean == null) {
            return;
        }
        // A stale cache could misjudge whether the song is present, so the list is refreshed
        // first. On success the retry sees SUCCESS and does not loop. On failure, or while a fetch
        // is still pending, the song is added at the top without the check.
        if (mRequestStatus == RequestStatus.NONE || mRequestStatus == RequestStatus.FAIL) {
            // A new fetch would be skipped by the in-flight guard and its callback never called,
            // which would stall this request.
            if (mHaveSomeDisposableObserver != null && !mHaveSomeDisposableObserver.isDisposed()) {
                addSong(songBean, true);
                return;
            }
            //数据无效，刷新一下已点列表
            requestHaveSomeList(new OnSimpleRequestCallBack() {
                @Override
                public void onSuccess() {
                    addAndTopSong(songBean);
                }

                @Override
                public void onFail(String message) {
                    addSong(songBean, true);
                }
            });
            return;
        }
        //歌曲已经点过
        if (mSongBeans.contains(songBean)) {
            topSong(songBean, true);
        }
        //歌曲未点过
        else {
            addSong(songBean, true);
        }
    }

    /**
     * One song goes through addAndTopSong and its duplicate check; several songs are sent as one
     * comma-joined add request placed at the top.
     */
    public void batchAddSong(ArrayList<SongBean> songBeans) {
        if (songBeans == null || songBeans.size() == 0) {
            //数据错误
            LiveEventBus.get().with(MsgChannels.HAVE_SOME_ADD_END_TOP_SONG_FAIL, String.class).post("songBeans is null or songBeans size is 0");
            return;
        }
        if (songBeans.size() == 1) {
            addAndTopSong(songBeans.get(0));
        } else {
            // Example: codes A, B, C build "A,B,C," and the substring drops the trailing comma,
            // giving "A,B,C".
            StringBuilder stringBuilder = new StringBuilder();
            for (SongBean songBean : songBeans) {
                stringBuilder.append(songBean.getCode()).append(',');
            }
            batchAddSong(stringBuilder.substring(0, stringBuilder.length() - 1));
        }
    }

    /**
     * Same as the list overload but starts from bare codes; null or empty input returns silently
     * with no failure event.
     */
    public void batchAddSong(String[] songCodess) {
        if (songCodess == null || songCodess.length == 0) {
            return;
        }
        if (songCodess.length == 1) {
            // A bean holding only the code is enough here, since the play path sends just the code
            // to the server.
            SongBean songBean = new SongBean();
            songBean.setCode(songCodess[0]);
            addAndTopSong(songBean);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (String songCodes : songCodess) {
                stringBuilder.append(songCodes).append(',');
            }
            batchAddSong(stringBuilder.substring(0, stringBuilder.length() - 1));
        }
    }

    /**
     * Does not touch the local list; on success a full refetch picks up the new songs and then
     * posts the play-ready event.
     */
    private void batchAddSong(String songCodes) {
        requestAddSong(songCodes, true, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestHaveSomeList(getPlayRequestHaveSomeListCallBack());
            }

            @Override
            public void onError(String message) {
                LiveEventBus.get().with(MsgChannels.HAVE_SOME_ADD_END_TOP_SONG_FAIL, String.class).post("batchAddSong fail," +
                        "cause by :" + message);
            }
        });
    }

    /**
     * Sends one add for a single code or a comma-joined list; isToTop asks the server to place it
     * first. If an add is already in flight, the call is dropped and netCallback never runs.
     */
    private void requestAddSong(String songCode, boolean isToTop, NetCallback<BaseResponse> netCallback) {
        if (mAddSongDisposable == null || mAddSongDisposable.isDisposed()) {
            MpAddSongRequest mpAddSongRequest = new MpAddSongRequest();
            mpAddSongRequest.setUserid(Config.USER_ID);
            mpAddSongRequest.setRole(Config.ROLE);
            mpAddSongRequest.setCode(songCode);
            mpAddSongRequest.setSource(null);
            mpAddSongRequest.setSourceType("");
            mpAddSongRequest.setCachable(true);
            mpAddSongRequest.setMetadataType("song");
            mpAddSongRequest.setDisplay("fullscreen");
            mpAddSongRequest.setToTop(isToTop);
            mpAddSongRequest.setMode(PlayModeEnum.LIST_CYCLE_ONCE.getValue());
            mAddSongDisposable = NetHelper.getInstance().requestMpAddSong(mpAddSongRequest, netCallback);
        }
    }

    /**
     * Fetch callback for play paths: on success it posts the status, which is SUCCESS at that
     * moment because the fetch sets it before calling back.
     */
    @NonNull
    private OnSimpleRequestCallBack getPlayRequestHaveSomeListCallBack() {
        return new OnSimpleRequestCallBack() {
            @Override
            public void onSuccess() {
                //点歌播放
                LiveEventBus.get().with(MsgChannels.HAVE_SOME_PLAY_PREPARE_COMPLETE).post(mRequestStatus);
            }

            @Override
            public void onFail(String message) {
                LiveEventBus.get().with(MsgChannels.HAVE_SOME_ADD_END_TOP_SONG_FAIL, String.class).post("request haveSomeList fail");
            }
        };
    }

    /**
     * Looks the song up by code in the cache and refuses codes the cache does not hold. The loop
     * has no break, so if several beans share the code, the last one is the one removed locally.
     */
    public void removeSong(String songCode) {
        if (TextUtils.isEmpty(songCode)) {
            return;
        }
        SongBean deleteSongBean = null;
        for (SongBean songBean : mSongBeans) {
            if (songCode.equals(songBean.getCode())) {
                deleteSongBean = songBean;
            }
        }
        if (deleteSongBean == null) {
            ToastUtil.showToast(R.string.you_not_have_added_the_song);
            return;
        }
        if (mRemoveSongDisposable == null || mRemoveSongDisposable.isDisposed()) {
            MpRemoveSongRequest songRequest = new MpRemoveSongRequest();
            songRequest.setUserid(Config.USER_ID);
            songRequest.setRole(Config.ROLE);
            songRequest.setCode(songCode);
            // Effectively final copy so the anonymous callback can capture the bean that was
            // found.
            SongBean finalDeleteSongBean = deleteSongBean;
            mRemoveSongDisposable = NetHelper.getInstance().requestMpRemoveSong(songRequest, new NetCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    ToastUtil.showToast(R.string.delete_song_from_selected_success);
                    // The song is removed locally and announced rather than refetched, so
                    // listeners update without another request.
                    mSongBeans.remove(finalDeleteSongBean);
                    LiveEventBus.get().with(MsgChannels.HAVE_SOME_REMOVE, SongBean.class).post(finalDeleteSongBean);
                    // Same room message as after an add, here with an empty code and name, to tell
                    // the room that the list changed.
                    SendMessageHelper.addSong(ImUserHelper.getInstance().getRoomId(), "", "", true, null);
                    getSongBeans(false);
                }

                @Override
                public void onError(String message) {
                    ToastUtil.showToast(R.string.delete_song_from_selected_fail);
                    getSongBeans(false);
                }
            });
        }
    }

    public void removeSong(SongBean songBean) {
        removeSong(songBean, true);
    }

    /**
     * showToast silences both the not-in-list message and the result messages; the local removal,
     * the event and the room message happen either way.
     */
    public void removeSong(SongBean songBean, boolean showToast) {
        if (songBean == null) {
            return;
        }
        if (!contains(songBean)) {
            if (showToast) {
                ToastUtil.showToast(R.string.you_not_have_added_the_song);
            }
            return;
        }
        if (mRemoveSongDisposable == null || mRemoveSongDisposable.isDisposed()) {
            MpRemoveSongRequest songRequest = new MpRemoveSongRequest();
            songRequest.setUserid(Config.USER_ID);
            songRequest.setRole(Config.ROLE);
            songRequest.setCode(songBean.getCode());
            mRemoveSongDisposable = NetHelper.getInstance().requestMpRemoveSong(songRequest, new NetCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    if (showToast) {
                        ToastUtil.showToast(R.string.delete_song_from_selected_success);
                    }
                    mSongBeans.remove(songBean);
                    LiveEventBus.get().with(MsgChannels.HAVE_SOME_REMOVE, SongBean.class).post(songBean);
                    SendMessageHelper.addSong(ImUserHelper.getInstance().getRoomId(), "", "", true, null);
                    getSongBeans(false);
                }

                @Override
                public void onError(String message) {
                    if (showToast) {
                        ToastUtil.showToast(R.string.delete_song_from_selected_fail);
                    }
                    getSongBeans(false);
                }
            });
        }
    }

    public int getTotalNumber() {
        return mSongBeans.size();
    }

    /**
     * On success the list is refetched with true rather than cleared locally, so the cache matches
     * what the server now holds.
     */
    public void onEmptyTheList() {
        if (mEmptyTheListDisposable == null || mEmptyTheListDisposable.isDisposed()) {
            MpClearRequest mpClearRequest = new MpClearRequest();
            mpClearRequest.setUserid(Config.USER_ID);
            mpClearRequest.setRole(Config.ROLE);
            mEmptyTheListDisposable = NetHelper.getInstance().requestMpClear(mpClearRequest, new NetCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    ToastUtil.showToast(R.string.list_clear_up_success);
                    getSongBeans(true);
                    SendMessageHelper.addSong(ImUserHelper.getInstance().getRoomId(), "", "", true, null);
                }

                @Override
                public void onError(String message) {
                    ToastUtil.showToast(R.string.list_clear_up_fail);
                }
            });
        }
    }

    /**
     * The server decides the new order; the forced refetch brings that order into the cache.
     */
    public void onAKeyToDisrupt() {
        if (mAKeyToDisruptDisposable == null || mAKeyToDisruptDisposable.isDisposed()) {
            MpShuffleRequest mpShuffleRequest = new MpShuffleRequest();
            mpShuffleRequest.setUserid(Config.USER_ID);
            mpShuffleRequest.setRole(Config.ROLE);
            mAKeyToDisruptDisposable = NetHelper.getInstance().requestMpShuffle(mpShuffleRequest, new NetCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    ToastUtil.showToast(R.string.list_disrupt_success);
                    getSongBeans(true);
                    SendMessageHelper.addSong(ImUserHelper.getInstance().getRoomId(), "", "", true, null);
                }

                @Override
                public void onError(String message) {
                    ToastUtil.showToast(R.string.list_disrupt_fail);
                }
            });
        }
    }

    /**
     * isPlay selects the quiet play path: no success toast, and the refetch afterwards posts the
     * play-ready event. With isPlay false, the refetch runs with no callback.
     */
    public void topSong(SongBean songBean, boolean isPlay) {
        if (songBean == null) {
            return;
        }
        if (mTopSongDisposable == null || mTopSongDisposable.isDisposed()) {
            MpTopSongRequest mpTopSongRequest = new MpTopSongRequest();
            mpTopSongRequest.setUserid(Config.USER_ID);
            mpTopSongRequest.setRole(Config.ROLE);
            mpTopSongRequest.setCode(songBean.getCode());

            mTopSongDisposable = NetHelper.getInstance().requestMpTopSong(mpTopSongRequest, new NetCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    if (!isPlay) {
                        ToastUtil.showToast(R.string.set_song_top_success);
                    }
                    // Moving a song changes its position, so the list is refetched in server
                    // order; the fetch is skipped if another one is already running.
                    requestHaveSomeList(isPlay ? getPlayRequestHaveSomeListCallBack() : null);
                    SendMessageHelper.addSong(ImUserHelper.getInstance().getRoomId(), "", "", true, null);
                }

                @Override
                public void onError(String message) {
                    if (isPlay) {
                        LiveEventBus.get().with(MsgChannels.HAVE_SOME_ADD_END_TOP_SONG_FAIL, String.class).post("top song fail , " +
                                "cause by :" + message);
                    } else {
                        ToastUtil.showToast(R.string.set_song_top_fail);
                    }
                }
            });
        }
    }

    public RequestStatus getRequestStatus() {
        return mRequestStatus;
    }

    /**
     * Setting NONE or FAIL makes the next getSongBeans(false) fetch again.
     */
    public void setRequestStatus(RequestStatus requestStatus) {
        mRequestStatus = requestStatus;
    }

    /**
     * For each fetch that actually starts, exactly one of these two methods is called.
     */
    interface OnSimpleRequestCallBack {
        void onSuccess();

        void onFail(String message);
    }
}
