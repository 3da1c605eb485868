/*
 * Presents a module row with a title and four ranking slots whose item display follows focus.
 * bindModule hands each slot its material by index. For song rankings, bindItem fills the slot
 * from contentCache3 or requests the contents, and the success callback caches them and calls
 * bindItem again to render them. Each bound slot gets a click handler that logs and opens the
 * board page, and a focus listener that keeps the cursor handling while updating the slot's items.
 * Slots whose material is missing or is not a song ranking receive no data and no listeners from
 * this class.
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
import com.torrono.kalaok2.biz.main.widget.BillboardView;
import com.torrono.kalaok2.biz.main.widget.BillboardViewB4B;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.ContentListEnhancedDetailsBean;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.libnetwork.ApiResponse;

import app.config.BaseConfig;
import app.config.AppConfig;
import app.home.module.BillboardPresenter;
import app.ui.column.PageRouter;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.cursor.core.CursorFocusListener;
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemPresenterB4B extends BillboardPresenter<ItemPresenterB4B.Holder> {

    public ItemPresenterB4B(Context context) {
        super(context);
    }

    /**
     * Maps object codes to fetched contents for the presenter's lifetime, so recycled holders can
     * render without a new request; only successful responses add entries.
     */
    public HashMap<String, ArrayList<ContentBean>> contentCache3 = new HashMap<>(0);

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.layout_module_billboard_4b, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean item) {
        GroupBean groupBean = ((GroupModuleBean) item).getData();
        ArrayList<MaterialBean> materials = groupBean.getMaterials();
        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());
        BillboardViewB4B[] billboardViews = {
                holder.flBillboard1,
                holder.flBillboard2,
                holder.flBillboard3,
                holder.flBillboard4,
        };
        for (int i = 0; i < billboardViews.length; i++) {
            bindBillboard(billboardViews[i], materials, i,  item);
        }
    }

    /**
     * Sends the same ranking detail request as ItemPresenterB4A but with size 4. The id goes into
     * pendingRequestIds, and the callback keeps the slot, material and index so the right view is
     * rebound.
     */
    public final void loadBillboardItems(BillboardViewB4B billboard, MaterialBean material, int position, BaseModuleBean moduleBean) {
        String objectCode = material.getObjectCode();
        pendingRequestIds.add(HttpManager.newPostRequest("blkg/recommend/content-rank-detail-recommend")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", objectCode)
                .addParam("configCode", AppConfig.getConfigValue("billboard_data"))
                .addParam("size", 4)
                .enqueue(new ApiCallback<ApiResponse<ContentListEnhancedDetailsBean>, ContentListEnhancedDetailsBean>() {
                    @Override
                    public void onApiSuccess(ContentListEnhancedDetailsBean data) {
                        ArrayList<ContentBean> contents = data.getItems();
                        // The cache is written first, so the bindItem call below finds the code
                        // and binds the content instead of requesting it again.
                        contentCache3.put(objectCode, contents);
                        bindItem(billboard, material, position, moduleBean);
                    }

                    @Override
                    public boolean onCheckData(ApiResponse<ContentListEnhancedDetailsBean> djangoResponse) {
                        // Success needs a non-null response, code 0 and non-null data; otherwise
                        // onError handles the response and false is returned.
                        if (djangoResponse != null && djangoResponse.getCode() == 0 && djangoResponse.getData() != null) {
                            return true;
                        }
                        onError(djangoResponse);
                        return false;
                    }
                }));
    }

    public void bindBillboard(
            BillboardViewB4B billboard,
            ArrayList<MaterialBean> materials,
            int materialsIndex,
            BaseModuleBean moduleBean
    ) {
        // Slots past the end of the material list return with nothing bound; with three materials,
        // for example, slot 4 is skipped.
        if (materialsIndex >= materials.size()) {
            return;
        }
        MaterialBean material = materials.get(materialsIndex);
        if (material == null) {
            return;
        }
        // Only content_rank marks a song board; any other type, or null, is a user board and gets
        // nothing bound here.
        BillboardView.BillboardType type = ("content_rank".equals(material.getType())) ? BillboardView.BillboardType.SONG : BillboardView.BillboardType.USER ;

        if (BillboardView.BillboardType.SONG.equals(type)) {
            bindItem(billboard, material, materialsIndex, moduleBean);
        }
    }

    public void bindItem(BillboardViewB4B billboard, MaterialBean material, int materialsIndex, BaseModuleBean moduleBean) {
        String objectCode = material.getObjectCode();
        // The size is captured at bind time for the click log, so later changes in the view are
        // not reflected in it.
        int normalViewSize = billboard.getNormalViewSize();
        if (contentCache3.containsKey(objectCode)) {
            billboard.bindContent(contentCache3.get(objectCode), material);
        } else {
            loadBillboardItems(billboard, material, materialsIndex, moduleBean);
        }
        // A click logs the board with its screen index, browse code, slot index, type and view
        // size, then opens its page by object code and type.
        billboard.setOnClickListener(v -> {
            TrackLogger.logSubMetadataEvent(
                    moduleBean.getScreenIndex(),
                    moduleBean.getBrowseCode(),
                    0,
                    objectCode,
                    materialsIndex,
                    material.getType(),
                    objectCode,
                    normalViewSize,
                    material.getType()
            );
            PageRouter.openPage(context, objectCode, material.getType(),  "");
        });
        // The listener is built from the component's controller and delegate and is set anew on
        // every bindItem call, including the rebind after a fetch.
        billboard.setOnFocusChangeListener(new CursorFocusListener(component.getController(), component.getDelegate()) {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // super runs first so the cursor focus handling still happens, and then the focus
                // state is passed to setItemsVisible together with this slot's material.
                super.onFocusChange(v, hasFocus);
                billboard.setItemsVisible(material, hasFocus);
            }
        });
    }

    public static class Holder extends MultiTypeAdapter.ItemHolder{
        @BindView(R.id.tv_title) public TextView tvTitle;
        @BindView(R.id.fl_billboard1) public BillboardViewB4B flBillboard1;
        @BindView(R.id.fl_billboard2) public BillboardViewB4B flBillboard2;
        @BindView(R.id.fl_billboard3) public BillboardViewB4B flBillboard3;
        @BindView(R.id.fl_billboard4) public BillboardViewB4B flBillboard4;
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
