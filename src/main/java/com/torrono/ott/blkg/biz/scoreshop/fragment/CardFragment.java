/*
 * Shows the "ticket" score goods in a two-column grid and runs their exchange and receipt through
 * network calls and dialogs. On creation it fetches the user's score and the goods list. The score
 * is kept in mScore and passed to the hosting ScoreShopActivity, and the list refills the adapter.
 * A click stores the item in goodsBean, which every later dialog callback and request reads, so
 * the whole flow acts on the last clicked item. With enough score and stock, non-physical goods
 * are exchanged at once, while physical goods first go through an address check; already exchanged
 * physical goods go to receipt confirmation instead. A successful exchange reloads both the list
 * and the score, and a confirmed receipt reloads the list.
 */
package com.torrono.ott.blkg.biz.scoreshop.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.AbsLazyFragment;
import com.torrono.ott.blkg.base.BaseRecyclerAdapter;
import com.torrono.ott.blkg.biz.honor.HonorShowActivity;
import com.torrono.ott.blkg.biz.scoreshop.activity.ScoreShopActivity;
import com.torrono.ott.blkg.biz.scoreshop.adapter.CardAdapter;
import com.torrono.ott.blkg.biz.scoreshop.dialog.AddAddressQrCodeDialog;
import com.torrono.ott.blkg.biz.scoreshop.dialog.ConfirmAddressDialog;
import com.torrono.ott.blkg.biz.scoreshop.dialog.ConfirmReceiveDialog;
import com.torrono.ott.blkg.biz.scoreshop.dialog.ContactCustomerQrCodeDialog;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.request.ConfirmReceiveRequest;
import com.torrono.tv.lib.core.net.request.ExchangeGoodsRequest;
import com.torrono.tv.lib.core.net.request.GetReceiveAddressRequest;
import com.torrono.tv.lib.core.net.request.GetReceiveInfoRequest;
import com.torrono.tv.lib.core.net.request.GetUserScoreGoodsRequest;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.GetReceiveAddressResponse;
import com.torrono.tv.lib.core.net.response.GetReceiveInfoResponse;
import com.torrono.tv.lib.core.net.response.GetUserScoreGoodsResponse;
import com.torrono.tv.lib.core.net.response.GetUserScoreResponse;
import com.torrono.tv.lib.core.net.response.beans.ScoreGoodsBean;

import java.util.ArrayList;

public class CardFragment extends AbsLazyFragment {

    /**
     * Sent as the goods type both when loading the list and when exchanging an item, so both
     * requests target the same category.
     */
    public static final String GOODS_CARD = "ticket";
    private static final String HAVE_DISCOUNT = "0";    //有折扣
    private static final String NO_DISCOUNT = "1";    //无折扣
    private static final String FIRST_DISCOUNT = "2";    //首次兑换折扣
    /**
     * Exchange status codes compared with getStatus() in the click handler; any other status makes
     * a click do nothing. They share string values with the discount codes but are read from a
     * different field.
     */
    private static final String HAS_EXCHANGE = "1";
    private static final String NO_EXCHANGE = "0";
    private RecyclerView mRvSkin;
    private CardAdapter mAdapter;
    /**
     * Backing list handed to the adapter; a reload refills it in place with clear() and addAll()
     * rather than replacing it.
     */
    private ArrayList<ScoreGoodsBean> cardList = new ArrayList<>();
    /**
     * Each dialog is created on first use and reused on later shows.
     */
    private AddAddressQrCodeDialog mQrCodeDialog;
    private ConfirmAddressDialog mConfirmAddressDialog;
    private ContactCustomerQrCodeDialog mContactCustomerQrCodeDialog;
    private ConfirmReceiveDialog mConfirmReceiveDialog;
    /**
     * Stays 0 until requestUserScore succeeds, so a click before that shows the no-score toast for
     * any item whose price is above 0.
     */
    private int mScore = 0;
    /**
     * Last clicked item, shared by the click handler, the address and receipt dialog callbacks and
     * the follow-up requests.
     */
    private ScoreGoodsBean goodsBean = new ScoreGoodsBean();

    @Override
    protected boolean needReload() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept, so views are built and the first requests are sent only once per
        // fragment instance. initView must run before initListener because the listener is set on
        // the adapter that initView creates.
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
    public String getPageCode() {
        return null;
    }

    /**
     * Automatic page logs are off; this fragment logs only through explicit addButtonLog calls.
     */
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
        mRvSkin.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new CardAdapter();
        // Removes item animations, so refreshed items are not animated when the list is reloaded.
        mRvSkin.setItemAnimator(null);
        mAdapter.setHasStableIds(true);
        // cardList is still empty here; it is filled when requestUserScoreGoodsInfo succeeds.
        mAdapter.addDatas(cardList);
        mRvSkin.setAdapter(mAdapter);
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, Object data) {
                goodsBean = (ScoreGoodsBean) data;
                //已有包月订单时，非实物商品不可以兑换
                if (!goodsBean.isPhysical() && "month".equals(Config.ORDER_TYPE)) {
                    ToastUtil.showToast(R.string.have_order);
                } else {
                    if (NO_EXCHANGE.equals(goodsBean.getStatus())) {
                        //按折扣类型计算兑换所需积分
                        int consumeIntegral = 0;
                        if (HAVE_DISCOUNT.equals(goodsBean.getDiscountType())) {
                            consumeIntegral = goodsBean.getDiscountPrice();
                        } else if (NO_DISCOUNT.equals(goodsBean.getDiscountType())) {
                            consumeIntegral = goodsBean.getExchangePrice();
                        } else if (FIRST_DISCOUNT.equals(goodsBean.getDiscountType())) {
                            //兑换过则比较原始兑换额
                            if (goodsBean.isHasExchange()) {
                                consumeIntegral = goodsBean.getExchangePrice();
                            } else {
                                //未兑换过则比较首次兑换额
                                consumeIntegral = goodsBean.getDiscountPrice();
                            }
                        }
                        // Score is checked before stock, so a user short of score sees that toast
                        // even when the item is also sold out.
                        if (mScore < consumeIntegral) {
                            ToastUtil.showToast(R.string.no_score_to_exchange);
                        } else if (goodsBean.getSum() <= goodsBean.getExchangeSum()) {
                            ToastUtil.showToast(R.string.no_stock);
                        } else {
                            if (!goodsBean.isPhysical()) {
                                AppLogHelper.addButtonLog("v63_coupon_obtain_button@" + goodsBean.getCode());
                                requestExchangeGoods(goodsBean);
                            } else {
                                // Physical goods need a delivery address, so the exchange request
                                // is sent only after the user confirms the address in
                                // ConfirmAddressDialog.
                                requestReceiveAddress();
                            }
                        }
                    } else if (HAS_EXCHANGE.equals(goodsBean.getStatus())) {
                        if (!goodsBean.isPhysical()) {
                            ToastUtil.showToast(R.string.have_order);
                        } else {
                            showConfirmReceiveDialog();
                        }
                    }
                }
            }
        });

    }

    private void initData() {
        // The two requests are sent together and may complete in either order.
        requestUserScore();
        requestUserScoreGoodsInfo();
    }

    private void requestUserScoreGoodsInfo() {
        GetUserScoreGoodsRequest request = new GetUserScoreGoodsRequest();
        request.setType(GOODS_CARD);
        request.setUserid(Config.USER_ID);
        NetHelper.getInstance().requestUserScoreGoodsInfo(request, new NetCallback<GetUserScoreGoodsResponse>() {
            @Override
            public void onSuccess(GetUserScoreGoodsResponse response) {
                ArrayList<ScoreGoodsBean> dataList = response.getIntegralConfig().getDataList();
                // A null or empty list leaves the items already shown in place.
                if (dataList != null && dataList.size() > 0) {
                    cardList.clear();
                    cardList.addAll(dataList);
                    mAdapter.addDatas(cardList);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(R.string.request_fail);
            }
        });
    }

    private void requestReceiveAddress() {
        GetReceiveAddressRequest request = new GetReceiveAddressRequest();
        request.setChannelCode(BaseConfig.CHANNEL_CODE);
        request.setUserid(Config.USER_ID);
        NetHelper.getInstance().requestReceiveAddress(request, new NetCallback<GetReceiveAddressResponse>() {
            @Override
            public void onSuccess(GetReceiveAddressResponse response) {
                // Returns early when the fragment is detached, because the dialogs need the
                // activity.
                if (getActivity() == null) {
                    return;
                }
                // A null or empty area counts as no saved address, so the QR dialog for adding one
                // is shown; otherwise the saved address is offered for confirmation.
                if (response.getArea() == null || TextUtils.isEmpty(response.getArea())) {
                    AppLogHelper.addButtonLog("v63_coupon_address_button@" + goodsBean.getCode());
                    showAddressQrDialog();
                } else {
                    showConfirmAddressDialog(response);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(R.string.request_fail);
            }
        });
    }


    private void showAddressQrDialog() {
        if (mQrCodeDialog == null) {
            mQrCodeDialog = new AddAddressQrCodeDialog(getActivity());
        }
        mQrCodeDialog.show();
    }

    /**
     * The dialog is built once with the first response, so setData passes the latest response on
     * every show. The listener is set again each time and reads goodsBean when clicked.
     */
    private void showConfirmAddressDialog(GetReceiveAddressResponse response) {
        if (mConfirmAddressDialog == null) {
            mConfirmAddressDialog = new ConfirmAddressDialog(getActivity(), response);
        }
        mConfirmAddressDialog.show();
        mConfirmAddressDialog.setData(response);
        mConfirmAddressDialog.setOnButtonClickListener(new ConfirmAddressDialog.OnButtonClickListener() {
            @Override
            public void onExchangeNowClick() {
                AppLogHelper.addButtonLog("v63_coupon_obtain_button@" + goodsBean.getCode());
                mConfirmAddressDialog.dismiss();
                requestExchangeGoods(goodsBean);
            }

            @Override
            public void onChangeAddressClick() {
                AppLogHelper.addButtonLog("v63_modify_address_button@" + goodsBean.getCode());
                // The QR dialog is opened before the confirm dialog is dismissed.
                showAddressQrDialog();
                mConfirmAddressDialog.dismiss();
            }
        });
    }

    private void showConfirmReceiveDialog() {
        if (mConfirmReceiveDialog == null) {
            mConfirmReceiveDialog = new ConfirmReceiveDialog(getActivity());
        }
        mConfirmReceiveDialog.show();
        mConfirmReceiveDialog.setData();
        mConfirmReceiveDialog.setOnButtonClickListener(new ConfirmReceiveDialog.OnButtonClickListener() {
            @Override
            public void onConfirmReceiveClick() {
                AppLogHelper.addButtonLog("v63_coupon_receive_button@" + goodsBean.getCode());
                mConfirmReceiveDialog.dismiss();
                // Receipt is confirmed in two steps: this lookup by goods code returns a delivery
                // id, which requestConfirmReceive then sends.
                requestReceiveInfo(goodsBean);
            }

            @Override
            public void onContactCustomerClick() {
                AppLogHelper.addButtonLog("v63_coupon_contact_button@" + goodsBean.getCode());
                showContactCustomerDialog();
                mConfirmReceiveDialog.dismiss();
            }
        });
    }


    private void requestReceiveInfo(ScoreGoodsBean bean) {

        GetReceiveInfoRequest request = new GetReceiveInfoRequest();
        request.setUserid(Config.USER_ID);
        request.setGoodCode(bean.getCode());
        NetHelper.getInstance().requestReceiveInfo(request, new NetCallback<GetReceiveInfoResponse>() {
            @Override
            public void onSuccess(GetReceiveInfoResponse response) {
                // A missing response, delivery or id ends the flow silently, with no toast.
                if (response != null && response.getDeliveryBean() != null && !TextUtils.isEmpty(response.getDeliveryBean().getId())) {
                    requestConfirmReceive(response.getDeliveryBean().getId());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(R.string.request_fail);
            }
        });

    }

    private void showContactCustomerDialog() {
        if (mContactCustomerQrCodeDialog == null) {
            mContactCustomerQrCodeDialog = new ContactCustomerQrCodeDialog(getActivity());
        }
        mContactCustomerQrCodeDialog.show();
    }

    private void requestConfirmReceive(String deliveryId) {
        ConfirmReceiveRequest request = new ConfirmReceiveRequest();
        request.setUserid(Config.USER_ID);
        request.setDeliveryId(deliveryId);
        NetHelper.getInstance().requestConfirmReceive(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtil.showToast(R.string.receive_success);
                // Reloads the list so the item's changed status is shown.
                requestUserScoreGoodsInfo();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(R.string.request_fail);
            }
        });

    }

    private void requestExchangeGoods(ScoreGoodsBean bean) {

        ExchangeGoodsRequest request = new ExchangeGoodsRequest();
        request.setUserid(Config.USER_ID);
        request.setCode(bean.getCode());
        request.setChannelCode(BaseConfig.CHANNEL_CODE);
        // Fixed description text sent with every card exchange.
        request.setDescription("兑换卡劵");
        request.setSourceCode(Config.CARD_CODE);
        request.setVersion(Config.VERSION);
        request.setType(GOODS_CARD);
        NetHelper.getInstance().requestExchangeGoods(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Checks for a newly earned honor only while the fragment is attached.
                if (getActivity() != null) {
                    HonorShowActivity.checkNewHonor(getActivity());
                }
                if (!bean.isPhysical()) {
                    // Marks an active monthly order, which blocks further non-physical exchanges
                    // in the click handler.
                    Config.ORDER_TYPE = "month";
                    ToastUtil.showToast(R.string.exchange_card_success);
                }
                // Both the list and the score are reloaded, because an exchange changes stock,
                // status and the user's score.
                requestUserScoreGoodsInfo();
                requestUserScore();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(R.string.exchange_card_fail);
            }
        });

    }


    private void requestUserScore() {
        BaseRequest request = new BaseRequest();
        request.setUserid(Config.USER_ID);
        NetHelper.getInstance().requestUserScore(request, new NetCallback<GetUserScoreResponse>() {
            @Override
            public void onSuccess(GetUserScoreResponse response) {
                // This value is the one the click handler compares against each item's price.
                mScore = response.getIntegralValue();
                // The cast expects the host activity to be ScoreShopActivity.
                if (getActivity() != null) {
                    ((ScoreShopActivity) getActivity()).updateUserScore(mScore);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(R.string.get_score_fail);
            }
        });

    }

}
