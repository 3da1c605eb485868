/*
 * Builds and refreshes the "mine" card of a module list, using the layout item_dynamic_mine.
 * bindModule registers event-bus observers, sets up cursor styling and shake edges, then binds ten
 * slots; each slot takes the material at its own index in the group's material list. The user-info
 * slot fires a user-info request whose response fills account, points, honor, avatar, frame,
 * unread count and VIP state, and may also fire an expiry-date request. The presenter holds a
 * single sign-in flag, hint timer and observer pair for all holders: the click handler reads the
 * flag, the focus listener cancels the timer, and unregisterObservers removes the pair. Payload
 * rebinds refresh only the unread count or only the user info.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.honor.activity.HonorShowActivity;
import com.torrono.kalaok2.biz.main.widget.ShakeConstraintLayout;
import com.torrono.kalaok2.biz.mine.AccountSelectorActivity;
import com.torrono.kalaok2.biz.mine.wechat.WeChatLoginActivity;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.CheckInRequest;
import com.torrono.kalaok2.net.request.GetExpiredDateRequest;
import com.torrono.kalaok2.net.respone.CheckInBean;
import com.torrono.kalaok2.net.respone.GetExpiredDateResponse;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.kalaok2.net.respone.UserInfoBean;
import com.torrono.kalaok2.widget.CircleImageView;
import com.torrono.kalaok2.widget.RoundImageView;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;
import com.torrono.libnetwork.response.Callback;
import com.torrono.tv.lib.component.cursor.widget.CursorConstraintLayout;

import app.config.BaseConfig;
import app.config.EventKeys;
import app.config.UserConfig;
import app.json.JsonHelper;
import app.core.log.Logger;
import app.prefs.PrefsUtil;
import app.display.ResourceUtil;
import app.util.Toaster;
import app.startup.AppStartManager;
import skin.SkinConfig;
import com.torrono.ott.blkg.utils.DateUtils;
import app.im.ImHelper;
import app.ui.column.PageRouter;
import app.ui.column.UnreadMessageManager;
import app.home.module.ModuleMaterialAdapter;
import app.ui.multitype.MultiTypeAdapter;
import app.config.AccountHelper;
import app.config.AppConfig;
import app.config.ImageLoader;
import app.ui.cardstyle.CardStyleEight;
import app.net.HttpManager;
import app.tracklog.TrackLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * State lives on the presenter, not on the holder. Each registerObservers call replaces the
 * previous observer pair, so event-bus updates reach only the holder bound most recently.
 */
public class ItemPresenterMine extends ModuleMaterialAdapter<ItemPresenterMine.Holder> {

    /**
     * Today's sign-in state. It is set from the server's sign flag when user info loads, and from
     * the error code after a failed sign-in. The sign-in button reads it to choose between a toast
     * and a new request.
     */
    public boolean signedIn = false;

    /**
     * Set once in the constructor. When false, the WeChat button is hidden and unfocusable, and
     * createViewHolder never shows the binding hint.
     */
    public boolean wechatEnabled = true;

    /**
     * It observes the order-type-changed event, not a login event, and only repaints the VIP
     * background. Its being non-null is also what unregisterObservers checks.
     */
    public Observer<Boolean> loginStatusObserver;
    /**
     * Triggers a full user-info refetch, plus an IM reconnect when IM is disconnected, whenever
     * "UserInfo.USER_INFO_CHANGED" is posted.
     */
    public Observer<Boolean> userInfoChangedObserver;

    // 隐藏微信绑定提示的定时任务
    public Disposable hintTimer;

    /**
     * The literal comes first in the equals call, so a null channel simply leaves WeChat enabled.
     */
    public ItemPresenterMine(Context context) {
        super(context);

        // 特定渠道不显示微信绑定
        wechatEnabled = !"jiangsuyueme".equals(BaseConfig.channel);
    }

    /**
     * After the base binding, both observers are removed. Event posts then have no effect on the
     * card until registerObservers runs again.
     */
    @Override
    public void onViewHolderBound(Holder holder) {
        super.onViewHolderBound(holder);

        // 解绑订阅消息
        unregisterObservers();
    }

    /**
     * unregisterObservers runs first, so at most one pair is subscribed at a time. observeForever
     * is not tied to any lifecycle, so these observers stay active until removed explicitly.
     */
    public void registerObservers(Holder holder) {
        //订购方式变化时，更新会员状态
        unregisterObservers();
        // The lambda captures this holder. Later order-type events repaint only this holder's VIP
        // view.
        loginStatusObserver = aBoolean -> updateVipStatus(holder);
        LiveEventBus.get().with(EventKeys.orderTypeChangedEvent, Boolean.class)
                .observeForever(loginStatusObserver);

        userInfoChangedObserver = b -> {
            //获取用户信息
            fetchUserInfo(holder);

            // IM is reconnected only when it is disconnected, so repeated user-info events do not
            // restart a live connection.
            if (!ImHelper.isConnected()) {
                ImHelper.retryConnect();
            }
        };
        // The key must match the string posted by the WeChat button handler; otherwise the refetch
        // never happens.
        LiveEventBus.get().with( "UserInfo.USER_INFO_CHANGED", Boolean.class ).observeForever( userInfoChangedObserver );
    }

    /**
     * A timer starts only when none is pending. A second call within five seconds refreshes the
     * text but keeps the first deadline. The focus listener on btnWechat can cancel the timer
     * early.
     */
    public final void showBindingHint(Holder holder) {
        if (hintTimer == null) {
            // The tick is moved to the main thread before it touches the view. It hides the hint
            // and clears hintTimer, so a later call can start a new five-second timer.
            hintTimer = Observable.timer(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                        holder.tvBindingWechatHint.setVisibility(View.GONE);
                        hintTimer = null;
                    });
        }
        // The format argument is 666 when the order type is non-default and 999 otherwise.
        holder.tvBindingWechatHint.setText(context.getString(R.string.format_bind_wechat_points, UserConfig.isNonDefaultOrderType() ? 666 : 999));
        holder.tvBindingWechatHint.setVisibility(View.VISIBLE);
    }

    /**
     * Slot 0. The account id is shown at once from UserConfig and the click handlers are attached.
     * The closing fetchUserInfo call then overwrites the account, sign-in, point and honor texts
     * once the server replies.
     */
    public final void bindUserInfoModule(final Holder holder, GroupModuleBean groupModule, ArrayList<MaterialBean> materials, int module) {
        Log.i(tag, "onBindUserInfoChildModule() is invoked!");

        final MaterialBean material = getMaterial(materials, module);
        loadMaterialImage(material, holder.clUserInfo);
        holder.tvAccount.setText(UserConfig.getUserId());

        //点击头像
        holder.ivAvatarCursor.setOnClickListener(v1 -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_head_button", "button");
            TrackLogger.logModuleEvent(groupModule.getScreenIndex(), groupModule.getBrowseCode(), 0,
                    "blkg_integral_picture_column", module, "column");
            // Both tracking events fire before this check, so clicks are logged even when the list
            // has no material for this slot. Only the navigation is skipped.
            if (material == null) return;
            PageRouter.openPage(context, "blkg_integral_picture_column",
                    "column", material.getPath());
        });

        //签到功能
        holder.tvSignIn.setOnClickListener(v -> {
            // When signedIn is already true, no request is sent and only a toast is shown. A
            // server-side check still happens through the error code handled in requestSignIn.
            if (signedIn) {
                Toaster.getInstance().showResource(R.string.has_checked_in);
            } else {
                TrackLogger.getInstance().logButtonSimple("blkg_my_signin_button", "button");
                requestSignIn(holder);
            }
        });

        // Visibility and focusability change together, so a hidden button cannot take
        // remote-control focus.
        if (wechatEnabled) {
            holder.btnWechat.setVisibility(View.VISIBLE);
            holder.btnWechat.setFocusable(true);
        } else {
            holder.btnWechat.setVisibility(View.GONE);
            holder.btnWechat.setFocusable(false);
        }
        //绑定微信
        holder.btnWechat.setOnClickListener(v2 -> {
            // Three flows, tested in order: the new-version flow, then one named channel, then a
            // default that always opens WeChatLoginActivity.
            if (BaseConfig.isTaitanVersionNew()) {
                // A logged-in user is switched out. The account is cleared and a callback waits
                // for a fresh user id; an empty id only shows a toast.
                if (AccountHelper.getInstance(context).isLoggedIn()) {
                    AccountHelper.getInstance(context).clearAccount();
                    AppStartManager.getInstance().setOnUserIdFetched(userId -> {
                        UserConfig.setUserId(userId);
                        if(!TextUtils.isEmpty(userId)) {
                            // Posting this event runs userInfoChangedObserver, which refetches
                            // user info, before auth restarts.
                            LiveEventBus.get().with("UserInfo.USER_INFO_CHANGED").post(true);
                            AppStartManager.getInstance().startAuth(true);
                        } else {
                            Toaster.getInstance().show("获取用户ID失败，请退出重试！");
                        }
                    });
                } else {
                    AccountSelectorActivity.start(context, 0);
                }
            } else if ("juhaoyong".equals(BaseConfig.channel)) {
                // On this channel a logged-out user gets a web page whose URL comes from the
                // config key wechat_login_url. A logged-in user gets WeChatLoginActivity.
                if (!AccountHelper.getInstance(context).isLoggedIn()) {
                    String url = AppConfig.getConfigValue("wechat_login_url");
                    WebViewActivity.start(context, url);
                } else {
                    WeChatLoginActivity.start(context, 0);
                }
            } else { // 默认的登录逻辑
                WeChatLoginActivity.start(context, 0);
            }
        });
        // Any focus change cancels a pending timer, so a focus-driven show is not hidden five
        // seconds later. The hint stays visible only while the button has focus and the user is
        // logged out.
        holder.btnWechat.setOnFocusChangeListener((v, hasFocus) -> {
            if (hintTimer != null) {
                hintTimer.dispose();
                hintTimer = null;
            }
            if (BaseConfig.isTaitanVersionNew()) {
                holder.tvBindingWechatHint.setText(context.getString(R.string.format_bind_wechat, UserConfig.isNonDefaultOrderType() ? 666 : 999));
            } else {
                holder.tvBindingWechatHint.setText(context.getString(R.string.format_bind_wechat_points, UserConfig.isNonDefaultOrderType() ? 666 : 999));
            }
            holder.tvBindingWechatHint.setVisibility(hasFocus && !AccountHelper.getInstance(context).isLoggedIn() ? View.VISIBLE : View.GONE);
        });

        fetchUserInfo(holder);
    }

    /**
     * Slot 1. This is the pattern used by every icon slot: take the material at the slot index,
     * load its first image as background, log two tracking events on click, then open its path if
     * a material exists.
     */
    public final void bindPointMallItem(Holder holder, GroupModuleBean groupModule,
                                      ArrayList<MaterialBean> materials, int module) {
        // getMaterial returns null when the list is too short. The image is then left untouched
        // and the click only logs events.
        final MaterialBean material = getMaterial(materials, module);
        loadMaterialImage(material, (RoundImageView) holder.ivPointMall);

        holder.ivPointMall.setOnClickListener(view -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_integral_button", "button");
            TrackLogger.logModuleEvent(groupModule.getScreenIndex(), groupModule.getBrowseCode(), 0,
                    "blkg_integral_skin_column", module, "column");
            if (material == null) return;
            PageRouter.openPage(context, "blkg_integral_skin_column",
                    "column", material.getPath());
        });
    }

    /**
     * Slot 2, following the same pattern with the point-list column code.
     */
    public final void bindHaveSomeListItem(Holder holder, GroupModuleBean groupModule,
                                   ArrayList<MaterialBean> materials, int module) {
        final MaterialBean material = getMaterial(materials, module);
        loadMaterialImage(material, holder.ivHaveSomeList);

        holder.ivHaveSomeList.setOnClickListener(view -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_point_button", "button");
            TrackLogger.logModuleEvent(groupModule.getScreenIndex(), groupModule.getBrowseCode(), 0,
                    "blkg_my_point_list_column", module, "column");
            if (material == null) return;
            PageRouter.openPage(context, "blkg_my_point_list_column",
                    "column", material.getPath());
        });
    }

    /**
     * Slot 3, following the same pattern with the play-history column code.
     */
    public final void bindHistoryItem(Holder holder, GroupModuleBean groupModule,
                                 ArrayList<MaterialBean> materials, int module) {
        final MaterialBean material = getMaterial(materials, module);
        loadMaterialImage(material, (RoundImageView) holder.ivHistoryVod);

        holder.ivHistoryVod.setOnClickListener(view -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_history_button", "button");
            TrackLogger.logModuleEvent(groupModule.getScreenIndex(), groupModule.getBrowseCode(), 0,
                    "blkg_my_play_history_column", module, "column");
            if (material == null) return;
            PageRouter.openPage(context, "blkg_my_play_history_column",
                    "column", material.getPath());
        });
    }

    /**
     * Slot 4, following the same pattern with the collection column code.
     */
    public final void bindCollectionItem(Holder holder, GroupModuleBean groupModule,
                                 ArrayList<MaterialBean> materials, int module) {
        final MaterialBean material = getMaterial(materials, module);
        loadMaterialImage(material, (RoundImageView) holder.ivMyCollection);

        holder.ivMyCollection.setOnClickListener(view -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_collect_button", "button");
            TrackLogger.logModuleEvent(groupModule.getScreenIndex(), groupModule.getBrowseCode(), 0,
                    "blkg_my_collect_column", module, "column");
            if (material == null) return;
            PageRouter.openPage(context, "blkg_my_collect_column",
                    "column", material.getPath());
        });
    }

    /**
     * 请求用户信息
     */
    public final void fetchUserInfo(Holder holder) {
        Log.i(tag, "onFetchUserInfo() is invoked!");

        // The button label depends on login state and version: switch_account or logout when
        // logged in, login_now or login_wechat when logged out.
        int btnTextResId;
        if (AccountHelper.getInstance(context).isLoggedIn()) {
            btnTextResId = BaseConfig.isTaitanVersionNew() ? R.string.switch_account : R.string.logout;
        } else {
            btnTextResId = BaseConfig.isTaitanVersionNew() ? R.string.login_now : R.string.login_wechat;
        }
        holder.btnWechat.setText(btnTextResId);

        // The text set above appears immediately, and the request then updates the other views
        // asynchronously. The same holder captured here receives the response, even if the
        // presenter has since bound another one.
        HttpManager.newPostRequest("blkg/user/get-user-info")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("userId", UserConfig.getUserId())
                .addParam("signCode", "40001")
                .enqueue(new ApiCallback<ApiResponse<UserInfoBean>, UserInfoBean>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onApiSuccess(UserInfoBean data) {
                // The account is re-read at response time, so it reflects any user-id change made
                // while the request was in flight.
                String userId = UserConfig.getUserId();
                holder.tvAccount.setText(userId);
                // The server's sign flag replaces any local value, including one set by
                // requestSignIn's error handling.
                signedIn = data.isSignCheck();
                holder.tvSignIn.setText(signedIn ? R.string.already_signed_in : R.string.check_in);
                holder.tvPoint.setText(formatSoundCount(data.getIntegralValue()));
                holder.tvHonor.setText(String.format("%d荣誉", data.getHonorValue()));
                // A logged-in user sees the WeChat nickname. Otherwise the honor name from the
                // response is shown.
                holder.tvHonorName.setText(AccountHelper.getInstance(context).isLoggedIn() ?
                        AccountHelper.getInstance(context).getWxNickname() : data.getHonorName());
                holder.tvUnreadMsg.setText(String.valueOf(data.getUnReadMessageCount()));
                // A zero count hides the badge with INVISIBLE, which keeps its layout space.
                // updateUnreadMsg uses GONE for the same case.
                holder.tvUnreadMsg.setVisibility(data.getUnReadMessageCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                //保存皮肤信息
                SkinConfig.saveSkinJson(data.getSkin());
                String headUrl = data.getHeadUrl();
                ImageLoader.getInstance().loadWithPlaceholder(context, headUrl, holder.ivAvatar, R.drawable.ic_main_mine_default_avatar);
                // The resolved avatar URL is also saved under sp_blkg/userAvatar, so other code
                // can read it without this response.
                PrefsUtil.putString("sp_blkg", "userAvatar", ImageLoader.resolveUrl(data.getHeadUrl()));
                // With no honor image, the server frame URL is used as is. Otherwise the "img1"
                // field of the honor-image JSON is appended to BaseConfig.resourceUrl.
                String respUrl = TextUtils.isEmpty(data.getHonorImg()) ? data.getFrame() :
                        BaseConfig.resourceUrl + JsonHelper.getString(data.getHonorImg(), "img1");
                ImageLoader.getInstance().loadImage(respUrl, holder.ivFrame);
                boolean loggedIn = AccountHelper.getInstance(context).isLoggedIn();
                // Logging in only ever hides the hint here. A logged-out user keeps whatever
                // visibility the hint already had.
                if (loggedIn) {
                    holder.tvBindingWechatHint.setVisibility(View.GONE);
                }
                updateVipStatus(holder);
                HonorShowActivity.showLatestHonorPopup(context);
            }

            @Override
            public boolean onCheckData(ApiResponse<UserInfoBean> response) {
                // Only code 0 with non-null data reaches onApiSuccess. Anything else, including a
                // null response, goes to the onError overload that takes the response, and false
                // is returned.
                if (response != null && response.getCode() == 0 && response.getData() != null) {
                    return true;
                }
                onError(response);
                return false;
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onError(int code, String message) {
                // After a failure, signedIn keeps its last value. Points and honor drop to "0音符"
                // and "0荣誉". Avatar, frame, nickname and unread badge keep their previous content.
                super.onError(code, message);
                holder.tvSignIn.setText(signedIn ? R.string.already_signed_in : R.string.check_in);
                holder.tvPoint.setText(formatSoundCount(0));
                holder.tvHonor.setText(String.format("%d荣誉", 0));
            }
        });
        // With a non-default order type, the date line is hidden now and appears only if
        // fetchExpiredDate returns a date. With the default type, a fixed string resource is
        // shown.
        if (UserConfig.isNonDefaultOrderType()) {
            // The callback keeps only a weak reference. If the holder is collected before the
            // reply, get() returns null and updateExpiredDate does nothing.
            WeakReference<Holder> weakReference = new WeakReference<>(holder);
            fetchExpiredDate(weakReference);
            holder.orderDateTv.setVisibility(View.GONE);
        } else {
            holder.orderDateTv.setVisibility(View.VISIBLE);
            holder.orderDateTv.setText(ResourceUtil.getString(2131755377));
        }
    }

    /**
     * Posts user id, channel and product name to a separate trading server URL. A reply containing
     * a date shows that date; a reply without one hides the line; an error changes nothing, so the
     * line stays hidden as fetchUserInfo left it.
     */
    public final void fetchExpiredDate(WeakReference<Holder> holderWeakReference) {
        GetExpiredDateRequest request = new GetExpiredDateRequest();
        request.setUserId(UserConfig.getUserId());
        request.setChannelCode(BaseConfig.channel);
        request.setProductId(BaseConfig.appName);
        ((PostRequest) HttpManager.newPostRequest("united/order/auth/more").useUrl(BaseConfig.serverUrl("https://trade-api.example/v1/"))).addObject(request)
                .enqueue(new Callback<GetExpiredDateResponse>() {
                    @Override
                    public void onError(GetExpiredDateResponse response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(GetExpiredDateResponse response) {
                        if (response != null && response.getExpiredDate() != null) {
                            // The server string is parsed to a Date and formatted back through
                            // DateUtils, so the text shown uses DateUtils' output pattern rather
                            // than the raw reply.
                            String expiredDate = DateUtils.formatDateToString(DateUtils.formatStringToDate(response.getExpiredDate()));
                            updateExpiredDate(holderWeakReference.get(), true, expiredDate);
                        } else {
                            updateExpiredDate(holderWeakReference.get(), false, "");
                        }
                    }
                });
    }

    /**
     * 签到功能
     */
    public final void requestSignIn(Holder holder) {
        CheckInRequest request = new CheckInRequest();
        request.setUserId(UserConfig.getUserId());
        request.setCode("40001");
        request.setIntegralStrategyCode("FS4hfMZg");
        HttpManager.newPostRequest("blkg/user/add-sign").addObject(request)
                .enqueue(new ApiCallback<ApiResponse<CheckInBean>, CheckInBean>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onApiSuccess(CheckInBean data) {
                        int integral = data.getIntegral();
                        Toaster.getInstance().show(String.format("签到成功，本次签到获得%d音符！", integral));

                        //更新用户信息
                        fetchUserInfo(holder);
                        // This second event is logged only after a confirmed sign-in, unlike the
                        // click-time event logged in bindUserInfoModule.
                        TrackLogger.getInstance().logButtonSimple("blkg_sign_in_button", "button");
                    }

                    @Override
                    public boolean onCheckData(ApiResponse<CheckInBean> response) {
                        if (response != null && response.getCode() == 0 && response.getData() != null) {
                            return true;
                        }
                        onError(response);
                        return false;
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        // signedIn becomes true only for error code 21101 and false for every
                        // other error code. The refetch that follows may then replace it with the
                        // server's flag.
                        signedIn = 21101 == code;

                        //更新用户信息
                        fetchUserInfo(holder);
                    }
                });
    }

    /**
     * Called from bindModule, from a successful user-info reply and from the order-type observer,
     * so the background follows the current order type at each of those points.
     */
    public final void updateVipStatus(Holder holder) {
        holder.viewVipStatus.setBackgroundResource(UserConfig.isNonDefaultOrderType() ? 2131231203 : 2131231201);
    }

    /**
     * Slot 8, following the same pattern with the settings column code.
     */
    public final void bindSystemSettingItem(Holder holder, GroupModuleBean groupModule,
                                     ArrayList<MaterialBean> materials, int module) {
        final MaterialBean material = getMaterial(materials, module);
        loadMaterialImage(material, (RoundImageView) holder.ivSystemSetting);

        holder.ivSystemSetting.setOnClickListener(view -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_set_button", "button");
            TrackLogger.logModuleEvent(groupModule.getScreenIndex(), groupModule.getBrowseCode(), 0,
                    "blkg_my_set_column", module, "column");
            if (material == null) return;
            PageRouter.openPage(context, "blkg_my_set_column",
                    "column", material.getPath());
        });
    }

    /**
     * Slot 9, the last index bindModule passes, following the same pattern with the help column
     * code.
     */
    public final void bindHelpItem(Holder holder, GroupModuleBean groupModule,
                                       ArrayList<MaterialBean> materials, int module) {
        final MaterialBean material = getMaterial(materials, module);
        loadMaterialImage(material, (RoundImageView) holder.ivHelpInfo);

        holder.ivHelpInfo.setOnClickListener(view -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_help_button", "button");
            TrackLogger.logModuleEvent(groupModule.getScreenIndex(), groupModule.getBrowseCode(), 0,
                    "blkg_my_help_column", module, "column");
            if (material == null) return;
            PageRouter.openPage(context, "blkg_my_help_column",
                    "column", material.getPath());
        });
    }

    /**
     * Slot 7, following the same pattern with the tag-management column code.
     */
    public final void bindPreferencesItem(Holder holder, GroupModuleBean groupModule,
                                 ArrayList<MaterialBean> materials, int module) {
        final MaterialBean material = getMaterial(materials, module);
        loadMaterialImage(material, (RoundImageView) holder.ivPreferencesManagement);

        holder.ivPreferencesManagement.setOnClickListener(view -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_tag_button", "button");
            TrackLogger.logModuleEvent(groupModule.getScreenIndex(), groupModule.getBrowseCode(), 0,
                    "blkg_my_tag_column", module, "column");
            if (material == null) return;
            PageRouter.openPage(context, "blkg_my_tag_column",
                    "column", material.getPath());
        });
    }

    /**
     * Slot 6, following the same pattern with the honor column code.
     */
    public final void bindHonorItem(Holder holder, GroupModuleBean groupModule,
                                     ArrayList<MaterialBean> materials, int module) {
        final MaterialBean material = getMaterial(materials, module);
        loadMaterialImage(material, (RoundImageView) holder.ivHonorMetal);

        holder.ivHonorMetal.setOnClickListener(view -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_honor_button", "button");
            TrackLogger.logModuleEvent(groupModule.getScreenIndex(), groupModule.getBrowseCode(), 0,
                    "blkg_my_honor_column", module, "column");
            if (material == null) return;
            PageRouter.openPage(context, "blkg_my_honor_column",
                    "column", material.getPath());
        });
    }

    /**
     * Slot 5. The click listener sits on the surrounding clMyMessage container, not on the image,
     * and the badge is filled from UnreadMessageManager's cached count.
     */
    public final void bindMessageItem(Holder holder, GroupModuleBean groupModule,
                                 ArrayList<MaterialBean> materials, int module) {
        final MaterialBean material = getMaterial(materials, module);
        loadMaterialImage(material, holder.ivMyMessage);

        holder.clMyMessage.setOnClickListener(view -> {
            TrackLogger.getInstance().logButtonSimple("blkg_my_news_button", "button");
            TrackLogger.logModuleEvent(groupModule.getScreenIndex(), groupModule.getBrowseCode(), 0,
                    "blkg_my_news_column", module, "column");
            if (material == null) return;
            PageRouter.openPage(context, "blkg_my_news_column",
                    "column", material.getPath());
        });

        updateUnreadMsg(holder);
    }

    /**
     * materials must not be null. An index at or past the size yields null; for example, a list of
     * 6 materials returns null for slots 6 through 9.
     */
    public final MaterialBean getMaterial(ArrayList<MaterialBean> materials, int index) {
        if (index < materials.size()) {
            return materials.get(index);
        }
        return null;
    }

    /**
     * Generic overload for any View, such as the ConstraintLayout in slot 0. A null material
     * leaves the view's current background in place.
     */
    public final <T extends View> void loadMaterialImage(MaterialBean material, T holder) {
        if (material != null) {
            ImageLoader.getInstance().loadBackground(material.getImageUrlByIndex(0), holder, R.drawable.ic_main_dynamic_placeholder_rectangle);
        }
    }

    /**
     * Same behaviour as the generic overload, for ImageView arguments: the first image URL becomes
     * the background, with the rectangle placeholder.
     */
    public final void loadMaterialImage(MaterialBean material, ImageView holder) {
        if (material != null) {
            ImageLoader.getInstance().loadBackground(material.getImageUrlByIndex(0), holder, R.drawable.ic_main_dynamic_placeholder_rectangle);
        }
    }

    /**
     * Below 100000 the exact count is shown. From 100000 up, the count is shown in units of 10000,
     * rounded half up, with "W+".
     */
    @SuppressLint("DefaultLocale")
    public final String formatSoundCount(int soundCount) {
        if (soundCount < 100000) {
            return String.format("%d音符", soundCount);
        }
        // Example: 125000 gives w = 12 and a remainder of 5000, which is at least 5000, so the
        // result is "13W+音符". 124999 has a remainder of 4999 and gives "12W+音符". 100000 gives
        // "10W+音符".
        int w = soundCount / 10000;
        if (soundCount % 10000 >= 5000) {
            return String.format("%dW+音符", w + 1);
        } else {
            return String.format("%dW+音符", w);
        }
    }

    /**
     * The count comes from UnreadMessageManager, not from the user-info response. A zero count
     * hides the badge with GONE.
     */
    public final void updateUnreadMsg(Holder holder) {
        int unReadCount = UnreadMessageManager.getInstance().getUnreadCountValue();
        holder.tvUnreadMsg.setVisibility(unReadCount > 0 ? View.VISIBLE : View.GONE);
        holder.tvUnreadMsg.setText(String.valueOf(unReadCount));
    }

    /**
     * Both observers are set together in registerObservers, so checking one gates removal of both.
     * Calls after the first do nothing until the next registerObservers.
     */
    public void unregisterObservers() {
        if (loginStatusObserver != null) {
            LiveEventBus.get().with(EventKeys.orderTypeChangedEvent, Boolean.class)
                    .removeObserver(loginStatusObserver);
            loginStatusObserver = null;
            LiveEventBus.get().with( "UserInfo.USER_INFO_CHANGED", Boolean.class ).removeObserver( userInfoChangedObserver );
            userInfoChangedObserver = null;
        }
    }

    /**
     * Attaching drops both observers. They come back only through the next bindModule.
     */
    @Override
    public void onAttached() {
        unregisterObservers();
    }

    /**
     * Every field is filled by the generated binding that ButterKnife.bind runs in the
     * constructor. Presenter methods assume all fields are non-null.
     */
    public static class Holder extends MultiTypeAdapter.ItemHolder {

        @BindView(R.id.cl_fragment_root)
        public ShakeConstraintLayout clFragmentRoot;
        @BindView(R.id.cl_user_info)
        public ConstraintLayout clUserInfo;

        //用户头像相关控件
        @BindView(R.id.iv_frame)
        public ImageView ivFrame;
        @BindView(R.id.iv_avatar_cursor)
        public ImageView ivAvatarCursor;
        @BindView(R.id.iv_avatar)
        public CircleImageView ivAvatar;
        @BindView(R.id.btn_wechat)
        public TextView btnWechat;
        @BindView(R.id.hint_binding_wechat)
        public TextView tvBindingWechatHint;
        @BindView(R.id.iv_point)
        public ImageView ivPoint;

        @BindView(R.id.tv_point)
        public TextView tvPoint;
        @BindView(R.id.iv_honor)
        public ImageView ivHonor;
        @BindView(R.id.tv_honor)
        public TextView tvHonor;
        @BindView(R.id.tv_honor_name)
        public TextView tvHonorName;

        @BindView(R.id.tv_account)
        public TextView tvAccount;

        @BindView(R.id.btn_sign_in)
        public TextView tvSignIn;
        @BindView(R.id.view_vip_status)
        public View viewVipStatus;

        @BindView(R.id.order_date_tv)
        public TextView orderDateTv;

        @BindView(R.id.iv_point_mall)
        public RoundImageView ivPointMall;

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

        @BindView(R.id.iv_honor_metal)
        public RoundImageView ivHonorMetal;

        @BindView(R.id.iv_preferences_management)
        public RoundImageView ivPreferencesManagement;

        @BindView(R.id.iv_system_setting)
        public RoundImageView ivSystemSetting;

        @BindView(R.id.iv_help_info)
        public RoundImageView ivHelpInfo;

        @BindView(R.id.cl_my_message)
        public CursorConstraintLayout clMyMessage;

        public Holder(View view) {
            super(view);
            // Binding happens in the constructor, so a Holder never exists with unfilled view
            // fields. A layout missing any bound id fails here.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A logged-out user on an enabled channel sees the binding hint as soon as the holder is
     * created, which also starts the five-second hide timer.
     */
    @Override
    public Holder createViewHolder(ViewGroup parent) {
        Holder holder = new Holder(inflateView(R.layout.item_dynamic_mine, parent));

        if (!AccountHelper.getInstance(context).isLoggedIn() && wechatEnabled) {
            showBindingHint(holder);
        }

        return holder;
    }

    /**
     * The order of steps is: observers, cursor setup, shake edges, VIP background, then the ten
     * slots. The moduleBean must be a GroupModuleBean whose data is a GroupBean, or the casts
     * throw ClassCastException.
     */
    @Override
    public void bindModule(final Holder holder, int position, BaseModuleBean moduleBean) {
        Log.i(tag, "onBindHolder(Holder holder, int position, BaseModuleBean object) is invoked!");

        registerObservers(holder);

        GroupModuleBean groupModule = (GroupModuleBean) moduleBean;
        ArrayList<MaterialBean> materials = ((GroupBean) groupModule.getData()).getMaterials();

        initCursorViews(holder);

        setupShakeChildren(holder);

        updateVipStatus(holder);

        // The post-increment gives each slot the next index. The user-info slot gets 0 and the
        // help slot gets 9, so the server's material order must follow the slot order below.
        int module = 0;

        bindUserInfoModule(holder, groupModule, materials, module++);
        //积分商城与颜色皮肤
        bindPointMallItem(holder, groupModule, materials, module++);
        //我的积分与积分策略
        bindHaveSomeListItem(holder, groupModule, materials, module++);
        //视频播放历史
        bindHistoryItem(holder, groupModule, materials, module++);
        //我的收藏
        bindCollectionItem(holder, groupModule, materials, module++);
        //我的消息
        bindMessageItem(holder, groupModule, materials, module++);
        //我的荣誉
        bindHonorItem(holder, groupModule, materials, module++);
        //偏好管理
        bindPreferencesItem(holder, groupModule, materials, module++);
        //系统设置
        bindSystemSettingItem(holder, groupModule, materials, module++);
        //帮助中心
        bindHelpItem(holder, groupModule, materials, module++);
    }

    @Override
    public void bindViewHolderWithPayloads(Holder holder, int position, Object object, List<Object> payloads) {
        super.bindViewHolderWithPayloads(holder, position, object, payloads);
        Log.i(tag, "onBindViewHolder(@NonNull Holder holder, int position, Object item, @NonNull List<Object> payloads) is invoked!");

        // Only one refresh runs per call. If both payload keys are present, the unread count is
        // updated and the user-info refetch is skipped.
        if (payloads.contains("ItemPresenterMine.unreadMessageCountChanged")) {
            updateUnreadMsg(holder);
        } else if (payloads.contains("ItemPresenterMine.fetchUserInfo")) {
            fetchUserInfo(holder);
        }
    }

    public final void initCursorViews(Holder holder) {
        // ivMyMessage is not in this array. The message tile gets its cursor through clMyMessage
        // below.
        RoundImageView[] rivs = new RoundImageView[] {holder.ivPointMall, holder.ivHaveSomeList,
            holder.ivHistoryVod, holder.ivMyCollection, holder.ivHonorMetal,
                holder.ivPreferencesManagement, holder.ivSystemSetting, holder.ivHelpInfo};
        // Each tile gets the CardStyleEight cursor, a 1.04 focus scale, the shared cursor
        // container id and the inherited component as its focus listener. Any listener set on
        // these views before this point is replaced.
        for (RoundImageView v : rivs) {
            v.setCursorClass(CardStyleEight.class);
            v.setScale(1.04F);
            v.setCursorContainerId(R.id.fl_cursor_container);
            v.setOnFocusChangeListener(component);
        }

        holder.clMyMessage.setCursorClass(CardStyleEight.class);
        holder.clMyMessage.setScale(1.04F);
        holder.clMyMessage.setCursorContainerId(R.id.fl_cursor_container);
        holder.clMyMessage.setOnFocusChangeListener(component);
    }

    /**
     * Tells the shake layout which children sit on its right, left and bottom edges.
     * R.id.btn_sign_in is the same id bound to tvSignIn.
     */
    public final void setupShakeChildren(Holder holder) {
        //设置左右边缘的控件
        holder.clFragmentRoot.setRightIds(Arrays.asList(R.id.iv_have_some_list, R.id.iv_history_vod,
                R.id.iv_my_collection, R.id.iv_help_info));
        // btn_wechat is the only left-edge child, and it is listed again as a bottom-edge child
        // below.
        holder.clFragmentRoot.setLeftIds(Collections.singletonList(R.id.btn_wechat));

        //设置底部的控件
        holder.clFragmentRoot.setBottomIds(Arrays.asList(R.id.btn_wechat, R.id.btn_sign_in,
                R.id.cl_my_message, R.id.iv_honor_metal, R.id.iv_preferences_management,
                R.id.iv_system_setting, R.id.iv_help_info));
    }

    /**
     * Does nothing when the holder is gone. The order type is checked again because it may have
     * changed while the request was pending; once it is back to the default type, the view is left
     * alone.
     */
    public final void updateExpiredDate(Holder holder, boolean expired, String expiredDate) {
        Logger.debug(tag, "refreshUserExpiredDate()");
        if (holder == null) {
            return;
        }
        if (UserConfig.isNonDefaultOrderType()) {
            // expired is true when the reply held a date, and the line then shows the formatted
            // resource text. When false, the line is hidden.
            if (expired) {
                holder.orderDateTv.setVisibility(View.VISIBLE);
                String expiredDateString = ResourceUtil.getFormattedString(2131755378, expiredDate);
                holder.orderDateTv.setText(expiredDateString);
            } else {
                holder.orderDateTv.setVisibility(View.GONE);
            }
        }
    }
}
