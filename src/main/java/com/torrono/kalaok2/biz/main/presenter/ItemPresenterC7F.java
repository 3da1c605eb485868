/*
 * Shows a group module as a titled row of seven material cards built from the item_dynamic_c7f
 * layout. createViewHolder inflates the layout and wraps it in a Holder, which binds its views
 * with ButterKnife in its constructor. bindModule unwraps the group from the module bean and
 * writes its name into the title via bindGroupName. It then gives each card slot its position in
 * the group's material list through bindDynamicView.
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
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;

import app.home.module.ModuleMaterialAdapter;
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;

public class ItemPresenterC7F extends ModuleMaterialAdapter<ItemPresenterC7F.Holder> {

    public ItemPresenterC7F(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.item_dynamic_c7f, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean baseModuleBean) {
        // Only GroupModuleBean modules can reach this presenter safely; any other subtype throws
        // ClassCastException on this cast.
        GroupModuleBean groupModuleBean = (GroupModuleBean) baseModuleBean;
        GroupBean groups = groupModuleBean.getData();
        ArrayList<MaterialBean> materialBeans = groups.getMaterials();

        bindGroupName(groups, holder.tvTitle, groups.getName());

        // The position in this array is the material index: clDynamic1 maps to 0 and clDynamic7 to
        // 6, so the list order decides which card shows which material.
        CommonDynamicView[] dynamicViews = {
                holder.clDynamic1, holder.clDynamic2, holder.clDynamic3,
                holder.clDynamic4, holder.clDynamic5, holder.clDynamic6, holder.clDynamic7
        };

        for (int i = 0; i < dynamicViews.length; i++) {
            bindDynamicView(dynamicViews[i], materialBeans, i, baseModuleBean);
        }
    }

    public static class Holder extends MultiTypeAdapter.ItemHolder {

        @BindView(R.id.tv_title)
        public TextView tvTitle;

        @BindView(R.id.cl_dynamic1)
        public CommonDynamicView clDynamic1;
        @BindView(R.id.cl_dynamic2)
        public CommonDynamicView clDynamic2;
        @BindView(R.id.cl_dynamic3)
        public CommonDynamicView clDynamic3;
        @BindView(R.id.cl_dynamic4)
        public CommonDynamicView clDynamic4;
        @BindView(R.id.cl_dynamic5)
        public CommonDynamicView clDynamic5;
        @BindView(R.id.cl_dynamic6)
        public CommonDynamicView clDynamic6;
        @BindView(R.id.cl_dynamic7)
        public CommonDynamicView clDynamic7;

        public Holder(View itemView) {
            super(itemView);
            // The views are bound here, so all eight fields are filled before any bindModule call
            // uses this holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
