/*
 * Presents a module card with seven material tiles on top of BaseVideoDynamicItemPresenter, using
 * the item_dynamic_a9 layout. Each bind casts the module data to a group, hands materials to the
 * tiles while skipping material index 3, and then calls bindHolder with 3 and a dark background
 * drawable.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;

import app.data.model.PosidSkinBean;
import app.ui.cardstyle.CardStyleTwelve;

import java.util.ArrayList;

public class ItemPresenterA9 extends BaseVideoDynamicItemPresenter<ItemPresenterA9.Holder> {

    public ItemPresenterA9(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.item_dynamic_a9, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean data) {
        // The cast assumes this presenter only receives GroupModuleBean data; any other module
        // type fails here with a ClassCastException.
        GroupModuleBean groupModuleBean = (GroupModuleBean) data;
        GroupBean groupBean = groupModuleBean.getData();
        ArrayList<MaterialBean> materialBeanList = groupBean.getMaterials();

        CommonDynamicView[] dynamicViews = {
            holder.clDynamic1,
            holder.clDynamic2,
            holder.clDynamic3,
            holder.clDynamic4,
            holder.clDynamic5,
            holder.clDynamic6,
            holder.clDynamic7,
        };
        for (int i = 0; i < dynamicViews.length; i++) {
            // Tiles 1 to 3 take materials 0 to 2, and tiles 4 to 7 take materials 4 to 7, so index
            // 3 is never given to a tile. For example, i = 3 gives index 4 and i = 6 gives index
            // 7.
            int index = i > 2 ? i + 1 : i;
            bindDynamicView(dynamicViews[i], materialBeanList, index, data);
        }

        // The 3 passed here is the same material index that the tile loop skips.
        bindHolder(holder, groupModuleBean, 3, R.drawable.shape_kongf_dark);
    }

    public static class Holder extends BaseVideoDynamicItemPresenter.Holder {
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

        /**
         * ButterKnife.bind must come before the styling calls below, since the tile fields are
         * null until it fills them. Only tiles 1 and 2 get the CardStyleTwelve cursor, and only
         * tile 1 gets the extra skin item.
         */
        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            clDynamic1.setCursorClass(CardStyleTwelve.class);
            clDynamic2.setCursorClass(CardStyleTwelve.class);
            clDynamic1.addBackgroundItems(new PosidSkinBean[]{new PosidSkinBean("blkg_search_pinyin_column", R.drawable.shape_kongf_medium)});
        }
    }
}
