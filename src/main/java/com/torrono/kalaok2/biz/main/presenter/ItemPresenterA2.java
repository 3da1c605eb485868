/*
 * Shows a group module as a title and nine card views inflated from the a2 layout. bindModule
 * casts the bean to GroupModuleBean, sets the group name, and walks the nine cards in holder
 * order. The fourth card goes to the inherited bindModule overload that takes a card view and the
 * group bean. The others are filled by bindDynamicView from the material list.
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

public class ItemPresenterA2 extends VideoPreviewView<ItemPresenterA2.Holder> {

	public ItemPresenterA2(Context context) {
		super(context);
	}

	@Override
	public ItemPresenterA2.Holder createViewHolder(ViewGroup parent) {
		return new ItemPresenterA2.Holder(inflateView(R.layout.item_moudule_a2, parent));
	}

	@Override
	public void bindModule(ItemPresenterA2.Holder holder, int index, BaseModuleBean moduleBean) {
		// The cast fails with ClassCastException for any other BaseModuleBean subtype, so this
		// presenter may only receive group modules.
		GroupModuleBean groupModuleBean = (GroupModuleBean) moduleBean;
		GroupBean groupBean = groupModuleBean.getData();
		ArrayList<MaterialBean> materialBeans = groupBean.getMaterials();
		// 分组名称
		bindGroupName(groupBean, holder.tvTitle, groupBean.getName());

		// 先绑定动态模块
		CommonDynamicView[] targets = {
				holder.clDynamic1,
				holder.clDynamic2,
				holder.clDynamic3,
				holder.clDynamic4,
				holder.clDynamic5,
				holder.clDynamic6,
				holder.clDynamic7,
				holder.clDynamic8,
				holder.clDynamic9,
		};
		for (int i = 0; i < targets.length; i++) {
			// Position 3 (clDynamic4) is routed to the bindModule overload with the whole group
			// bean instead of a material index, so bindDynamicView is never asked for index 3.
			// Every other card clDynamicN gets index N-1; for example, clDynamic9 gets 8.
			if (i == 3) {
				bindModule(targets[i], groupModuleBean, i, moduleBean);
			} else {
				bindDynamicView(targets[i], materialBeans, i, moduleBean);
			}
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
		@BindView(R.id.cl_dynamic8)
		public CommonDynamicView clDynamic8;
		@BindView(R.id.cl_dynamic9)
		public CommonDynamicView clDynamic9;

		public Holder(View contentView) {
			super(contentView);
			// bind fills the ten @BindView fields via ItemPresenterA2$Holder_ViewBinding, which
			// throws if the layout lacks any of the ids.
			ButterKnife.bind(this, contentView);
		}
	}
}
