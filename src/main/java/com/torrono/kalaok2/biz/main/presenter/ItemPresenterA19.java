/*
 * Renders a group module as a title plus six material cards. createViewHolder inflates the a19
 * layout and builds a Holder, whose constructor binds the seven views through ButterKnife.
 * bindModule then casts the module to GroupModuleBean, sets the group name on the title and hands
 * each card its position in the group's material list.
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

public class ItemPresenterA19 extends ModuleMaterialAdapter<ItemPresenterA19.Holder> {

	public ItemPresenterA19(Context context) {
		super(context);
	}

	@Override
	public ItemPresenterA19.Holder createViewHolder(ViewGroup parent) {
		return new ItemPresenterA19.Holder(inflateView(R.layout.item_moudule_a19, parent));
	}

	@Override
	public void bindModule(ItemPresenterA19.Holder holder, int index, BaseModuleBean moduleBean) {
		// The cast throws ClassCastException if this presenter is fed any BaseModuleBean other
		// than a GroupModuleBean.
		GroupBean groupBean = ((GroupModuleBean) moduleBean).getData();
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
		};
		// Card clDynamicN receives material index N-1, so clDynamic6 gets index 5. The whole list
		// is passed along with the index rather than a single element.
		for (int i = 0; i < targets.length; i++) {
			bindDynamicView(targets[i], materialBeans, i, moduleBean);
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

		public Holder(View contentView) {
			super(contentView);
			// ButterKnife.bind fills the @BindView fields through
			// ItemPresenterA19$Holder_ViewBinding; the Unbinder it returns is not kept.
			ButterKnife.bind(this, contentView);
		}
	}
}
