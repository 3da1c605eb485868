/*
 * Shows the score shop's avatar goods in a four-column grid and lets the user exchange one for
 * points, wear it, or go back to the default. On the first onCreateView it asks the server for the
 * user's score and for the avatar list; the score is cached in mScore and pushed to the host
 * ScoreShopActivity. A click picks one path by the item's state: exchanged and worn leads to
 * reset, and exchanged but not worn leads to dress. Not exchanged checks the price against mScore
 * and then exchanges. Each network callback changes the ScoreGoodsBean objects held in avatarList
 * and then asks the adapter to redraw.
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
import com.torrono.ott.blkg.biz.honor.HonorShowActivity;
import com.torrono.ott.blkg.biz.scoreshop.activity.ScoreShopActivity;
import com.torrono.ott.blkg.biz.scoreshop.adapter.AvatarAdapter;
import com.torrono.ott.blkg.common.help.AppLogHelper;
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

public class AvatarFragment extends AbsLazyFragment {
    private static final String HAVE_DISCOUNT = "0"; //0：有折扣；
    private static final String NO_DISCOUNT = "1"; //1：无折扣；
    private static final String FIRST_DISCOUNT = "2"; //2：处于首次兑换折扣时间段内的；
    /**
     * Sent as the goods type on the list, exchange, dress and reset requests in this fragment.
     */
    public static final String GOODS_AVATAR = "avatar";
    private RecyclerView mRvSkin;
    private AvatarAdapter mAdapter;
    /**
     * The list the adapter is given; its beans are the ones the callbacks mark as exchanged or
     * dressed.
     */
    private ArrayList<ScoreGoodsBean> avatarList = new ArrayList<>();
    /**
     * Zero until the first score response arrives, so until then any item with a positive price is
     * refused with the not-enough-score toast.
     */
    private int mScore = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // While mRootView is kept, later onCreateView calls reuse it and skip the score and goods
        // requests.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_skin, container, false);
            initView();
            initData();
            initListener();
        }
        return mRootView;
    }

    @Override
    protected void loadByLazy() {

    }

    @Override
    protected boolean needReload() {
        return true;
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
        mRvSkin = mRootView.findViewById(R.id.rv_skin);
        mRvSkin.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mAdapter = new AvatarAdapter();
        // With the item animator removed, notifyDataSetChanged redraws the grid without change
        // animations; stable ids must be switched on before setAdapter.
        mRvSkin.setItemAnimator(null);
        mAdapter.setHasStableIds(true);
        mAdapter.setDataList(avatarList);
        mRvSkin.setAdapter(mAdapter);
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new AvatarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ScoreGoodsBean bean, int position) {
                if (bean.isHasExchange()) { //已兑换
                    if (bean.isHasDressUp()) { //如果已装饰，则恢复默认
                        AppLogHelper.addButtonLog("v63_head_recover_button@" + bean.getCode());
                        requestResetDress(bean);
                    } else { //装饰
                        AppLogHelper.addButtonLog("v63_head_dress_button@" + bean.getCode());
                        requestDressGoods(bean, true);
                    }
                } else { //未兑换
                    // Only discount type "1" uses the full exchange price; any other type uses the
                    // discount price. Example: type "2", exchange price 100, discount price 80 and
                    // a score of 90 pass the check, since 90 is not below 80.
                    int exchangeValue = NO_DISCOUNT.equals(bean.getDiscountType()) ? bean.getExchangePrice() : bean.getDiscountPrice();
                    if (mScore < exchangeValue) {
                        ToastUtil.showToast(R.string.no_score_to_exchange);
                    } else {
                        AppLogHelper.addButtonLog("v63_head_obtain_button@" + bean.getCode());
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
     * 请求积分商店数据
     */
    private void requestUserScoreGoodsInfo() {
        GetUserScoreGoodsRequest request = new GetUserScoreGoodsRequest();
        request.setType(GOODS_AVATAR);
        request.setUserid(Config.USER_ID);
        NetHelper.getInstance().requestUserScoreGoodsInfo(request, new NetCallback<GetUserScoreGoodsResponse>() {
            @Override
            public void onSuccess(GetUserScoreGoodsResponse data) {
                ArrayList<ScoreGoodsBean> dataList = data.getIntegralConfig().getDataList();
                // A null or empty list leaves the current grid unchanged.
                if (dataList != null && dataList.size() > 0) {
                    avatarList.clear(); //刷新数据前先清空列表数据
                    avatarList.addAll(dataList);
                    mAdapter.setDataList(avatarList);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(R.string.request_fail);
            }
        });
    }

    /**
     * 装饰头像
     */
    private void requestDressGoods(ScoreGoodsBean bean, boolean hasExchange) {
        DressGoodsRequest dressGoodsRequest = new DressGoodsRequest();
        dressGoodsRequest.setUserid(Config.USER_ID);
        dressGoodsRequest.setCode(bean.getCode());
        dressGoodsRequest.setType(GOODS_AVATAR);
        NetHelper.getInstance().requestDressGoods(dressGoodsRequest, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // hasExchange is true when the user chose to dress an avatar already owned. It is
                // false when dressing follows straight after an exchange, which picks the combined
                // exchange-and-dress message.
                ToastUtil.showToast(hasExchange ? R.string.dress_up_success : R.string.exchange_and_dress_up);
                // Clearing every flag before setting this one keeps at most one avatar marked as
                // worn.
                for (ScoreGoodsBean avatar : avatarList) {
                    avatar.setHasDressUp(false);
                }
                bean.setHasDressUp(true);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(R.string.dress_up_fail);
            }
        });
    }

    /**
     * 兑换头像
     */
    private void requestExchangeGoods(ScoreGoodsBean bean) {
        ExchangeGoodsRequest exchangeGoodsRequest = new ExchangeGoodsRequest();
        exchangeGoodsRequest.setUserid(Config.USER_ID);
        exchangeGoodsRequest.setCode(bean.getCode());
        exchangeGoodsRequest.setChannelCode(BaseConfig.CHANNEL_CODE);
        exchangeGoodsRequest.setDescription("兑换头像");
        exchangeGoodsRequest.setSourceCode(Config.AVATAR_CODE);
        exchangeGoodsRequest.setVersion(Config.VERSION);
        exchangeGoodsRequest.setType(GOODS_AVATAR);
        NetHelper.getInstance().requestExchangeGoods(exchangeGoodsRequest, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // The bean is marked as exchanged before the dress request, so even if dressing
                // fails, the next click on it takes the dress path instead of exchanging again.
                bean.setHasExchange(true);
                //兑换头像后直接装饰
                requestDressGoods(bean, false);
                // The score is fetched again because the exchange spent points.
                requestUserScore();
                // getActivity() is null once the fragment is detached, which can happen before a
                // callback returns.
                if (getActivity() != null) {
                    HonorShowActivity.checkNewHonor(getActivity());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(R.string.exchange_fail);
            }
        });
    }

    /**
     * 恢复默认装饰
     */
    private void requestResetDress(ScoreGoodsBean bean) {
        // The reset request carries no goods code, only the user and the avatar type.
        ResetDressRequest resetDressRequest = new ResetDressRequest();
        resetDressRequest.setUserid(Config.USER_ID);
        resetDressRequest.setType(GOODS_AVATAR);
        NetHelper.getInstance().requestResetDress(resetDressRequest, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                ToastUtil.showToast(R.string.reset_dress_success);
                // Only this bean's flag is cleared locally.
                bean.setHasDressUp(false);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(R.string.reset_dress_fail);
            }
        });
    }

    /**
     * 请求用户积分
     */
    private void requestUserScore() {
        BaseRequest request = new BaseRequest();
        request.setUserid(Config.USER_ID);
        NetHelper.getInstance().requestUserScore(request, new NetCallback<GetUserScoreResponse>() {
            @Override
            public void onSuccess(GetUserScoreResponse data) {
                mScore = data.getIntegralValue();
                // The host activity must be a ScoreShopActivity, since it is cast to one to show
                // the new score.
                if (getActivity() != null) {
                    ((ScoreShopActivity) getActivity()).updateUserScore(mScore);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(R.string.get_score_fail);
            }
        });
    }
}
