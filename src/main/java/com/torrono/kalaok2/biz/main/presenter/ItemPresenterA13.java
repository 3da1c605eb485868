/*
 * Renders a grouped module as a title plus seven entry tiles in a fixed layout. bindModule sets
 * the title through bindGroupName and passes each tile, in order and with its index, to
 * bindDynamicView, so tile i shows the group's material at index i. Unlike ItemPresenterA11, its
 * Holder only binds the views and adds no skin background items.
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

public class ItemPresenterA13 extends ModuleMaterialAdapter<ItemPresenterA13.Holder> {

    public ItemPresenterA13(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.item_dynamic_a13, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean item) {
        // Only GroupModuleBean items are expected; any other module type fails this cast.
        GroupBean groupBean = ((GroupModuleBean) item).getData();
        ArrayList<MaterialBean> materials = groupBean.getMaterials();
        // 标题栏
        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());
        // 入口
        CommonDynamicView[] clDynamics = {
                holder.clDynamic1, holder.clDynamic2, holder.clDynamic3, holder.clDynamic4,
                holder.clDynamic5, holder.clDynamic6, holder.clDynamic7
        };
        // The loop bound is the tile count, seven, not the number of materials. With 3 materials,
        // indexes 3 to 6 are still passed, and bindDynamicView decides how to treat them.
        for (int i=0; i<clDynamics.length; i++) {
            bindDynamicView(clDynamics[i], materials, i, item);
        }
    }

    /**
     * Field order clDynamic1 to clDynamic7 matches the array that bindModule builds.
     */
    public static class Holder extends MultiTypeAdapter.ItemHolder {

        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.cl_dynamic_1)
        public CommonDynamicView clDynamic1;
        @BindView(R.id.cl_dynamic_2)
        public CommonDynamicView clDynamic2;
        @BindView(R.id.cl_dynamic_3)
        public CommonDynamicView clDynamic3;
        @BindView(R.id.cl_dynamic_4)
        public CommonDynamicView clDynamic4;
        @BindView(R.id.cl_dynamic_5)
        public CommonDynamicView clDynamic5;
        @BindView(R.id.cl_dynamic_6)
        public CommonDynamicView clDynamic6;
        @BindView(R.id.cl_dynamic_7)
        public CommonDynamicView clDynamic7;

        public Holder(View itemView) {
            super(itemView);
            // Binding happens once per holder, and bindModule then reuses these fields on every
            // rebind.
            ButterKnife.bind(this, itemView);
        }
    }
}
