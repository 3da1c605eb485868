/*
 * Keeps one process-wide, in-memory copy of the user's favorite songs and keeps it in step with
 * the server. getSongBeans starts a full reload when asked to, or when no load has succeeded yet.
 * The reply replaces the list and posts the resulting RequestStatus on the list-data channel.
 * addSong and removeSong each send one server request, change the local list only on success, and
 * then post the changed song. contains and getTotalNumber read the same list without any network
 * call, so their answers depend on a load having already finished. Each kind of request keeps its
 * own Disposable, which decides whether a new request of that kind may start.
 */
package com.torrono.ott.blkg.common.help;

import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.enums.FavoritesTypeEnum;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.FavoritesAddRequest;
import com.torrono.tv.lib.core.net.request.FavoritesRemoveRequest;
import com.torrono.tv.lib.core.net.request.FavoritesSongRequest;
import com.torrono.tv.lib.core.net.request.MarkBean;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.FavoritesSongResponse;
import com.torrono.tv.lib.core.net.response.SongBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SongFavoritesListHelper {
    /**
     * Created eagerly, and the constructor is private, so instance() is the only way to reach this
     * shared state.
     */
    private static SongFavoritesListHelper mSongFavoritesListHelper = new SongFavoritesListHelper();
    /**
     * The one list handed out by getSongBeans. A full reload clears and refills it, a new favorite
     * is inserted at index 0, and a removal takes out a single object.
     */
    private ArrayList<SongBean> mSongBeans = new ArrayList<>();
    /**
     * Stays NONE until the first list reply, then becomes SUCCESS or FAIL. getSongBeans reloads
     * while it is NONE or FAIL.
     */
    private RequestStatus mRequestStatus = RequestStatus.NONE;
    private Disposable mSongFavoritesDisposable;
    private Disposable mAddSongFavoritesDisposable;
    private Disposable mRemoveSongFavoritesDisposable;

    private SongFavoritesListHelper() {
    }

    public static SongFavoritesListHelper instance() {
        return mSongFavoritesListHelper;
    }

    private void requestSongFavoritesList() {
        // A list request that is still running is disposed first, so only the newest reply
        // refreshes the list.
        if (mSongFavoritesDisposable != null && !mSongFavoritesDisposable.isDisposed()) {
            mSongFavoritesDisposable.dispose();
        }

        FavoritesSongRequest songRequest = new FavoritesSongRequest();
        songRequest.setUserid(Config.USER_ID);
        songRequest.setRole(Config.ROLE);
        songRequest.setAppVersion(Config.EPG_APP_VERSION);
        songRequest.setPlatform(BaseConfig.PLATFORM);
        songRequest.setFormat(Config.FORMAT);
        // A size of 2000 with paging off asks the server for the whole list in a single response.
        songRequest.setSize(2000);
        songRequest.setPageable(false);

        mSongFavoritesDisposable = NetHelper.getInstance().requestFavoritesSong(songRequest, new NetCallback<FavoritesSongResponse>() {
            @Override
            public void onSuccess(FavoritesSongResponse favoriteBaseResponse) {
                // The list is cleared before the reply is read. A success with a null body or a
                // null list therefore leaves an empty list and still reports SUCCESS.
                mSongBeans.clear();
                if (favoriteBaseResponse != null) {
                    List<SongBean> list = favoriteBaseResponse.getList();
                    if (list != null) {
                        List<MarkBean> markList = favoriteBaseResponse.getMarkList();

                        for (int i = 0; i < list.size(); i++) {
                            // 赋值特殊角标信息
                            SongBean raw = list.get(i);
                            // Marks are paired with songs by index, so song i gets entry i of the
                            // mark list. If the mark list is shorter, get throws, the exception is
                            // printed, that song keeps no mark, and the loop goes on.
                            if (markList != null) {
                                try {
                                    raw.setMarkBean(markList.get(i));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        mSongBeans.addAll(list);
                    }
                }
                mRequestStatus = RequestStatus.SUCCESS;
                LiveEventBus
                        .get().with(MsgChannels.SONG_FAVORITES_REQUEST_LIST_DATA, RequestStatus.class)
                        .post(mRequestStatus);
            }

            @Override
            public void onError(String message) {
                // On failure the previous list is kept and only the status changes. The next
                // getSongBeans(false) call therefore retries.
                mRequestStatus = RequestStatus.FAIL;
                LiveEventBus
                        .get().with(MsgChannels.SONG_FAVORITES_REQUEST_LIST_DATA, RequestStatus.class)
                        .post(mRequestStatus);
            }
        });
    }

    /**
     * 获取歌曲收藏列表<br>
     *
     * @param reRequest 是否重新请求<br>
     */
    public ArrayList<SongBean> getSongBeans(boolean reRequest) {
        // For example, the first call with false finds NONE, starts a request and at once returns
        // the current, possibly empty, list. Callers see the filled data only after the
        // SONG_FAVORITES_REQUEST_LIST_DATA event arrives.
        if (reRequest || mRequestStatus == RequestStatus.NONE || mRequestStatus == RequestStatus.FAIL) {
            requestSongFavoritesList();
        }
        return mSongBeans;
    }

    /**
     * 判断收藏列表中是否包含输入编码的歌曲<br>
     *
     * @param code 歌曲编码<br>
     */
    public boolean contains(String code) {
        // Matches by code. A null or empty code returns false without scanning.
        if (!TextUtils.isEmpty(code)) {
            for (SongBean songBean : mSongBeans) {
                if (code.equals(songBean.getCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断收藏列表中是否存在输入的songBean
     *
     * @param songBean 已收藏的songBean
     */
    public boolean contains(SongBean songBean) {
        // Relies on the list's contains, so the match follows SongBean's equals and not its code.
        return mSongBeans.contains(songBean);
    }

    /**
     * 添加歌曲到收藏列表<br>
     *
     * @param songBean 歌曲信息<br>
     */
    public void addSong(final SongBean songBean) {
        if (songBean != null) {
            // A duplicate, judged by equals, is rejected with a toast before any network call.
            if (mSongBeans.contains(songBean)) {
                ToastUtil.showToast(R.string.you_have_already_collecte_this_song);
                return;
            }

            final String code = songBean.getCode();
            // A new add request starts only if no add was made before or the last one's Disposable
            // reports disposed. Otherwise the call does nothing and shows no toast.
            if (mAddSongFavoritesDisposable == null
                    || mAddSongFavoritesDisposable.isDisposed()) {
                FavoritesAddRequest request = new FavoritesAddRequest();
                request.setUserid(Config.USER_ID);
                request.setAppVersion(Config.EPG_APP_VERSION);
                request.setOrderType(Config.ORDER_TYPE);
                request.setRole(Config.ROLE);
                request.setType(FavoritesTypeEnum.SONG.getValue());
                request.setValue(code);

                mAddSongFavoritesDisposable = NetHelper.getInstance().requestFavoritesAdd(request, new NetCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse favoritesAddResponse) {
                        ToastUtil.showToast(R.string.collect_song_success);
                        // Inserted at the front, so the newest favorite comes first. Listeners on
                        // SONG_FAVORITES_ADD receive this same object.
                        mSongBeans.add(0, songBean);
                        LiveEventBus.get().with(MsgChannels.SONG_FAVORITES_ADD, SongBean.class).post(songBean);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(R.string.collect_song_fail);
                    }
                });
            }
        }
    }

    /**
     * 从收藏列表中移除输入的songcode<br>
     *
     * @param songCode 已收藏的songcode<br>
     */
    public void removeSong(String songCode) {
        if (!TextUtils.isEmpty(songCode)) {
            SongBean deleteSongBean = null;
            // The loop does not stop at the first match. If several entries share the code, the
            // last of them is the one removed locally.
            for (SongBean songBean : mSongBeans) {
                if (songCode.equals(songBean.getCode())) {
                    deleteSongBean = songBean;
                }
            }

            // A song that is not in the local list never reaches the server, so a list that has
            // not loaded yet turns every removal into this toast.
            if (deleteSongBean == null) {
                ToastUtil.showToast(R.string.you_have_not_collected_the_song_yet);
                return;
            }

            SongBean finalDeleteSongBean = deleteSongBean;
            // The same in-flight rule as for adding applies: while an earlier removal's Disposable
            // is not disposed, this call does nothing.
            if (mRemoveSongFavoritesDisposable == null
                    || mRemoveSongFavoritesDisposable.isDisposed()) {
                FavoritesRemoveRequest request = new FavoritesRemoveRequest();
                request.setUserid(Config.USER_ID);
                request.setAppVersion(Config.EPG_APP_VERSION);
                request.setRole(Config.ROLE);
                request.setType(FavoritesTypeEnum.SONG.getValue());
                request.setValue(songCode);

                mRemoveSongFavoritesDisposable = NetHelper.getInstance().requestFavoritesRemove(request, new NetCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse favoritesRemoveResponse) {
                        ToastUtil.showToast(R.string.cancel_collect_song_success);
                        // Removal is by object, so only the entry found above leaves the list,
                        // even if other entries share its code.
                        mSongBeans.remove(finalDeleteSongBean);
                        LiveEventBus.get().with(MsgChannels.SONG_FAVORITES_REMOVE, SongBean.class).post(finalDeleteSongBean);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(R.string.cancel_collect_song_fail);
                    }
                });
            }
        }
    }

    /**
     * 从收藏列表中移除输入的songBean<br>
     *
     * @param songBean 已收藏的songBean<br>
     */
    public void removeSong(final SongBean songBean) {
        if (songBean != null) {
            // Membership is checked by equals, while the server request uses the bean's code.
            if (!contains(songBean)) {
                ToastUtil.showToast(R.string.you_have_not_collected_the_song_yet);
                return;
            }

            if (mRemoveSongFavoritesDisposable == null
                    || mRemoveSongFavoritesDisposable.isDisposed()) {
                FavoritesRemoveRequest request = new FavoritesRemoveRequest();
                request.setUserid(Config.USER_ID);
                request.setAppVersion(Config.EPG_APP_VERSION);
                request.setRole(Config.ROLE);
                request.setType(FavoritesTypeEnum.SONG.getValue());
                request.setValue(songBean.getCode());

                mRemoveSongFavoritesDisposable = NetHelper.getInstance().requestFavoritesRemove(request, new NetCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse favoritesRemoveResponse) {
                        ToastUtil.showToast(R.string.cancel_collect_song_success);
                        // Only the passed object is removed, and it is then posted on
                        // SONG_FAVORITES_REMOVE.
                        mSongBeans.remove(songBean);
                        LiveEventBus.get().with(MsgChannels.SONG_FAVORITES_REMOVE, SongBean.class).post(songBean);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(R.string.cancel_collect_song_fail);
                    }
                });
            }
        }
    }

    /**
     * 获取收藏列表总计数量<br>
     */
    public int getTotalNumber() {
        // Counts only the local list, so it reads 0 until a load has succeeded.
        return mSongBeans.size();
    }

    public RequestStatus getRequestStatus() {
        return mRequestStatus;
    }
}
