/*
 * Shows a group module as a titled row of eight material cards from the item_dynamic_c8b layout.
 * createViewHolder inflates the layout and wraps it in a Holder, whose constructor binds the title
 * and the eight card views with ButterKnife. bindModule takes the group from the module bean and
 * sets its name on the title via bindGroupName. It then hands each card slot, along with its index
 * into the group's material list, to bindDynamicView.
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

public class ItemPresenterC8B extends ModuleMaterialAdapter<ItemPresenterC8B.Holder> {

    public ItemPresenterC8B(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.item_dynamic_c8b, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean baseModuleBean) {
        // This presenter accepts only GroupModuleBean modules; passing another BaseModuleBean
        // subtype throws ClassCastException at this cast.
        GroupModuleBean groupModuleBean = (GroupModuleBean) baseModuleBean;
        GroupBean groups = groupModuleBean.getData();
        ArrayList<MaterialBean> materialBeans = groups.getMaterials();

        bindGroupName(groups, holder.tvTitle, groups.getName());

        // The index in this array is the material position each card receives: clDynamic1 is given
        // 0 and clDynamic8 is given 7. Changing the order here moves materials between cards.
        CommonDynamicView[] dynamicViews = {
                holder.clDynamic1, holder.clDynamic2, holder.clDynamic3,
                holder.clDynamic4, holder.clDynamic5, holder.clDynamic6, holder.clDynamic7, holder.clDynamic8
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
        @BindView(R.id.cl_dynamic8)
        public CommonDynamicView clDynamic8;


        public Holder(View itemView) {
            super(itemView);
            // Binding here guarantees all nine view fields are assigned before bindModule reads
            // them.
            ButterKnife.bind(this, itemView);
        }
    }
}
