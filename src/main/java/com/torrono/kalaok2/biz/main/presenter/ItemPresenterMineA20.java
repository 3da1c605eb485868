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
import app.config.ImageLoader;
import app.ui.column.PageRouter;
import app.ui.column.UnreadMessageManager;
import app.home.module.ModuleMaterialAdapter;
import skin.SkinConfig;
import app.util.Toaster;
import app.ui.cardstyle.CardStyleEight;
import app.net.HttpManager;
import app.tracklog.TrackLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 个人中心-A2.0
 */
public class ItemPresenterMineA20 extends ModuleMaterialAdapter<ItemPresenterMineA20.Holder> {

    /**
     * Sign-in state cached from the last responses. It is copied into the check-in dialog each
     * time it opens or the sign state is refetched.
     */
    public boolean signed;
    public int integral = 0;
    public int continueSignCount = 0;
    public CheckInDialogFragment checkInDialog;
    public Observer<Boolean> vipStatusObserver;
    public Observer<Boolean> honorFocusObserver;

    public ItemPresenterMineA20(Context context) {
        super(context);
        signed = false;
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.item_dynamic_mine_a20, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean data) {
        registerObservers(holder);
        // The module must be a GroupModuleBean whose data is a GroupBean. Any other type fails
        // with a ClassCastException here.
        GroupModuleBean moduleBean = (GroupModuleBean) data;
        GroupBean group = (GroupBean) moduleBean.getData();
        ArrayList<MaterialBean> materials = group.getMaterials();

        setupCursors(holder);
        setupFocusGroups(holder);
        bindVipStatus(holder);
        // Materials map to tiles by fixed position 0 to 8. Reordering them on the server moves
        // images and paths between tiles. Missing trailing entries leave those tiles without an
        // image.
        bindUserInfo(holder, moduleBean, materials, 0);
        bindMyRadio(holder, moduleBean, materials, 1);
        bindHistoryVod(holder, moduleBean, materials, 2);
        bindMyCollection(holder, moduleBean, materials, 3);
        bindPointMall(holder, moduleBean, materials, 4);
        bindMyMessage(holder, moduleBean, materials, 5);
        bindHonor(holder, moduleBean, materials, 6);
        bindSystemSetting(holder, moduleBean, materials, 7);
        bindHelpInfo(holder, moduleBean, materials, 8);
    }

    public void registerObservers(Holder holder) {
        // observeForever is not tied to a lifecycle, so the previous pair must be removed before
        // new ones are added. Otherwise each bind would stack another observer. The lambdas
        // capture the holder passed here, so events always reach the most recently registered
        // holder.
        unregisterObservers();

        vipStatusObserver = orderType -> bindVipStatus(holder);
        honorFocusObserver = focus -> holder.ivHonorMetal.requestFocus();
        LiveEventBus.get().with(EventKeys.orderTypeChangedEvent, Boolean.class).observeForever(vipStatusObserver);
        LiveEventBus.get().with("honorGetFocus", Boolean.class).observeForever(honorFocusObserver);
    }

    @Override
    public void onAttached() {
        unregisterObservers();
    }

    @Override
    public void onViewHolderBound(Holder holder) {
        super.onViewHolderBound(holder);
        unregisterObservers();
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

    @Override
    public void bindViewHolderWithPayloads(Holder h, int position, Object data, List<Object> payloads) {
        super.bindViewHolderWithPayloads(h, position, data, payloads);
        // Only one payload is handled per call. If both keys are present, the unread count wins
        // and the user info is not reloaded.
        if (payloads.contains("ItemPresenterMine.unreadMessageCountChanged")) {
            bindUnreadCount(h);
        } else if (payloads.contains("ItemPresenterMine.fetchUserInfo")) {
            loadUserInfo(h);
        }
    }

    public final void setupFocusGroups(Holder holder) {
        holder.clFragmentRoot.setRightIds(Arrays.asList(
            R.id.iv_my_collection,
            R.id.iv_help_info
        ));
        // The sign-in button appears in both the left and bottom lists, and the help tile in both
        // the right and bottom lists. Each list names the view ids along that edge of the root
        // layout.
        holder.clFragmentRoot.setLeftIds(Collections.singletonList(R.id.tv_sign_in));
        holder.clFragmentRoot.setBottomIds(Arrays.asList(
            R.id.tv_sign_in,
            R.id.cl_my_message,
            R.id.iv_honor_metal,
            R.id.iv_point_mall,
            R.id.iv_system_setting,
            R.id.iv_help_info
        ));
    }

    public final void setupCursors(Holder holder) {
        // All seven tiles share one cursor style, a 1.04 focus scale and the root view as cursor
        // container. This keeps the focus look uniform.
        for (RoundImageView iv : new RoundImageView[] {holder.ivPointMall, holder.ivMyRadio, holder.ivHistoryVod, holder.ivMyCollection, holder.ivHonorMetal, holder.ivSystemSetting, holder.ivHelpInfo}) {
            iv.setCursorClass(CardStyleEight.class);
            iv.setScale(1.04f);
            iv.setCursorContainerId(R.id.root);
            iv.setOnFocusChangeListener(component);
        }

        // The message tile is a CursorConstraintLayout rather than a RoundImageView, so it is
        // configured outside the loop with the same values.
        holder.clMyMessage.setCursorClass(CardStyleEight.class);
        holder.clMyMessage.setScale(1.04f);
        holder.clMyMessage.setCursorContainerId(R.id.root);
        holder.clMyMessage.setOnFocusChangeListener(component);
    }

    public final void bindVipStatus(Holder holder) {
        // The background depends only on whether the order type differs from the default. It is
        // re-run by the order-type event observer.
        holder.viewVipStatus.setBackgroundResource(UserConfig.isNonDefaultOrderType() ? R.drawable.ic_main_mine_vip_on_a20 : R.drawable.ic_main_mine_vip_off_a20);
    }

    public final void bindUserInfo(Holder holder, GroupModuleBean moduleBean, ArrayList<MaterialBean> materials, int position) {
        MaterialBean materialBean = getMaterialAt(materials, position);

        loadMaterialImage(materialBean, holder.clUserInfo);
        // The account line shows the raw user id.
        holder.tvAccount.setText(UserConfig.getUserId());

        holder.ivAvatarCursor.setOnClickListener(v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_head_button", "button");
            TrackLogger.logModuleEvent(moduleBean.getScreenIndex(), moduleBean.getBrowseCode(), 0, "blkg_integral_picture_column", position, "column");
            if (materialBean == null) return;
            PageRouter.openPage(context, "blkg_integral_picture_column", "column", materialBean.getPath());
        });
        holder.tvSignIn.setOnClickListener(v -> showCheckInDialog(holder));
        // Both requests are sent on every bind of this module. Each response writes to the holder
        // captured at that bind.
        loadUserInfo(holder);
        fetchSignState();
    }

    public final void bindMyRadio(Holder holder, GroupModuleBean moduleBean, ArrayList<MaterialBean> materials, int position) {
        MaterialBean materialBean = getMaterialAt(materials, position);

        loadMaterialImageView(materialBean, holder.ivMyRadio);
        holder.ivMyRadio.setOnClickListener(v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_tag_button", "button");
            TrackLogger.logModuleEvent(moduleBean.getScreenIndex(), moduleBean.getBrowseCode(), 0, "blkg_my_radio_column", position, "column");
            if (materialBean == null) return;
            PageRouter.openPage(context, "blkg_my_radio_column", "column", materialBean.getPath());
        });
    }

    public final void bindHistoryVod(Holder holder, GroupModuleBean moduleBean, ArrayList<MaterialBean> materials, int position) {
        MaterialBean materialBean = getMaterialAt(materials, position);

        loadMaterialImageView(materialBean, holder.ivHistoryVod);
        holder.ivHistoryVod.setOnClickListener(v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_history_button", "button");
            TrackLogger.logModuleEvent(moduleBean.getScreenIndex(), moduleBean.getBrowseCode(), 0, "blkg_my_play_history_column", position, "column");
            if (materialBean == null) return;
            PageRouter.openPage(context, "blkg_my_play_history_column", "column", materialBean.getPath());
        });
    }

    public final void bindMyCollection(Holder holder, GroupModuleBean moduleBean, ArrayList<MaterialBean> materials, int position) {
        MaterialBean materialBean = getMaterialAt(materials, position);

        loadMaterialImageView(materialBean, holder.ivMyCollection);
        holder.ivMyCollection.setOnClickListener(v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_collect_button", "button");
            TrackLogger.logModuleEvent(moduleBean.getScreenIndex(), moduleBean.getBrowseCode(), 0, "blkg_my_collect_column", position, "column");
            if (materialBean == null) return;
            PageRouter.openPage(context, "blkg_my_collect_column", "column", materialBean.getPath());
        });
    }

    public final void bindPointMall(Holder holder, GroupModuleBean moduleBean, ArrayList<MaterialBean> materials, int position) {
        MaterialBean materialBean = getMaterialAt(materials, position);

        loadMaterialImageView(materialBean, holder.ivPointMall);
        holder.ivPointMall.setOnClickListener(v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_integral_button", "button");
            TrackLogger.logModuleEvent(moduleBean.getScreenIndex(), moduleBean.getBrowseCode(), 0, "blkg_my_integral_column", position, "column");
            // Unlike the other tiles, the page code opened here comes from the material's object
            // code, not a fixed column name.
            if (materialBean == null) return;
            PageRouter.openPage(context, materialBean.getObjectCode(), "column", materialBean.getPath());
        });
    }

    public final void bindMyMessage(Holder holder, GroupModuleBean moduleBean, ArrayList<MaterialBean> materials, int position) {
        MaterialBean materialBean = getMaterialAt(materials, position);

        loadMaterialImageView(materialBean, holder.ivMyMessage);
        holder.clMyMessage.setOnClickListener(v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_news_button", "button");
            TrackLogger.logModuleEvent(moduleBean.getScreenIndex(), moduleBean.getBrowseCode(), 0, "blkg_my_news_column", position, "column");
            if (materialBean == null) return;
            PageRouter.openPage(context, "blkg_my_news_column", "column", materialBean.getPath());
        });

        bindUnreadCount(holder);
    }

    public final void bindHonor(Holder holder, GroupModuleBean moduleBean, ArrayList<MaterialBean> materials, int position) {
        MaterialBean materialBean = getMaterialAt(materials, position);

        loadMaterialImageView(materialBean, holder.ivHonorMetal);
        holder.ivHonorMetal.setOnClickListener(v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_honor_button", "button");
            TrackLogger.logModuleEvent(moduleBean.getScreenIndex(), moduleBean.getBrowseCode(), 0, "blkg_my_honor_column", position, "column");
            if (materialBean == null) return;
            PageRouter.openPage(context, "blkg_my_honor_column", "column", materialBean.getPath());
        });
    }

    public final void bindSystemSetting(Holder holder, GroupModuleBean moduleBean, ArrayList<MaterialBean> materials, int position) {
        MaterialBean materialBean = getMaterialAt(materials, position);

        loadMaterialImageView(materialBean, holder.ivSystemSetting);
        holder.ivSystemSetting.setOnClickListener(v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_set_button", "button");
            TrackLogger.logModuleEvent(moduleBean.getScreenIndex(), moduleBean.getBrowseCode(), 0, "blkg_my_set_column", position, "column");
            if (materialBean == null) return;
            PageRouter.openPage(context, "blkg_my_set_column", "column", materialBean.getPath());
        });
    }

    public final void bindHelpInfo(Holder holder, GroupModuleBean moduleBean, ArrayList<MaterialBean> materials, int position) {
        MaterialBean materialBean = getMaterialAt(materials, position);

        loadMaterialImageView(materialBean, holder.ivHelpInfo);
        holder.ivHelpInfo.setOnClickListener(v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_help_button", "button");
            TrackLogger.logModuleEvent(moduleBean.getScreenIndex(), moduleBean.getBrowseCode(), 0, "blkg_my_help_column", position, "column");
            if (materialBean == null) return;
            PageRouter.openPage(context, "blkg_my_help_column", "column", materialBean.getPath());
        });
    }

    public final void bindUnreadCount(Holder holder) {
        int unreadCount = UnreadMessageManager.getInstance().getUnreadCountValue();
        // Zero or negative counts hide the badge with GONE, so it takes no layout space. The text
        // is still updated.
        holder.tvUnreadMsg.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        holder.tvUnreadMsg.setText(String.valueOf(unreadCount));
    }

    public final MaterialBean getMaterialAt(ArrayList<MaterialBean> materials, int index) {
        // Returns null when the group has fewer materials than the slot index. A negative index
        // still throws.
        return index < materials.size() ? materials.get(index) : null;
    }

    public final <T extends View> void loadMaterialImage(MaterialBean materialBean, T view) {
        if (materialBean != null) {
            // A null material leaves whatever image the view already had. The fixed drawable is
            // passed as the fallback image.
            ImageLoader.getInstance().loadBackground(materialBean.getImageUrlByIndex(0), view, R.drawable.ic_main_dynamic_placeholder_rectangle);
        }
    }

    public final void loadMaterialImageView(MaterialBean materialBean, ImageView view) {
        if (materialBean != null) {
            ImageLoader.getInstance().loadImageWithError(materialBean.getImageUrlByIndex(0), view, R.drawable.ic_main_dynamic_placeholder_rectangle);
        }
    }

    /**
     * 用户签到相关
     */
    public final void loadUserInfo(Holder holder) {
        HttpManager.newPostRequest("blkg/user/get-user-info")
            .addParam("appCode", BaseConfig.appKey)
            .addParam("userId", UserConfig.getUserId())
            .addParam("signCode", "40001")
            .enqueue(new ApiCallback<ApiResponse<UserInfoBean>, UserInfoBean>() {
                @SuppressLint("DefaultLocale")
                @Override
                public void onApiSuccess(UserInfoBean data) {
                    signed = data.isSignCheck();
                    holder.tvPoint.setText(formatCount(data.getIntegralValue()));
                    holder.tvHonor.setText(String.format("%d", data.getHonorValue()));
                    holder.tvHonorName.setText(data.getNickname());
                    holder.tvUnreadMsg.setText(String.valueOf(data.getUnReadMessageCount()));
                    // Here a zero count uses INVISIBLE, so the badge keeps its space.
                    // bindUnreadCount uses GONE instead.
                    holder.tvUnreadMsg.setVisibility(data.getUnReadMessageCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                    SkinConfig.saveSkinJson(data.getSkin());
                    ImageLoader.getInstance().loadWithPlaceholder(ItemPresenterMineA20.this.context, data.getHeadUrl(), holder.ivAvatar, R.drawable.ic_main_mine_default_avatar);
                    UserConfig.setNickName(data.getNickname());
                    UserConfig.setUserAvatar(ImageLoader.resolveUrl(data.getHeadUrl()));

                    // With no honor image, the plain frame URL is used. Otherwise the URL is built
                    // from the resource base plus the "img1" field read from the honor JSON
                    // string.
                    ImageLoader.getInstance().loadImage(TextUtils.isEmpty(data.getHonorImg()) ? data.getFrame() : BaseConfig.resourceUrl + JsonHelper.getString(data.getHonorImg(), "img1"), holder.ivFrame);

                    HonorShowActivity.showLatestHonorPopup(ItemPresenterMineA20.this.context, true);
                }

                @Override
                public boolean onCheckData(ApiResponse<UserInfoBean> response) {
                    // A null response, a non-zero code or missing data are all routed to onError.
                    // In that case onApiSuccess never sees a null bean.
                    if (response != null && response.getCode() == 0 && response.getData() != null) {
                        return true;
                    }

                    onError(response);
                    return false;
                }

                @SuppressLint("DefaultLocale")
                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    // Showing zeros on failure replaces any value left from an earlier successful
                    // load.
                    holder.tvPoint.setText(formatCount(0));
                    holder.tvHonor.setText(String.format("%d荣誉", 0));
                }
            });
    }

    /**
     * 签到界面状态请求
     */
    public final void fetchSignState() {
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
                        // The dialog receives the signed value held at this moment. That value
                        // comes from the separate user-info request, which may not have answered
                        // yet. The dialog is updated only if it was already created by
                        // showCheckInDialog.
                        checkInDialog.setCheckInState(signed, continueSignCount, integral);
                        checkInDialog.refreshViews();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                }
            });
    }

    /**
     * 执行签到操作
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
                public boolean onCheckData(ApiResponse<CheckInBean> response) {
                    if (response != null && response.getCode() == 0 && response.getData() != null) {
                        return true;
                    }

                    onError(response);
                    return false;
                }

                @SuppressLint("DefaultLocale")
                @Override
                public void onApiSuccess(CheckInBean data) {
                    // This local value is the amount earned by this sign-in and only feeds the
                    // toast. The integral field shown in the dialog is refreshed separately by
                    // fetchSignState.
                    int integral = data.getIntegral();
                    Toaster.getInstance().show(String.format("签到成功，本次签到获得%d音符！", integral));
                    loadUserInfo(holder);
                    // signed is set before the enqueued user-info request answers. When that
                    // response arrives it replaces the value with the server's flag.
                    // fetchSignState then pushes the resulting state into the dialog.
                    signed = true;
                    fetchSignState();
                    TrackLogger.getInstance().logButtonSimple("blkg_sign_in_button", "button");
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    // A failed sign-in counts as already signed only when the error code is
                    // exactly 21101. Any other failure leaves signed false. The user info is then
                    // reloaded, which overwrites signed again from the server's sign flag.
                    signed = 21101 == code;
                    loadUserInfo(holder);
                }
            });
    }

    @SuppressLint("DefaultLocale")
    public final String formatCount(int count) {
        if (count < 100000) {
            return String.format("%d", count);
        }

        // Counts from 100000 up are shown in units of ten thousand, rounded half up. For example,
        // 123456 gives 12 with remainder 3456 and shows "12W". 125000 gives 12 with remainder 5000
        // and shows "13W". 99999 stays "99999". Negative counts fall into the plain branch.
        int wCount = count / 10000;
        count = count % 10000;
        if (count >= 5000) {
            // 四舍五入
            wCount++;
        }
        return String.format("%dW", wCount);
    }

    public final void showCheckInDialog(Holder holder) {
        if (checkInDialog == null) {
            checkInDialog = new CheckInDialogFragment();
        }
        Dialog dialog = checkInDialog.getDialog();
        // A single dialog fragment is reused. Returning while it is showing keeps a second show
        // call from adding the same fragment again.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // The listener is set again on every open so the sign-in call uses the holder of the
        // latest click.
        checkInDialog.setCheckInListener(() -> {
            signIn(holder);
        });
        checkInDialog.setCheckInState(signed, continueSignCount, integral);
        // The fragment manager exists only on a FragmentActivity. With any other context the
        // dialog is silently not shown.
        if (context instanceof FragmentActivity) {
            checkInDialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
        }
    }

    public static class Holder extends MultiTypeAdapter.ItemHolder {
        @BindView(R.id.cl_fragment_root)
        public ShakeConstraintLayout clFragmentRoot;

        @BindView(R.id.iv_frame)
        public ImageView ivFrame;
        @BindView(R.id.iv_avatar_cursor)
        public ImageView ivAvatarCursor;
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
        @BindView(R.id.iv_system_setting)
        public RoundImageView ivSystemSetting;
        @BindView(R.id.iv_help_info)
        public RoundImageView ivHelpInfo;
        @BindView(R.id.iv_my_radio)
        public RoundImageView ivMyRadio;

        public Holder(View itemView) {
            super(itemView);
            // Binding runs in the constructor, so the inflated layout must contain every id bound
            // below. A missing one fails when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
