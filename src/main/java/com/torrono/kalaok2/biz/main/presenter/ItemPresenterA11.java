/*
 * Renders a grouped module as a title and ten fixed entry tiles from one layout. bindModule casts
 * the item to GroupModuleBean and sets the title through the base adapter's bindGroupName. It then
 * hands each of the ten tiles, in order, to bindDynamicView with its index into the group's
 * material list, so tile i shows material i. The Holder binds its views once and attaches one
 * shared set of six skin background items to seven of the tiles; tiles four, five and six get
 * none.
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
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;

public class ItemPresenterA11 extends ModuleMaterialAdapter<ItemPresenterA11.Holder> {

    public ItemPresenterA11(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.item_dynamic_a11, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean item) {
        // The cast assumes this adapter only receives GroupModuleBean items; any other
        // BaseModuleBean throws ClassCastException here.
        GroupBean groupBean = ((GroupModuleBean) item).getData();
        ArrayList<MaterialBean> materials = groupBean.getMaterials();
        // 标题栏
        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());
        // 入口
        CommonDynamicView[] clDynamics = {
                holder.clDynamic1, holder.clDynamic2, holder.clDynamic3, holder.clDynamic4, holder.clDynamic5,
                holder.clDynamic6, holder.clDynamic7, holder.clDynamic8, holder.clDynamic9, holder.clDynamic10
        };
        // The loop runs over the ten tiles, not over the materials. A group with 6 materials still
        // calls bindDynamicView for tiles 7 to 10, with indexes 6 to 9, and how an index past the
        // list end is treated is up to bindDynamicView.
        for (int i=0; i<clDynamics.length; i++) {
            bindDynamicView(clDynamics[i], materials, i, item);
        }
    }

    /**
     * Holds the title and ten tile views. The field order 1 to 10 matches the array order that
     * bindModule builds.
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
        @BindView(R.id.cl_dynamic_9)
        public CommonDynamicView clDynamic9;
        @BindView(R.id.cl_dynamic_10)
        public CommonDynamicView clDynamic10;

        public Holder(View itemView) {
            super(itemView);
            // Fields must be bound before the skin setup below reads them.
            ButterKnife.bind(this, itemView);

            // 场景皮肤背景项
            CommonDynamicView[] clDynamics = {
                    clDynamic1, clDynamic2, clDynamic3, clDynamic7, clDynamic8, clDynamic9, clDynamic10
            };
            // Each entry pairs a skin position key with a local drawable, and this one array is
            // passed to all seven tiles.
            PosidSkinBean[] skinBeans = {
                    new PosidSkinBean("blkg_search_pinyin_column", R.drawable.ic_main_skin_posid_search_song_by_pin_yin),
                    new PosidSkinBean("blkg_search_singer_column", R.drawable.ic_main_skin_posid_search_song_by_singer),
                    new PosidSkinBean("blkg_search_tag_column", R.drawable.ic_main_skin_posid_search_song_by_label),
                    new PosidSkinBean("blkg_my_point_list_column", R.drawable.ic_main_skin_posid_have_some),
                    new PosidSkinBean("blkg_my_collect_column", R.drawable.ic_main_skin_posid_favorite),
                    new PosidSkinBean("blkg_my_play_history_column", R.drawable.ic_main_skin_posid_history)
            };
            // Runs once per holder in the constructor, not on each bind, so background items are
            // added only when the holder is created and not again when it is reused.
            for (CommonDynamicView clDynamic : clDynamics) {
                clDynamic.addBackgroundItems(skinBeans);
            }

        }
    }
}
