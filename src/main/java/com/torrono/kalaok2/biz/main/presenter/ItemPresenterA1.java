/*
 * Presents a module of five animated cards around a small-video song list. The cards are bound
 * from the group's materials, and the material at position 2 drives the song list through
 * bindHolder. All views come from layout_item_dynamic_a1.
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

import java.util.ArrayList;

/**
 * 动态图 A类
 *
 */
public class ItemPresenterA1 extends BaseVideoDynamicItemPresenter<ItemPresenterA1.Holder> {

    public ItemPresenterA1(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup container) {
        return new Holder(inflateView(R.layout.layout_item_dynamic_a1, container));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean moduleBean) {
        // 动态图
        final GroupModuleBean groupModuleBean = ((GroupModuleBean) moduleBean);
        GroupBean group = groupModuleBean.getData();
        ArrayList<MaterialBean> materials = group.getMaterials();
        final CommonDynamicView[] dynamicViews = new CommonDynamicView[]{holder.clDynamic1, holder.clDynamic2,
                holder.clDynamic3, holder.clDynamic4, holder.clDynamic5};
        // 第三个素材留给小视频，从第三个视图起素材序号后移一位
        for (int i = 0; i < dynamicViews.length; i++) {
            // Views 0 to 4 receive materials 0, 1, 3, 4 and 5; for i = 2 the index becomes 3.
            bindDynamicView(dynamicViews[i], materials, i > 1 ? i + 1 : i, moduleBean);
        }

        // Position 2 is the slot skipped above. The a1 drawable is the fallback for the song-list
        // background.
        bindHolder(holder, groupModuleBean, 2, R.drawable.ic_main_skin_hot_song_list_a1_bg);
    }

    /**
     * Adds the five card views to the inherited song-list view.
     */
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

        public Holder(View itemView) {
            super(itemView);
            // The parent constructor has already bound this itemView, and binding again here
            // covers the card fields too.
            ButterKnife.bind(this, itemView);
        }
    }

}
