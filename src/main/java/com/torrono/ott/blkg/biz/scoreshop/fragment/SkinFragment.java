/*
 * Shows the score shop's skin goods in a three-column grid and lets the user buy, wear or take off
 * a skin with one click. On start it asks the server for the user's score and the skin list. The
 * score lands in mScore, and the list lands in skinList, which backs the adapter. A click on an
 * owned item wears it or resets it. A click on an unowned item checks mScore against the price
 * and, if the score is enough, exchanges the item and then wears it. Each successful change
 * updates the item flags, redraws the grid, sets the host activity's background and stores the
 * worn skin through SkinUtils.
 */
package com.torrono.ott.blkg.biz.scoreshop.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.AbsLazyFragment;
import com.torrono.ott.blkg.base.BaseRecyclerAdapter;
import com.torrono.ott.blkg.biz.honor.HonorShowActivity;
import com.torrono.ott.blkg.biz.scoreshop.activity.ScoreShopActivity;
import com.torrono.ott.blkg.biz.scoreshop.adapter.SkinAdapter;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.utils.SkinUtils;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.request.DressGoodsRequest;
import com.torrono.tv.lib.core.net.request.ExchangeGoodsRequest;
import com.torrono.tv.lib.core.net.request.GetUserScoreGoodsRequest;
import com.torrono.tv.lib.core.net.request.ResetDressRequest;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.GetUserScoreGoodsResponse;
import com.torrono.tv.lib.core.net.response.GetUserScoreResponse;
import com.torrono.tv.lib.core.net.response.beans.ScoreGoodsBean;

import java.util.ArrayList;

/**
 * 积分商城 皮肤界面
 */

public class SkinFragment extends AbsLazyFragment {

    /**
     * Goods type sent with every list, dress, exchange and reset request in this class, so all of
     * these calls act on skins only.
     */
    public static final String GOODS_SKIN = "skin";
    private static final String NO_DISCOUNT = "1";//无折扣
    private static final String FIRST_DISCOUNT = "2";//首次折扣
    private static final String HAVE_DISCOUNT = "0";//有折扣

    private RecyclerView mRvSkin;
    private SkinAdapter mAdapter;
    /**
     * Backing list for the grid. It is refilled in place from the goods response, and the click
     * handlers change its items' exchange and dress flags.
     */
    private ArrayList<ScoreGoodsBean> skinList = new ArrayList<>();
    /**
     * Latest score from the server. It stays 0 until requestUserScore succeeds, so before then any
     * item with a positive price is refused for lack of score.
     */
    private int mScore = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused, so a recreated view returns the same layout
        // instead of inflating again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_skin, container, false);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView must run first because it creates mAdapter. initListener attaches to mAdapter,
        // and the network callbacks started by initData update it.
        initView();
        initData();
        initListener();
    }

    /**
     * Nothing loads lazily here: data is requested once from onActivityCreated, and needReload
     * returns false.
     */
    @Override
    protected void loadByLazy() {

    }

    @Override
    protected boolean needReload() {
        return false;
    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return false;
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return false;
    }

    private void initView() {
        mRvSkin = (RecyclerView) mRootView.findViewById(R.id.rv_skin);
        mRvSkin.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mAdapter = new SkinAdapter();
        // With no item animator, the full refreshes after a dress or reset redraw the cards
        // without change animations.
        mRvSkin.setItemAnimator(null);
        mAdapter.setHasStableIds(true); // 避免Adapter更新数据时的闪烁现象
        // The list is still empty at this point. It is handed to the adapter again once the goods
        // response fills it.
        mAdapter.addDatas(skinList);
        mRvSkin.setAdapter(mAdapter);
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                ScoreGoodsBean bean = (ScoreGoodsBean) item;
                // Owned items switch between worn and reset. Unowned items go through the score
                // check and then the exchange.
                if (bean.isHasExchange()) {
                    // 已经兑换过的商品
                    if (bean.isHasDressUp()) {
                        // 已经穿戴，点击还原
                        AppLogHelper.addButtonLog("v63_skin_recover_button@" + bean.getCode());
                        requestResetDress(bean);
                    } else {
                        // 未穿戴，点击后穿戴
                        AppLogHelper.addButtonLog("v63_skin_dress_button@" + bean.getCode());
                        requestDressGoods(bean, true);
                    }
                } else {
                    // 未兑换过的商品，需要判断用户当前积分是否够兑换
                    int price = NO_DISCOUNT.equals(bean.getDiscountType()) ? bean.getExchangePrice() : bean.getDiscountPrice();
                    if (mScore < price) {
                        ToastUtil.showToast(R.string.no_score_to_exchange);
                    } else {
                        // 积分够，立即兑换并穿戴该皮肤
                        AppLogHelper.addButtonLog("v63_skin_obtain_button@" + bean.getCode());
                        requestExchangeGoods(bean);
                    }
                }
            }
        });
    }

    private void initData() {
        requestUserScore();
        requestUserScoreGoodsInfo();
    }

    /**
     * 查询积分商品详情
     */
    private void requestUserScoreGoodsInfo() {
        GetUserScoreGoodsRequest request = new GetUserScoreGoodsRequest();
        request.setType(GOODS_SKIN);
        request.setUserid(Config.USER_ID);
        NetHelper.getInstance().requestUserScoreGoodsInfo(request, new NetCallback<GetUserScoreGoodsResponse>() {
            @Override
            public void onSuccess(GetUserScoreGoodsResponse response) {
                ArrayList<ScoreGoodsBean> dataList = response.getIntegralConfig().getDataList();
                // A null or empty list leaves the current grid untouched, so an empty reply does
                // not wipe the items already shown.
                if (dataList != null && dataList.size() > 0) {
                    // The list is replaced rather than appended to, so a second fetch cannot
                    // duplicate items.
                    skinList.clear();
                    skinList.addAll(dataList);
                    mAdapter.addDatas(skinList);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(R.string.request_fail);
            }
        });

    }

    /**
     * 穿戴某个商品
     *
     * @param bean 当前穿戴的这个商品
     */
    private void requestDressGoods(ScoreGoodsBean bean, boolean hasExchange) {
        // hasExchange only picks the success message: true when wearing an item already owned,
        // false when called right after an exchange.
        DressGoodsRequest request = new DressGoodsRequest();
        request.setUserid(Config.USER_ID);
        request.setCode(bean.getCode());
        request.setType(GOODS_SKIN);
        NetHelper.getInstance().requestDressGoods(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtil.showToast(hasExchange ? R.string.dress_up_success : R.string.exchange_and_dress_up);
                // 穿戴/兑换，都要把其他皮肤取消穿戴
                for (ScoreGoodsBean bean : skinList) {
                    bean.setHasDressUp(false);
                }
                bean.setHasDressUp(true);
                mAdapter.notifyDataSetChanged();

                // The background changes only if the fragment is still attached and the item's
                // image map has more than one entry. The img1 entry is joined to BASE_PATH to form
                // the image address.
                if (getActivity() != null && bean.getImageUrls() != null && bean.getImageUrls().size() > 1) {
                    // 刷新外层背景图
                    ((ScoreShopActivity) getActivity()).updateScoreShopBg(BaseConfig.BASE_PATH + bean.getImageUrls().get("img1"));
                }

                // The item's poster is stored through SkinUtils as the current skin.
                SkinUtils.saveSkinJson(bean.getPoster());
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(R.string.dress_up_fail);
            }
        });
    }

    /**
     * 兑换商品
     *
     * @param bean 要兑换的这个商品
     */
    private void requestExchangeGoods(ScoreGoodsBean bean) {
        ExchangeGoodsRequest request = new ExchangeGoodsRequest();
        request.setUserid(Config.USER_ID);
        request.setCode(bean.getCode());
        request.setChannelCode(BaseConfig.CHANNEL_CODE);
        request.setDescription("兑换皮肤");
        request.setSourceCode(Config.SKIN_CODE);
        request.setVersion(Config.VERSION);
        request.setType(GOODS_SKIN);

        NetHelper.getInstance().requestExchangeGoods(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The flag is set before dressing, so the item counts as owned on the next click
                // even if the dress request then fails.
                bean.setHasExchange(true);
                // 兑换成功后，自动穿戴该商品
                requestDressGoods(bean, false);
                // The score is fetched again because the exchange spent points. mScore and the
                // shown score keep the old value until this reply arrives.
                requestUserScore();
                if (getActivity() != null) {
                    HonorShowActivity.checkNewHonor(getActivity());
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(R.string.exchange_fail);
            }
        });
    }

    /**
     * 还原（取消全部穿戴）
     */
    private void requestResetDress(ScoreGoodsBean bean) {
        // The server resets every skin of this type, but locally only the clicked item's flag is
        // cleared. That is enough because dressing keeps at most one item marked as worn.
        ResetDressRequest request = new ResetDressRequest();
        request.setUserid(Config.USER_ID);
        request.setType(GOODS_SKIN);
        NetHelper.getInstance().requestResetDress(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtil.showToast(R.string.reset_dress_success);
                bean.setHasDressUp(false);
                mAdapter.notifyDataSetChanged();

                // With no skin worn, the shop goes back to its default background drawable.
                if (getActivity() != null) {
                    ((ScoreShopActivity) getActivity()).updateScoreShopBg(R.drawable.bg_score_shop);
                }

                // The stored skin is overwritten so that it no longer holds the removed item's
                // poster.
                SkinUtils.saveSkinJson("");
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(R.string.reset_dress_fail);
            }
        });
    }

    private void requestUserScore() {
        BaseRequest request = new BaseRequest();
        request.setUserid(Config.USER_ID);
        NetHelper.getInstance().requestUserScore(request, new NetCallback<GetUserScoreResponse>() {
            @Override
            public void onSuccess(GetUserScoreResponse response) {
                // The score is kept for later price checks and passed to the host for display. The
                // cast requires the host to be ScoreShopActivity.
                mScore = response.getIntegralValue();
                if (getActivity() != null) {
                    ((ScoreShopActivity) getActivity()).updateUserScore(mScore);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(R.string.get_score_fail);
            }
        });
    }

}
