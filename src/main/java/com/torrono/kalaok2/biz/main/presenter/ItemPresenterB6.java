/*
 * Renders a list module with one title, four dynamic slots and two billboard slots, all fed by
 * position from a single group's material list. createViewHolder inflates the row and builds a
 * Holder, whose constructor binds the views and gives each dynamic slot the same set of skinnable
 * backgrounds. bindModule then hands each slot its material index through the inherited
 * bindDynamicView and bindBillboardItem helpers.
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
import com.torrono.kalaok2.biz.main.widget.BillboardView;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;

import app.data.model.PosidSkinBean;
import app.home.module.BillboardPresenter;
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;

/**
 * 榜单模块：4 个动态位，2 个榜单位。
 */
public class ItemPresenterB6 extends BillboardPresenter<ItemPresenterB6.Holder> {

	public ItemPresenterB6(Context context) {
		super(context);
	}

	@Override
	public Holder createViewHolder(ViewGroup parent) {
		return new Holder(inflateView(R.layout.item_column_b_6, parent));
	}

	@Override
	public void bindModule(Holder holder, int position, BaseModuleBean baseModuleBean) {

		// Assumes every module passed here is a GroupModuleBean, and any other subtype fails this
		// cast.
		GroupBean data = ((GroupModuleBean)baseModuleBean).getData();
		ArrayList<MaterialBean> materials = data.getMaterials();

		bindGroupName(data, holder.tvTitle, data.getName());

		CommonDynamicView[] dynamicViews = {holder.clDynamic1, holder.clDynamic2, holder.clDynamic3, holder.clDynamic4};
		for (int i = 0; i < dynamicViews.length; i++) {
			// Slot i takes material index i, so the four dynamic views read indices 0 to 3.
			bindDynamicView(dynamicViews[i], materials, i, baseModuleBean);
		}


		// 榜单位的素材排在 4 个动态位之后
		BillboardView[] billboardViews = {holder.flBillboard1, holder.flBillboard2};
		for (int i = 0; i < billboardViews.length; i++) {
			// With the offset, flBillboard1 reads index 4 and flBillboard2 reads index 5.
			bindBillboardItem(billboardViews[i], materials, i + 4, baseModuleBean);
		}
	}

	public static class Holder extends MultiTypeAdapter.ItemHolder {

		@BindView(R.id.cl_dynamic_1)
		public CommonDynamicView clDynamic1;

		@BindView(R.id.cl_dynamic_2)
		public CommonDynamicView clDynamic2;

		@BindView(R.id.cl_dynamic_3)
		public CommonDynamicView clDynamic3;

		@BindView(R.id.cl_dynamic_4)
		public CommonDynamicView clDynamic4;

		@BindView(R.id.fl_billboard_1)
		public BillboardView flBillboard1;

		@BindView(R.id.fl_billboard_2)
		public BillboardView flBillboard2;

		@BindView(R.id.tv_title)
		public TextView tvTitle;

		public Holder(View itemView) {
			super(itemView);
			// Must run before the array below is built, since the slot fields are null until
			// bound.
			ButterKnife.bind(this, itemView);

			CommonDynamicView[] dynamicViews = {clDynamic1, clDynamic2, clDynamic3, clDynamic4};
			// One array instance, pairing a skin key with its fallback drawable, is passed to all
			// four slots.
			PosidSkinBean[] bgs = new PosidSkinBean[]{
					new PosidSkinBean("blkg_huayu_billboard", R.drawable.blkg_huayu_billboard),
					new PosidSkinBean("blkg_english_billboard", R.drawable.blkg_english_billboard),
					new PosidSkinBean("blkg_movie_billboard", R.drawable.blkg_movie_billboard),
					new PosidSkinBean("blkg_zongyi_billboard", R.drawable.blkg_zongyi_billboard),
					new PosidSkinBean("blkg_yueyu_billboard", R.drawable.blkg_yueyu_billboard),
			};
			for (CommonDynamicView v : dynamicViews) {
				v.addBackgroundItems(bgs);
			}
		}
	}
}
