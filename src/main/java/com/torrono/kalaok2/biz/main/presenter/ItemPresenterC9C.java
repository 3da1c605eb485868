/*
 * Renders a grouped module row made of a title and a fixed grid of nine dynamic cells.
 * createViewHolder inflates the row layout, and the Holder binds its views through ButterKnife.
 * bindModule then reads the group from the module bean, sets the title, and gives each cell its
 * index into the group's material list. How a cell handles an index past the end of the list is
 * decided by bindDynamicView in the base adapter.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.R2;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;

import app.home.module.ModuleMaterialAdapter;
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;

public class ItemPresenterC9C extends ModuleMaterialAdapter<ItemPresenterC9C.Holder> {

    public ItemPresenterC9C(Context context) {
        super(context);
    }

    @Override
    public ItemPresenterC9C.Holder createViewHolder(ViewGroup parent) {
        View itemView = inflateView(R.layout.item_presenter_c9c, parent);
        return new ItemPresenterC9C.Holder(itemView);
    }

    @Override
    public void bindModule(ItemPresenterC9C.Holder h, int position, BaseModuleBean moduleBean) {
        // Assumes every module routed here is a GroupModuleBean; any other subtype throws
        // ClassCastException.
        GroupBean groupBean = ((GroupModuleBean) moduleBean).getData();
        ArrayList<MaterialBean> materialList = groupBean.getMaterials();
        bindGroupName(groupBean, h.tvTitle, groupBean.getName());

        // Array order decides which material each cell gets: cell 1 gets index 0 and cell 9 gets
        // index 8. The loop passes indexes 0 through 8 whatever the list size, so a five-item list
        // still sends indexes 5 to 8 to the last four cells.
        CommonDynamicView[] viewArray = {h.clDynamic1, h.clDynamic2, h.clDynamic3, h.clDynamic4, h.clDynamic5, h.clDynamic6, h.clDynamic7, h.clDynamic8, h.clDynamic9};
        int len = viewArray.length;
        for (int i = 0; i < len; i++) {
            bindDynamicView(viewArray[i], materialList, i, moduleBean);
        }
    }

    /**
     * Holds the row's views; ButterKnife fills the annotated fields inside the constructor, so
     * they are set once construction returns.
     */
    public static class Holder extends MultiTypeAdapter.ItemHolder {

        @BindView(R2.id.tv_group_name)
        public TextView tvTitle;

        @BindView(R2.id.cl_dynamic1)
        public CommonDynamicView clDynamic1;

        @BindView(R2.id.cl_dynamic2)
        public CommonDynamicView clDynamic2;

        @BindView(R2.id.cl_dynamic3)
        public CommonDynamicView clDynamic3;

        @BindView(R2.id.cl_dynamic4)
        public CommonDynamicView clDynamic4;

        @BindView(R2.id.cl_dynamic5)
        public CommonDynamicView clDynamic5;

        @BindView(R2.id.cl_dynamic6)
        public CommonDynamicView clDynamic6;

        @BindView(R2.id.cl_dynamic7)
        public CommonDynamicView clDynamic7;

        @BindView(R2.id.cl_dynamic8)
        public CommonDynamicView clDynamic8;

        @BindView(R2.id.cl_dynamic9)
        public CommonDynamicView clDynamic9;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
