/*
 * Fetches account data for the profile page over the network and forwards the results to an
 * IMinePage. The page is held through a lazily created WeakReference, so a page that has been
 * collected receives nothing. Each request is built from Config values, started through NetHelper,
 * and its returned task is added to the inherited task list. A check-in shows a toast and then
 * calls getAccountAsync, which refreshes the page. getAccountKCoin writes Config.VOD_NUM instead
 * of calling the page.
 */
package com.torrono.ott.blkg.biz.mine.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import android.text.TextUtils;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.base.BasePresenter;
import com.torrono.ott.blkg.biz.mine.contract.IMinePage;
import com.torrono.ott.blkg.utils.DateUtils;
import com.torrono.ott.blkg.utils.SkinUtils;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.AccountInfoRequest;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.request.CheckInRequest;
import com.torrono.tv.lib.core.net.request.GetExpiredDateRequest;
import com.torrono.tv.lib.core.net.response.AccountInfoResponse;
import com.torrono.tv.lib.core.net.response.CheckInResponse;
import com.torrono.tv.lib.core.net.response.GetExpiredDateResponse;
import com.torrono.tv.lib.core.net.response.account.GetAccountResponse;
import com.torrono.tv.lib.core.utils.LogUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class MinePresenter extends BasePresenter {

    /**
     * Property metadata for the lazy viewRef delegate, indexed by getViewRef.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MinePresenter.class), "viewRef", "getViewRef()Ljava/lang/ref/WeakReference;"))};
    /**
     * Built in the constructor, but the WeakReference is created only on the first getViewRef
     * call, inside a success callback. Until then the initializer holds the page directly.
     */
    private final Lazy viewRef$delegate;

    /**
     * page must be non-null; a null page fails the parameter check at once.
     */
    public MinePresenter(final IMinePage page) {
        super();
        Intrinsics.checkParameterIsNotNull(page, "page");
        this.viewRef$delegate = LazyKt.lazy((Function0)(new ViewRefInitializer(page)));
    }

    /**
     * Requests account info for the current user id and sign code. On success it updates the page
     * in order: first the user images, when the response and its extra exist, then points, honor,
     * unread count and check-in state.
     */
    public final void getAccountAsync() {
        String userId = Config.USER_ID;
        int signCode = Config.SIGN_CODE;
        AccountInfoRequest request = new AccountInfoRequest(userId, signCode);
        this.getTaskList().add(NetHelper.getInstance().requestAccountInfo(request, (NetCallback)(new NetCallback<AccountInfoResponse>() {
            @Override
            public void onSuccess(AccountInfoResponse response) {
                boolean defaultClockIn = false;
                // The page is looked up once per response. If it has been collected, nothing
                // happens, and that includes not saving the skin data below.
                IMinePage page = (IMinePage)MinePresenter.this.getViewRef().get();
                if(page != null) {
                    userInfo: {
                        if(response != null) {
                            AccountInfoResponse.AccountExtra extra = response.getExtra();
                            if(extra != null) {
                                // The skin JSON is saved before any page call, and only while the
                                // page is alive.
                                SkinUtils.saveSkinJson(extra.getSkinUrlsJson());
                                String url;
                                relativeUrl: {
                                    if(!TextUtils.isEmpty((CharSequence)extra.getAvatarUrl())) {
                                        url = extra.getAvatarUrl();
                                        Intrinsics.checkExpressionValueIsNotNull(url, "it.avatarUrl");
                                        if(!StringsKt.startsWith(url, "https://", false)) {
                                            url = extra.getAvatarUrl();
                                            Intrinsics.checkExpressionValueIsNotNull(url, "it.avatarUrl");
                                            if(!StringsKt.startsWith(url, "http://", false)) {
                                                break relativeUrl;
                                            }
                                        }
                                        // Absolute avatar URLs are used as they are
                                        url = extra.getAvatarUrl();
                                        Intrinsics.checkExpressionValueIsNotNull(url, "it.avatarUrl");
                                        // The frame URL always gets the BASE_PATH prefix, whether
                                        // or not the avatar was absolute.
                                        String frame = BaseConfig.BASE_PATH + extra.getFrameUrl();
                                        String honor = response.getUserHonorName();
                                        page.onRefreshUser(url, frame, honor != null?honor:"");
                                        // Leaves the block, which skips the relative-path call, so
                                        // onRefreshUser runs once per response.
                                        break userInfo;
                                    }
                                }

                                url = BaseConfig.BASE_PATH + extra.getAvatarUrl();
                                String frame = BaseConfig.BASE_PATH + extra.getFrameUrl();
                                String honorName = response.getUserHonorName();
                                if(honorName == null) {
                                    honorName = "";
                                }

                                page.onRefreshUser(url, frame, honorName);
                            }
                        }
                    }

                    // These four calls run whenever the page exists, even if the response or its
                    // extra is null. Each then falls back to 0, or to false for check-in.
                    page.onRefreshUserPoint(response != null?response.getUserPoint():0);
                    page.onRefreshHonorValue(response != null?response.getUserHonor():0);
                    page.onRefreshMessageNumber(response != null?response.getUnreadMsgCount():0);
                    page.onRefreshCheckInStatus(response != null?response.isClockIn():defaultClockIn);
                }

            }

            @Override
            public void onError(String msg) {
            }
        })));
    }

    /**
     * Checks in for the current user and city. On success it shows a toast built from fixed text
     * and the points earned, using 0 when the response is null.
     */
    public final void checkIn() {
        String userId = Config.USER_ID;
        int signCode = Config.SIGN_CODE;
        String city = Config.CITY;
        CheckInRequest request = new CheckInRequest(userId, signCode, city, 638);
        this.getTaskList().add(NetHelper.getInstance().checkIn(request, (NetCallback)(new NetCallback<CheckInResponse>() {
            @Override
            public void onSuccess(CheckInResponse response) {
                StringBuilder message = (new StringBuilder()).append("签到成功，本次签到获得");
                int pointCount;
                if(response != null) {
                    pointCount = response.mPointCount;
                } else {
                    pointCount = 0;
                }

                message = message.append(pointCount).append("音符！");
                ToastUtil.showToast((CharSequence)message.toString());
                // Fetching the account again is how the page learns the new check-in state and
                // points; no page method is called directly here.
                MinePresenter.this.getAccountAsync();
            }

            @Override
            public void onError(String msg) {
            }
        })));
    }

    /**
     * Requests the order expiry for the current user, channel and product.
     */
    public final void getExpiredDate() {
        GetExpiredDateRequest request = new GetExpiredDateRequest();
        request.setUserid(Config.USER_ID);
        request.setChannelCode(BaseConfig.CHANNEL_CODE);
        request.setProductId(BaseConfig.PRODUCT_CODE);
        NetHelper netHelper = NetHelper.getInstance();
        this.getTaskList().add(netHelper.requestGetExpiredDate(request, (NetCallback)(new NetCallback<GetExpiredDateResponse>() {
            @Override
            public void onSuccess(GetExpiredDateResponse response) {
                String expiredDate;
                // A null response or null status info reports no expiry, with an empty date.
                // Otherwise the info is parsed as JSON and only the first entry of orderStatusList
                // is read. If the key or the list is missing or empty, the page gets no call.
                if(response != null && response.getOrderStatusInfo() != null) {
                    LogUtils.i("MinePresenter", response.getOrderStatusInfo());
                    try {
                        JSONObject json = new JSONObject(response.getOrderStatusInfo());
                        if(json.has("orderStatusList")) {
                            org.json.JSONArray orderStatusList = json.getJSONArray("orderStatusList");
                            if(orderStatusList != null && orderStatusList.length() > 0) {
                                JSONObject orderStatus = orderStatusList.optJSONObject(0);
                                if(orderStatus.has("expiredDate")) {
                                    // The date is parsed and then reformatted, so the page
                                    // receives the DateUtils display format rather than the
                                    // server's string.
                                    expiredDate = DateUtils.formatDateToString(DateUtils.formatStringToDate(orderStatus.optString("expiredDate")));
                                    IMinePage page = (IMinePage)MinePresenter.this.getViewRef().get();
                                    if(page != null) {
                                        Intrinsics.checkExpressionValueIsNotNull(expiredDate, "expiredDate");
                                        page.onRefreshUserExpiredDate(true, expiredDate);
                                    }
                                }
                            }

                        }
                    } catch (org.json.JSONException e) {
                        // As in the Kotlin it came from, a malformed order status is not caught.
                        throw new RuntimeException(e);
                    }
                } else {
                    IMinePage page = (IMinePage)MinePresenter.this.getViewRef().get();
                    if(page != null) {
                        page.onRefreshUserExpiredDate(false, "");
                    }
                }

            }

            @Override
            public void onError(String msg) {
            }
        })));
    }

    /**
     * Stores the account's vod count in the global Config.VOD_NUM. The page is not notified, so
     * readers see the new value only after this callback has run.
     */
    public final void getAccountKCoin() {
        BaseRequest request = new BaseRequest();
        request.setUserid(Config.USER_ID);
        this.getTaskList().add(NetHelper.getInstance().requestAccountGet(request, (NetCallback)(new NetCallback<GetAccountResponse>() {
            @Override
            public void onSuccess(GetAccountResponse response) {
                GetAccountResponse.AccountBean account = null;
                if(response != null) {
                    account = response.getAccount();
                }

                if(account != null) {
                    account = response.getAccount();
                    if(account == null) {
                        Intrinsics.throwNpe();
                    }

                    // Written only when the response holds an account, so a missing account leaves
                    // the earlier value in place.
                    Config.VOD_NUM = account.getVodNum();
                }

            }

            @Override
            public void onError(String msg) {
            }
        })));
    }

    /**
     * The first call builds the WeakReference from the page, and later calls return that same
     * reference.
     */
    private final WeakReference<IMinePage> getViewRef() {
        Lazy delegate = this.viewRef$delegate;
        KProperty property = $$delegatedProperties[0];
        return (WeakReference)delegate.getValue();
    }
}
