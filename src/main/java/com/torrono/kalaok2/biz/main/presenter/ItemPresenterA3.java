/*
 * Renders a group module as a titled block with eight CommonDynamicView slots, inflating
 * item_presenter_a3. bindModule unpacks the group and its materials, sets the title, then fills
 * the slots in order. The fourth slot gets the whole group module, and every other slot gets the
 * materials list with its position. It extends VideoPreviewView, and both the other bindModule
 * overload and bindDynamicView come from that superclass chain.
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

public class ItemPresenterA3 extends VideoPreviewView<ItemPresenterA3.Holder> {
    public ItemPresenterA3(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.item_presenter_a3, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean bean) {
        GroupModuleBean groupModuleBean = (GroupModuleBean) bean;
        GroupBean groupBean = groupModuleBean.getData();
        ArrayList<MaterialBean> moduleMaterials = groupBean.getMaterials();

        // 组名
        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());
        //动态view，共8个，第4个绑定整个模块
        CommonDynamicView[] commonDynamicViews = new CommonDynamicView[]{
                holder.clDynamic1, holder.clDynamic2, holder.clDynamic3 , holder.clDynamic4,
                holder.clDynamic5, holder.clDynamic6, holder.clDynamic7, holder.clDynamic8};
        for (int i = 0; i < commonDynamicViews.length; i++) {
            // i == 3 is clDynamic4. This call is the four-argument overload, not a recursive call
            // to this method, since its second argument is a GroupModuleBean rather than a Holder.
            if (i == 3) {
                bindModule(commonDynamicViews[i], groupModuleBean, i, bean);
            } else {
                // The indices passed here are 0, 1, 2, 4, 5, 6 and 7, so slot clDynamic5 gets
                // index 4. No slot receives index 3 of the materials list through this call.
                bindDynamicView(commonDynamicViews[i], moduleMaterials, i, bean);
            }
        }
    }

    public static class Holder extends MultiTypeAdapter.ItemHolder {
        @BindView(R.id.tv_top_title)
        public TextView tvTitle;
        @BindView(R.id.cl_dynamic_view_1)
        public CommonDynamicView clDynamic1;
        @BindView(R.id.cl_dynamic_view_2)
        public CommonDynamicView clDynamic2;
        @BindView(R.id.cl_dynamic_view_3)
        public CommonDynamicView clDynamic3;
        @BindView(R.id.cl_dynamic_view_4)
        public CommonDynamicView clDynamic4;
        @BindView(R.id.cl_dynamic_view_5)
        public CommonDynamicView clDynamic5;
        @BindView(R.id.cl_dynamic_view_6)
        public CommonDynamicView clDynamic6;
        @BindView(R.id.cl_dynamic_view_7)
        public CommonDynamicView clDynamic7;
        @BindView(R.id.cl_dynamic_view_8)
        public CommonDynamicView clDynamic8;


        /**
         * Binding in the constructor wires each holder once, when it is created, before bindModule
         * runs.
         */
        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
