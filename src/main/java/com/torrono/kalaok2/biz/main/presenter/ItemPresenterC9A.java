/*
 * Displays a group module as a title plus nine material slots from item_dynamic_c9a. Slots one to
 * three are CommonDynamicView and slots four to nine are SingerDynamicView. createViewHolder
 * inflates the layout into a Holder that binds the views at construction. bindModule then puts the
 * group name in the title and binds every slot, whatever its type, through the same
 * CommonDynamicView path with its index into the group's materials.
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
import com.torrono.kalaok2.biz.main.widget.SingerDynamicView;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;

import app.home.module.ModuleMaterialAdapter;
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;

/**
 * 这是一个固定分组个数的布局
 */
public class ItemPresenterC9A extends ModuleMaterialAdapter<ItemPresenterC9A.Holder> {

    public ItemPresenterC9A(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        // The layout must provide tv_title and cl_dynamic_1 to cl_dynamic_9, with slots four to
        // nine of type SingerDynamicView.
        View view = inflateView(R.layout.item_dynamic_c9a, parent);
        return new Holder(view);
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean moduleInfo) {
        // Casting assumes the module is a GroupModuleBean; any other module throws
        // ClassCastException here.
        GroupBean groupInfo = ((GroupModuleBean) moduleInfo).getData();
        ArrayList<MaterialBean> materials = groupInfo.getMaterials();

        bindGroupName(groupInfo, holder.tvTitle, groupInfo.getName());

        // Nine slots give indices 0 to 8, so clDynamic9 gets 8, and the bound 9 must match the
        // array length. The SingerDynamicView fields can sit in a CommonDynamicView array only
        // because that type is assignable to CommonDynamicView.
        for (int i = 0; i < 9; i++) {
            bindDynamicView(new CommonDynamicView[]{holder.clDynamic1,
                    holder.clDynamic2, holder.clDynamic3,
                    holder.clDynamic4, holder.clDynamic5,
                    holder.clDynamic6,holder.clDynamic7,
                    holder.clDynamic8, holder.clDynamic9}[i], materials, i, moduleInfo);
        }
    }

    public static class Holder extends MultiTypeAdapter.ItemHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.cl_dynamic_1)
        public CommonDynamicView clDynamic1;
        @BindView(R.id.cl_dynamic_2)
        public CommonDynamicView clDynamic2;
        @BindView(R.id.cl_dynamic_3)
        public CommonDynamicView clDynamic3;
        /**
         * Slots four to nine use SingerDynamicView, while the first three use CommonDynamicView.
         */
        @BindView(R.id.cl_dynamic_4)
        public SingerDynamicView clDynamic4;
        @BindView(R.id.cl_dynamic_5)
        public SingerDynamicView clDynamic5;
        @BindView(R.id.cl_dynamic_6)
        public SingerDynamicView clDynamic6;
        @BindView(R.id.cl_dynamic_7)
        public SingerDynamicView clDynamic7;
        @BindView(R.id.cl_dynamic_8)
        public SingerDynamicView clDynamic8;
        @BindView(R.id.cl_dynamic_9)
        public SingerDynamicView clDynamic9;

        /**
         * One binding per holder, done before any bindModule call reads these fields.
         */
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
