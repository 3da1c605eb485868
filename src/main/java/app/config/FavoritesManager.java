/*
 * Keeps an in-memory list of the current user's favorited content in step with the server.
 * loadFavorites fetches the list asynchronously, rebuilds contents and posts the shared status on
 * the event bus. The add and remove methods change contents only after the server confirms the
 * change. Each successful change posts an event and sends a collection-update message to the
 * current room. The query and change methods first call ensureLoaded, which starts a fetch while
 * status is NONE or FAIL, so the first calls can see an empty or stale list until the callback
 * fills it.
 */
package app.config;

import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.FavoritesAddRequest;
import com.torrono.kalaok2.net.request.FavoritesRemoveRequest;
import com.torrono.kalaok2.net.request.FavoritesSongRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.CollectionBean;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;

import app.core.log.Logger;
import app.im.ImUserState;
import app.im.MessageClient;
import app.net.HttpManager;
import app.util.Toaster;

import java.util.ArrayList;

public class FavoritesManager {
    /**
     * The list getFavorites returns to its callers, so they see later changes. A successful load
     * clears and refills it, a confirmed add puts the item at the front, and a confirmed remove
     * drops the entry.
     */
    public ArrayList<ContentBean> contents = new ArrayList<>();
    /**
     * Starts at NONE, becomes REQUESTING when a load is sent, then SUCCESS or FAIL in the
     * callback. Only NONE and FAIL cause an automatic reload.
     */
    public RequestStatus status = RequestStatus.NONE;
    /**
     * When false, getFavorites no longer fetches on its own; an explicit refresh still does.
     */
    public boolean loadEnabled = true;

    public static FavoritesManager instance;

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static FavoritesManager getInstance() {
        if (instance == null) {
            synchronized (FavoritesManager.class) {
                if (instance == null) {
                    instance = new FavoritesManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载收藏夹中的数据
     */
    public final void loadFavorites() {
        String url = "blkg/favorite/list";

        //创建请求类
        FavoritesSongRequest songRequest = new FavoritesSongRequest();
        songRequest.setUserId(UserConfig.getUserId());
        songRequest.setRole(UserConfig.userRole);
        songRequest.setType("content");
        // Page 1 with size 2000 loads up to 2000 favorites in one request; no further pages are
        // requested.
        songRequest.setPageNumber(1);
        songRequest.setPageSize(2000);
        // Setting REQUESTING before enqueueing stops ensureLoaded calls made while the request is
        // in flight from starting a second load.
        setStatus(RequestStatus.REQUESTING);

        // 开始请求
        PostRequest postRequest = (PostRequest) HttpManager.newPostRequest(url)
                .addObject(songRequest);

        postRequest.enqueue(new ApiCallback<ApiResponse<BaseListBean<CollectionBean>>, BaseListBean<CollectionBean>>() {
            @Override
            public void onApiSuccess(BaseListBean<CollectionBean> data) {
                // Clearing first makes a reload replace the list rather than append to it. A null
                // body or null data list leaves it empty but still counts as SUCCESS.
                contents.clear();
                if (data != null && data.getDataList() != null) {
                    for (CollectionBean collectionBean : data.getDataList()) {
                        ContentBean content = new ContentBean(collectionBean);
                        contents.add(content);
                    }
                }
                status = RequestStatus.SUCCESS;
                // Subscribers to this key receive SUCCESS here and FAIL from onError, which tells
                // them when the list can be read.
                LiveEventBus.get().with("SongFavorites.requestListData", RequestStatus.class).post(status);

                /**  更新收藏列表 */
                MessageClient.sendUpdateCollectionList(ImUserState.getInstance().getRoomId(), "", "", true, null);
            }

            @Override
            public void onError(int error, String message) {
                super.onError(error, message);
                Toaster.getInstance().showResource(2131755131);
                // FAIL lets the next ensureLoaded or non-forced getFavorites call retry the load.
                status = RequestStatus.FAIL;
                LiveEventBus.get().with("SongFavorites.requestListData", RequestStatus.class).post(status);
            }
        });
    }

    /**
     * Checked only by getFavorites(false); ensureLoaded goes through that call, so disabling this
     * also stops its automatic loads.
     */
    public void setLoadEnabled(boolean loadEnabled) {
        this.loadEnabled = loadEnabled;
    }

    /**
     * 判断当前内容是否已收藏
     *
     * @param conBean 内容
     * @return true 已收藏 false 未收藏
     */
    public boolean isFavorite(ContentBean conBean) {
        // Matches by code, so a different bean instance with the same code counts as a favorite.
        return containsCode(conBean.getCode());
    }

    /**
     * 获取收藏
     * @param refresh 是否强制刷新
     */
    public ArrayList<ContentBean> getFavorites(boolean refresh) {
        // refresh=true always loads, even while a request is in flight. With refresh=false, status
        // FAIL and loadEnabled=true, it loads. With SUCCESS or REQUESTING it returns the current
        // list without a request.
        if (refresh || loadEnabled && (status == RequestStatus.NONE || status == RequestStatus.FAIL)) {
            loadFavorites();
        }
        return contents;
    }

    /**
     * 去除收藏根据code
     * @param code 音乐ID
     */
    public void removeFavoriteByCode(String code) {
        // At most this starts an asynchronous load; the search below runs on whatever contents
        // holds right now.
        ensureLoaded();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        ContentBean find = null;
        // There is no break, so when codes repeat the last matching entry is the one removed.
        for (ContentBean content : contents) {
            if (code.equals(content.getCode())) {
                find = content;
            }
        }
        // A code not found locally sends no request and only shows a toast.
        if (find == null) {
            Toaster.getInstance().showResource(2131755414);
            return;
        }
        FavoritesRemoveRequest request = new FavoritesRemoveRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        request.setType("content");
        request.setCode(code);
        // Copied into a local variable that the callback captures.
        ContentBean favorite = find;

        String url = "ssg/favorite/remove";
        PostRequest postRequest = (PostRequest) HttpManager.newPostRequest(url).addObject(request);
        postRequest.enqueue(new ApiCallback<ApiResponse<String>, String>() {
            @Override
            public void onApiSuccess(String data) {
                Toaster.getInstance().showResource(2131755053);
                contents.remove(favorite);
                // 通知更新收藏列表
                LiveEventBus.get().with("SongFavorites.remove", ContentBean.class).post(favorite);

                /**  更新收藏列表 */
                MessageClient.sendUpdateCollectionList(ImUserState.getInstance().getRoomId(), "", "", true, null);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                Toaster.getInstance().showResource(2131755052);
            }
        });

    }

    /**
     * Returns false for a null or empty code, and false while the list is still loading.
     */
    public boolean containsCode(String code) {
        ensureLoaded();
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        for (ContentBean content : contents) {
            if (code.equals(content.getCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加收藏
     * @param conBean 音乐
     */
    public void addFavorite(ContentBean conBean) {
        ensureLoaded();

        if (conBean == null) {
            return;
        }


        // Uses the bean's equality rather than the code match that isFavorite uses.
        if (contents.contains(conBean)) {
            Toaster.getInstance().showResource(2131755413);
            return;
        }
        String code = conBean.getCode();

        // 创建请求类
        FavoritesAddRequest request = new FavoritesAddRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        request.setType("content");
        request.setCode(code);
        request.setExtra("");

        String url = "ssg/favorite/add";

        PostRequest postRequest = (PostRequest) HttpManager.newPostRequest(url).addObject(request);
        postRequest.enqueue(new ApiCallback<ApiResponse<String>, String>() {
            @Override
            public void onApiSuccess(String data) {
                Logger.info("ApiCallback", "添加到已点列表成功：" + contents.size());
                Toaster.getInstance().showResource(2131755066);
                // Index 0 puts the newest favorite first.
                contents.add(0, conBean);
                LiveEventBus.get().with("SongFavorites.add", ContentBean.class).post(conBean);

                /**  更新收藏列表 */
                MessageClient.sendUpdateCollectionList(ImUserState.getInstance().getRoomId(), "", "", true, null);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                Logger.error("ApiCallback", "添加到已点列表失败：");
                Toaster.getInstance().showResource(2131755065);
            }
        });
    }

    // 为 removeFavorite 添加防抖：短时间内只响应一次
    public long lastRemoveTime = 0L;

    /**
     * 删除收藏
     */
    public void removeFavorite(ContentBean musicVideo) {
        ensureLoaded();
        if (musicVideo == null) {
            return;
        }
        // 本地没有收藏，给个提示
        if (!isFavorite(musicVideo)) {
            Toaster.getInstance().showResource(2131755414);
            return;
        }
        // 防抖：如果在短时间内连续调用（默认阈值为200ms），则忽略后续调用
        long now = System.currentTimeMillis();
        // Example: calls at 1000 ms and 1150 ms differ by 150, so the second is rejected; a call
        // at 1250 ms differs by 250 and goes through. A rejected call leaves the timestamp
        // unchanged.
        if (now - lastRemoveTime < 200) {
            Toaster.getInstance().showResource(2131755252);
            return;
        }
        // Recorded before the request is sent, so a request that later fails still starts the 200
        // ms window.
        lastRemoveTime = now;
        FavoritesRemoveRequest request = new FavoritesRemoveRequest();
        request.setRole(UserConfig.userRole);
        request.setType("content");
        request.setUserId(UserConfig.getUserId());
        request.setCode(musicVideo.getCode());
        String url = "ssg/favorite/remove";

        PostRequest postRequest = (PostRequest) HttpManager.newPostRequest(url).addObject(request);
        postRequest.enqueue(new ApiCallback<ApiResponse<String>, String>() {
            @Override
            public void onApiSuccess(String data) {
                Toaster.getInstance().showResource(2131755053);
                contents.remove(musicVideo);

                // 通知更新收藏列表
                LiveEventBus.get().with("SongFavorites.remove", ContentBean.class).post(musicVideo);

                /**  更新收藏列表 */
                MessageClient.sendUpdateCollectionList(ImUserState.getInstance().getRoomId(), "", "", true, null);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                Toaster.getInstance().showResource(2131755052);
            }
        });

    }

    /**
     * 获取收藏数量
     */
    public int size2() {
        // Can return 0 or an old count while the first load is still running.
        ensureLoaded();
        return contents.size();
    }

    /**
     * 设置收藏请求数据的状态
     */
    public void setStatus(RequestStatus status) {
        this.status = status;
    }

    /**
     * 未加载或加载失败时重新加载收藏
     */
    public final void ensureLoaded() {
        // Goes through getFavorites(false), so loadEnabled also governs this; REQUESTING and
        // SUCCESS do nothing.
        if (RequestStatus.NONE.equals(status) || RequestStatus.FAIL.equals(status)) {
            getFavorites(false);
        }
    }
}
