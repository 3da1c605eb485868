/*
 * Fills a ten-slot module either from configured materials or from a list of user radios fetched
 * from the server. bindModule picks the path from the group's configurable flag. The radio path
 * caches the fetched list in userRadios, reuses it for later binds, and registers a forever
 * observer on a bus event. Both paths bind each slot from an index into their list and fall back
 * to clearView when the index is past the end or the entry is null. The holder-bound and attach
 * hooks call stopObserving to remove that observer.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.main.widget.CircleImageAndRoundTextDynamicView;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.kalaok2.net.respone.UserRadioBean;
import com.torrono.libnetwork.ApiResponse;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.AppConfig;
import app.home.module.ModuleMaterialAdapter;
import app.ui.column.PageRouter;
import app.ui.multitype.MultiTypeAdapter;
import app.net.HttpManager;
import app.tracklog.TrackLogger;

import java.util.ArrayList;

/**
 * 用户电台模块：可配置时展示配置的素材，否则展示用户电台列表
 */
public class ItemPresenterC10A extends ModuleMaterialAdapter<ItemPresenterC10A.Holder> {

	/**
	 * Shared by every row this presenter binds. Once it is non-empty, bindRadioList reuses it
	 * instead of fetching.
	 */
	public ArrayList<UserRadioBean> userRadios = new ArrayList<>();

	public ItemPresenterC10A(Context context) {
		super(context);
	}

	@Override
	public Holder createViewHolder(ViewGroup parent) {
		return new Holder(inflateView(R.layout.item_column_c_10a, parent));
	}


	@Override
	public void bindModule(Holder holder, int position, BaseModuleBean baseModuleBean) {
		GroupBean data = ((GroupModuleBean) baseModuleBean).getData();
		ArrayList<MaterialBean> materials = data.getMaterials();

		bindGroupName(data, holder.tvTitle, data.getName());

		// Configurable groups show their own materials and never observe the bus, while all other
		// groups show radios.
		if (data.isConfigurable()) {
			bindMaterials(holder, materials, baseModuleBean);
		} else {
			bindRadioList(holder, baseModuleBean);
			startObserving();
		}
	}

	@Override
	public void onViewHolderBound(Holder holder) {
		super.onViewHolderBound(holder);
		stopObserving();
	}

	@Override
	public void onAttached() {
		stopObserving();
	}

	public final void bindMaterials(Holder holder, ArrayList<MaterialBean> materials, BaseModuleBean baseModuleBean) {

		CircleImageAndRoundTextDynamicView[] dynamicViews = {
				holder.clDynamic1,
				holder.clDynamic2,
				holder.clDynamic3,
				holder.clDynamic4,
				holder.clDynamic5,
				holder.clDynamic6,
				holder.clDynamic7,
				holder.clDynamic8,
				holder.clDynamic9,
				holder.clDynamic10,
		};
		for (int i = 0; i < dynamicViews.length; i++) {
			bindMaterialView(dynamicViews[i], materials, i, baseModuleBean);
		}
	}

	public final void bindMaterialView(CircleImageAndRoundTextDynamicView dynamicView, ArrayList<MaterialBean> materials, int position, BaseModuleBean baseModuleBean) {
		// Set before the early returns, so even cleared slots still report focus changes to
		// component.
		dynamicView.setOnFocusChangeListener(component);
		// With six materials, for example, slots 0 to 5 are filled and slots 6 to 9 are cleared.
		if (position >= materials.size()) {
			clearView(dynamicView);
			return;
		}
		MaterialBean material = materials.get(position);
		if (material == null) {
			clearView(dynamicView);
			return;
		}
		dynamicView.setContent(material.getObjectCode(), material.getName());
		// Picks image index 0 when isNonDefaultOrderType is true, and index 1 otherwise.
		dynamicView.loadImageDefault(material.getObjectCode(), material.getImageUrlByIndex(UserConfig.isNonDefaultOrderType() ? 0 : 1));
		dynamicView.setOnClickListener(v -> {
			reportClick(baseModuleBean, material, position);
			boolean intercepted = false;
			if (material.isContent()) {
				// && binds before ||, so this reads as (isMiGuMusic and videoGoBuyFlag) or not
				// free.
				if (material.isMiGuMusic() && AppConfig.videoGoBuyFlag || !material.isFree()) {
					intercepted = PageRouter.openOrderPage(context, material.getObjectCode());
				}
			}
			// The normal page opens only when the order page did not take the click.
			if (!intercepted) {
				PageRouter.openPage(context, material.getObjectCode(), material.getType(), material.getPath());
			}
		});
	}

	public final void bindRadioList(Holder holder, BaseModuleBean baseModuleBean) {
		// An empty reply leaves the cache empty, so each later bind fetches again.
		if (userRadios.isEmpty()) {
			loadUserRadios(holder, baseModuleBean);
		} else {
			bindCachedRadios(holder, baseModuleBean);
		}
	}

	public final void bindCachedRadios(Holder holder, BaseModuleBean baseModuleBean) {
		CircleImageAndRoundTextDynamicView[] dynamicViews = {
				holder.clDynamic1,
				holder.clDynamic2,
				holder.clDynamic3,
				holder.clDynamic4,
				holder.clDynamic5,
				holder.clDynamic6,
				holder.clDynamic7,
				holder.clDynamic8,
				holder.clDynamic9,
				holder.clDynamic10,
		};
		for (int i = 0; i < dynamicViews.length; i++) {
			bindUserRadioView(dynamicViews[i], i, baseModuleBean);
		}
	}

	public final void loadUserRadios(Holder holder, BaseModuleBean baseModuleBean) {
		// Ten matches the number of slots, and any extra entries would never be shown.
		int size = 10;
		pendingRequestIds.add(HttpManager.newPostRequest("blkg/user/list-front-user-radio")
				.addParam("appCode", BaseConfig.appKey)
				.addParam("size", size)
				.enqueue(new ApiCallback<ApiResponse<ArrayList<UserRadioBean>>, ArrayList<UserRadioBean>>() {
					@Override
					public boolean onCheckData(ApiResponse<ArrayList<UserRadioBean>> response) {
						// Rejects a null response, a non-zero code or null data, passing it to
						// onError.
						if (response == null || response.getCode() != 0 || response.getData() == null) {
							onError(response);
							return false;
						}
						return true;
					}
					@Override
					public void onApiSuccess(ArrayList<UserRadioBean> result) {
						// Replaces the cache rather than appending to it, so a refetch never
						// duplicates entries.
						userRadios.clear();
						userRadios.addAll(result);
						bindCachedRadios(holder, baseModuleBean);
					}
				}));
	}

	public final void bindUserRadioView(CircleImageAndRoundTextDynamicView dynamicView, int position, BaseModuleBean baseModuleBean) {
		dynamicView.setOnFocusChangeListener(component);
		if (position >= userRadios.size()) {
			clearView(dynamicView);
			return;
		}
		UserRadioBean userRadio = userRadios.get(position);
		if (userRadio == null) {
			clearView(dynamicView);
			return;
		}
		dynamicView.setContent(userRadio.getUserId(), userRadio.getFmName());
		dynamicView.loadImageDefault(userRadio.getUserId(), userRadio.getHeadUrl());
		dynamicView.setOnClickListener(v -> {
			// A radio whose id equals UserConfig.getUserId() opens the my-radio column, and any
			// other radio opens that user's radio page.
			if (UserConfig.getUserId().equals(userRadio.getUserId())) {
				TrackLogger.logModuleEvent(baseModuleBean.getScreenIndex(), baseModuleBean.getBrowseCode(), 0, "blkg_my_radio_column", position, "column");
				PageRouter.openPage(context, "blkg_my_radio_column", "column", "");
			} else {
				TrackLogger.logModuleEvent(baseModuleBean.getScreenIndex(), baseModuleBean.getBrowseCode(), 0, userRadio.getUserId(), position, "user_radio");
				PageRouter.openPage(context, userRadio.getUserId(), "userRadio", "");
			}
		});
	}

	/**
	 * Resets a slot to the default image and blank text and drops its click handler, so an empty
	 * slot does nothing when clicked.
	 */
	public final void clearView(CircleImageAndRoundTextDynamicView dynamicView){
		dynamicView.setImageRes(R.drawable.public_bg_default_01);
		dynamicView.setContent("", "");
		dynamicView.setOnClickListener(null);
	}

	/**
	 * The same instance must be used to register and to remove, because removeObserver matches by
	 * reference.
	 */
	public Observer<Boolean> radioStatusObserver = new Observer<Boolean>() {
		@Override
		public void onChanged(Boolean publish) {

		}
	};

	public void startObserving() {
		// 先移除，避免重复注册
		stopObserving();
		// observeForever is not tied to a lifecycle, so the observer stays until stopObserving
		// removes it.
		LiveEventBus.get()
				.with("UserInfo.radioPublishStatusChanged", Boolean.class)
				.observeForever(radioStatusObserver);
	}

	public void stopObserving() {
		LiveEventBus.get()
				.with("UserInfo.radioPublishStatusChanged", Boolean.class)
				.removeObserver(radioStatusObserver);
	}

	/**
	 * Holds the title and ten circular dynamic slots, whose fields ButterKnife.bind fills in the
	 * constructor.
	 */
	public static class Holder extends MultiTypeAdapter.ItemHolder {

		@BindView(R.id.cl_dynamic_1)
		public CircleImageAndRoundTextDynamicView clDynamic1;

		@BindView(R.id.cl_dynamic_2)
		public CircleImageAndRoundTextDynamicView clDynamic2;

		@BindView(R.id.cl_dynamic_3)
		public CircleImageAndRoundTextDynamicView clDynamic3;

		@BindView(R.id.cl_dynamic_4)
		public CircleImageAndRoundTextDynamicView clDynamic4;

		@BindView(R.id.cl_dynamic_5)
		public CircleImageAndRoundTextDynamicView clDynamic5;

		@BindView(R.id.cl_dynamic_6)
		public CircleImageAndRoundTextDynamicView clDynamic6;

		@BindView(R.id.cl_dynamic_7)
		public CircleImageAndRoundTextDynamicView clDynamic7;

		@BindView(R.id.cl_dynamic_8)
		public CircleImageAndRoundTextDynamicView clDynamic8;

		@BindView(R.id.cl_dynamic_9)
		public CircleImageAndRoundTextDynamicView clDynamic9;

		@BindView(R.id.cl_dynamic_10)
		public CircleImageAndRoundTextDynamicView clDynamic10;

		@BindView(R.id.tv_title)
		public TextView tvTitle;

		public Holder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
