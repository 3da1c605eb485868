/*
 * Presents a module row whose title and four slots show ranking boards, fetching each board's
 * contents from the server and caching them by board code. bindModule walks the four slots.
 * bindBillboard picks the material for a slot and, for song rankings, calls bindItem, which fills
 * the slot from contentCache2 or starts loadBillboardItems. When that request succeeds, the result
 * goes into the cache and bindItem runs again for the same slot, this time taking the cache
 * branch. The cache lives as long as this presenter, so rebinding a recycled holder reuses earlier
 * results.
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
import com.torrono.kalaok2.biz.main.widget.BillboardViewB4A;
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
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemPresenterB4A extends BillboardPresenter<ItemPresenterB4A.Holder> {

    public ItemPresenterB4A(Context context) {
        super(context);
    }

    /**
     * Maps a material's object code to the contents last fetched for it; it is filled only by a
     * successful request and never cleared in this class.
     */
    public HashMap<String, ArrayList<ContentBean>> contentCache2 = new HashMap<>(0);

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.layout_module_billboard_4a, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean item) {
        GroupBean groupBean = ((GroupModuleBean) item).getData();
        ArrayList<MaterialBean> materials = groupBean.getMaterials();
        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());
        BillboardViewB4A[] billboardViews = {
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
     * Posts the ranking detail request for one material with size 3 and adds the request id to
     * pendingRequestIds. The callback keeps the slot view, material, index and module so that it
     * can rebind that same slot once data arrives.
     */
    public final void loadBillboardItems(BillboardViewB4A billboard, MaterialBean material, int position, BaseModuleBean moduleBean) {
        String objectCode = material.getObjectCode();
        pendingRequestIds.add(HttpManager.newPostRequest("blkg/recommend/content-rank-detail-recommend")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", objectCode)
                .addParam("configCode", AppConfig.getConfigValue("billboard_data"))
                .addParam("size", 3)
                .enqueue(new ApiCallback<ApiResponse<ContentListEnhancedDetailsBean>, ContentListEnhancedDetailsBean>() {
                    @Override
                    public void onApiSuccess(ContentListEnhancedDetailsBean data) {
                        ArrayList<ContentBean> contents = data.getItems();
                        // The cache is written before bindItem, so that call takes the cache
                        // branch instead of sending the request again.
                        contentCache2.put(objectCode, contents);
                        bindItem(billboard, material, position, moduleBean);
                    }

                    @Override
                    public boolean onCheckData(ApiResponse<ContentListEnhancedDetailsBean> djangoResponse) {
                        // Only a non-null response with code 0 and non-null data passes; anything
                        // else goes to onError and returns false.
                        if (djangoResponse != null && djangoResponse.getCode() == 0 && djangoResponse.getData() != null) {
                            return true;
                        }
                        onError(djangoResponse);
                        return false;
                    }
                }));
    }

    public void bindBillboard(
            BillboardViewB4A billboard,
            ArrayList<MaterialBean> materials,
            int materialsIndex,
            BaseModuleBean moduleBean
    ) {
        // This is set before the range check, so slots without a material still get the shared
        // focus handling.
        billboard.setOnFocusChangeListener(component);
        // When there are fewer materials than slots, the extra slots return here; two materials,
        // for example, leave slots 3 and 4 without data.
        if (materialsIndex >= materials.size()) {
            return;
        }
        MaterialBean material = materials.get(materialsIndex);
        if (material == null) {
            return;
        }
        // Only the type content_rank counts as a song board; any other type, including null, is
        // treated as a user board.
        BillboardView.BillboardType type = ("content_rank".equals(material.getType())) ? BillboardView.BillboardType.SONG : BillboardView.BillboardType.USER ;

        if (BillboardView.BillboardType.SONG.equals(type)) {
            bindItem(billboard, material, materialsIndex, moduleBean);
        }
        // loadMaterial runs for every non-null material, song or user, after any song items have
        // been bound or requested.
        billboard.loadMaterial(material);
    }

    public void bindItem(BillboardViewB4A billboard, MaterialBean material, int materialsIndex, BaseModuleBean moduleBean) {
        String objectCode = material.getObjectCode();
        // The size is read now and captured by the click handler, so the logged value is the one
        // from bind time, not from click time.
        int normalViewSize = billboard.getNormalViewSize();
        if (contentCache2.containsKey(objectCode)) {
            billboard.setData(contentCache2.get(objectCode));
        } else {
            loadBillboardItems(billboard, material, materialsIndex, moduleBean);
        }
        // A click logs the board with its module's screen index and browse code, the slot index
        // and the type, then opens the board's page by object code and type.
        billboard.setOnAllItemClickListener(v -> {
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
    }

    public static class Holder extends MultiTypeAdapter.ItemHolder{
        @BindView(R.id.tv_title) public TextView tvTitle;
        @BindView(R.id.cl_dynamic_1) public BillboardViewB4A flBillboard1;
        @BindView(R.id.cl_dynamic_2) public BillboardViewB4A flBillboard2;
        @BindView(R.id.cl_dynamic_3) public BillboardViewB4A flBillboard3;
        @BindView(R.id.cl_dynamic_4) public BillboardViewB4A flBillboard4;
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
