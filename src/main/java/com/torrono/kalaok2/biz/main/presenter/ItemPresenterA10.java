/*
 * Presents a titled module of eight animated cards, each bound by position to the group's
 * materials, with no song list or small video. bindModule sets the title from the group name and
 * then gives each card its material index. The holder constructor gives the first two cards a
 * cursor class and the first card a skin background entry.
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

import app.data.model.PosidSkinBean;
import app.home.module.ModuleMaterialAdapter;
import app.ui.cardstyle.CardStyleTwelve;
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;

/**
 * 搜索页。
 */

public class ItemPresenterA10 extends ModuleMaterialAdapter<ItemPresenterA10.Holder> {

    public ItemPresenterA10(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup container) {
        return new Holder(inflateView(R.layout.layout_item_dynamic_a10, container));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean moduleBean) {
        GroupModuleBean groupModuleBean = (GroupModuleBean) moduleBean;
        GroupBean group = groupModuleBean.getData();
        ArrayList<MaterialBean> materials = group.getMaterials();

        // Passes the group together with its name, so the title view is bound from
        // group.getName().
        bindGroupName(group, holder.tvTitle, group.getName());

        final CommonDynamicView[] dynamicViews = new CommonDynamicView[]{holder.clDynamic1, holder.clDynamic2,
                holder.clDynamic3, holder.clDynamic4, holder.clDynamic5, holder.clDynamic6, holder.clDynamic7, holder.clDynamic8};
        // Card i receives material i with no offset, unlike A1, so cards 0 to 7 map to materials 0
        // to 7.
        for (int i = 0; i < dynamicViews.length; i++) {
            bindDynamicView(dynamicViews[i], materials, i, moduleBean);
        }

    }

    /**
     * Holds the title and the eight card views from layout_item_dynamic_a10.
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
        @BindView(R.id.cl_dynamic_8)
        public CommonDynamicView clDynamic8;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Only the first two cards get the CardStyleTwelve cursor class; the other six are not
            // set here.
            clDynamic1.setCursorClass(CardStyleTwelve.class);
            clDynamic2.setCursorClass(CardStyleTwelve.class);
            // The first card also registers a skin background keyed blkg_search_pinyin_column,
            // with ic_main_skin_posid_to_song as its drawable.
            clDynamic1.addBackgroundItems(new PosidSkinBean[]{new PosidSkinBean("blkg_search_pinyin_column", R.drawable.ic_main_skin_posid_to_song)});
        }


    }

}
