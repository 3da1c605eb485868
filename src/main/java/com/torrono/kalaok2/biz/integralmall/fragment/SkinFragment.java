/*
 * Shows the user's skin and theme gifts from the score shop in a three-column TV grid and turns
 * clicks into server calls that exchange, dress up or take off a gift. loadData builds the grid
 * and adapter, starts the gift list request and then registers the listeners, because the click
 * listener is set on skinAdapter. goodsList backs the adapter and is changed in place when a
 * gift's status changes. integral holds the point balance; it is reloaded on each resume and after
 * an exchange, and it gates exchanges. Theme gifts go through applyThemeGoods, which loads a theme
 * already present or opens a download dialog, and dressUpGoods then records the status on the
 * server and updates the list, background and saved skin JSON.
 */
package com.torrono.kalaok2.biz.integralmall.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonSyntaxException;
import com.torrono.androidframework.TvApplicationLike;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.honor.activity.HonorShowActivity;
import com.torrono.kalaok2.biz.integralmall.activity.ScoreShopActivity;
import com.torrono.kalaok2.biz.integralmall.adapter.SkinAdapter;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.DressGoodsRequest;
import com.torrono.kalaok2.net.request.ExchangeGoodsRequest;
import com.torrono.kalaok2.net.request.GetUserScoreGoodsRequest;
import com.torrono.kalaok2.net.respone.ExchangeGoodsBean;
import com.torrono.kalaok2.net.respone.ScoreGoodsBean;
import com.torrono.kalaok2.net.respone.UnreadMessageCountBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;
import com.torrono.skinlibrary.loader.ThemeBean;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;
import com.torrono.tv.lib.recyclerview.manager.TvGridLayoutManager;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.base.BaseSupportFragment;
import app.score.dialog.ThemeDownloadDialog;
import app.ui.model.ProgressTracker;
import skin.SkinConfig;
import app.util.Toaster;
import app.net.HttpManager;
import skin.SkinTarget;
import skin.inflater.SkinManager;
import app.tracklog.TrackLogger;
import app.display.ResourceUtil;
import app.json.GsonUtil;
import app.json.JsonHelper;
import app.core.log.Logger;
import app.ui.keys.TvKeyListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SkinFragment extends BaseSupportFragment {

    /**
     * Assigned by SkinFragment_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.rv_skin)
    public TvRecyclerView mRvSkin;
    public SkinAdapter skinAdapter;
    /**
     * The same list instance is handed to the adapter; it is replaced wholesale only when the
     * server returns a non-empty list.
     */
    public ArrayList<ScoreGoodsBean> goodsList = new ArrayList<>();
    /**
     * Host activity cast in onAttach, so the host must implement ProgressTracker or the cast
     * throws ClassCastException.
     */
    public ProgressTracker listener;
    /**
     * Starts at 0, so until loadIntegral succeeds any gift with a positive price is refused with
     * the not-enough-points toast.
     */
    public int integral = 0;
    /**
     * Time in milliseconds of the last click that was accepted; ignored clicks leave it unchanged.
     */
    public long lastClickTime = 0;

    @Override
    public String getPageCode() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_skin;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public void loadData() {
        // initRecyclerView must come first: initListeners sets a listener on skinAdapter, which is
        // null until the grid is built. loadData5 only queues a request, so the adapter is filled
        // later.
        initRecyclerView();
        loadData5();
        initListeners();
    }

    public void focusGoodsList() {
        // Focus moves only when there are items, so the empty grid is never focused.
        if (goodsList.size() > 0) {
            if (goodsList.size() > 0) {
                mRvSkin.requestFocus();
            }
        }
    }

    public final void loadData5() {
        loadUserGoods();
    }

    public final void initListeners() {
        mRvSkin.setOnEdgeHandleListener(new TvKeyListener() {
            @Override
            public boolean handleLeft(TvRecyclerView recyclerView, View v, boolean consumed) {
                // At the left edge the host's listener.reset() runs and the key is consumed; the
                // other edges return false and keep default handling.
                listener.reset();
                return true;
            }

            @Override
            public boolean handleUp(TvRecyclerView recyclerView, View v, boolean consumed) {
                return false;
            }

            @Override
            public boolean handleDown(TvRecyclerView recyclerView, View v, boolean consumed) {
                return false;
            }

            @Override
            public boolean handleRight(TvRecyclerView recyclerView, View v, boolean consumed) {
                return false;
            }
        });
        skinAdapter.setOnItemClickListener(position -> {

            long currentTimeMillis = System.currentTimeMillis();
            // 限制1.5S内不能连续点击
            if (currentTimeMillis - lastClickTime < 1500) {
                return;
            }
            lastClickTime = currentTimeMillis;

            ScoreGoodsBean goodsBean = skinAdapter.getItem(position);
            String skinJson = "";

            // Reads the current theme code from the stored custom skin JSON; if that is missing or
            // cannot be parsed, skinJson stays empty and no theme counts as current.
            String string = SkinConfig.getCustomPath(getContext());
            try {
                ThemeBean o = GsonUtil.getGson().fromJson(string, ThemeBean.class);
                if (o != null) {
                    skinJson = o.getThemeCode();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // Gifts flagged for use in launching skip the owned and price checks and go straight
            // to apply or restore.
            if (goodsBean.getGift().isUseInLaunching()) {
                handleUnlaunchedClick(goodsBean, skinJson);
            } else {
                // 判断是否已兑换
                if (goodsBean.isHasExchange()) {
                    handleDressClick(goodsBean, skinJson);
                } else {
                    //兑换相关
                    int price;
                    // "yes" and "first" charge the discount price parsed from a string; "no" and
                    // any other type charge the full integral. Example: type "first", discount
                    // "80", integral 100 gives price 80.
                    if ("yes".equals(goodsBean.getGift().getDiscountType())) {
                        price = Integer.valueOf(goodsBean.getGift().getDiscountPrice());
                    } else if ("no".equals(goodsBean.getGift().getDiscountType())) {
                        price = goodsBean.getGift().getIntegral();
                    } else if ("first".equals(goodsBean.getGift().getDiscountType())) {
                        price = Integer.valueOf(goodsBean.getGift().getDiscountPrice());
                    } else {
                        price = goodsBean.getGift().getIntegral();
                    }
                    // Example: a balance of 50 against a price of 80 shows the toast and sends no
                    // exchange request.
                    if (integral < price) {
                        Toaster.getInstance().showResource(R.string.str_score_shop_enough_not);
                        return;
                    }
                    TrackLogger.getInstance().logButtonSimple("blkg_skin_obtain_button@" + goodsBean.getGift().getCode(), "button");
                    exchangeGoods(goodsBean);
                }
            }
        });
    }

    public final void initRecyclerView() {
        // Three columns; the extra layout space lets RecyclerView lay out rows beyond the visible
        // area in advance.
        TvGridLayoutManager manager = new TvGridLayoutManager(getActivity(), 3) {
            @Override
            public int getExtraLayoutSpace(RecyclerView.State state) {
                return ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px250);
            }
        };
        manager.setAlignMode("item_top");
        mRvSkin.setLayoutManager(manager);

        skinAdapter = new SkinAdapter(getActivity());
        // Stable ids are set before setAdapter because RecyclerView throws IllegalStateException
        // if they change once the adapter has observers.
        mRvSkin.setItemAnimator(null);
        skinAdapter.setHasStableIds(true);
        mRvSkin.setAdapter(skinAdapter);
    }

    public final void loadIntegral() {
        // The reply's count field is read as the user's point balance and shown on the host
        // ScoreShopActivity.
        PostRequest request = (PostRequest) HttpManager.newPostRequest("ssg/integral/get-integral")
                .addParam("userId", UserConfig.getUserId())
                .addParam("appCode", BaseConfig.appKey)
                .addParam("type", "integral");
        // The request id is kept in the inherited requestIds collection, as with every request
        // here.
        requestIds.add(request.enqueue(new ApiCallback<ApiResponse<UnreadMessageCountBean>, UnreadMessageCountBean>() {
            @Override
            public void onApiSuccess(UnreadMessageCountBean data) {
                integral = data.getCount();
                // Null-checked because the reply can arrive after the fragment has left its
                // activity.
                if (getActivity() != null) {
                    ((ScoreShopActivity) getActivity()).setScore(integral);
                }
            }
        }));
    }

    public final void loadUserGoods() {
        GetUserScoreGoodsRequest request = new GetUserScoreGoodsRequest();
        // Asks only for the "blkg_skin" category, combined with the user's owned and dressed state
        // for each gift.
        request.setCategoryCode("blkg_skin");
        request.setUserId(UserConfig.getUserId());
        PostRequest postRequest = HttpManager.newPostRequest("blkg/gift/list-user-gift-by-category").addObject(request);
        requestIds.add(postRequest.enqueue(new ApiCallback<ApiResponse<List<ScoreGoodsBean>>, List<ScoreGoodsBean>>() {
            @Override
            public void onApiSuccess(List<ScoreGoodsBean> list) {
                // A null or empty reply leaves the current list and adapter as they are.
                if (list != null && list.size() > 0) {
                    goodsList.clear();
                    goodsList.addAll(list);
                    skinAdapter.setItems(true, goodsList);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // On failure the grid keeps whatever it showed before.
                Toaster.getInstance().showResource(R.string.str_user_goods_request_error);
            }
        }));
    }

    /**
     * 恢复皮肤
     */
    public final void restoreDefaultTheme() {
        // The saved skin JSON is cleared before the skin manager switches back to the default
        // skin.
        SkinConfig.saveSkinJson("");
        SkinManager.getInstance().restoreDefaultSkin();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the balance is fresh when the user comes back to this page.
        loadIntegral();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        listener = (ProgressTracker) getActivity();
    }

    /**
     * 已兑换商品的穿戴与还原
     */
    public final void handleDressClick(ScoreGoodsBean goodsBean, String skinJson) {
        if (goodsBean.isHasDressUp()) {
            if (goodsBean.getGift().isTheme()) {
                if (goodsBean.getGift().getCode().equalsIgnoreCase(skinJson)) {
                    TrackLogger.getInstance().logButtonSimple("blkg_skin_recover_button@" + goodsBean.getGift().getCode(), "button");
                    // 还原当前主题
                    undressGoods(goodsBean);
                    // restoreDefaultTheme runs at once, while undressGoods's server reply and UI
                    // update arrive later.
                    restoreDefaultTheme();
                } else {
                    TrackLogger.getInstance().logButtonSimple("blkg_skin_dress_button@" + goodsBean.getGift().getCode(), "button");
                    // 更换主题皮肤
                    applyThemeGoods(goodsBean);
                }
            } else {
                TrackLogger.getInstance().logButtonSimple("blkg_skin_recover_button@" + goodsBean.getGift().getCode(), "button");
                // 直接还原图片
                undressGoods(goodsBean);
            }
        } else {
            Log.e("theme", "onItemClick: 是否为主题--->" + goodsBean.getGift().isTheme());
            TrackLogger.getInstance().logButtonSimple("blkg_skin_dress_button@" + goodsBean.getGift().getCode(), "button");
            if (goodsBean.getGift().isTheme()) {
                // 更换主题皮肤
                applyThemeGoods(goodsBean);
            } else {
                //直接换图片
                dressUpGoods(goodsBean, true);
            }
        }
    }

    /**
     * Clicking the current non-default theme takes it off and restores the default; every other
     * case applies the clicked theme.
     */
    public final void handleUnlaunchedClick(ScoreGoodsBean goodsBean, String skinJson) {
        // 如果当前为默认主题,直接更换
        if (!SkinConfig.isDefaultSkin(getContext())) {

            if (goodsBean.getGift().getCode().equalsIgnoreCase(skinJson)) {
                //  还原主题
                Log.e("theme", "onItemClick: 还原");
                undressGoods(goodsBean);
                restoreDefaultTheme();
            } else {
                applyThemeGoods(goodsBean);
            }
        } else {
            applyThemeGoods(goodsBean);
        }
    }

    /**
     * 兑换
     */
    public final void exchangeGoods(ScoreGoodsBean goodsBean) {
        ExchangeGoodsRequest request = new ExchangeGoodsRequest();
        request.setUserId(UserConfig.getUserId());
        request.setGiftCode(goodsBean.getGift().getCode());
        PostRequest postRequest = HttpManager.newPostRequest("blkg/gift/exchange-gift").addObject(request);
        requestIds.add(postRequest.enqueue(new ApiCallback<ApiResponse<ExchangeGoodsBean>, ExchangeGoodsBean>() {
            @Override
            public void onApiSuccess(ExchangeGoodsBean data) {
                // Stores the new gift-user id so later dress and undress requests refer to this
                // exchanged record.
                goodsBean.setId(data.getGiftUserId());
                Logger.debug("theme", "onSuccess:是否为主题---> " + goodsBean.getGift().isTheme());
                if (goodsBean.getGift().isTheme()) {
                    applyThemeGoods(goodsBean);
                } else {
                    // Passing false selects the "exchanged and dressed" toast in dressUpGoods.
                    dressUpGoods(goodsBean, false);
                }
                // Reloads the balance after the server has deducted the price, then shows the
                // latest honor popup.
                loadIntegral();
                HonorShowActivity.showLatestHonorPopup(getActivity());
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                Toaster.getInstance().showResource(R.string.str_score_shop_exchange_error);
            }
        }));
    }

    /**
     * 应用主题皮肤
     */
    public final void applyThemeGoods(ScoreGoodsBean goodsBean) {
        String extra = goodsBean.getGift().getExtra();
        // With no extra JSON nothing happens and no request is sent.
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        String url = "";
        try {
            JSONObject jsonObject = new JSONObject(extra);
            url = jsonObject.optString("themeSkin");
            // Example: themeSkin "skins/a.zip" becomes BaseConfig.resourceUrl + "skins/a.zip"; a
            // value that already starts with "http" is kept as is.
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                // 不以http开头加上前缀
                url = BaseConfig.resourceUrl + url;
            }
        } catch (JSONException e) {
            // If extra is not valid JSON, url stays empty and the theme is still built with it.
            e.printStackTrace();
        }
        ThemeBean themeBean = new ThemeBean();
        themeBean.setThemeCode(goodsBean.getGift().getCode());
        themeBean.setThemeName(goodsBean.getGift().getName());
        themeBean.setThemePath(url);
        themeBean.setUseInLaunching(true);

        // A theme already present is selected and loaded at once; otherwise the download dialog
        // takes over, and its listener calls dressUpGoods.
        if (SkinManager.getInstance().isThemeExists(url)) {
            SkinManager.getInstance().useTheme(themeBean);
            loadAndApplyTheme(goodsBean, themeBean);
        } else {
            ThemeDownloadDialog downloadDialog = new ThemeDownloadDialog(getActivity());
            downloadDialog.setGoods(goodsBean);
            downloadDialog.setListener(() -> dressUpGoods(goodsBean, true));
            downloadDialog.show();
        }
    }

    public final void loadAndApplyTheme(ScoreGoodsBean goodsBean, ThemeBean themeBean) {
        SkinManager.getInstance().loadTheme(themeBean, new SkinTarget() {
            @Override
            public void apply() {
                // Once the theme has loaded, the skin is applied to the UI and the dress-up is
                // reported to the server.
                SkinManager.getInstance().applySkin();
                dressUpGoods(goodsBean, true);
            }

            @Override
            public void applyColor(int color) {
                // 不做任何操作
            }

            @Override
            public void applyPath(String path) {
                // If the skin config has fallen back to default, the default theme is restored on
                // the UI thread; this assumes getContext() is an Activity.
                if (SkinConfig.isDefaultSkin(TvApplicationLike.getAppContext())) {
                    ((Activity) getContext()).runOnUiThread(() -> {
                        restoreDefaultTheme();
                    });
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * shouldChangeViewImage only picks the success toast: true for a plain dress-up, false after
     * an exchange.
     */
    public final void dressUpGoods(ScoreGoodsBean goodsBean, boolean shouldChangeViewImage) {
        DressGoodsRequest dressGoodsRequest = new DressGoodsRequest();
        dressGoodsRequest.setUserId(UserConfig.getUserId());
        dressGoodsRequest.setGiftId(goodsBean.getGift().getId());
        dressGoodsRequest.setGiftUserId(goodsBean.getId());
        dressGoodsRequest.setCategoryCode(goodsBean.getGift().getCategoryCode());
        dressGoodsRequest.setImageUrl(goodsBean.getGift().getImageUrl());
        dressGoodsRequest.setDressUp(true);
        PostRequest request = HttpManager.newPostRequest("blkg/gift/update-user-gift-status").addObject(dressGoodsRequest);
        requestIds.add(request.enqueue(new ApiCallback<ApiResponse<String>, String>() {
            @Override
            public void onApiSuccess(String data) {
                Toaster.getInstance().showResource(shouldChangeViewImage ? R.string.str_score_shop_dressUp_success : R.string.str_score_shop_exchange_dressUp_success);
                ArrayList<ScoreGoodsBean> beans = goodsList;
                for (ScoreGoodsBean bean : beans) {
                    // Every other "used" gift goes back to "waiting" before this one is marked
                    // "used", so one gift in the list shows as worn.
                    if ("used".equals(bean.getStatus())) {
                        bean.setStatus("waiting");
                    }
                }
                goodsBean.setStatus("used");
                skinAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(goodsBean.getGift().getImageUrl())) {
                    // 更换皮肤就需要改背景图
                    if (!goodsBean.getGift().isTheme()) {
                        // 主题不需要恢复默认皮肤
                        restoreDefaultTheme();
                    }
                    if (getActivity() != null) {
                        ((ScoreShopActivity) getActivity()).loadBackground(JsonHelper.getString(goodsBean.getGift().getImageUrl(), "img1"));
                    }
                    SkinConfig.saveSkinJson(goodsBean.getGift().getImageUrl());
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                Toaster.getInstance().showResource(R.string.str_score_shop_exchange_error);
            }
        }));
    }

    /**
     * 卸载皮肤
     */
    public final void undressGoods(ScoreGoodsBean goodsBean) {
        // Same request as dressUpGoods with dressUp set to false; the gift id is read from the
        // gift and the gift-user id from the owned record.
        DressGoodsRequest dressGoodsRequest = new DressGoodsRequest();
        dressGoodsRequest.setUserId(UserConfig.getUserId());
        dressGoodsRequest.setGiftUserId(goodsBean.getId());
        dressGoodsRequest.setGiftId(goodsBean.getGift().getId());
        dressGoodsRequest.setCategoryCode(goodsBean.getGift().getCategoryCode());
        dressGoodsRequest.setImageUrl(goodsBean.getGift().getImageUrl());
        dressGoodsRequest.setDressUp(false);
        PostRequest request = HttpManager.newPostRequest("blkg/gift/update-user-gift-status").addObject(dressGoodsRequest);
        requestIds.add(request.enqueue(new ApiCallback<ApiResponse<String>, String>() {
            @Override
            public void onApiSuccess(String data) {
                Toaster.getInstance().showResource(R.string.str_score_shop_dressUp_undo);
                // 修改该商品的状态为待穿戴
                goodsBean.setStatus("waiting");
                skinAdapter.notifyDataSetChanged();
                if (getActivity() != null) {
                    ((ScoreShopActivity) getActivity()).setBackgroundRes(R.drawable.img_bg1);
                }
                SkinConfig.saveSkinJson("");
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                Toaster.getInstance().showResource(R.string.str_score_shop_exchange_error);
            }
        }));
    }
}
