/*
 * Shows a ranking module as a title plus four billboard views, one for each of the group's first
 * four materials. bindModule reads the group from the module, sets the title and hands each slot
 * to bindBillboard, which wires focus and click handling and then fills the slot either from
 * itemCache or, on a miss, through fetchRankDetail. fetchRankDetail posts a request for ranked
 * items, stores the reply under the material's object code and binds the slot when the reply
 * arrives. itemCache belongs to the presenter, so every holder it binds shares it.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.main.widget.BillboardViewC4E;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.ContentListEnhancedDetailsBean;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.libnetwork.ApiResponse;

import app.config.BaseConfig;
import app.home.module.ModuleMaterialAdapter;
import app.ui.column.PageRouter;
import app.config.AppConfig;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 榜单
 */

public class ItemPresenterC4E extends ModuleMaterialAdapter<ItemPresenterC4E.Holder> {

    // Color resource per billboard position
    public final int[] billboardColors = new int[]{R.color.billboard_orange, R.color.billboard_purple, R.color.billboard_green, R.color.billboard_blue};

    /**
     * Ranked items keyed by material object code; a hit lets bindBillboard bind at once instead of
     * sending a request.
     */
    public HashMap<String, ArrayList<ContentBean>> itemCache = new HashMap<>(0);

    public ItemPresenterC4E(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.item_dynamic_c4e, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean m) {
        // A module of any other type throws ClassCastException here.
        GroupModuleBean bean = (GroupModuleBean) m;
        GroupBean groupBean = bean.getData();
        ArrayList<MaterialBean> materials = groupBean.getMaterials();
        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());
        // Slot i shows material i, so with two materials only the first two billboards are bound
        // and the other two keep whatever they showed before.
        BillboardViewC4E[] billboards = new BillboardViewC4E[] { holder.flBillboard1, holder.flBillboard2, holder.flBillboard3, holder.flBillboard4 };
        for (int i = 0; i < billboards.length; i++) {
            bindBillboard(billboards[i], materials, i, m);
        }
    }

    public void bindBillboard(BillboardViewC4E billboard, ArrayList<MaterialBean> materials, int position, BaseModuleBean m) {
        // Slots past the end of the material list return before any listener is set.
        if (position >= materials.size()) {
            return;
        }
        // The focus listener is set before the null check, so a slot whose material is null still
        // gets it but gets no click handler and no data.
        billboard.setOnFocusChangeListener(component);
        MaterialBean material = materials.get(position);
        if (material == null) {
            return;
        }
        String code = material.getObjectCode();
        // The click logs the selection with the material's code, slot index and type, then opens
        // the page for that code and type.
        billboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackLogger.logSubMetadataEvent(m.getScreenIndex(), m.getBrowseCode(), 0, code, position, material.getType(), code, 3, material.getType());
                PageRouter.openPage(context, code, material.getType(), "");
            }
        });
        // A cached code binds at once with the slot's color; otherwise binding waits for the
        // network reply.
        if (itemCache.containsKey(code)) {
            billboard.bindData(material, itemCache.get(code), colorAt(position));
        } else {
            fetchRankDetail(billboard, material, position, m);
        }
    }

    /**
     * Maps a slot to a color resource: 0 to 3 give orange, purple, green and blue in order, and
     * any larger index falls back to index 0, so colorAt(2) is billboard_green and colorAt(5) is
     * billboard_orange.
     */
    public final int colorAt(int position) {
        return position < billboardColors.length ? billboardColors[position] : billboardColors[0];
    }

    public final void fetchRankDetail(BillboardViewC4E billboard, MaterialBean material, int position, BaseModuleBean m) {
        String code = material.getObjectCode();
        // The request id goes into the inherited pendingRequestIds; the body asks for 3 items for
        // the material's code, with configCode read from the billboard_data config value.
        pendingRequestIds.add(HttpManager.newPostRequest("blkg/recommend/content-rank-detail-recommend")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", code)
                .addParam("configCode", AppConfig.getConfigValue("billboard_data"))
                .addParam("size", 3)
                .enqueue(new ApiCallback<ApiResponse<ContentListEnhancedDetailsBean>, ContentListEnhancedDetailsBean>() {
                    @Override
                    public void onApiSuccess(ContentListEnhancedDetailsBean data) {
                        // The items are cached before binding, so later binds of the same code
                        // skip the request; a null list is stored too, and containsKey is then
                        // true for that code.
                        ArrayList<ContentBean> items = data.getItems();
                        itemCache.put(code, items);
                        billboard.bindData(material, itemCache.get(code), colorAt(position));
                    }

                    @Override
                    public boolean onCheckData(ApiResponse<ContentListEnhancedDetailsBean> response) {
                        // Accepts only a non-null response with code 0 and non-null data; anything
                        // else, null included, is passed to onError and the method returns false.
                        if (response == null || response.getCode() != 0 || response.getData() == null) {
                            onError(response);
                            return false;
                        }
                        return true;
                    }
                }));
    }

    /**
     * ButterKnife.bind fills these fields from the ids in the annotations, so item_dynamic_c4e
     * must contain all five views.
     */
    public static class Holder extends MultiTypeAdapter.ItemHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.cl_dynamic_1)
        public BillboardViewC4E flBillboard1;
        @BindView(R.id.cl_dynamic_2)
        public BillboardViewC4E flBillboard2;
        @BindView(R.id.cl_dynamic_3)
        public BillboardViewC4E flBillboard3;
        @BindView(R.id.cl_dynamic_4)
        public BillboardViewC4E flBillboard4;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
