/*
 * Renders one home-feed module as a row with a group title and seven material cards, using the
 * item_dynamic_c7e layout. createViewHolder inflates that layout into a Holder, whose constructor
 * fills its eight view fields through ButterKnife. bindModule then reads the group from the module
 * bean and sets the title through the inherited bindGroupName. It then passes each card slot, with
 * its index into the group's material list, to the inherited bindDynamicView.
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

public class ItemPresenterC7E extends ModuleMaterialAdapter<ItemPresenterC7E.Holder> {

    public ItemPresenterC7E(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.item_dynamic_c7e, parent));
    }


    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean baseModuleBean) {
        // The module must be a GroupModuleBean; any other BaseModuleBean subtype fails this cast
        // with ClassCastException.
        GroupModuleBean groupModuleBean = (GroupModuleBean) baseModuleBean;
        GroupBean groups = groupModuleBean.getData();
        ArrayList<MaterialBean> materialBeans = groups.getMaterials();

        bindGroupName(groups, holder.tvTitle, groups.getName());

        // The array order fixes which material each card gets: the loop passes i, so clDynamic1
        // receives index 0 and clDynamic7 receives index 6. Reordering this array reorders the
        // cards.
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
            // Binding in the constructor means every view field is set before bindModule can run
            // on this holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
