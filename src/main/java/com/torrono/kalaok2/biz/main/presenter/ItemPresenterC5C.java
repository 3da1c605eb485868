/*
 * Shows a group module as a title, five dynamic views, a grid of twelve cursor image views and a
 * background image, all fed from one material list at fixed offsets. bindModule sets the title,
 * fills the dynamic views through the inherited bindDynamicView, loads the background if the list
 * is long enough, and then sets up and fills every image view through the inherited bindImageItem.
 * Nothing is cached between binds; each call redoes the whole setup.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.tv.lib.component.cursor.widget.CursorImageView;

import app.home.module.ModuleMaterialAdapter;
import app.config.ImageLoader;
import app.ui.cardstyle.CardStyleFive;
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;

/**
 * 动态图 带底部图片
 */
public class ItemPresenterC5C extends ModuleMaterialAdapter<ItemPresenterC5C.Holder> {


    public ItemPresenterC5C(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.item_dynamic_c5c, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean m) {
        // A module of any other type throws ClassCastException here.
        GroupModuleBean bean = (GroupModuleBean) m;
        GroupBean groupBean = bean.getData();
        ArrayList<MaterialBean> materials = groupBean.getMaterials();
        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());
        // The dynamic views take materials 0 to 4, in order; every slot is passed even when the
        // list is shorter.
        CommonDynamicView[] dynamicViews = new CommonDynamicView[]{holder.clDynamic1, holder.clDynamic2, holder.clDynamic3, holder.clDynamic4, holder.clDynamic5};
        for (int i = 0; i < dynamicViews.length; i++) {
            bindDynamicView(dynamicViews[i], materials, i, m);
        }

        // Image view i shows material i + 5, because the five dynamic views use the first five
        // materials.
        CursorImageView[] imageViews = new CursorImageView[]{holder.clDynamicBottom1, holder.clDynamicBottom2, holder.clDynamicBottom3, holder.clDynamicBottom4,
                holder.clDynamicBottom5, holder.clDynamicBottom6, holder.clDynamicBottom7, holder.clDynamicBottom8,
                holder.clDynamicBottom9, holder.clDynamicBottom10, holder.clDynamicBottom11, holder.clDynamicBottom12};

        /**加载背景*/
        if (materials.size() > imageViews.length + dynamicViews.length) {
            // The background uses index 17, the material after the last image slot, so it loads
            // only when the list holds more than 17 materials: 18 materials load it, 17 do not. It
            // uses the first image URL of that material.
            ImageLoader.getInstance().loadImageWithError(materials.get(imageViews.length + dynamicViews.length).getImageUrlByIndex(0), holder.ivBottomColumnBg, 0);
        }
        for (int i = 0; i < imageViews.length; i++) {
            CursorImageView imageView = imageViews[i];
            // Focus listener, CardStyleFive cursor and a scale of 1 are set on every slot on every
            // bind, before bindImageItem, even when the slot has no material.
            imageView.setOnFocusChangeListener(component);
            imageView.setCursorClass(CardStyleFive.class);
            imageView.setScale(1f);
            // Example: i = 0 reads material 5 and i = 11 reads material 16, each with the small
            // circular placeholder drawable.
            bindImageItem(imageViews[i], materials, i + dynamicViews.length, m, R.drawable.ic_main_dynamic_placeholder_circle_small);
        }
    }

    /**
     * ButterKnife.bind fills these nineteen fields from the annotation ids, so item_dynamic_c5c
     * must contain every one of them.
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
        @BindView(R.id.iv_bottom_column_bg)
        public ImageView ivBottomColumnBg;
        @BindView(R.id.cl_dynamic_bottom_1)
        public CursorImageView clDynamicBottom1;
        @BindView(R.id.cl_dynamic_bottom_2)
        public CursorImageView clDynamicBottom2;
        @BindView(R.id.cl_dynamic_bottom_3)
        public CursorImageView clDynamicBottom3;
        @BindView(R.id.cl_dynamic_bottom_4)
        public CursorImageView clDynamicBottom4;
        @BindView(R.id.cl_dynamic_bottom_5)
        public CursorImageView clDynamicBottom5;
        @BindView(R.id.cl_dynamic_bottom_6)
        public CursorImageView clDynamicBottom6;
        @BindView(R.id.cl_dynamic_bottom_7)
        public CursorImageView clDynamicBottom7;
        @BindView(R.id.cl_dynamic_bottom_8)
        public CursorImageView clDynamicBottom8;
        @BindView(R.id.cl_dynamic_bottom_9)
        public CursorImageView clDynamicBottom9;
        @BindView(R.id.cl_dynamic_bottom_10)
        public CursorImageView clDynamicBottom10;
        @BindView(R.id.cl_dynamic_bottom_11)
        public CursorImageView clDynamicBottom11;
        @BindView(R.id.cl_dynamic_bottom_12)
        public CursorImageView clDynamicBottom12;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
