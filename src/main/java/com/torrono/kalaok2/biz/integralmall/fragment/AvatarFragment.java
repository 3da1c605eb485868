/*
 * Shows the user's avatar items from a points shop in a four-column TV grid and lets the user buy,
 * wear or take off each one. loadData builds the grid and adapter first, then requests the goods
 * in the "blkg_avatar" category, then wires the listeners. setListeners must run after
 * setupRecyclerView, because it registers the click handler on the adapter that setupRecyclerView
 * creates. onResume reloads the point balance into integral, which the click handler compares
 * against an item's price. Each network call adds its request id to requestIds.
 */
package com.torrono.kalaok2.biz.integralmall.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.honor.activity.HonorShowActivity;
import com.torrono.kalaok2.biz.integralmall.activity.ScoreShopActivity;
import com.torrono.kalaok2.biz.integralmall.adapter.AvatarAdapter;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.DressGoodsRequest;
import com.torrono.kalaok2.net.request.ExchangeGoodsRequest;
import com.torrono.kalaok2.net.request.GetUserScoreGoodsRequest;
import com.torrono.kalaok2.net.respone.ExchangeGoodsBean;
import com.torrono.kalaok2.net.respone.ScoreGoodsBean;
import com.torrono.kalaok2.net.respone.UnreadMessageCountBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;
import com.torrono.tv.lib.recyclerview.manager.TvGridLayoutManager;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.base.BaseSupportFragment;
import app.im.ImHelper;
import app.util.Toaster;
import app.ui.model.ProgressTracker;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.ui.keys.TvKeyListener;
import app.display.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 头像
 */
public class AvatarFragment extends BaseSupportFragment {

    @BindView(R.id.rv_skin)
    public TvRecyclerView mRvSkin;
    /**
     * Null until setupRecyclerView runs inside loadData.
     */
    public AvatarAdapter adapter;
    /**
     * Backing list for the grid. It is replaced only when a fetch returns a non-empty list, and
     * dressUp and undressGoods change item statuses in it in place.
     */
    public ArrayList<ScoreGoodsBean> scoreGoods = new ArrayList<>();
    /**
     * Host activity; pressing left at the grid's left edge calls its reset.
     */
    public ProgressTracker host;
    /**
     * Last point balance from fetchIntegral. It stays 0 until the first reply arrives, so any item
     * with a positive price is refused before then.
     */
    public int integral = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_avatar;
    }

    @Override
    public void loadData() {

        setupRecyclerView();

        loadData3();

        setListeners();

    }

    /**
     * Moves focus into the grid only after goods have loaded, so an empty grid never takes focus.
     */
    public void focusSkinList() {
        if (scoreGoods.size() > 0) {
            if (scoreGoods.size() > 0) {
                mRvSkin.requestFocus();
            }
        }
    }

    public final void loadData3() {
        fetchUserGoods();
    }

    public final void setListeners() {
        // At the left edge the key is consumed and control goes back to the host through reset.
        // The up, down and right edges return false and are left unhandled here.
        mRvSkin.setOnEdgeHandleListener(new TvKeyListener() {
            @Override
            public boolean handleUp(TvRecyclerView parent, View focused, boolean top) {
                return false;
            }

            @Override
            public boolean handleLeft(TvRecyclerView parent, View focused, boolean left) {
                host.reset();
                return true;
            }

            @Override
            public boolean handleDown(TvRecyclerView parent, View focused, boolean bottom) {
                return false;
            }

            @Override
            public boolean handleRight(TvRecyclerView parent, View focused, boolean right) {
                return false;
            }
        });

        adapter.setOnItemClickListener(position -> {
            ScoreGoodsBean data = adapter.getItem(position);
            // An owned item (isHasExchange) is taken off if it is worn, otherwise worn, with the
            // toast for dressing up.
            if (data.isHasExchange()) {
                if (data.isHasDressUp()) {
                    TrackLogger.getInstance().logButtonSimple("blkg_head_recover_button@" + data.getGift().getCode(), "button");
                    undressGoods(data);
                } else {
                    TrackLogger.getInstance().logButtonSimple("blkg_head_dress_button@" + data.getGift().getCode(), "button");
                    dressUp(data, true);
                }
            } else {
                // The "yes" and "first" discount types charge discountPrice, parsed from a string,
                // so a non-numeric value throws NumberFormatException. "no" and any other value
                // charge the full integral price. For example, type "first" with discountPrice
                // "80" and integral 100 gives a price of 80.
                int price = 0;
                if ("yes".equals(data.getGift().getDiscountType())) {
                    price = Integer.valueOf(data.getGift().getDiscountPrice());
                } else if ("no".equals(data.getGift().getDiscountType())) {
                    price = data.getGift().getIntegral();
                } else if ("first".equals(data.getGift().getDiscountType())) {
                    price = Integer.valueOf(data.getGift().getDiscountPrice());
                } else {
                    price = data.getGift().getIntegral();
                }
                // Only a balance of at least the price starts the exchange. A balance of 80 buys
                // an item priced 80; a balance of 79 shows the not-enough-points toast.
                if (integral >= price) {
                    TrackLogger.getInstance().logButtonSimple("blkg_head_obtain_button@" + data.getGift().getCode(), "button");
                    exchangeGoods(data);
                } else {
                    Toaster.getInstance().showResource(R.string.no_points_for_exchange);
                }
            }
        });
    }

    public final void setupRecyclerView() {
        // Four columns. The extra layout space of the px250 dimension lays out views beyond the
        // visible area, so items are already built when focus moves onto them.
        TvGridLayoutManager gridLayoutManager = new TvGridLayoutManager(getActivity(), 4) {
            @Override
            public int getExtraLayoutSpace(RecyclerView.State state) {
                return ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px250);
            }
        };
        gridLayoutManager.setAlignMode("item_top");
        mRvSkin.setLayoutManager(gridLayoutManager);
        adapter = new AvatarAdapter(getActivity());
        // With no item animator, notifyDataSetChanged after a status change redraws the grid
        // without change animations.
        mRvSkin.setItemAnimator(null);
        adapter.setHasStableIds(true);
        mRvSkin.setAdapter(adapter);
    }

    /**
     * Posts the user id, the app key and type "integral". The reply's count becomes integral and
     * is pushed to the host's score display, which is skipped when the fragment has no activity.
     */
    public final void fetchIntegral() {
        requestIds.add(HttpManager.newPostRequest("ssg/integral/get-integral")
                .addParam("userId", UserConfig.getUserId())
                .addParam("appCode", BaseConfig.appKey)
                .addParam("type", "integral")
                .enqueue(new ApiCallback<ApiResponse<UnreadMessageCountBean>, UnreadMessageCountBean>() {
                    @Override
                    public void onApiSuccess(UnreadMessageCountBean data) {
                        integral = data.getCount();
                        if (getActivity() != null) {
                            ((ScoreShopActivity) getActivity()).setScore(integral);
                        }
                    }
                }));
    }

    /**
     * A null or empty reply leaves the current list and grid unchanged. A failure shows the
     * request-failed toast.
     */
    public final void fetchUserGoods() {
        GetUserScoreGoodsRequest request = new GetUserScoreGoodsRequest();
        request.setCategoryCode("blkg_avatar");
        request.setUserId(UserConfig.getUserId());
        requestIds.add(HttpManager.newPostRequest("blkg/gift/list-user-gift-by-category")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<List<ScoreGoodsBean>>, List<ScoreGoodsBean>>() {
                    @Override
                    public void onApiSuccess(List<ScoreGoodsBean> data) {
                        if (data != null && data.size() > 0) {
                            // Clearing and refilling keeps the same list object that dressUp and
                            // undressGoods later walk and update.
                            scoreGoods.clear();
                            scoreGoods.addAll(data);
                            adapter.setItems(true, scoreGoods);
                        }

                    }

                    @Override
                    public void onError(int statusCode, String reason) {
                        super.onError(statusCode, reason);
                        Toaster.getInstance().showResource(R.string.request_failed);
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Run on every resume, so the balance is read again each time the page returns to the
        // foreground.
        fetchIntegral();

    }

    /**
     * Empty page code, no reporting and no wait for a start process.
     */
    @Override
    public String getPageCode() {
        return "";
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from getActivity, not from the context argument. The cast throws
        // ClassCastException if the activity is not a ProgressTracker.
        host = (ProgressTracker) getActivity();
    }

    /**
     * Sends a status update with dressUp true. The show flag only picks the toast: true gives
     * "dress up done", and false gives "exchange done" when called right after a purchase.
     */
    public final void dressUp(ScoreGoodsBean data, boolean show) {
        DressGoodsRequest request = new DressGoodsRequest();
        request.setUserId(UserConfig.getUserId());
        request.setGiftId(data.getGift().getId());
        request.setGiftUserId(data.getId());
        request.setCategoryCode(data.getGift().getCategoryCode());
        request.setImageUrl(data.getGift().getImageUrl());
        request.setDressUp(true);
        requestIds.add(HttpManager.newPostRequest("blkg/gift/update-user-gift-status")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String message) {
                        // 更新当前头像
                        if (!TextUtils.isEmpty(data.getGift().getImageUrl())) {
                            UserConfig.setUserAvatar(data.getGift().getImageUrlByIndex(0));
                        }
                        ImHelper.updateUserInfo();
                        Toaster.getInstance().showResource(show ? R.string.dress_up_done : R.string.exchange_done);
                        // Every item marked "used" goes back to "waiting" before this one is
                        // marked "used", so this item ends up as the one marked worn.
                        for (ScoreGoodsBean tempGoods : scoreGoods) {
                            if ("used".equals(tempGoods.getStatus())) {
                                tempGoods.setStatus("waiting");
                            }
                        }
                        data.setStatus("used");
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int statusCode, String reason) {
                        super.onError(statusCode, reason);
                        Toaster.getInstance().showResource(R.string.network_fail_retry);
                    }
                }));
    }

    /**
     * Same request as dressUp but with dressUp false. On success the stored avatar becomes the
     * bundled default path and only this item goes back to "waiting"; other items are not touched.
     */
    public final void undressGoods(ScoreGoodsBean data) {

        DressGoodsRequest request = new DressGoodsRequest();

        request.setUserId(UserConfig.getUserId());
        request.setGiftId(data.getGift().getId());
        request.setGiftUserId(data.getId());
        request.setCategoryCode(data.getGift().getCategoryCode());
        request.setImageUrl(data.getGift().getImageUrl());
        request.setDressUp(false);

        requestIds.add(HttpManager.newPostRequest("blkg/gift/update-user-gift-status")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String message) {
                        // 更新当前头像为默认头像
                        UserConfig.setUserAvatar("resources/hd/default/head_default.png");
                        ImHelper.updateUserInfo();
                        Toaster.getInstance().showResource(R.string.avatar_reset);
                        data.setStatus("waiting");
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int statusCode, String reason) {
                        super.onError(statusCode, reason);
                        Toaster.getInstance().showResource(R.string.network_fail_retry);
                    }
                }));
    }

    /**
     * Exchanges the item by gift code. The returned giftUserId must be written into the item's id
     * before dressUp, because dressUp sends that id as the gift-user id. Points are then reloaded
     * and the latest honor popup is shown.
     */
    public final void exchangeGoods(ScoreGoodsBean data) {
        ExchangeGoodsRequest request = new ExchangeGoodsRequest();
        request.setUserId(UserConfig.getUserId());
        request.setGiftCode(data.getGift().getCode());
        requestIds.add(HttpManager.newPostRequest("blkg/gift/exchange-gift")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<ExchangeGoodsBean>, ExchangeGoodsBean>() {
                    @Override
                    public void onApiSuccess(ExchangeGoodsBean data1) {

                        // 当前兑换成功
                        data.setId(data1.getGiftUserId());
                        // 兑换成功换上皮肤
                        dressUp(data, false);
                        // Reloads the balance so integral reflects the points spent before the
                        // next click is checked.
                        fetchIntegral();

                        HonorShowActivity.showLatestHonorPopup(getActivity());
                    }

                    @Override
                    public void onError(int statusCode, String reason) {
                        super.onError(statusCode, reason);
                        Toaster.getInstance().showResource(R.string.network_fail_retry);
                    }
                }));
    }
}
