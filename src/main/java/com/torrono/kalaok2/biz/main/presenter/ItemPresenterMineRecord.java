/*
 * Fills the "me" module of a list: a user card with avatar, sign-in, points and honor, plus ten
 * tiles for point mall, records, lists, history, collection, messages, honor medals, preferences,
 * settings and help. bindModule is the entry point. It registers event bus observers, styles the
 * focusable tiles and sets focus ids, then fills each tile from the module's material list by
 * fixed index 0 to 10. User info and sign status are fetched from the server on each bind and
 * after each sign-in. The fields signedIn, integral and continueSignCount cache that state and
 * feed the shared check-in dialog. Payload updates refresh only the unread count or the user info.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.honor.activity.HonorShowActivity;
import com.torrono.kalaok2.biz.main.dialog.CheckInDialogFragment;
import com.torrono.kalaok2.biz.main.widget.ShakeConstraintLayout;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.CheckInRequest;
import com.torrono.kalaok2.net.respone.CheckInBean;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.kalaok2.net.respone.UserInfoBean;
import com.torrono.kalaok2.widget.CircleImageView;
import com.torrono.kalaok2.widget.RoundImageView;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.component.cursor.widget.CursorConstraintLayout;

import app.config.BaseConfig;
import app.config.EventKeys;
import app.config.UserConfig;
import app.ui.multitype.MultiTypeAdapter;
import app.json.JsonHelper;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.ui.column.PageRouter;
import app.ui.column.UnreadMessageManager;
import app.home.module.ModuleMaterialAdapter;
import app.config.ImageLoader;
import skin.SkinConfig;
import app.util.Toaster;
import app.ui.cardstyle.CardStyleEight;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 我模块
 *
 */

public class ItemPresenterMineRecord extends ModuleMaterialAdapter<ItemPresenterMineRecord.Holder> {

	/**
	 * Sign-in flag. Each get-user-info response overwrites it, a successful sign-in sets it true,
	 * and a failed sign-in leaves it true only for error code 21101. It is passed to the check-in
	 * dialog.
	 */
	public boolean signedIn;
	/**
	 * Points and consecutive sign-in count from the last get-user-sign response, shown in the
	 * check-in dialog. Both stay 0 until that request succeeds.
	 */
	public int integral;
	public int continueSignCount;
	/**
	 * Created on first use and reused for every later showing, so its listener and state are reset
	 * before each show.
	 */
	public CheckInDialogFragment checkInDialog;

	/**
	 * Current event bus observers, non-null only between registerObservers and
	 * unregisterObservers. They are added with observeForever, which is not tied to a lifecycle,
	 * so they must be removed by hand.
	 */
	public Observer<Boolean> vipStatusObserver;
	public Observer<Boolean> honorFocusObserver;

	public ItemPresenterMineRecord(Context context) {
		super(context);
		signedIn = false;
		integral = 0;
		continueSignCount = 0;
	}

	@Override
	public Holder createViewHolder(ViewGroup parent) {
		// Inflates item_mine_page_record. The Holder constructor binds all of its views at once.
		return new Holder(inflateView(R.layout.item_mine_page_record, parent));
	}

	@Override
	public void bindModule(Holder holder, int position, BaseModuleBean item) {
		// registerObservers first drops any earlier pair, so rebinding never stacks observers.
		registerObservers(holder);
		// Both casts assume a GroupModuleBean whose data is a GroupBean. Any other item type
		// throws ClassCastException here.
		GroupModuleBean bean = (GroupModuleBean) item;
		ArrayList<MaterialBean> materials = ((GroupBean) bean.getData()).getMaterials();
		styleCursorItems(holder);
		configureFocusIds(holder);
		updateVipStatus(holder);

		// Each tile takes the material at a fixed index. If the list is shorter, later tiles get
		// no image and their click only logs tracking. For example, with 5 materials, indexes 5 to
		// 10 load nothing.
		bindUserInfo(holder, bean, materials, 0);
		bindPointMall(holder, bean, materials, 1);
		bindPointRecord(holder, bean, materials, 2);
		bindHaveSomeList(holder, bean, materials, 3);
		bindMyHistory(holder, bean, materials, 4);
		bindMyCollection(holder, bean, materials, 5);
		bindMyMessage(holder, bean, materials, 6);
		bindHonorMetal(holder, bean, materials, 7);
		bindPreferences(holder, bean, materials, 8);
		bindSystemSetting(holder, bean, materials, 9);
		bindHelp(holder, bean, materials, 10);

	}

	@Override
	public void bindViewHolderWithPayloads(Holder holder, int position, Object item, List<Object> payloads) {
		super.bindViewHolderWithPayloads(holder, position, item, payloads);
		// Because of the else-if, a payload list holding both keys only refreshes the unread count
		// and does not fetch user info.
		if (payloads.contains("ItemPresenterMine.unreadMessageCountChanged")) {
			updateUnreadMessages(holder);
		} else if (payloads.contains("ItemPresenterMine.fetchUserInfo")) {
			fetchUserInfo(holder);
		}
	}

	@Override
	public void onViewHolderBound(Holder holder) {
		super.onViewHolderBound(holder);
		// Drops both event bus observers whenever the base class reports the holder bound.
		unregisterObservers();
	}

	@Override
	public void onAttached() {
		// Attaching also drops the observers, so no registration from an earlier bind remains.
		unregisterObservers();
	}

	public void registerObservers(Holder holder) {
		unregisterObservers();
		// Both lambdas capture this holder, so events update or focus the views of the holder
		// registered last.
		vipStatusObserver = value -> updateVipStatus(holder);
		honorFocusObserver = value -> holder.ivHonorMetal.requestFocus();
		LiveEventBus.get().with(EventKeys.orderTypeChangedEvent, Boolean.class).observeForever(vipStatusObserver);
		LiveEventBus.get().with("honorGetFocus", Boolean.class).observeForever(honorFocusObserver);
	}

	public void unregisterObservers() {
		if (vipStatusObserver != null) {
			LiveEventBus.get().with(EventKeys.orderTypeChangedEvent, Boolean.class).removeObserver(vipStatusObserver);
			vipStatusObserver = null;
		}

		if (honorFocusObserver != null) {
			LiveEventBus.get().with("honorGetFocus", Boolean.class).removeObserver(honorFocusObserver);
			honorFocusObserver = null;
		}
	}

	/**
	 * Shows the check-in dialog unless it is already visible. The listener is replaced on each
	 * call so a tap signs in with the latest holder, and the cached sign-in state is pushed in
	 * before showing. Nothing is shown when context is not a FragmentActivity, because a support
	 * fragment manager is required.
	 */
	public final void showCheckInDialog(Holder holder) {
		if (checkInDialog == null) {
			checkInDialog = new CheckInDialogFragment();
		}
		Dialog dialog = checkInDialog.getDialog();
		if (dialog == null || !dialog.isShowing()) {
			checkInDialog.setCheckInListener(new CheckInDialogFragment.CheckInListener() {
				@Override
				public void onCheckIn() {
					signIn(holder);
				}
			});
			checkInDialog.setCheckInState(signedIn, continueSignCount, integral);
			if (context instanceof FragmentActivity) {
				checkInDialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
			}
		}
	}

	/**
	 * Gives the root layout its right, left and bottom id lists. tv_sign_in and iv_help_info each
	 * appear in two lists. All ids must exist in item_mine_page_record.
	 */
	public final void configureFocusIds(Holder holder) {
		holder.clFragmentRoot.setRightIds(Arrays.asList(
				R.id.iv_have_some_list,
				R.id.iv_history_vod,
				R.id.iv_my_collection,
				R.id.iv_help_info));
		holder.clFragmentRoot.setLeftIds(Collections.singletonList(R.id.tv_sign_in));
		holder.clFragmentRoot.setBottomIds(Arrays.asList(
				R.id.tv_sign_in,
				R.id.cl_my_message,
				R.id.iv_honor_metal,
				R.id.iv_tactics_management,
				R.id.iv_system_setting,
				R.id.iv_help_info));
	}

	/**
	 * Binds slot 0. The avatar click logs tracking and opens a fixed page code with the material's
	 * path, and the sign-in text opens the check-in dialog. It also starts both network requests,
	 * so every bind refreshes user info and sign status.
	 */
	public final void bindUserInfo(Holder holder, GroupModuleBean bean, ArrayList<MaterialBean> materials, int index) {
		MaterialBean material = getMaterialAt(materials, index);
		// clUserInfo is a ConstraintLayout, not an ImageView, so the generic overload applies and
		// the material image becomes its background.
		loadMaterialImage(material, holder.clUserInfo);

		holder.tvAccount.setText(UserConfig.getUserId());
		holder.ivAvatarCursor.setOnClickListener(view -> {
			TrackLogger.getInstance().logButtonSimple("blkg_my_head_button", "button");
			// Tracking is logged before the null check, so a click is counted even when there is
			// no material and nothing opens.
			TrackLogger.logModuleEvent(bean.getScreenIndex(), bean.getBrowseCode(), 0,
					"blkg_integral_picture_column", index, "column");

			if (material == null) {
				return;
			}
			PageRouter.openPage(context, "blkg_integral_picture_column", "column", material.getPath());
		});

		holder.tvSignIn.setOnClickListener(view -> showCheckInDialog(holder));

		fetchUserInfo(holder);
		fetchSignStatus();
	}

	public final void bindPointMall(Holder holder, GroupModuleBean bean, ArrayList<MaterialBean> materials, int index) {
		MaterialBean material = getMaterialAt(materials, index);
		loadMaterialImage(material, holder.ivPointMall);
		holder.ivPointMall.setOnClickListener(view -> {
			TrackLogger.getInstance().logButtonSimple("blkg_my_integral_button", "button");
			TrackLogger.logModuleEvent(bean.getScreenIndex(), bean.getBrowseCode(), 0,
					"blkg_my_integral_column", index, "column");

			if (material == null) {
				return;
			}
			// Unlike the other tiles, point mall and point record take the page code from the
			// material's object code instead of a fixed string.
			PageRouter.openPage(context, material.getObjectCode(), "column", material.getPath());
		});
	}

	public final void bindPointRecord(Holder holder, GroupModuleBean bean, ArrayList<MaterialBean> materials, int index) {
		MaterialBean material = getMaterialAt(materials, index);
		loadMaterialImage(material, holder.ivPointRecord);
		holder.ivPointRecord.setOnClickListener(view -> {
			TrackLogger.getInstance().logButtonSimple("blkg_my_record_button", "button");
			TrackLogger.logModuleEvent(bean.getScreenIndex(), bean.getBrowseCode(), 0,
					"blkg_my_record_column", index, "column");


			if (material == null) {
				return;
			}
			PageRouter.openPage(context, material.getObjectCode(), "column", material.getPath());
		});
	}

	public final void bindHaveSomeList(Holder holder, GroupModuleBean bean, ArrayList<MaterialBean> materials, int index) {
		MaterialBean material = getMaterialAt(materials, index);
		loadMaterialImage(material, holder.ivHaveSomeList);
		holder.ivHaveSomeList.setOnClickListener(view -> {
			TrackLogger.getInstance().logButtonSimple("blkg_my_point_button", "button");
			TrackLogger.logModuleEvent(bean.getScreenIndex(), bean.getBrowseCode(), 0,
					"blkg_my_point_list_column", index, "column");

			if (material == null) {
				return;
			}
			PageRouter.openPage(context, "blkg_my_point_list_column", "column", material.getPath());
		});
	}

	public final void bindMyHistory(Holder holder, GroupModuleBean bean, ArrayList<MaterialBean> materials, int index) {
		MaterialBean material = getMaterialAt(materials, index);
		loadMaterialImage(material, holder.ivHistoryVod);

		holder.ivHistoryVod.setOnClickListener(view -> {
			TrackLogger.getInstance().logButtonSimple("blkg_my_history_button", "button");
			TrackLogger.logModuleEvent(bean.getScreenIndex(), bean.getBrowseCode(), 0,
					"blkg_my_play_history_column", index, "column");


			if (material == null) {
				return;
			}
			PageRouter.openPage(context, "blkg_my_play_history_column", "column", material.getPath());
		});
	}

	public final void bindMyCollection(Holder holder, GroupModuleBean bean, ArrayList<MaterialBean> materials, int index) {
		MaterialBean material = getMaterialAt(materials, index);
		loadMaterialImage(material, holder.ivMyCollection);
		holder.ivMyCollection.setOnClickListener(view -> {
			TrackLogger.getInstance().logButtonSimple("blkg_my_collect_button", "button");
			TrackLogger.logModuleEvent(bean.getScreenIndex(), bean.getBrowseCode(), 0,
					"blkg_my_collect_column", index, "column");


			if (material == null) {
				return;
			}
			PageRouter.openPage(context, "blkg_my_collect_column", "column", material.getPath());
		});
	}

	public final void bindMyMessage(Holder holder, GroupModuleBean bean, ArrayList<MaterialBean> materials, int index) {
		MaterialBean material = getMaterialAt(materials, index);
		loadMaterialImage(material, holder.ivMyMessage);
		// The click goes on the clMyMessage container, which also carries the cursor styling, not
		// on the ivMyMessage image.
		holder.clMyMessage.setOnClickListener(view -> {
			TrackLogger.getInstance().logButtonSimple("blkg_my_news_button", "button");
			TrackLogger.logModuleEvent(bean.getScreenIndex(), bean.getBrowseCode(), 0,
					"blkg_my_news_column", index, "column");


			if (material == null) {
				return;
			}
			PageRouter.openPage(context, "blkg_my_news_column", "column", material.getPath());
		});
		// Shows the locally cached unread count at once. fetchUserInfo later overwrites it with
		// the server's count.
		updateUnreadMessages(holder);
	}

	public final void bindHonorMetal(Holder holder, GroupModuleBean bean, ArrayList<MaterialBean> materials, int index) {
		MaterialBean material = getMaterialAt(materials, index);
		loadMaterialImage(material, holder.ivHonorMetal);
		holder.ivHonorMetal.setOnClickListener(view -> {
			TrackLogger.getInstance().logButtonSimple("blkg_my_honor_button", "button");
			TrackLogger.logModuleEvent(bean.getScreenIndex(), bean.getBrowseCode(), 0,
					"blkg_my_honor_column", index, "column");

			if (material == null) {
				return;
			}
			PageRouter.openPage(context, "blkg_my_honor_column", "column", material.getPath());
		});
	}

	public final void bindPreferences(Holder holder, GroupModuleBean bean, ArrayList<MaterialBean> materials, int index) {
		MaterialBean material = getMaterialAt(materials, index);
		loadMaterialImage(material, holder.ivPreferencesManagement);
		holder.ivPreferencesManagement.setOnClickListener(view -> {
			TrackLogger.getInstance().logButtonSimple("blkg_my_tag_button", "button");
			TrackLogger.logModuleEvent(bean.getScreenIndex(), bean.getBrowseCode(), 0,
					"blkg_my_tag_column", index, "column");


			if (material == null) {
				return;
			}
			PageRouter.openPage(context, "blkg_my_tag_column", "column", material.getPath());
		});
	}

	public final void bindSystemSetting(Holder holder, GroupModuleBean bean, ArrayList<MaterialBean> materials, int index) {
		MaterialBean material = getMaterialAt(materials, index);
		loadMaterialImage(material, holder.ivSystemSetting);
		holder.ivSystemSetting.setOnClickListener(view -> {
			TrackLogger.getInstance().logButtonSimple("blkg_my_set_button", "button");
			TrackLogger.logModuleEvent(bean.getScreenIndex(), bean.getBrowseCode(), 0,
					"blkg_my_set_column", index, "column");


			if (material == null) {
				return;
			}
			PageRouter.openPage(context, "blkg_my_set_column", "column", material.getPath());
		});
	}

	public final void bindHelp(Holder holder, GroupModuleBean bean, ArrayList<MaterialBean> materials, int index) {
		MaterialBean material = getMaterialAt(materials, index);
		loadMaterialImage(material, holder.ivHelpInfo);

		holder.ivHelpInfo.setOnClickListener(view -> {
			TrackLogger.getInstance().logButtonSimple("blkg_my_help_button", "button");
			TrackLogger.logModuleEvent(bean.getScreenIndex(), bean.getBrowseCode(), 0,
					"blkg_my_help_column", index, "column");


			if (material == null) {
				return;
			}
			PageRouter.openPage(context, "blkg_my_help_column", "column", material.getPath());
		});
	}

	/**
	 * Hides the badge with GONE at zero. The text is set either way, so a count of 0 is written
	 * but not shown.
	 */
	public final void updateUnreadMessages(Holder holder) {
		int unreadCount = UnreadMessageManager.getInstance().getUnreadCountValue();

		holder.tvUnreadMsg.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
		holder.tvUnreadMsg.setText(String.valueOf(unreadCount));
	}

	/**
	 * Chooses the VIP background whenever UserConfig reports a non-default order type. The order
	 * type event observer also calls this.
	 */
	public final void updateVipStatus(Holder h) {
		h.viewVipStatus.setBackgroundResource(UserConfig.isNonDefaultOrderType()
				? R.drawable.bg_mine_vip : R.drawable.bg_mine_no_vip);
	}

	/**
	 * Posts a sign-in for the current user with fixed code and strategy strings, the same ones
	 * fetchSignStatus sends.
	 */
	public final void signIn(Holder holder) {
		CheckInRequest request = new CheckInRequest();
		request.setUserId(UserConfig.getUserId());
		request.setCode("40001");
		request.setIntegralStrategyCode("FS4hfMZg");

		HttpManager.newPostRequest("blkg/user/add-sign")
				.addObject(request)
				.enqueue(new ApiCallback<ApiResponse<CheckInBean>, CheckInBean>() {
					@Override
					@SuppressLint("DefaultLocale")
					public void onApiSuccess(CheckInBean data) {
						// Shows the points earned by this sign-in, then refreshes user info and
						// sign status. signedIn is set true here, but the pending get-user-info
						// response replaces it with the server's value when it arrives.
						int integral = data.getIntegral();
						Toaster.getInstance().show(String.format("签到成功，本次签到获得%d音符！", integral));
						fetchUserInfo(holder);
						signedIn = true;
						fetchSignStatus();

						TrackLogger.getInstance().logButtonSimple("blkg_sign_in_button", "button");
					}

					@Override
					public boolean onCheckData(ApiResponse<CheckInBean> response) {
						// Accepts only code 0 with non-null data. Anything else, including a null
						// response, is handed to onError and rejected, so onApiSuccess does not
						// run.
						if (response != null && response.getCode() == 0
								&& response.getData() != null) {
							return true;
						}

						onError(response);
						return false;
					}

					@Override
					public void onError(int code, String message) {
						super.onError(code, message);
						// signedIn becomes true only for code 21101 and false for every other
						// code. User info is refetched in every case.
						signedIn = 21101 == code;
						fetchUserInfo(holder);
					}
				});
	}

	/**
	 * Stores the consecutive sign-in count and points in the cached fields. If the dialog exists,
	 * it pushes the new state into it and redraws it. signedIn is read at that moment rather than
	 * taken from this response. Errors leave the cached fields unchanged.
	 */
	public final void fetchSignStatus() {
		HttpManager.newPostRequest("blkg/user/get-user-sign")
				.addParam("appCode", BaseConfig.appKey)
				.addParam("userId", UserConfig.getUserId())
				.addParam("code", "40001")
				.addParam("integralStrategyCode", "FS4hfMZg")
				.enqueue(new ApiCallback<ApiResponse<CheckInBean>, CheckInBean>() {
					@Override
					public void onApiSuccess(CheckInBean data) {
						continueSignCount = data.getContinueSignCount();
						integral = data.getIntegral();

						if (checkInDialog != null) {
							checkInDialog.setCheckInState(signedIn, continueSignCount, integral);
							checkInDialog.refreshViews();
						}
					}

					@Override
					public void onError(int code, String message) {
						super.onError(code, message);
					}
				});
	}

	/**
	 * Requests the user profile and fills the card: sign-in flag, formatted points, honor count,
	 * nickname, unread badge, skin, avatar and frame. It also stores the nickname and avatar URL
	 * in UserConfig and triggers the honor popup. On failure, only the points and honor texts are
	 * reset to zero.
	 */
	public final void fetchUserInfo(Holder holder) {
		HttpManager.newPostRequest("blkg/user/get-user-info")
				.addParam("appCode", BaseConfig.appKey)
				.addParam("userId", UserConfig.getUserId())
				.addParam("signCode", "40001")
				.enqueue(new ApiCallback<ApiResponse<UserInfoBean>, UserInfoBean>() {
					@Override
					@SuppressLint("DefaultLocale")
					public void onApiSuccess(UserInfoBean data) {
						signedIn = data.isSignCheck();
						holder.tvPoint.setText(formatIntegral(data.getIntegralValue()));
						holder.tvHonor.setText(String.format("%d荣誉", data.getHonorValue()));
						holder.tvHonorName.setText(data.getNickname());
						holder.tvUnreadMsg.setText(String.valueOf(data.getUnReadMessageCount()));

						// Here a zero count uses INVISIBLE, which keeps the badge's space, while
						// updateUnreadMessages uses GONE.
						holder.tvUnreadMsg.setVisibility(data.getUnReadMessageCount() > 0 ? View.VISIBLE : View.INVISIBLE);

						SkinConfig.saveSkinJson(data.getSkin());

						ImageLoader.getInstance().loadWithPlaceholder(context, data.getHeadUrl(),
								holder.ivAvatar, R.drawable.icon_touxiangmoren);
						UserConfig.setNickName(data.getNickname());
						UserConfig.setUserAvatar(ImageLoader.resolveUrl(data.getHeadUrl()));

						// Uses the plain frame URL when honorImg is empty. Otherwise honorImg is
						// read as JSON and its img1 value is appended to the resource base URL.
						ImageLoader.getInstance().loadImage(TextUtils.isEmpty(data.getHonorImg())
								? data.getFrame() : BaseConfig.resourceUrl + JsonHelper.getString(data.getHonorImg(), "img1"), holder.ivFrame);

						HonorShowActivity.showLatestHonorPopup(context, true);
					}

					@Override
					public boolean onCheckData(ApiResponse<UserInfoBean> response) {
						if (response != null && response.getCode() == 0
								&& response.getData() != null) {
							return true;
						}

						onError(response);
						return false;
					}

					@Override
					@SuppressLint("DefaultLocale")
					public void onError(int code, String message) {
						super.onError(code, message);
						holder.tvPoint.setText(formatIntegral(0));
						holder.tvHonor.setText(String.format("%d荣誉", 0));
					}
				});
	}

	/**
	 * Values below 100000, including negatives, are shown as the plain number. Larger values are
	 * shown in units of 10000, rounded half up, with W+ appended. Example: 99999 gives 99999音符.
	 * 123456 splits into 12 and remainder 3456, giving 12W+音符. 125000 has remainder 5000, giving
	 * 13W+音符.
	 */
	@SuppressLint("DefaultLocale")
	public final String formatIntegral(int integral) {
		if (integral < 100000) {
			return String.format("%d音符", integral);
		}

		int wan = integral / 10000;
		int qian = integral % 10000;
		if (qian >= 5000) {
			return String.format("%dW+音符", wan + 1);
		} else {
			return String.format("%dW+音符", wan);
		}
	}

	/**
	 * Gives nine image tiles and the message container the same cursor style, a 1.04 focus scale,
	 * the R.id.cursor container and the shared component focus listener. ivMyMessage is left out,
	 * and its container clMyMessage is styled instead.
	 */
	public final void styleCursorItems(Holder holder) {
		for (RoundImageView imageView : new RoundImageView[]{
				holder.ivPointMall,
				holder.ivPointRecord,
				holder.ivHaveSomeList,
				holder.ivHistoryVod,
				holder.ivMyCollection,
				holder.ivHonorMetal,
				holder.ivPreferencesManagement,
				holder.ivSystemSetting,
				holder.ivHelpInfo}) {
			imageView.setCursorClass(CardStyleEight.class);
			imageView.setScale(1.04f);
			imageView.setCursorContainerId(R.id.cursor);
			imageView.setOnFocusChangeListener(component);
		}

		holder.clMyMessage.setCursorClass(CardStyleEight.class);
		holder.clMyMessage.setScale(1.04f);
		holder.clMyMessage.setCursorContainerId(R.id.cursor);
		holder.clMyMessage.setOnFocusChangeListener(component);
	}

	/**
	 * Returns null for an index at or past the end. A negative index or a null list would throw,
	 * though callers only pass 0 to 10.
	 */
	public final MaterialBean getMaterialAt(ArrayList<MaterialBean> materials, int index) {
		if (index < materials.size()) {
			return materials.get(index);
		}
		return null;
	}

	/**
	 * Overload for views passed with a type other than ImageView. It loads the first image URL as
	 * the background, with a default drawable. A null material does nothing and leaves whatever
	 * the view showed before.
	 */
	public final <T extends View> void loadMaterialImage(MaterialBean material, T view) {
		if (material != null) {
			ImageLoader.getInstance().loadBackground(material.getImageUrlByIndex(0),
					view, R.drawable.icon_morenbeijing);
		}
	}

	/**
	 * Java picks this overload for any argument typed as ImageView. It loads into the image
	 * content, with the same default drawable on error.
	 */
	public final void loadMaterialImage(MaterialBean material, ImageView view) {
		if (material != null) {
			ImageLoader.getInstance().loadImageWithError(material.getImageUrlByIndex(0),
					view, R.drawable.icon_morenbeijing);
		}
	}

	public static class Holder extends MultiTypeAdapter.ItemHolder {
		@BindView(R.id.cl_fragment_root)
		public ShakeConstraintLayout clFragmentRoot;

		@BindView(R.id.iv_frame)
		public ImageView ivFrame;
		@BindView(R.id.iv_avatar_cursor)
		public ImageView ivAvatarCursor;
		@BindView(R.id.iv_point)
		public ImageView ivPoint;
		@BindView(R.id.iv_honor)
		public ImageView ivHonor;

		@BindView(R.id.tv_honor_name)
		public TextView tvHonorName;
		@BindView(R.id.tv_account)
		public TextView tvAccount;
		@BindView(R.id.tv_point)
		public TextView tvPoint;
		@BindView(R.id.tv_honor)
		public TextView tvHonor;
		@BindView(R.id.tv_sign_in)
		public TextView tvSignIn;

		@BindView(R.id.view_vip_status)
		public View viewVipStatus;

		@BindView(R.id.iv_avatar)
		public CircleImageView ivAvatar;

		@BindView(R.id.cl_user_info)
		public ConstraintLayout clUserInfo;
		@BindView(R.id.iv_point_mall)
		public RoundImageView ivPointMall;
		@BindView(R.id.iv_point_record)
		public RoundImageView ivPointRecord;
		@BindView(R.id.iv_have_some_list)
		public RoundImageView ivHaveSomeList;
		@BindView(R.id.iv_history_vod)
		public RoundImageView ivHistoryVod;
		@BindView(R.id.iv_my_collection)
		public RoundImageView ivMyCollection;
		@BindView(R.id.iv_my_message)
		public RoundImageView ivMyMessage;
		@BindView(R.id.tv_unread_msg)
		public TextView tvUnreadMsg;
		@BindView(R.id.cl_my_message)
		public CursorConstraintLayout clMyMessage;
		@BindView(R.id.iv_honor_metal)
		public RoundImageView ivHonorMetal;
		@BindView(R.id.iv_tactics_management)
		public RoundImageView ivPreferencesManagement;
		@BindView(R.id.iv_system_setting)
		public RoundImageView ivSystemSetting;
		@BindView(R.id.iv_help_info)
		public RoundImageView ivHelpInfo;

		public Holder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
