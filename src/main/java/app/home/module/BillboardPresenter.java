/*
 * Binds ranking widgets from material entries, choosing a song ranking when the material type is
 * "content_rank" and a user ranking for any other type. Each bind looks up a per-key cache; on a
 * miss it posts a request for four items, stores the returned list under that key, and calls the
 * same bind method again, which then takes the cache path. The two caches belong to the presenter,
 * so widgets whose materials share a key share one list and one request result. Row clicks and the
 * whole-list click log a tracking event and open a page; song rows go through ContentClickListener
 * back to onContentClick.
 */
package app.home.module;

import android.content.Context;
import android.view.View;

import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.biz.main.widget.BillboardView;
import com.torrono.kalaok2.enums.StatisticRankingEnum;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.UserStatisticRankingRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.ContentListEnhancedDetailsBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.kalaok2.net.respone.UserStatisticRankingBean;
import com.torrono.libnetwork.ApiResponse;

import app.config.BaseConfig;
import app.config.AppConfig;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.ui.column.PageRouter;
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 排行榜
 */
public abstract class BillboardPresenter<VH extends MultiTypeAdapter.ItemHolder> extends ModuleMaterialAdapter<VH> {

    /**
     * 用户排行榜缓存
     * <p>
     * key = 统计类型(素材的text)
     */
    public HashMap<String, ArrayList<UserStatisticRankingBean>> userRankingCache = new HashMap<>(0);
    /**
     * 歌曲排行榜缓存
     * <p>
     * key = 素材的objectCode
     */
    public HashMap<String, ArrayList<ContentBean>> contentCache = new HashMap<>(0);

    public BillboardPresenter(Context context) {
        super(context);
    }

    /**
     * 绑定排行榜控件
     *
     * @param billboardView 要绑定的排行榜控件
     * @param data          数据list
     * @param position      在list中的位置
     * @param module        模块数据
     */
    public void bindBillboardItem(BillboardView billboardView, ArrayList<MaterialBean> data, int position, BaseModuleBean module) {
        // Out-of-range positions bind nothing, leaving the widget as it was.
        if (position >= data.size()) {
            return;
        }
        MaterialBean material = data.get(position);
        if (material == null) {
            return;
        }
        BillboardView.BillboardType billboardType;
        // A null or unknown type fails this equality check, so it falls to the user ranking keyed
        // by the material text.
        if ("content_rank".equals(material.getType())) {
            billboardType = BillboardView.BillboardType.SONG;
            billboardView.setBillboardType(billboardType, material.isShowName(), material.getObjectCode());
        } else {
            billboardType = BillboardView.BillboardType.USER;
            billboardView.setBillboardType(billboardType, material.isShowName(), material.getText());
        }
        billboardView.setTitleText(material.getName());
        // The type picked above also picks the bind path, so the widget's declared type and the
        // data bound into it always match.
        if (BillboardView.BillboardType.SONG.equals(billboardType)) {
            bindSongRanking(billboardView, material, position, module);
        } else {
            bindUserRanking(billboardView, material, position, module);
        }
        // Runs after the ranking bind, even when that bind has only started a request and the rows
        // are still unfilled.
        billboardView.loadMaterial(material);
    }

    /**
     * 加载用户排行,结果以统计类型为key缓存
     */
    public final void loadUserBillboard(BillboardView billboardView, MaterialBean material, int position, BaseModuleBean module) {
        String statisticType = material.getText();
        // Only the first page of four entries is asked for; rows beyond four slots in the widget
        // stay blank.
        UserStatisticRankingRequest request = new UserStatisticRankingRequest()
                .setStatisticType(statisticType)
                .setPageNumber(1)
                .setPageSize(4);
        // The returned id is kept in pendingRequestIds.
        long requestId = HttpManager.newPostRequest("blkg/user/get-statistic-ranking")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<BaseListBean<UserStatisticRankingBean>>,
                        BaseListBean<UserStatisticRankingBean>>() {

                    @Override
                    public boolean onCheckData(ApiResponse<BaseListBean<UserStatisticRankingBean>> response) {
                        // A missing response, a nonzero code or absent data is passed to onError
                        // and rejected here, and this check does not fill the cache.
                        if (response == null || response.getCode() != 0
                                || response.getData() == null) {
                            onError(response);
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onApiSuccess(BaseListBean<UserStatisticRankingBean> bean) {
                        ArrayList<UserStatisticRankingBean> dataList = bean.getDataList();
                        // Stored under the key even if the list is null; the rebind then finds the
                        // key through containsKey and does not request again.
                        userRankingCache.put(statisticType, dataList);
                        // Rebinds into the widget and position captured when the request was made.
                        bindUserRanking(billboardView, material, position, module);
                    }
                });
        pendingRequestIds.add(requestId);
    }

    /**
     * 绑定用户排行
     *
     * @param module      模块数据
     * @param moduleIndex 模块位置
     */
    public void bindUserRanking(BillboardView billboardView, MaterialBean material, int moduleIndex, BaseModuleBean module) {
        String statisticType = material.getText();
        // The loop runs over the widget's slots, not the list length: with 5 slots and 4 entries,
        // slot 4 is cleared.
        int size = billboardView.getNormalViewSize();
        if (userRankingCache.containsKey(statisticType)) {
            ArrayList<UserStatisticRankingBean> list = userRankingCache.get(statisticType);
            for (int i = 0; i < size; i++) {
                UserStatisticRankingBean dataItem = null;
                if (i < list.size()) {
                    dataItem = list.get(i);
                }
                // Empty strings and a null listener clear the slot, so a missing or null entry
                // leaves no stale row or click.
                if (dataItem == null) {
                    billboardView.bindItem(i, "", "", "");
                    billboardView.setItemClickListener(i, null);
                } else {
                    String descTemplate = StatisticRankingEnum.getInstanceByValue(statisticType).getItemDescTemplate();
                    // The statistic value is formatted into the template chosen by the statistic
                    // type.
                    String itemDesc = String.format(descTemplate, dataItem.getStatisticValue());
                    billboardView.bindItem(i, dataItem.getHeadUrl(),dataItem.getEncryptedUserId(),itemDesc);
                    // The loop index is copied into an effectively final local so the lambda can
                    // capture it.
                    int itemPosition = i;
                    billboardView.setItemClickListener(i, v -> {
                        // 埋点
                        TrackLogger.logSubMetadataEvent(
                                module.getScreenIndex(),
                                module.getBrowseCode(),
                                0,
                                statisticType,
                                moduleIndex,
                                "column",
                                statisticType,
                                itemPosition,
                                "column");
                        // 跳转页面
                        PageRouter.openPage(context, statisticType, "userBillboard", "");
                    });
                }
            }
        } else {
            // On a miss the rows are left untouched until the response arrives and this method
            // runs again.
            loadUserBillboard(billboardView, material, moduleIndex, module);
        }
        // Set on both the hit and the miss path; the logged position is the slot count, e.g. 4
        // slots log 4, one past the last row index.
        billboardView.setOnAllItemClickListener(v -> {
            // 埋点
            TrackLogger.logSubMetadataEvent(
                    module.getScreenIndex(),
                    module.getBrowseCode(),
                    0,
                    statisticType,
                    moduleIndex,
                    "column",
                    statisticType,
                    size,
                    "column");
            // 跳转页面
            PageRouter.openPage(context, statisticType, "userBillboard", "");
        });
    }

    /**
     * 加载歌曲排行榜,结果以objectCode为key缓存
     */
    public final void loadSongBillboard(BillboardView billboardView, MaterialBean material, int position, BaseModuleBean module) {
        String objectCode = material.getObjectCode();
        // Sends the app key, the material object code, the configured "billboard_data" value and a
        // size of 4.
        long requestId = HttpManager.newPostRequest("blkg/recommend/content-rank-detail-recommend")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", objectCode)
                .addParam("configCode", AppConfig.getConfigValue("billboard_data"))
                .addParam("size", 4)
                .enqueue(new ApiCallback<ApiResponse<ContentListEnhancedDetailsBean>, ContentListEnhancedDetailsBean>() {
                    // Same rejection rule as the user request: a missing response, a nonzero code
                    // or absent data does not reach the cache.
                    @Override
                    public boolean onCheckData(ApiResponse<ContentListEnhancedDetailsBean> response) {
                        if (response == null || response.getCode() != 0
                                || response.getData() == null) {
                            onError(response);
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onApiSuccess(ContentListEnhancedDetailsBean bean) {
                        ArrayList<ContentBean> contentList = bean.getItems();
                        // After this put, bindSongRanking takes the cache path, so each object
                        // code is fetched once while its entry remains.
                        contentCache.put(objectCode, contentList);
                        bindSongRanking(billboardView, material, position, module);
                    }
                });
        pendingRequestIds.add(requestId);
    }

    /**
     * 绑定歌曲排行
     */
    public void bindSongRanking(BillboardView billboardView, MaterialBean material, int moduleIndex, BaseModuleBean module) {
        String objectCode = material.getObjectCode();
        int size = billboardView.getNormalViewSize();
        if (contentCache.containsKey(objectCode)) {
            ArrayList<ContentBean> list = contentCache.get(objectCode);
            // As with user rows, slots past the list end are cleared: 4 slots and 2 songs clear
            // slots 2 and 3.
            for (int i = 0; i < size; i++) {
                ContentBean contentItem = null;
                if (i < list.size()) {
                    contentItem = list.get(i);
                }

                if (contentItem == null) {
                    billboardView.bindItem(i, "", "", "");
                    billboardView.setItemClickListener(i, null);
                } else {
                    // Only the first singer image is shown for a row.
                    String imageUrl = contentItem.getSingerImageByIndex(0);
                    String title = contentItem.getName();
                    String subTitle = contentItem.getSingerName();
                    billboardView.bindItem(i, imageUrl, title, subTitle);
                    String contentCode = contentItem.getCode();
                    boolean free = contentItem.isFree();
                    // The listener carries copies of this row's values, so a later click reports
                    // the content code and slot index bound here.
                    billboardView.setItemClickListener(i, new ContentClickListener(this, module, objectCode, moduleIndex, material, contentCode, i, free));
                }
            }
        } else {
            // 无缓存就加载数据
            loadSongBillboard(billboardView, material, moduleIndex, module);
        }
        // Set on both paths; the material type is logged as the event kind and also passed as the
        // page kind, unlike user rankings, which always open "userBillboard".
        billboardView.setOnAllItemClickListener(v -> {
            // 埋点
            TrackLogger.logSubMetadataEvent(
                    module.getScreenIndex(),
                    module.getBrowseCode(),
                    0,
                    objectCode,
                    moduleIndex,
                    material.getType(),
                    objectCode,
                    size,
                    material.getType());
            PageRouter.openPage(context, objectCode, material.getType(), "");
        });
    }

    /**
     * 歌曲点击事件
     */
    public void onContentClick(BaseModuleBean module, String objectCode, int moduleIndex, MaterialBean material, String contentCode, int itemPosition, boolean free, View view) {
        // 埋点
        TrackLogger.logSubMetadataEvent(
                module.getScreenIndex(),
                module.getBrowseCode(),
                0,
                objectCode,
                moduleIndex,
                material.getType(),
                contentCode,
                itemPosition,
                "content");
        // 非免费内容若已由openOrderPage处理则不再打开内容页
        if (!free && PageRouter.openOrderPage(context, contentCode)) {
            return;
        }
        // Reached for free content, or when openOrderPage returns false for non-free content.
        PageRouter.openPage(context, contentCode, "content", "");
    }
}
