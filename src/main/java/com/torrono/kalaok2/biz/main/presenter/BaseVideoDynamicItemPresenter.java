/*
 * Base presenter for modules that pair material cards with a small-video and song-list view held
 * in clHotSongList. bindHolder wires the click, focus and skin listeners to the material at a
 * given index, then fills the song list either from contentList or, when that is empty, from the
 * post request in loadSongList. contentList and bound are state shared across calls: bound stops
 * repeated binding until onAttached clears it, and contentList keeps the last loaded songs for
 * reuse. A click either starts PlayActivity with a comma-joined string of content codes or opens
 * the order page through PageRouter, after logging a TrackLogger event.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.main.widget.PlayerAndSongListView;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.ContentListEnhancedDetailsBean;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.libnetwork.ApiResponse;

import app.config.AppConfig;
import app.home.module.ModuleMaterialAdapter;
import app.ui.column.PageRouter;
import app.play.content.GlobalPlayHelper;
import app.play.content.LocalPlayManager;
import app.play.content.RecommendLogManager;
import app.json.GsonUtil;
import app.core.log.Logger;
import app.ui.multitype.MultiTypeAdapter;
import app.net.HttpManager;
import app.config.BaseConfig;
import app.config.UserConfig;
import skin.SkinObserver;
import app.tracklog.TrackLogger;

import java.util.ArrayList;

/**
 * 含竖买视频的基类
 */

public abstract class BaseVideoDynamicItemPresenter<VH extends BaseVideoDynamicItemPresenter.Holder> extends ModuleMaterialAdapter<VH> {

    /**
     * Songs from the last successful response, replaced on each one and read by bindHolder and
     * both click handlers.
     */
    public ArrayList<ContentBean> contentList = new ArrayList<>();
    /**
     * Set by the first bindHolder call so that later calls return at once; only onAttached resets
     * it.
     */
    public boolean bound = false;

    public BaseVideoDynamicItemPresenter(Context context) {
        super(context);
    }

    public void bindHolder(final Holder holder, final GroupModuleBean groupModuleBean, int index, int defaultBgRes) {
        if (bound) {
            return;
        }
        // This is set before the index check, so a module whose material list is too short still
        // counts as bound and is not retried until onAttached.
        bound = true;

        GroupBean group = (GroupBean) groupModuleBean.getData();
        ArrayList<MaterialBean> materials = group.getMaterials();
        // Stops when the requested material slot does not exist, e.g. index 2 when the group has
        // only two materials.
        if (index >= materials.size()) {
            return;
        }
        // 小视频
        final MaterialBean material = materials.get(index);
        bindClickListener(holder, groupModuleBean, index, material);
        // 焦点
        holder.clHotSongList.setOnSmallVideoFocusChangeListener(component);
        // 点击事件
        bindItemClickListener(holder, groupModuleBean, index, material);
        // 数据
        if (contentList.isEmpty()) {
            // A request is made only when no songs are cached; a response that yields no items
            // leaves the list empty, so the next bind requests again.
            loadSongList(holder, material);
        } else {
            holder.clHotSongList.updateSongs(contentList);
        }

        //换肤,主题色修改
       holder.clHotSongList.setOnBackgroundSkinThemeUpdateListener(new SkinObserver() {
            @Override
            public void onSkinChanged() {
                holder.clHotSongList.loadBackground(material.getImageUrlByIndex(1), defaultBgRes);
            }
        });
        // Loads the background now from the material's image at index 1, with defaultBgRes as
        // fallback; the observer above repeats this on each skin change.
        holder.clHotSongList.loadBackground(material.getImageUrlByIndex(1), defaultBgRes);
    }

    /**
     * 点击小视频进行播放或者跳转订购
     *
     */
    public final void bindClickListener(Holder holder, GroupModuleBean groupModuleBean, int position, MaterialBean material) {
        // The handler does not use the clicked view. It acts on whatever GlobalPlayHelper is
        // currently playing, and does nothing when the player is inactive or has no current
        // content.
        holder.clHotSongList.setOnSmallVideoClickListener(view -> {
            if (GlobalPlayHelper.getInstance().isPlayerActive()) {
                final ContentBean currentContent = GlobalPlayHelper.getInstance().getCurrentContent();
                if (currentContent == null) {
                    return;
                }
                if (contentList.contains(currentContent)) { // 当前点的视频在播放列表中
                    Logger.info("yyds", "包含当前歌曲:" + currentContent.getName());
                    // The current content's position in contentList becomes PlayActivity's start
                    // index.
                    int currentPosition = contentList.indexOf(currentContent);
                    // The order page opens instead of playback when the default order type is in
                    // use and the content is not free, or isMiGuMusic is true while videoGoBuyFlag
                    // is set. Under a non-default order type this branch always plays.
                    if (!UserConfig.isNonDefaultOrderType() && (!currentContent.isFree() || (currentContent.isMiGuMusic() && AppConfig.videoGoBuyFlag))) {
                        reportOrderClick(groupModuleBean, position, material, currentContent.getCode(), 0);
                    } else {
                        reportSongClick(groupModuleBean, material, position, currentContent);
                        StringBuilder sb = new StringBuilder();
                        // Joins every code with commas and no trailing separator, e.g. codes a, b,
                        // c give "a,b,c", with start index 1 if b is playing.
                        for (int i = 0; i < contentList.size(); i++) {
                            sb.append(contentList.get(i).getCode());
                            sb.append(i == contentList.size() - 1 ? "" : ",");
                        }
                        // Passes the player's current index and a callback that advances
                        // GlobalPlayHelper to the next item.
                        PlayActivity.startContents(context, sb.toString(), currentPosition
                                , GlobalPlayHelper.getInstance().getCurrentIndex(),
                                true, "xspk"
                                , () -> GlobalPlayHelper.getInstance().playNext());
                    }
                } else { // 当前点的视频不在播放列表中
                    Logger.info("yyds", "不包含当前歌曲:" + currentContent.getName());
                    if (!UserConfig.isNonDefaultOrderType() && (!currentContent.isFree() || (currentContent.isMiGuMusic() && AppConfig.videoGoBuyFlag))) {
                        reportOrderClick(groupModuleBean, position, material, currentContent.getCode(), 0);
                    } else {
                        reportSongClick(groupModuleBean, material, position, currentContent);
                        // 把当前点的视频放列表第一位
                        StringBuilder strArray = new StringBuilder();
                        strArray.append(currentContent.getCode());
                        strArray.append(",");
                        // With current code c and list a, b the string becomes "c,a,b", so start
                        // index 0 selects the content that is playing.
                        for (int i = 0; i < contentList.size(); i++) {
                            strArray.append(contentList.get(i).getCode());
                            strArray.append(i == contentList.size() - 1 ? "" : ",");
                        }
                        PlayActivity.startContents(context, strArray.toString(), 0,
                                GlobalPlayHelper.getInstance().getCurrentIndex(),
                                true, "xspk"
                                , () -> GlobalPlayHelper.getInstance().playNext());
                    }
                }
            }
        });
    }

    public final void bindItemClickListener(Holder holder, GroupModuleBean groupModuleBean, int position, MaterialBean material) {
        holder.clHotSongList.setOnItemClickListener(new PlayerAndSongListView.OnSongItemClickListener() {
            @Override
            public void onSongClicked(ContentBean content, int index) {
                // A tap on a song logs its code, plays that list position inside the view and
                // clears LocalPlayManager's dirty flag.
                TrackLogger.getInstance().logButtonSimple(content.getCode(), "button");
                holder.clHotSongList.playSong2(index);
                LocalPlayManager.getInstance().setDirty(false);
            }

            // Logs an event whose count argument is songs.size() + 2, e.g. 5 for three songs,
            // before choosing between play and order.
            @Override
            public void onSongsChanged(ArrayList<ContentBean> songs) {
                // 上报埋点
                TrackLogger.logSubMetadataEvent(groupModuleBean.getScreenIndex(), groupModuleBean.getBrowseCode(),
                        0, material.getObjectCode(), position, material.getType(), material.getObjectCode(),
                        songs.size() + 2, material.getType());

                // A non-default order type plays the new list from its first song with source
                // ydlb. Otherwise playback is reset and the order page opens with an empty code.
                if (UserConfig.isNonDefaultOrderType()) {
                    playSongList(songs, 0, "ydlb");
                } else {
                    GlobalPlayHelper.getInstance().resetPlayback();
                    reportOrderClick(groupModuleBean, position, material, "", 0);
                }
            }
        });
    }

    /**
     * Logs the click with code in the content field and popularClick as the count, then opens the
     * order page for that code; both callers in this class pass 0 for popularClick.
     */
    public void reportOrderClick(GroupModuleBean groupModuleBean, int position, MaterialBean material, String code, int popularClick) {
        // 上报埋点
        TrackLogger.logSubMetadataEvent(groupModuleBean.getScreenIndex(), groupModuleBean.getBrowseCode(),
                0, material.getObjectCode(), position, material.getType(), code,
                popularClick, "content");

        PageRouter.openPage(context, code, "order", "");
    }

    /**
     * Logs a song click built only from the module and the material: the material's object code
     * sits in the content field, the count is 0 and the last field is the material type.
     */
    public void reportSongClick(BaseModuleBean moduleBean, MaterialBean material, int position, ContentBean content) {
        TrackLogger.logSubMetadataEvent(moduleBean.getScreenIndex(), moduleBean.getBrowseCode(),
                0, material.getObjectCode(), position, material.getType(), material.getObjectCode(),
                0, material.getType());
    }

    public void playSongList(ArrayList<ContentBean> songs, int startIndex, String source) {
        // Negative start indexes are clamped, e.g. -3 becomes 0; indexes past the end are passed
        // through unchanged.
        startIndex = startIndex < 0 ? 0 : startIndex;
        StringBuilder strArray = new StringBuilder();
        for (int i = 0; i < songs.size(); i++) {
            strArray.append(songs.get(i).getCode());
            strArray.append(i == songs.size() - 1 ? "" : ",");
        }
        // Unlike the small-video path, this passes 0 as the current index and no completion
        // callback.
        PlayActivity.startContents(context, strArray.toString(), startIndex, 0, true, source, null);
    }

    /**
     * 默认竖版加载加载视频小图标题下边的点播歌曲列表
     *
     */
    public void loadSongList(final Holder holder, final MaterialBean material) {
        // Posts the app key, the material's object code, the order type and the user id, and adds
        // the returned request id to pendingRequestIds.
        pendingRequestIds.add(HttpManager.newPostRequest("blkg/contentlist/enhanced-details")
                .addParam("appCode", BaseConfig.appKey)

                .addParam("code", material.getObjectCode())
                .addParam("orderType", UserConfig.getOrderType())
                .addParam("userId", UserConfig.getUserId())
                .enqueue(new ApiCallback<ApiResponse<ContentListEnhancedDetailsBean>, ContentListEnhancedDetailsBean>() {
                    @Override
                    public boolean onCheckData(ApiResponse<ContentListEnhancedDetailsBean> response) {
                        // A null response, a non-zero code or missing data is passed to onError,
                        // and the method reports failure by returning false.
                        if (response == null || response.getCode() != 0 || response.getData() == null) {
                            onError(response);
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onApiSuccess(ContentListEnhancedDetailsBean data) {
                        // The list is cleared first so that the cached songs are replaced rather
                        // than appended to.
                        contentList.clear();
                        // A non-default order type keeps every item and queues each recommended
                        // one with RecommendLogManager.
                        if (UserConfig.isNonDefaultOrderType()) {
                            contentList.addAll(data.getItems());
                            for (ContentBean bean : data.getItems()) {
                                if (bean.isRecommend()) {// 上报系统推荐数据
                                    RecommendLogManager.getInstance().add(bean.covertToRecommendLogBean());
                                }
                            }
                        } else {
                            boolean videoGoBuy = AppConfig.videoGoBuyFlag;
                            for (ContentBean bean : data.getItems()) {
                                // Under the default order type, MiGu music items are dropped while
                                // videoGoBuyFlag is set, e.g. four items with one such item leave
                                // three.
                                if (videoGoBuy && bean.isMiGuMusic()) {
                                    Logger.info("ApiCallback", "小视频列表不允许存在咪咕歌曲,content=[" + GsonUtil.toJson(bean) + "]");
                                    continue;
                                }
                                contentList.add(bean);
                            }
                        }

                        holder.clHotSongList.updateSongs(contentList);
                    }
                }));
    }

    @Override
    public void onAttached() {
        super.onAttached();
        Logger.debug(tag, "release: ");
        // Clearing bound lets the next bindHolder call attach listeners and data again.
        bound = false;
    }

    /**
     * Holds only the song-list view; subclass holders add their own card views.
     */
    public static class Holder extends MultiTypeAdapter.ItemHolder {
        @BindView(R.id.cl_hot_song_list)
        public PlayerAndSongListView clHotSongList;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
