/*
 * Presents a module made of a user card and four image tiles. The user card shows the stored user
 * id and the order state. Each tile opens a page built from the material at a fixed index of the
 * module's group. bindModule does all the wiring for every bind: focus cursor styling, shake edge
 * ids, images and click handlers. It then posts a user-info request, and a successful reply stores
 * a skin setting. A single observer field holds the order-state listener on the event bus.
 * registerObserver replaces that listener on each bind, and onAttached and onViewHolderBound
 * remove it.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.main.widget.ShakeConstraintLayout;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.kalaok2.net.respone.UserInfoBean;
import com.torrono.kalaok2.widget.RoundImageView;
import com.torrono.libnetwork.ApiResponse;

import app.config.BaseConfig;
import app.config.EventKeys;
import app.config.UserConfig;
import app.config.ImageLoader;
import app.home.module.ModuleMaterialAdapter;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.ui.cardstyle.CardStyleEight;
import app.ui.cardstyle.CardStyleEleven;
import app.ui.column.PageRouter;
import app.ui.multitype.MultiTypeAdapter;
import skin.SkinConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ItemPresenterMineA21 extends ModuleMaterialAdapter<ItemPresenterMineA21.Holder> {

    /**
     * One listener is shared by the whole presenter, not kept per holder. Registering for a new
     * holder drops the old listener, so only the most recently registered holder follows order
     * changes.
     */
    public Observer<Boolean> vipStateObserver;

    public ItemPresenterMineA21(Context context) {
        super(context);
    }

    @Override
    public void onAttached() {
        // Removes any order-state listener still registered from an earlier bind.
        unregisterObserver();
    }

    @Override
    public ItemPresenterMineA21.Holder createViewHolder(ViewGroup parent) {
        View item = inflateView(R.layout.fragment_mine_a21, parent);
        return new Holder(item);
    }

    @Override
    public void bindModule(ItemPresenterMineA21.Holder holder, int position, BaseModuleBean item) {
        // The listener is registered first so the order text refreshes whenever the order type
        // changes later.
        registerObserver(holder);
        // The casts assume the module is a GroupModuleBean whose data is a GroupBean; any other
        // type throws ClassCastException.
        GroupModuleBean moduleBean = (GroupModuleBean) item;
        GroupBean groupBean = (GroupBean) moduleBean.getData();
        ArrayList<MaterialBean> materials = groupBean.getMaterials();
        // Order matters here. initIcons sets CardStyleEight as the cursor class on all four tiles,
        // and each bind method below then replaces it with CardStyleEleven.
        initIcons(holder);
        configureShakeViews(holder);
        setVipText(holder);
        // Material indexes are fixed: 0 is the user card and 1 to 4 are the tiles. With only 3
        // materials, the tiles at indexes 3 and 4 get no image and their clicks do not navigate.
        bindUserInfo(holder, moduleBean, materials, 0);
        bindHaveSomeListItem(holder, moduleBean, materials, 1);
        bindHistoryItem(holder, moduleBean, materials, 2);
        bindCollectionItem(holder, moduleBean, materials, 3);
        bindDailyRecommendItem(holder, moduleBean, materials, 4);
    }

    public final void configureShakeViews(Holder holder) {
        // Passes tile ids to the shake layout by edge: only daily recommend for the right edge,
        // only have-some-list for the left edge, and all four tiles for the bottom edge.
        holder.clFragmentRoot.setRightIds(Arrays.asList(R.id.ivDailyRecommend));
        holder.clFragmentRoot.setLeftIds(Collections.singletonList(R.id.ivHaveSomeList));
        holder.clFragmentRoot.setBottomIds(Arrays.asList(R.id.ivHaveSomeList, R.id.ivHistoryVod, R.id.ivMyCollection, R.id.ivDailyRecommend));
    }

    public final void initIcons(Holder holder) {
        RoundImageView[] images = {holder.ivHaveSomeList, holder.ivHistoryVod, holder.ivMyCollection, holder.ivDailyRecommend};
        for (RoundImageView item : images) {
            item.setCursorClass(CardStyleEight.class);
            item.setScale(1.04f);
            item.setCursorContainerId(R.id.fl_column_cursor);
            // component is not declared in this class, so it comes from the base adapter. The same
            // focus listener instance is shared by all four tiles.
            item.setOnFocusChangeListener(component);
        }

    }

    public final void setVipText(Holder holder) {
        // A true result from isNonDefaultOrderType shows "已订购" (ordered); false shows "未订购" (not
        // ordered).
        holder.tvVip.setText(UserConfig.isNonDefaultOrderType() ? "已订购" : "未订购");
    }

    public final void bindUserInfo(Holder holder, GroupModuleBean page, ArrayList<MaterialBean> materials, int column) {
        MaterialBean element = getMaterial(materials, column);
        // A ConstraintLayout is not an ImageView, so this call resolves to the generic overload,
        // which sets the image as the view's background.
        loadImage(element, holder.clUserInfo);
        holder.tvAccount.setText(UserConfig.getUserId());
        // User info is requested again on every bind. The reply only saves a skin setting and
        // never updates the holder's views.
        fetchUserInfo(holder);
    }

    /**
     * Posts the app key, the stored user id and a fixed signCode. The holder parameter is not read
     * inside this method.
     */
    public final void fetchUserInfo(Holder holder) {
        HttpManager.newPostRequest("blkg/user/get-user-info")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("userId", UserConfig.getUserId())
                .addParam("signCode", "40001")
                .enqueue(new ApiCallback<ApiResponse<UserInfoBean>, UserInfoBean>() {
                    @Override
                    public boolean onCheckData(ApiResponse<UserInfoBean> data) {
                        // A null response, a nonzero code or missing data is passed to onError and
                        // rejected by returning false.
                        if (data == null || data.getCode() != 0 || data.getData() == null) {
                            onError(data);
                            return false;
                        }
                        return true;
                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onApiSuccess(UserInfoBean data) {
                        // 保存皮肤设置
                        String skin = data.getSkin();
                        SkinConfig.saveSkinJson(skin);
                    }
                });
    }

    public final void bindHaveSomeListItem(Holder holder, GroupModuleBean page, ArrayList<MaterialBean> materials, int column) {
        MaterialBean element = getMaterial(materials, column);
        loadImage(element, holder.ivHaveSomeList);
        holder.ivHaveSomeList.setCursorClass(CardStyleEleven.class);
        holder.ivHaveSomeList.setOnClickListener(v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_point_button", "button");
            // The material index is also logged as the column position, for example 1 for this
            // tile.
            TrackLogger.logModuleEvent(page.getScreenIndex(), page.getBrowseCode(), 0, "blkg_my_point_list_column", column, "column");
            // Both tracking calls run on every click, even when no material exists at this index;
            // only the navigation is skipped.
            if (element == null) return;
            PageRouter.openPage(context, "blkg_my_point_list_column", "column", element.getPath());
        });
    }

    public final void bindHistoryItem(Holder holder, GroupModuleBean page, ArrayList<MaterialBean> materials, int column) {
        MaterialBean element = getMaterial(materials, column);
        loadImage(element, holder.ivHistoryVod);
        holder.ivHistoryVod.setCursorClass(CardStyleEleven.class);
        holder.ivHistoryVod.setOnClickListener(v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_history_button", "button");
            TrackLogger.logModuleEvent(page.getScreenIndex(), page.getBrowseCode(), 0, "blkg_my_play_history_column", column, "column");
            if (element == null) return;
            PageRouter.openPage(context, "blkg_my_play_history_column", "column", element.getPath());
        });
    }

    public final void bindCollectionItem(Holder holder, GroupModuleBean page, ArrayList<MaterialBean> materials, int column) {
        MaterialBean element = getMaterial(materials, column);
        loadImage(element, holder.ivMyCollection);
        holder.ivMyCollection.setCursorClass(CardStyleEleven.class);
        holder.ivMyCollection.setOnClickListener(v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_collect_button", "button");
            TrackLogger.logModuleEvent(page.getScreenIndex(), page.getBrowseCode(), 0, "blkg_my_collect_column", column, "column");
            if (element == null) return;
            PageRouter.openPage(context, "blkg_my_collect_column", "column", element.getPath());
        });
    }

    public final void bindDailyRecommendItem(Holder holder, GroupModuleBean page, ArrayList<MaterialBean> materials, int column) {
        MaterialBean element = getMaterial(materials, column);
        loadImage(element, holder.ivDailyRecommend);
        holder.ivDailyRecommend.setCursorClass(CardStyleEleven.class);
        holder.ivDailyRecommend.setOnClickListener(v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_collect_button", "button");
            TrackLogger.logModuleEvent(page.getScreenIndex(), page.getBrowseCode(), 0, "blkg_daily_recommend_column", column, "column");
            if (element == null) return;
            PageRouter.openPage(context, "blkg_daily_recommend_column", "column", element.getPath());
        });
    }

    /**
     * The generic overload draws the first image as a background with a default drawable as
     * fallback. A null material leaves the view unchanged.
     */
    public final <T extends View> void loadImage(MaterialBean materialBean, T imageView) {
        if (materialBean != null) {
            ImageLoader.getInstance().loadBackground(materialBean.getImageUrlByIndex(0), imageView, R.drawable.ic_mine_default);
        }
    }

    /**
     * The ImageView overload loads the first image with an error drawable. Like the generic
     * overload, it does nothing when the material is null.
     */
    public final void loadImage(MaterialBean materialBean, ImageView imageView) {
        if (materialBean != null) {
            ImageLoader.getInstance().loadImageWithError(materialBean.getImageUrlByIndex(0), imageView, R.drawable.ic_mine_default);
        }
    }

    /**
     * An index past the end returns null rather than throwing. For example, 4 materials with
     * column 4 gives null, because 4 < 4 is false.
     */
    public final MaterialBean getMaterial(ArrayList<MaterialBean> materials, int column) {
        if (column < materials.size()) {
            return materials.get(column);
        }
        return null;
    }

    @Override
    public void bindViewHolderWithPayloads(Holder holder, int position, Object item, List<Object> payloads) {
        super.bindViewHolderWithPayloads(holder, position, item, payloads);
        // After the base class handles the payload bind, a partial rebind carrying this payload
        // string fetches user info again.
        if (payloads.contains("ItemPresenterMine.fetchUserInfo")) {
            // 更新用户信息
            fetchUserInfo(holder);
        }
    }

    public void registerObserver(Holder holder) {
        // Removing the previous listener first keeps at most one listener registered on the bus.
        unregisterObserver();
        // 订购事件监听
        vipStateObserver = booleanStateBean -> setVipText(holder);
        // observeForever is not tied to any lifecycle, so the listener stays active until it is
        // removed explicitly.
        LiveEventBus.get()
            .with(EventKeys.orderTypeChangedEvent, Boolean.class).observeForever(vipStateObserver);
    }

    public void unregisterObserver() {
        if (vipStateObserver != null) {
            LiveEventBus.get()
                .with(EventKeys.orderTypeChangedEvent, Boolean.class).removeObserver(vipStateObserver);
            // Clearing the field makes later calls do nothing.
            vipStateObserver = null;
        }
    }

    @Override
    public void onViewHolderBound(Holder holder) {
        super.onViewHolderBound(holder);
        // After this call, setVipText no longer reacts to order-type events until the next
        // registerObserver call.
        unregisterObserver();
    }

    /**
     * Holds the eight views of the module layout. ButterKnife.bind fills the annotated fields in
     * the constructor, so they are set before any bind method uses them.
     */
    public static class Holder extends MultiTypeAdapter.ItemHolder {
        @BindView(R.id.clFragmentRoot)
        public ShakeConstraintLayout clFragmentRoot;
        @BindView(R.id.tvAccount)
        public TextView tvAccount;
        @BindView(R.id.tvVip)
        public TextView tvVip;
        @BindView(R.id.clUserInfo)
        public ConstraintLayout clUserInfo;
        @BindView(R.id.ivHaveSomeList)
        public RoundImageView ivHaveSomeList;
        @BindView(R.id.ivHistoryVod)
        public RoundImageView ivHistoryVod;
        @BindView(R.id.ivMyCollection)
        public RoundImageView ivMyCollection;
        @BindView(R.id.ivDailyRecommend)
        public RoundImageView ivDailyRecommend;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
