/*
 * Renders the A26 home module: a title plus nine CommonDynamicView slots from item_dynamic_a26,
 * with the base VideoPreviewView supplying the binding helpers. createViewHolder inflates the
 * layout and builds a Holder filled by ButterKnife. bindModule reads the group from the module
 * bean, sets the title, then walks the nine slots. It sends eight of them to bindDynamicView and
 * the third to a separate bindModule overload.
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

import app.home.module.VideoPreviewView;
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;

/**
 * 布局模板A26
 * 
 * @dynamicView {@link CommonDynamicView} 9个中第3个位置比较特殊(具体看源码)
 */
public class ItemPresenterA26 extends VideoPreviewView<ItemPresenterA26.Holder> {

    public ItemPresenterA26(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        View itemView = inflateView(R.layout.item_dynamic_a26, parent);
        return new Holder(itemView);
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean baseBean) {
        // Only GroupModuleBean items are expected here, and any other BaseModuleBean fails this
        // cast with ClassCastException.
        GroupModuleBean moduleBean = (GroupModuleBean) baseBean;
        GroupBean groupBean = moduleBean.getData();
        ArrayList<MaterialBean> materials = groupBean.getMaterials();

        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());

        // Nine is fixed to match the holder fields, so the loop does not depend on how many
        // materials the group has.
        for (int i = 0, theSize = 9; i < theSize; i++) {
            CommonDynamicView dynamicView = null;
            // The zero-based index maps to the one-based field name, so i == 8 selects clDynamic9.
            if (i == 0)
                dynamicView = holder.clDynamic1;
            else if (i == 1)
                dynamicView = holder.clDynamic2;
            else if (i == 2)
                dynamicView = holder.clDynamic3;
            else if (i == 3)
                dynamicView = holder.clDynamic4;
            else if (i == 4)
                dynamicView = holder.clDynamic5;
            else if (i == 5)
                dynamicView = holder.clDynamic6;
            else if (i == 6)
                dynamicView = holder.clDynamic7;
            else if (i == 7)
                dynamicView = holder.clDynamic8;
            else if (i == 8)
                dynamicView = holder.clDynamic9;

            // This call has four arguments and a CommonDynamicView first, so it resolves to a
            // different inherited overload rather than back into this method. It receives the
            // whole GroupModuleBean instead of the materials list.
            if (i == 2) // 第3个位置特殊
                bindModule(dynamicView, moduleBean, i, baseBean);
            else
                bindDynamicView(dynamicView, materials, i, baseBean);
        }
    }

    public static class Holder extends MultiTypeAdapter.ItemHolder {

        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.clDynamic1)
        public CommonDynamicView clDynamic1;
        @BindView(R.id.clDynamic2)
        public CommonDynamicView clDynamic2;
        @BindView(R.id.clDynamic3)
        public CommonDynamicView clDynamic3;
        @BindView(R.id.clDynamic4)
        public CommonDynamicView clDynamic4;
        @BindView(R.id.clDynamic5)
        public CommonDynamicView clDynamic5;
        @BindView(R.id.clDynamic6)
        public CommonDynamicView clDynamic6;
        @BindView(R.id.clDynamic7)
        public CommonDynamicView clDynamic7;
        @BindView(R.id.clDynamic8)
        public CommonDynamicView clDynamic8;
        @BindView(R.id.clDynamic9)
        public CommonDynamicView clDynamic9;

        public Holder(View itemView) {
            super(itemView);
            // Fills the ten fields below through ItemPresenterA26$Holder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
