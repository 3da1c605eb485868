/*
 * Shows a group module as a title over five dynamic views, with material i going to view i.
 * bindModule casts the module to GroupModuleBean, sets the title through the inherited
 * bindGroupName and passes every slot to the inherited bindDynamicView. This class does no
 * per-slot checks for short lists or null materials of its own.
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

/**
 * 动态图
 */
public class ItemPresenterC5A extends ModuleMaterialAdapter<ItemPresenterC5A.Holder> {


    public ItemPresenterC5A(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.item_dynamic_c5a, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean m) {
        // A module of any other type throws ClassCastException here.
        GroupModuleBean bean = (GroupModuleBean) m;
        GroupBean groupBean = bean.getData();
        ArrayList<MaterialBean> materials = groupBean.getMaterials();
        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());
        // All five slots are passed on even when the group is shorter: with three materials, slots
        // 3 and 4 still reach bindDynamicView with indexes past the end of the list.
        CommonDynamicView[] dynamicViews = new CommonDynamicView[]{holder.clDynamic1, holder.clDynamic2, holder.clDynamic3, holder.clDynamic4, holder.clDynamic5};
        for (int i = 0; i < dynamicViews.length; i++) {
            bindDynamicView(dynamicViews[i], materials, i, m);
        }
    }

    /**
     * ButterKnife.bind fills these fields from the annotation ids, so item_dynamic_c5a must
     * contain the title and all five dynamic views.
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

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
