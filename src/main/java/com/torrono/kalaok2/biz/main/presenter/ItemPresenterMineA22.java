/*
 * Builds and binds the "mine" page card in a module list: user info, VIP badge, unread-message
 * badge, daily check-in and ten tiles. bindModule is the entry point. It re-registers two forever
 * event-bus observers for the given holder, sets cursor focus styles and shake-edge ids, then
 * binds each tile from the group's materials list by a fixed index. The user-info step starts the
 * user-info and sign-status requests. Their callbacks write into the holder's views and into the
 * shared fields integral, continueSignCount and signed, and those fields feed the check-in dialog.
 * Confirming in the dialog calls signIn, which reloads user info and sign status on success.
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

import app.home.module.ModuleMaterialAdapter;
import app.config.BaseConfig;
import app.config.EventKeys;
import app.config.UserConfig;
import app.ui.column.PageRouter;
import app.ui.column.UnreadMessageManager;
import app.tracklog.TrackLogger;
import skin.SkinConfig;
import app.util.Toaster;
import app.config.ImageLoader;
import app.net.HttpManager;
import app.ui.cardstyle.CardStyleEight;
import app.json.JsonHelper;
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * "我的"页 ItemPresenter
 */
public class ItemPresenterMineA22 extends ModuleMaterialAdapter<ItemPresenterMineA22.Holder> {

    /**
     * 签到接口返回的积分
     */
    public int integral = 0;
    /**
     * 连续签到天数
     */
    public int continueSignCount = 0;
    /**
     * 是否已签到
     */
    public boolean signed = false;

    /**
     * Created on the first showCheckInDialog call and reused after that. loadSignStatus pushes new
     * state into it only once it exists.
     */
    public CheckInDialogFragment checkInDialog;

    public ItemPresenterMineA22(Context context) {
        super(context);
    }

    /**
     * ButterKnife.bind in the constructor fills every annotated field. The fragment_mine_a22
     * layout used in createViewHolder must therefore contain each bound id, or construction
     * throws.
     */
    public static class Holder extends MultiTypeAdapter.ItemHolder {
        @BindView(R.id.clFragmentRoot)
        public ShakeConstraintLayout clFragmentRoot;
        @BindView(R.id.ivFrame)
        public ImageView ivFrame;
        @BindView(R.id.ivAvatarCursor)
        public ImageView ivAvatarCursor;
        @BindView(R.id.tvHonorName)
        public TextView tvHonorName;
        @BindView(R.id.tvAccount)
        public TextView tvAccount;
        @BindView(R.id.tvPoint)
        public TextView tvPoint;
        @BindView(R.id.tvHonor)
        public TextView tvHonor;

        @BindView(R.id.tvSignIn)
        public TextView tvSignIn;

        @BindView(R.id.viewVipStatus)
        public View viewVipStatus;

        @BindView(R.id.ivAvatar)
        public CircleImageView ivAvatar;
        @BindView(R.id.clUserInfo)
        public ConstraintLayout clUserInfo;
        @BindView(R.id.ivPointMall)
        public RoundImageView ivPointMall;
        @BindView(R.id.ivPointRecord)
        public RoundImageView ivPointRecord;
        @BindView(R.id.ivHaveSomeList)
        public RoundImageView ivHaveSomeList;
        @BindView(R.id.ivHistoryVod)
        public RoundImageView ivHistoryVod;
        @BindView(R.id.ivMyCollection)
        public RoundImageView ivMyCollection;
        @BindView(R.id.ivMyMessage)
        public RoundImageView ivMyMessage;
        @BindView(R.id.tvUnreadMsg)
        public TextView tvUnreadMsg;
        @BindView(R.id.clMyMessage)
        public CursorConstraintLayout clMyMessage;
        @BindView(R.id.ivHonorMetal)
        public RoundImageView ivHonorMetal;
        @BindView(R.id.ivSystemSetting)
        public RoundImageView ivSystemSetting;
        @BindView(R.id.ivHelpInfo)
        public RoundImageView ivHelpInfo;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Kept in fields so the exact instances can be removed later. Each lambda holds a reference to
     * the holder it was created for.
     */
    public Observer<Boolean> vipStatusObserver;
    public Observer<Boolean> honorFocusObserver;

    /**
     * Removes each registered observer from its event channel and nulls the field. Calling it
     * again removes nothing, because both checks then fail.
     */
    public void unregisterObservers() {
        if (vipStatusObserver != null) {
            LiveEventBus
                    .get()
                    .with(EventKeys.orderTypeChangedEvent, Boolean.class)
                    .removeObserver(vipStatusObserver);
            vipStatusObserver = null;
        }
        if (honorFocusObserver != null) {
            LiveEventBus.get().with("honorGetFocus", Boolean.class).removeObserver(honorFocusObserver);
            honorFocusObserver = null;
        }
    }

    @Override
    public void onAttached() {
        // Drops any observers left over; bindModule registers fresh ones when the holder is next
        // bound.
        unregisterObservers();
    }

    @Override
    public void onViewHolderBound(Holder holder) {
        super.onViewHolderBound(holder);
        // Drops observers after the superclass binding step.
        unregisterObservers();
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.fragment_mine_a22, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean moduleBean) {

        // Runs first, so the observers reference this holder and not one bound earlier.
        bindEvents(holder);

        // The module must be a GroupModuleBean whose data is a GroupBean, or these casts throw
        // ClassCastException. The materials list must be non-null, because getMaterialAt reads its
        // size.
        GroupModuleBean module = (GroupModuleBean) moduleBean;
        GroupBean groupBean = (GroupBean) module.getData();
        ArrayList<MaterialBean> materials = groupBean.getMaterials();

        //设置焦点样式
        setupFocusStyles(holder);
        // 设置焦点变换
        setupShakeLayout(holder);
        //设置VIP状态
        bindVipStatus(holder);
        //设置用户信息
        bindUserInfoItem(holder, module, materials, 0);

        // Each tile takes the material at a fixed index, 1 to 9. If the list has only 5 entries,
        // indices 5 to 9 get null: those tiles load no image, and their clicks are logged but open
        // nothing.
        bindPointMallItem(holder, module, materials, 1);
        bindMyMessageItem(holder, module, materials, 2);
        bindHaveSomeListItem(holder, module, materials, 3);
        bindHistoryItem(holder, module, materials, 4);
        bindCollectionItem(holder, module, materials, 5);
        bindPointRecordItem(holder, module, materials, 6);
        bindHonorItem(holder, module, materials, 7);
        bindSettingItem(holder, module, materials, 8);
        bindHelpItem(holder, module, materials, 9);

    }

    public final void setupFocusStyles(Holder holder) {
        // Eight RoundImageView tiles share the cursor class, 1.04 scale, cursor container and
        // focus listener. clMyMessage gets the same settings below, outside the array, because its
        // type is CursorConstraintLayout.
        RoundImageView[] views = new RoundImageView[]{
                holder.ivPointMall,
                holder.ivPointRecord,
                holder.ivHaveSomeList,
                holder.ivHistoryVod,
                holder.ivMyCollection,
                holder.ivHonorMetal,
                holder.ivSystemSetting,
                holder.ivHelpInfo
        };
        for (RoundImageView view : views) {
            view.setCursorClass(CardStyleEight.class);
            view.setScale(1.04f);
            view.setCursorContainerId(R.id.module_container);
            view.setOnFocusChangeListener(component);
        }
        holder.clMyMessage.setCursorClass(CardStyleEight.class);
        holder.clMyMessage.setScale(1.04f);
        holder.clMyMessage.setCursorContainerId(R.id.module_container);
        holder.clMyMessage.setOnFocusChangeListener(component);

    }

    /**
     * Pattern shared by the tile binders: load the tile image only when a material exists, then on
     * click log the button and module events and, when the material exists, open the page with its
     * path.
     */
    public final void bindHelpItem(Holder holder, GroupModuleBean module, ArrayList<MaterialBean> materials, int position) {

        // The tile index also serves as the logged column position.
        MaterialBean material = getMaterialAt(materials, position);
        loadMaterialImage(material, holder.ivHelpInfo);
        holder.ivHelpInfo.setOnClickListener((v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_help_button", "button");
            // Both log calls run before the null check, so clicks on a tile with no material are
            // still tracked.
            TrackLogger.logModuleEvent(module.getScreenIndex(), module.getBrowseCode(), 0, "blkg_my_help_column", position, "column");

            if (material == null) return;
            // Opens the page under a fixed code string, with the path taken from the material.
            PageRouter.openPage(context, "blkg_my_help_column", "column", material.getPath());
        }));

    }

    public final void bindCollectionItem(Holder holder, GroupModuleBean module, ArrayList<MaterialBean> materials, int position) {

        MaterialBean material = getMaterialAt(materials, position);
        loadMaterialImage(material, holder.ivMyCollection);
        holder.ivMyCollection.setOnClickListener((v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_collect_button", "button");
            TrackLogger.logModuleEvent(module.getScreenIndex(), module.getBrowseCode(), 0, "blkg_my_collect_column", position, "column");

            // Same null rule as the help tile: without a material, the click only logs.
            if (material == null) return;
            PageRouter.openPage(context, "blkg_my_collect_column", "column", material.getPath());
        }));
    }

    public final void bindSettingItem(Holder holder, GroupModuleBean module, ArrayList<MaterialBean> materials, int position) {

        MaterialBean material = getMaterialAt(materials, position);
        loadMaterialImage(material, holder.ivSystemSetting);
        holder.ivSystemSetting.setOnClickListener((v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_set_button", "button");
            TrackLogger.logModuleEvent(module.getScreenIndex(), module.getBrowseCode(), 0, "blkg_my_set_column", position, "column");

            if (material == null) return;
            // Opens the settings column using the material's path.
            PageRouter.openPage(context, "blkg_my_set_column", "column", material.getPath());
        }));

    }

    public final void bindHonorItem(Holder holder, GroupModuleBean module, ArrayList<MaterialBean> materials, int position) {

        MaterialBean material = getMaterialAt(materials, position);
        loadMaterialImage(material, holder.ivHonorMetal);
        holder.ivHonorMetal.setOnClickListener((v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_honor_button", "button");
            TrackLogger.logModuleEvent(module.getScreenIndex(), module.getBrowseCode(), 0, "blkg_my_honor_column", position, "column");

            // Returns before routing when the honor tile has no material.
            if (material == null) return;
            PageRouter.openPage(context, "blkg_my_honor_column", "column", material.getPath());
        }));

    }

    public final void bindPointRecordItem(Holder holder, GroupModuleBean module, ArrayList<MaterialBean> materials, int position) {

        MaterialBean material = getMaterialAt(materials, position);

        loadMaterialImage(material, holder.ivPointRecord);

        holder.ivPointRecord.setOnClickListener((v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_record_button", "button");
            TrackLogger.logModuleEvent(module.getScreenIndex(), module.getBrowseCode(), 0, "blkg_my_record_column", position, "column");

            if (material == null) return;
            // Unlike most tiles, the page code comes from the material's object code, not from the
            // fixed column string used for logging.
            PageRouter.openPage(context, material.getObjectCode(), "column", material.getPath());
        }));

    }

    public final void bindHistoryItem(Holder holder, GroupModuleBean module, ArrayList<MaterialBean> materials, int position) {

        MaterialBean material = getMaterialAt(materials, position);

        loadMaterialImage(material, holder.ivHistoryVod);

        holder.ivHistoryVod.setOnClickListener((v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_history_button", "button");
            // The button event name is blkg_my_history_button, while the module event and page
            // code use blkg_my_play_history_column.
            TrackLogger.logModuleEvent(module.getScreenIndex(), module.getBrowseCode(), 0, "blkg_my_play_history_column", position, "column");

            if (material == null) return;
            PageRouter.openPage(context, "blkg_my_play_history_column", "column", material.getPath());
        }));

    }

    public final void bindHaveSomeListItem(Holder holder, GroupModuleBean module, ArrayList<MaterialBean> materials, int position) {

        MaterialBean material = getMaterialAt(materials, position);
        loadMaterialImage(material, holder.ivHaveSomeList);
        holder.ivHaveSomeList.setOnClickListener((v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_point_button", "button");
            TrackLogger.logModuleEvent(module.getScreenIndex(), module.getBrowseCode(), 0, "blkg_my_point_list_column", position, "column");

            // The logged and routed column code is the point-list code, although the tile field is
            // named ivHaveSomeList.
            if (material == null) return;
            PageRouter.openPage(context, "blkg_my_point_list_column", "column", material.getPath());
        }));

    }

    public final void bindMyMessageItem(Holder holder, GroupModuleBean module, ArrayList<MaterialBean> materials, int position) {

        MaterialBean material = getMaterialAt(materials, position);
        loadMaterialImage(material, holder.ivMyMessage);
        // The click listener goes on the clMyMessage container, not the ivMyMessage image. The
        // container is the view given cursor focus styling in setupFocusStyles.
        holder.clMyMessage.setOnClickListener((v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_news_button", "button");
            TrackLogger.logModuleEvent(module.getScreenIndex(), module.getBrowseCode(), 0, "blkg_my_news_column", position, "column");

            if (material == null) return;
            PageRouter.openPage(context, "blkg_my_news_column", "column", material.getPath());
        }));

        // Sets the badge at once from the local unread count. A later loadUserInfo success
        // replaces it with the server's count.
        updateUnreadMessage(holder);

    }

    public final void updateUnreadMessage(Holder holder) {
        int unreadCount = UnreadMessageManager.getInstance().getUnreadCountValue();
        // A count of zero or less hides the badge with GONE, which frees its layout space. The
        // text is still updated, so the hidden badge shows the right number if made visible.
        holder.tvUnreadMsg.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        holder.tvUnreadMsg.setText(String.valueOf(unreadCount));
    }

    public final void bindPointMallItem(Holder holder, GroupModuleBean module, ArrayList<MaterialBean> materials, int position) {

        MaterialBean material = getMaterialAt(materials, position);
        loadMaterialImage(material, holder.ivPointMall);

        holder.ivPointMall.setOnClickListener((v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_integral_button", "button");
            TrackLogger.logModuleEvent(module.getScreenIndex(), module.getBrowseCode(), 0, "blkg_my_integral_column", position, "column");
            if (material == null) return;
            PageRouter.openPage(context, material.getObjectCode(), "column", material.getPath());
        }));

    }

    public final void bindUserInfoItem(Holder holder, GroupModuleBean module, ArrayList<MaterialBean> materials, int position) {

        MaterialBean material = getMaterialAt(materials, position);
        // Loads the first image of material 0 as the background of the user-info container, not
        // into an ImageView.
        loadMaterialView(material, holder.clUserInfo);

        // The account line shows the raw user id from UserConfig.
        holder.tvAccount.setText(UserConfig.getUserId());

        // Clicks go to the avatar cursor view, which sits apart from ivAvatar, the view that holds
        // the loaded picture.
        holder.ivAvatarCursor.setOnClickListener((v -> {

            TrackLogger.getInstance().logButtonSimple("blkg_my_head_button", "button");
            TrackLogger.logModuleEvent(module.getScreenIndex(), module.getBrowseCode(), 0,
                    "blkg_integral_picture_column", position, "column");

            if (material == null) return;
            PageRouter.openPage(context, "blkg_integral_picture_column", "column", material.getPath());
        }));

        // The sign-in button only opens the dialog; the actual request is sent from the dialog's
        // listener through signIn.
        holder.tvSignIn.setOnClickListener(v -> showCheckInDialog(holder));

        // Starts both requests here. loadUserInfo's success sets signed from the server, while
        // loadSignStatus hands whatever signed holds when it answers to the dialog.
        loadUserInfo(holder);
        loadSignStatus();
    }

    /**
     * Returns early while the dialog is showing, so repeated clicks don't show it twice. Nothing
     * is shown unless context is a FragmentActivity, because a fragment manager is needed.
     */
    public final void showCheckInDialog(Holder holder) {
        // A single dialog instance serves all later clicks on this presenter.
        if (checkInDialog == null) {
            checkInDialog = new CheckInDialogFragment();
        }

        // getDialog is null before the fragment has first been shown, so the showing check applies
        // only to later clicks.
        Dialog dialog = checkInDialog.getDialog();
        if (dialog != null && dialog.isShowing()) return;

        // The listener is replaced on every call, so it targets the holder passed in this time.
        checkInDialog.setCheckInListener(new CheckInDialogFragment.CheckInListener() {
            @Override
            public void onCheckIn() {
                signIn(holder);
            }
        });
        // Before loadSignStatus or loadUserInfo have answered, this passes the initial false, 0
        // and 0.
        checkInDialog.setCheckInState(signed, continueSignCount, integral);

        // Show needs a support fragment manager. With any other context the dialog is configured
        // but never displayed.
        if (context instanceof FragmentActivity) {
            checkInDialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
        }
    }

    public final void bindVipStatus(Holder holder) {
        // Picks the yes or no VIP drawable from the stored order type. The observer below calls
        // this again on every order-type change event.
        holder.viewVipStatus.setBackgroundResource(UserConfig.isNonDefaultOrderType() ? R.drawable.icon_mine_vip_yes : R.drawable.icon_mine_vip_no);
    }

    public void bindEvents(Holder holder) {
        unregisterObservers();
        // Both lambdas ignore the posted Boolean, so any post on the channel triggers the update,
        // whether it carries true or false.
        vipStatusObserver = b -> bindVipStatus(holder);
        honorFocusObserver = b -> holder.ivHonorMetal.requestFocus();
        // observeForever keeps the observers active regardless of any lifecycle until they are
        // removed, which is why unregisterObservers runs before every registration.
        LiveEventBus.get().with(EventKeys.orderTypeChangedEvent, Boolean.class).observeForever(vipStatusObserver);
        LiveEventBus.get().with("honorGetFocus", Boolean.class).observeForever(honorFocusObserver);
    }

    public final void signIn(Holder holder) {
        CheckInRequest request = new CheckInRequest();
        request.setUserId(UserConfig.getUserId());
        // Sends the same code and strategy code that loadSignStatus sends; loadUserInfo sends the
        // same code as signCode.
        request.setCode("40001");
        request.setIntegralStrategyCode("FS4hfMZg");
        HttpManager.newPostRequest("blkg/user/add-sign").addObject(request)
                .enqueue(new ApiCallback<ApiResponse<CheckInBean>, CheckInBean>() {
                    @Override
                    @SuppressLint("DefaultLocale")
                    public void onApiSuccess(CheckInBean checkInBean) {
                        // This local shadows the integral field, which is not updated here; the
                        // field changes only when loadSignStatus succeeds.
                        int integral = checkInBean.getIntegral();
                        Toaster.getInstance().show(String.format("签到成功，本次签到获得%d音符！", integral));
                        loadUserInfo(holder);
                        // signed is set before loadSignStatus runs, so the dialog refresh in its
                        // callback receives true.
                        signed = true;
                        loadSignStatus();
                        TrackLogger.getInstance().logButtonSimple("blkg_sign_in_button", "button");
                    }

                    @Override
                    public boolean onCheckData(ApiResponse<CheckInBean> response) {
                        // Treats a null response, a nonzero code or missing data as a failure. It
                        // passes the response to onError and returns false.
                        if (null == response || 0 != response.getCode() || null == response.getData()) {
                            onError(response);
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Error code 21101 sets signed to true; every other error code sets it to
                        // false.
                        signed = 21101 == code;
                        // User info is reloaded even when check-in fails, so the points and honor
                        // text are refreshed either way.
                        loadUserInfo(holder);
                    }
                });
    }

    public final void loadSignStatus() {
        HttpManager.newPostRequest("blkg/user/get-user-sign")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("userId", UserConfig.getUserId())
                .addParam("code", "40001")
                .addParam("integralStrategyCode", "FS4hfMZg")
                .enqueue(new ApiCallback<ApiResponse<CheckInBean>, CheckInBean>() {
                    @Override
                    public void onApiSuccess(CheckInBean bean) {
                        // Stores the streak and points in the shared fields. The dialog is updated
                        // and redrawn only if it has already been created.
                        continueSignCount = bean.getContinueSignCount();
                        integral = bean.getIntegral();
                        if (checkInDialog != null) {
                            checkInDialog.setCheckInState(signed, continueSignCount, integral);
                            checkInDialog.refreshViews();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                    }
                });
    }

    public final void loadUserInfo(Holder holder) {
        HttpManager.newPostRequest("blkg/user/get-user-info")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("userId", UserConfig.getUserId())
                .addParam("signCode", "40001")
                .enqueue(new ApiCallback<ApiResponse<UserInfoBean>, UserInfoBean>() {
                    @Override
                    @SuppressLint("DefaultLocale")
                    public void onApiSuccess(UserInfoBean bean) {
                        // The server's sign-check flag overwrites signed, which can undo a value
                        // set by signIn.
                        signed = bean.isSignCheck();
                        // Passes the points value through formatIntegral, so large totals show in
                        // W+ units.
                        holder.tvPoint.setText(formatIntegral(bean.getIntegralValue()));
                        holder.tvHonor.setText(String.format("%d荣誉", bean.getHonorValue()));
                        // 设置昵称
                        holder.tvHonorName.setText(bean.getNickname());
                        // Unlike updateUnreadMessage, a zero count hides the badge with INVISIBLE,
                        // which keeps its layout space.
                        holder.tvUnreadMsg.setText(String.valueOf(bean.getUnReadMessageCount()));
                        holder.tvUnreadMsg.setVisibility(bean.getUnReadMessageCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                        // 设置皮肤
                        SkinConfig.saveSkinJson(bean.getSkin());
                        // 设置头像
                        ImageLoader.getInstance().loadWithPlaceholder(context, bean.getHeadUrl(), holder.ivAvatar, R.drawable.avatar_bg);
                        UserConfig.setNickName(bean.getNickname());
                        UserConfig.setUserAvatar(ImageLoader.resolveUrl(bean.getHeadUrl()));
                        // 设置头像框
                        ImageLoader.getInstance().loadImage(TextUtils.isEmpty(bean.getHonorImg()) ? bean.getFrame() :
                                BaseConfig.resourceUrl + JsonHelper.getString(bean.getHonorImg(), "img1"), holder.ivFrame);
                        // Runs on every successful user-info load, including reloads started by
                        // signIn and by the fetchUserInfo payload.
                        HonorShowActivity.showLatestHonorPopup(context, true);
                    }

                    @Override
                    public boolean onCheckData(ApiResponse<UserInfoBean> response) {
                        if (null == response || 0 != response.getCode() || null == response.getData()) {
                            onError(response);
                            return false;
                        }
                        return true;
                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // On any failure the card shows zero values, "0音符" and "0荣誉", and leaves
                        // the other views unchanged.
                        holder.tvPoint.setText(formatIntegral(0));
                        holder.tvHonor.setText(String.format("%d荣誉", 0));
                    }
                });
    }

    /**
     * 积分达到10万后以"W+"为单位显示，余数不少于5000时进一位
     */
    @SuppressLint("DefaultLocale")
    public final String formatIntegral(int integral) {
        // Values below 100000, negatives included, print as-is: 99999 gives "99999音符".
        if (integral < 100000) {
            return String.format("%d音符", integral);
        }
        int result = integral / 10000;
        // Rounds to the nearest ten thousand, with a remainder of 5000 or more rounding up. 123456
        // gives 12 with remainder 3456, so "12W+音符"; 125000 gives 12 with remainder 5000, so
        // "13W+音符".
        if (integral % 10000 >= 5000) {
            return String.format("%dW+音符", ++result);
        }
        return String.format("%dW+音符", result);
    }

    public final void setupShakeLayout(Holder holder) {
        // Fills three edge-id lists on the root layout. tvSignIn is in both the left and bottom
        // lists, and ivHelpInfo is in both the right and bottom lists.
        holder.clFragmentRoot.setRightIds(Arrays.asList(R.id.ivHaveSomeList, R.id.ivHistoryVod, R.id.ivMyCollection, R.id.ivHelpInfo));
        holder.clFragmentRoot.setLeftIds(Collections.singletonList(R.id.tvSignIn));
        holder.clFragmentRoot.setBottomIds(Arrays.asList(R.id.tvSignIn, R.id.ivHonorMetal, R.id.ivSystemSetting, R.id.ivHelpInfo, R.id.ivPointRecord));
    }

    @Override
    public void bindViewHolderWithPayloads(Holder holder, int position, Object item, List<Object> payloads) {
        super.bindViewHolderWithPayloads(holder, position, item, payloads);

        // If both payloads are present, only the unread badge is updated, because the else-if
        // skips the user-info reload.
        if (payloads.contains("ItemPresenterMine.unreadMessageCountChanged")) {
            updateUnreadMessage(holder);
        } else if (payloads.contains("ItemPresenterMine.fetchUserInfo")) {
            loadUserInfo(holder);
        }

    }

    /**
     * 安全地获取对应位置的MaterialBean，越界时返回null
     */
    public final MaterialBean getMaterialAt(ArrayList<MaterialBean> materials, int position) {
        // With 3 materials, positions 0 to 2 return entries and 3 to 9 return null. A negative
        // position or a null list would throw instead.
        return position < materials.size() ? materials.get(position) : null;
    }

    /**
     * 加载对应素材的View
     */
    public final <T extends View> void loadMaterialView(MaterialBean materialBean, T view) {
        // A null material leaves the view's current background as it is, without falling back to
        // the default drawable.
        if (null != materialBean) {
            ImageLoader.getInstance().loadBackground(materialBean.getImageUrlByIndex(0), view, R.drawable.bg_default_square);
        }
    }

    /**
     * 加载图片的View
     */
    public final void loadMaterialImage(MaterialBean materialBean, ImageView imageView) {
        // Loads the material's first image URL, passing bg_default_square as the error drawable. A
        // null material leaves the image view as it is.
        if (null != materialBean) {
            ImageLoader.getInstance().loadImageWithError(materialBean.getImageUrlByIndex(0), imageView, R.drawable.bg_default_square);
        }
    }
}
