/*
 * Shows one group module as a title plus exactly four material tiles from the item_views_c4d
 * layout. createViewHolder inflates the layout, and the Holder binds its views in its constructor.
 * bindModule then sets the title from the group and hands each tile, with its slot index, to the
 * base adapter's bindDynamicView.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.lib.ai.R;

import app.home.module.ModuleMaterialAdapter;
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;

public class ItemPresenterC4D extends ModuleMaterialAdapter<ItemPresenterC4D.Holder> {

    public ItemPresenterC4D(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.item_views_c4d, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean baseModuleBean) {
        // Only GroupModuleBean modules are accepted; any other subtype throws ClassCastException
        // at this cast.
        GroupBean groupBean = ((GroupModuleBean) baseModuleBean).getData();
        ArrayList<MaterialBean> materials = groupBean.getMaterials();
        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());

        // Tile n shows material n-1, so the four slots cover indexes 0 to 3. bindDynamicView
        // handles a list with fewer entries.
        CommonDynamicView[] dynamicViews = new CommonDynamicView[]{holder.clDynamic1, holder.clDynamic2, holder.clDynamic3, holder.clDynamic4};
        for (int i = 0; i < dynamicViews.length; i++) {
            bindDynamicView(dynamicViews[i], materials, i, baseModuleBean);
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
        @BindView(R.id.cl_dynamic_4)
        public CommonDynamicView clDynamic4;

        public Holder(final View view) {
            super(view);
            // The title and the four tile fields are assigned by this call and are null before it.
            ButterKnife.bind(this, view);
        }
    }
}
