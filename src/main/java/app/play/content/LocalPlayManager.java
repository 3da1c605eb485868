/*
 * Keeps the shared local copy of the room's song queue in step with the server. Each change (add,
 * remove, clear, shuffle, move to top) is a POST, and only its success callback edits the songs
 * list. Results reach listeners through LiveEventBus channels such as HaveSome.requestListData,
 * HaveSome.add and HaveSome.remove, and successful changes also call MessageClient.sendAddSong
 * with the current room id. requestStatus records the last fetch and decides whether getPlayList
 * starts a new one. A clear or a shuffle refetches the whole list instead of editing it locally.
 */
package app.play.content;

import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.AddContentRequest;
import com.torrono.kalaok2.net.request.BasePlayListRequest;
import com.torrono.kalaok2.net.request.GetPlayListRequest;
import com.torrono.kalaok2.net.request.MoveContentRequest;
import com.torrono.kalaok2.net.request.RemoveContentRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.libnetwork.ApiResponse;

import app.im.ImUserState;
import app.im.MessageClient;
import app.util.Toaster;
import app.core.log.Logger;
import app.net.HttpManager;

import java.util.ArrayList;
import java.util.List;

// 播放列表的数据来自LocalPlayManager.songs的单一来源
public class LocalPlayManager {
    public static final String TAG = "n";

    /**
     * A successful fetch replaces this list instead of filling it in, so a list obtained earlier
     * from getPlayList stops reflecting later fetches; single adds, removals and moves edit it in
     * place.
     */
    private List<ContentBean> songs = new ArrayList<>();
    /**
     * NONE before the first fetch, REQUESTING while one is in flight, then SUCCESS or FAIL;
     * getPlayList only fetches on its own from NONE or FAIL.
     */
    private RequestStatus requestStatus = RequestStatus.NONE;
    /**
     * Only set and read through its accessors; nothing else in this class consults it.
     */
    private boolean dirty = false;
    /**
     * When false, getPlayList no longer fetches on its own; an explicit refresh still does.
     */
    private boolean loadEnabled = true;

    private static LocalPlayManager instance;

    /**
     * Creates the shared instance lazily on the first call, re-checking under the class lock so
     * two racing callers don't each build one.
     */
    public static LocalPlayManager getInstance() {
            if (instance == null) {
                synchronized (LocalPlayManager.class) {
                    if (instance == null) {
                        instance = new LocalPlayManager();
                    }
                }
            }
        return instance;
    }

    public RequestStatus getStatusOf() {
        return requestStatus;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public int getCount() {
        return songs == null ? 0 : songs.size();
    }

    public boolean isEmpty() {
        return getCount() == 0;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setLoadEnabled(boolean loadEnabled) {
        this.loadEnabled = loadEnabled;
    }

    public void setRequestStatus(RequestStatus requestStatus) {
        this.requestStatus = requestStatus;
    }

    /**
     * Membership goes through ContentBean.equals; a null argument gives false.
     */
    public boolean contains2(ContentBean curPlay) {
        return curPlay != null && songs != null
                && songs.contains(curPlay);
    }

    /**
     * Because && binds tighter than ||, refresh=true always fetches; otherwise a fetch starts only
     * when loading is enabled and the last fetch never ran or failed, so refresh=false with status
     * REQUESTING or SUCCESS sends nothing. The current list is returned at once, before any fetch
     * finishes, so callers learn of new data from HaveSome.requestListData.
     */
    public List<ContentBean> getPlayList(boolean refresh) {
        if (refresh || loadEnabled && (requestStatus == RequestStatus.NONE || requestStatus == RequestStatus.FAIL))
            requestPlayList(true, false, false);
        return songs;
    }

    public void shuffle() {
        shuffleRemote();
    }

    /**
     * The local list moves the song only after the server confirms the move.
     */
    public void moveToTop(ContentBean songBean) {
        moveSong(songBean, "top");
    }

    public void addSong(ContentBean songBean) {
        addSongWithOptions(false, false, songBean);
    }

    /**
     * Null is ignored; a single song added this way always shows the success toast.
     */
    public void addSongWithOptions(boolean isTop, boolean isPlayAfterSuccess, ContentBean songBean) {
        if (songBean == null) return;
        List<ContentBean> beanList = new ArrayList<>();
        beanList.add(songBean);
        addSongList(isTop, isPlayAfterSuccess, true, beanList);
    }

    public void addSongList(boolean isTop, boolean isPlayAfterSuccess, boolean isShowToast, List<ContentBean> beanList) {
        Logger.debug(TAG, "addAndTopSong() called with: top = [" + isTop + "], playAfterAdd = [" + isPlayAfterSuccess + "], isShowToast = [" + isShowToast + "], beanList = [" + beanList + "]");
        addSongsRemote(isTop, isPlayAfterSuccess, isShowToast, beanList);
    }

    public void removeSong(ContentBean songBean, boolean isShowToast) {
        removeSongWithOptions(songBean, isShowToast, false);
    }

    /**
     * With onlyRemoveLocal the song leaves the local list before the server answers, but the
     * remove request is still sent.
     */
    public void removeSongWithOptions(ContentBean songBean, boolean isShowToast, boolean onlyRemoveLocal) {
        if (songBean == null) return;
        List<ContentBean> beanList = new ArrayList<>();
        beanList.add(songBean);
        removeSongList(beanList, isShowToast, onlyRemoveLocal);
    }

    public void removeSongList(List<ContentBean> beanList, boolean isShowToast, boolean onlyRemoveLocal) {
        removeSongsRemote(beanList, isShowToast, onlyRemoveLocal);
    }

    public void clearPlayList() {
        clearRemote();
    }

    /**
     * isShowList posts the new status on HaveSome.requestListData, isPlayIfNotEmpty posts the
     * first song on HaveSome.play_prepare_complete, and isShowListNotEmpty posts it on
     * HaveSome.add. Status becomes REQUESTING before sending, so getPlayList won't start a second
     * fetch meanwhile.
     */
    private void requestPlayList(boolean isShowList, boolean isPlayIfNotEmpty, boolean isShowListNotEmpty) {
        GetPlayListRequest param = new GetPlayListRequest();
        param.setIncludeMigu(false);
        setRequestStatus(RequestStatus.REQUESTING);
        HttpManager.<BaseListBean<ContentBean>>newPostRequest("blkg/mp/get-playlist")
                .addObject(param)
                .enqueue(new ApiCallback<ApiResponse<BaseListBean<ContentBean>>, BaseListBean<ContentBean>>() {
                    @Override
                    public boolean onCheckData(ApiResponse<BaseListBean<ContentBean>> dataModel) {
                        if (dataModel == null) {
                            onError(null);
                            return false;
                        }
                        // This code counts as a successful empty fetch: the list is cleared, and
                        // the SUCCESS status is posted whatever isShowList says. Returning false
                        // keeps onApiSuccess from running.
                        if (dataModel.getCode() == 10100) { //10100 已点列表为空
                            songs.clear();
                            setRequestStatus(RequestStatus.SUCCESS);
                            LiveEventBus.get().with("HaveSome.requestListData", RequestStatus.class).post(getStatusOf());
                            return false;
                        } else if (dataModel.getCode() != 0) {
                            // Any other nonzero code takes the error path.
                            onError(dataModel);
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onApiSuccess(BaseListBean<ContentBean> dataModel) {
                        if (dataModel == null || dataModel.getDataList() == null) return;
                        Logger.debug(TAG, "请求已点列表成功：已点列表大小： " + dataModel.getDataList().size());
                        // 1000 is the same queue cap that addSongsRemote enforces, so a list of
                        // exactly that size means the queue is full.
                        if (dataModel.getDataList() != null && dataModel.getDataList().size() == 1000)
                            Toaster.getInstance().showResource(R.string.over_play_list);
                        songs = dataModel.getDataList();
                        setRequestStatus(RequestStatus.SUCCESS);
                        if (isShowList)
                            LiveEventBus.get().with("HaveSome.requestListData", RequestStatus.class).post(getStatusOf());
                        if (isPlayIfNotEmpty)
                            LiveEventBus.get().with("HaveSome.play_prepare_complete", ContentBean.class).post(dataModel.getDataList().get(0));
                        if (isShowListNotEmpty)
                            LiveEventBus.get().with("HaveSome.add", ContentBean.class).post(dataModel.getDataList().get(0));
                        // Runs after every successful fetch, including the refetches that follow a
                        // clear or a shuffle.
                        MessageClient.sendAddSong(ImUserState.getInstance().getRoomId(), "", "", true, null);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        Logger.error(TAG, "请求已点列表失败");
                        // On failure the local list is emptied so getCount reports 0, and the FAIL
                        // status lets the next getPlayList(false) retry while loading is enabled.
                        setRequestStatus(RequestStatus.FAIL);
                        if (songs != null)
                            songs.clear();
                        if (isShowList)
                            LiveEventBus.get().with("HaveSome.requestListData", RequestStatus.class).post(getStatusOf());
                        // null is posted so listeners waiting to start playback still get an
                        // answer when the fetch fails.
                        if (isPlayIfNotEmpty)
                            LiveEventBus.get().with("HaveSome.play_prepare_complete", ContentBean.class).post(null);
                    }
                });
    }

    private void addSongsRemote(boolean top, boolean playAfterAdd, boolean isShowToast, List<ContentBean> beanList) {
        // The cap is skipped when the song is to be played right away; otherwise, with getCount()
        // at 1000, only the toast is shown and no request is sent.
        if (!playAfterAdd && getCount() >= 1000) {
            Toaster.getInstance().showResource(R.string.over_play_list);
            return;
        }
        if (beanList == null || beanList.size() == 0) {
            Logger.error(TAG, "添加到已点列表失败,code为空");
            return;
        }

        // All codes go in one request as the comma-separated string built by joinCodes.
        HttpManager.<String>newPostRequest("ssg/mp/add-content")
                .addObject(new AddContentRequest(joinCodes(beanList), top))
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {

                    @Override
                    public void onApiSuccess(String s) {
                        Logger.debug(TAG, "添加到已点列表成功：" + beanList.size());
                        if (isShowToast) Toaster.getInstance().showResource(R.string.add_song_tips);
                        // A single song is placed locally without a refetch. With top it is
                        // removed first and reinserted at index 0 so it never appears twice;
                        // otherwise it is appended only if absent. Several songs trigger a full
                        // refetch that posts the status and the first song, and posts that song
                        // for playback when playAfterAdd is set.
                        if (beanList.size() == 1) {
                            ContentBean songBean = beanList.get(0);
                            if (top) {
                                songs.remove(songBean);
                                songs.add(0, songBean); //点在头部
                            } else if (!songs.contains(songBean)) {
                                songs.add(songBean);
                            }
                            if (playAfterAdd)
                                LiveEventBus.get().with("HaveSome.play_prepare_complete", ContentBean.class).post(null);
                            LiveEventBus.get().with("HaveSome.add", ContentBean.class).post(songBean);
                        } else {
                            requestPlayList(true, playAfterAdd, true);
                        }

                        MessageClient.sendAddSong(ImUserState.getInstance().getRoomId(), "", "", true, null);
                    }

                    @Override
                    public boolean onCheckData(ApiResponse<String> dataModel) {
                        if (dataModel == null) {
                            onError(dataModel);
                            return false;
                        }

                        if (dataModel.getCode() == 0) {
                            return true;
                        } else if (dataModel.getCode() == 10102 && top) { //10102 已存在
                            // An already-queued song is accepted only for a top request, so adding
                            // with top moves it forward while a plain re-add fails.
                            return true;
                        } else {
                            onError(dataModel);
                            return false;
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        Logger.error(TAG, "添加到已点列表失败：");
                        // playAfterAdd callers get null here so they are not left waiting for
                        // playback.
                        if (playAfterAdd)
                            LiveEventBus.get().with("HaveSome.play_prepare_complete", ContentBean.class).post(null);
                    }
                });

    }

    private void removeSongsRemote(List<ContentBean> beanList, boolean isShowToast, boolean onlyRemoveLocal) {
        if (beanList == null || beanList.size() == 0) {
            Logger.error(TAG, "从已点列表移除歌曲失败,code为空");
            return;
        }

        // Removing here and again on success is harmless: removeAll on songs already gone changes
        // nothing.
        if (onlyRemoveLocal) songs.removeAll(beanList);
        HttpManager.<String>newPostRequest("ssg/mp/remove-content")
                .addObject(new RemoveContentRequest(joinCodes(beanList)))
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {

                    @Override
                    public void onApiSuccess(String s) {
                        Logger.debug(TAG, "从已点列表移除歌曲成功：" + beanList.size());
                        if (isShowToast) Toaster.getInstance().showResource(R.string.remove_song_tips);
                        songs.removeAll(beanList);
                        // Only the first removed song is posted, even when several were removed.
                        LiveEventBus.get().with("HaveSome.remove", ContentBean.class).post(beanList.get(0));
                        MessageClient.sendAddSong(ImUserState.getInstance().getRoomId(), "", "", true, null);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        Logger.error(TAG, "从已点列表移除歌曲失败：");
                    }
                });
    }

    private void clearRemote() {
        HttpManager.<String>newPostRequest("ssg/mp/clear-playlist")
                .addObject(new BasePlayListRequest())
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String s) {
                        Logger.debug(TAG, "清除已点列表成功");
                        // The list is emptied at once and then refetched with refresh=true, which
                        // also posts the new status on HaveSome.requestListData.
                        if (songs != null) songs.clear();
                        Toaster.getInstance().showResource(R.string.clear_list_success);
                        getPlayList(true);
                        MessageClient.sendAddSong(ImUserState.getInstance().getRoomId(), "", "", true, null);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        Logger.error(TAG, "清除已点列表失败");
                    }
                });
    }

    private void shuffleRemote() {
        HttpManager.<String>newPostRequest("ssg/mp/shuffle-playlist")
                .addObject(new BasePlayListRequest())
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {

                    @Override
                    public void onApiSuccess(String s) {
                        Logger.debug(TAG, "打乱已点列表成功");
                        // The server does the shuffling, so the new order comes from a refetch
                        // rather than a local reorder.
                        getPlayList(true);
                        MessageClient.sendAddSong(ImUserState.getInstance().getRoomId(), "", "", true, null);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        Logger.error(TAG, "打乱已点列表失败");
                    }
                });
    }

    /**
     * Only targetPos "top" updates the local list and posts HaveSome.top_song_success; other
     * targets just notify the room. A failure posts HaveSome.top_song_fail for every target.
     */
    private void moveSong(ContentBean songBean, String targetPos) {
        if (songBean == null) {
            Logger.error(TAG, "置顶歌曲失败,songBean为空");
            return;
        }

        HttpManager.<String>newPostRequest("ssg/mp/move-content")
                .addObject(new MoveContentRequest(songBean.getCode(), targetPos))
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {

                    @Override
                    public void onApiSuccess(String s) {
                        Logger.debug(TAG, "已点列表移动歌曲成功");
                        if ("top".equals(targetPos) && songs != null) {
                            songs.remove(songBean);
                            songs.add(0, songBean);
                            LiveEventBus.get().with("HaveSome.top_song_success", RequestStatus.class).post(getStatusOf());
                        }
                        MessageClient.sendAddSong(ImUserState.getInstance().getRoomId(), "", "", true, null);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        Logger.error(TAG, "已点列表移动歌曲失败");
                        LiveEventBus.get().with("HaveSome.top_song_fail", RequestStatus.class).post(getStatusOf());
                    }
                });
    }

    /**
     * Skips null beans and adds a comma only after a code has been written, so beans with codes x,
     * null, y give "x,y".
     */
    private String joinCodes(List<ContentBean> beanList) {
        if (beanList == null || beanList.size() == 0) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < beanList.size(); i++) {
            ContentBean bean = beanList.get(i);
            if (bean == null) continue;
            if (TextUtils.isEmpty(sb)) sb.append(bean.getCode());
            else sb.append("," + bean.getCode());
        }
        return sb.toString();
    }
}
