/*
 * Presents the A35 home module: a title, a rotating banner and four dynamic slots, all filled from
 * one group's materials. bindModule sends the last four materials to the slots and every earlier
 * one to the banner. A banner click reports the material shown at that moment and opens its page.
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
import com.torrono.kalaok2.biz.main.widget.BannerView;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;

import app.home.module.ModuleMaterialAdapter;
import app.ui.column.PageRouter;
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;

public class ItemPresenterA35 extends ModuleMaterialAdapter<ItemPresenterA35.Holder> {

    public ItemPresenterA35(Context context) {
        super(context);
    }

    @Override
    public ItemPresenterA35.Holder createViewHolder(ViewGroup parent) {
        return new ItemPresenterA35.Holder(inflateView(R.layout.item_dynamic_a35, parent));
    }

    @Override
    public void bindModule(ItemPresenterA35.Holder holder, int position, BaseModuleBean module) {
        // Requires a GroupModuleBean wrapping a GroupBean, as these casts assume.
        GroupBean groupBean = (GroupBean) ((GroupModuleBean) module).getData();
        ArrayList<MaterialBean> materials = groupBean.getMaterials();
        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());
        int materialsSize = materials.size();
        ArrayList<MaterialBean> dynamicList = new ArrayList<>();
        ArrayList<MaterialBean> bannerList = new ArrayList<>();
        // This is the split point. With 7 materials it is 3, so indices 0-2 go to the banner and
        // 3-6 to the slots. With 4 or fewer materials it is zero or negative, so the banner gets
        // an empty list and every material goes to the slots.
        int bannerListSize = materialsSize - 4;
        for (int i = 0; i < materials.size(); i++) {
            if (i < bannerListSize) {
                // 前面的素材放进轮播图
                bannerList.add(materials.get(i));
            } else {
                // 最后4个素材给动态位
                dynamicList.add(materials.get(i));
            }
        }
        bindBanner(holder.clBanner, bannerList, module);
        // 绑定4个动态位
        CommonDynamicView[] dynamicViews = {holder.clDynamic2, holder.clDynamic3, holder.clDynamic4, holder.clDynamic5};
        for (int i = 0; i < dynamicViews.length; i++) {
            // Slot i takes dynamicList entry i, so with seven materials slot 0 shows the
            // fourth-from-last one.
            bindDynamicView(dynamicViews[i], dynamicList, i, module);
        }
    }

    public void bindBanner(BannerView banner, ArrayList<MaterialBean> bannerList, BaseModuleBean module) {

        banner.setOnFocusChangeListener(component);
        banner.setMaterials(bannerList);
        banner.setOnClickListener((view) -> {
            // Reads the banner's current material at click time rather than capturing one at bind
            // time; nothing happens if none is set.
            MaterialBean material = banner.getCurMaterialBean();
            if (material == null) {
                return;
            }
            // The click is reported with index 0, whichever banner page was showing.
            reportClick(module, material, 0);
            PageRouter.openPage(context, material.getObjectCode(), material.getType(), material.getPath());
        });
    }

    public static class Holder extends MultiTypeAdapter.ItemHolder {

        @BindView(R.id.tvTitle)
        public TextView tvTitle;

        @BindView(R.id.cl_dynamic_1)
        public BannerView clBanner;

        @BindView(R.id.cl_dynamic_2)
        public CommonDynamicView clDynamic2;

        @BindView(R.id.cl_dynamic_3)
        public CommonDynamicView clDynamic3;

        @BindView(R.id.cl_dynamic_4)
        public CommonDynamicView clDynamic4;

        @BindView(R.id.cl_dynamic_5)
        public CommonDynamicView clDynamic5;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
