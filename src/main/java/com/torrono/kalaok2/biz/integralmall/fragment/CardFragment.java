/*
 * Shows the user's gift items, priced in points, in a two-column TV grid and runs the redemption
 * flow for them. loadData builds the grid and its adapter, requests the gift list and then wires
 * the key and click listeners. onResume refreshes the point balance and passes it to the host
 * ScoreShopActivity. A click on an unredeemed gift checks the order type, the price against the
 * points, and the stock. It then exchanges a virtual gift at once, or fetches the first contact
 * address and confirms it in a dialog before exchanging a physical one. Clicks, dialogs and
 * callbacks share selectedGift, address and points, and each request id is added to requestIds.
 */
package com.torrono.kalaok2.biz.integralmall.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.R2;
import com.torrono.kalaok2.biz.honor.activity.HonorShowActivity;
import com.torrono.kalaok2.biz.integralmall.activity.ScoreShopActivity;
import com.torrono.kalaok2.biz.integralmall.adapter.CardAdapter;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.ExchangeGoodsRequest;
import com.torrono.kalaok2.net.request.GetUserScoreGoodsRequest;
import com.torrono.kalaok2.net.respone.AddressBean;
import com.torrono.kalaok2.net.respone.ExchangeGoodsBean;
import com.torrono.kalaok2.net.respone.ScoreGoodsBean;
import com.torrono.kalaok2.net.respone.UnreadMessageCountBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;
import com.torrono.tv.lib.recyclerview.manager.TvGridLayoutManager;

import app.base.BaseSupportFragment;
import app.config.BaseConfig;
import app.config.OrderTypeKeys;
import app.config.UserConfig;
import app.score.dialog.AddressConfirmDialog;
import app.score.dialog.ChoiceDialog;
import app.score.dialog.LoadingDialog;
import app.score.dialog.ReceiveAddressDialog;
import app.ui.model.ProgressTracker;
import app.util.Toaster;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.ui.keys.TvKeyListener;
import app.display.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class CardFragment extends BaseSupportFragment {
    @BindView(R2.id.rv_skin)
    public TvRecyclerView mRvSkin;
    /**
     * Holds the last non-empty list from loadGoods. An empty or null response leaves it and the
     * adapter as they were.
     */
    public ArrayList<ScoreGoodsBean> goods = new ArrayList<>();
    /**
     * Assigned from the host activity in onAttach. The left-edge key handler calls reset on it.
     */
    public ProgressTracker listener;
    public CardAdapter adapter;
    /**
     * Stays 0 until loadIntegral succeeds. Until then only gifts priced at 0 or less pass the
     * price check, since 0 < 0 is false.
     */
    public int points = 0;
    public ChoiceDialog contactDialog;
    public ReceiveAddressDialog tipDialog;
    /**
     * Remembers the id tipDialog was built with, so showTipDialog can tell whether that dialog can
     * be reused.
     */
    private String tipDialogId;
    public LoadingDialog receiveDialog;
    /**
     * Replaced on every item click. The dialogs and network callbacks read it later, so they act
     * on the most recently clicked gift.
     */
    public ScoreGoodsBean selectedGift = new ScoreGoodsBean();
    /**
     * Set to the first entry of the contact list. exchangeGoods reads its name, phone and location
     * parts for physical gifts.
     */
    public AddressBean address = new AddressBean();
    public AddressConfirmDialog addressDialog;

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_firstcard;
    }

    @Override
    public String getPageCode() {
        return "";
    }

    @Override
    public void loadData() {
        // The order matters: initRecyclerView creates the adapter that the loadGoods callback and
        // initListeners both use. Calling either of them first would find adapter null.
        initRecyclerView();
        loadData4();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIntegral();
    }

    public void requestListFocus() {
        // Moves focus into the grid only when at least one gift has been loaded.
        if (goods.size() > 0 && goods.size() > 0) {
            mRvSkin.requestFocus();
        }
    }

    public final void loadData4() {
        loadGoods();
    }

    public final void initListeners() {
        // A left press at the grid edge resets the host's tracker and consumes the key. The other
        // edges return false, so default focus handling applies.
        mRvSkin.setOnEdgeHandleListener(new TvKeyListener() {
            @Override
            public boolean handleLeft(TvRecyclerView tvRecyclerView, View view, boolean b) {
                listener.reset();
                return true;
            }

            @Override
            public boolean handleUp(TvRecyclerView tvRecyclerView, View view, boolean b) {
                return false;
            }

            @Override
            public boolean handleDown(TvRecyclerView tvRecyclerView, View view, boolean b) {
                return false;
            }

            @Override
            public boolean handleRight(TvRecyclerView tvRecyclerView, View view, boolean b) {
                return false;
            }
        });
        adapter.setOnItemClickListener(position -> {
            selectedGift = adapter.getItem(position);
            // A virtual gift is refused while the stored order type equals the alternate key.
            // exchangeGoods sets that key after a virtual exchange succeeds, so further virtual
            // clicks stop here.
            if (!selectedGift.getGift().isPhysical() && OrderTypeKeys.altOrderTypeKey.equals(UserConfig.getOrderType())) {
                Toaster.getInstance().showResource(R.string.please_order_normal);
                return;
            }
            if (!selectedGift.isHasExchange()) {
                // the price to pay depends on the gift's discount type
                int price = 0;
                // Both "yes" and "first" parse the discount price string, while "no" and any other
                // value use the integral price. For example, type "yes" with price "80" and
                // integral 100 gives 80. getDiscountPrice must hold a decimal integer, or
                // Integer.valueOf throws NumberFormatException.
                if ("yes".equals(selectedGift.getGift().getDiscountType())) {
                    price = Integer.valueOf(selectedGift.getGift().getDiscountPrice());
                } else if ("no".equals(selectedGift.getGift().getDiscountType())) {
                    price = selectedGift.getGift().getIntegral();
                } else if ("first".equals(selectedGift.getGift().getDiscountType())) {
                    price = Integer.valueOf(selectedGift.getGift().getDiscountPrice());
                } else {
                    price = selectedGift.getGift().getIntegral();
                }
                // For example, a price of 80 with points at 50 shows the insufficient-points toast
                // and stops.
                if (points < price) {
                    Toaster.getInstance().showResource(R.string.exchange_points_insufficient);
                    return;
                }
                // Sold out once the exchanged count reaches the stock, for example 10 exchanged
                // out of 10.
                if (selectedGift.getGift().getGiftAmount() <= selectedGift.getGift().getExchangeAmount()) {
                    Toaster.getInstance().showResource(R.string.exchange_points_full);
                    return;
                }
                // A virtual gift is exchanged straight away. A physical gift first needs an
                // address, so the exchange happens later, from the confirm dialog.
                if (!selectedGift.getGift().isPhysical()) {
                    TrackLogger.getInstance().logButtonSimple("blkg_coupon_obtain_button@" + selectedGift.getGift().getCode(), "button");
                    exchangeGoods(selectedGift);
                } else {
                    fetchContactAddress();
                }
            } else {
                // For a gift already exchanged, a virtual item only shows a toast. A physical item
                // opens the choice to confirm receipt or show the loading dialog.
                if (!selectedGift.getGift().isPhysical()) {
                    Toaster.getInstance().showResource(R.string.please_order_normal);
                } else {
                    showContactDialog();
                }
            }
        });
    }

    public final void initRecyclerView() {
        // Two columns per row. The extra layout space lets the grid lay out items beyond the
        // visible area.
        TvGridLayoutManager tvGridLayoutManager = new TvGridLayoutManager(getActivity(), 2) {
            @Override
            public int getExtraLayoutSpace(RecyclerView.State state) {
                return ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px250);
            }
        };
        tvGridLayoutManager.setAlignMode("item_top");
        mRvSkin.setLayoutManager(tvGridLayoutManager);
        adapter = new CardAdapter(getActivity());
        // Stable ids are enabled and the item animator is removed, so list refreshes rebind items
        // without change animations.
        adapter.setHasStableIds(true);
        mRvSkin.setItemAnimator(null);
        mRvSkin.setAdapter(adapter);
    }

    public final void confirmReceived() {
        // Sends no request when the selected gift has no id.
        if (TextUtils.isEmpty(selectedGift.getId())) {
            return;
        }
        requestIds.add(HttpManager.newPostRequest("blkg/gift/confirm-received-gift")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("userId", UserConfig.getUserId())
                .addParam("id", selectedGift.getId())
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String response) {
                        Toaster.getInstance().showResource(R.string.operate_success);
                        // Reloads the list so the item's new state is shown.
                        loadGoods();
                    }

                    @Override
                    public void onError(int type, String reason) {
                        super.onError(type, reason);
                        Toaster.getInstance().showResource(R.string.exchange_failed);
                    }
                }));
    }

    public final void fetchContactAddress() {
        requestIds.add(HttpManager.newPostRequest("gsg/user/get-contact-info-list").addParam("appCode", BaseConfig.appKey).addParam("userId", UserConfig.getUserId()).enqueue(new ApiCallback<ApiResponse<ArrayList<AddressBean>>, ArrayList<AddressBean>>() {
            @Override
            public void onApiSuccess(ArrayList<AddressBean> response) {
                // Only the first address is used. A null or empty list logs the address event and
                // opens the tip dialog with an empty id.
                if (response != null && response.size() > 0) {
                    address = response.get(0);
                    showAddressDialog(response.get(0));
                } else {
                    TrackLogger.getInstance().logButtonSimple("blkg_coupon_address_button@" + selectedGift.getGift().getCode(), "button");
                    showTipDialog("");
                }
            }

            @Override
            public void onError(int type, String reason) {
                super.onError(type, reason);
                Toaster.getInstance().show("获取用户收货地址失败");
            }
        }));
    }

    public final void showAddressDialog(AddressBean addressBean) {
        // Built once with the first address passed in. Later calls update it through setAddress
        // instead.
        if (addressDialog == null)
            addressDialog = new AddressConfirmDialog(getActivity(), addressBean);
        addressDialog.show();
        addressDialog.setAddress(addressBean);
        // The listener is replaced on every call, so onCancel uses the addressBean of this call.
        addressDialog.setListener(new AddressConfirmDialog.AddressDialogListener() {
            @Override
            public void onConfirm() {
                TrackLogger.getInstance().logButtonSimple("blkg_coupon_obtain_button@" + selectedGift.getGift().getCode(), "button");
                addressDialog.dismiss();
                // exchangeGoods reads the address field, which fetchContactAddress set before
                // opening this dialog.
                exchangeGoods(selectedGift);
            }

            @Override
            public void onCancel() {
                TrackLogger.getInstance().logButtonSimple("blkg_modify_address_button@" + selectedGift.getGift().getCode(), "button");
                // showTipDialog opens the tip dialog for this address id.
                showTipDialog(addressBean.getId());
                addressDialog.dismiss();
            }
        });
    }

    public final void loadIntegral() {
        // Has no onError override, so a failed request leaves points and the shown score
        // unchanged.
        requestIds.add(HttpManager.newPostRequest("ssg/integral/get-integral").addParam("userId", UserConfig.getUserId()).addParam("appCode", BaseConfig.appKey).addParam("type", "integral").enqueue(new ApiCallback<ApiResponse<UnreadMessageCountBean>, UnreadMessageCountBean>() {
            @Override
            public void onApiSuccess(UnreadMessageCountBean response) {
                // The cast requires the host to be a ScoreShopActivity. The null check skips the
                // update when getActivity() gives nothing.
                points = response.getCount();
                if (getActivity() != null)
                    ((ScoreShopActivity) getActivity()).setScore(points);
            }
        }));
    }

    public final void loadGoods() {
        GetUserScoreGoodsRequest getScoreGoodsRequest = new GetUserScoreGoodsRequest();
        // The category code is fixed, so this fragment only ever lists items from that one
        // category.
        getScoreGoodsRequest.setCategoryCode("blkg_ticket");
        getScoreGoodsRequest.setUserId(UserConfig.getUserId());
        requestIds.add(HttpManager.newPostRequest("blkg/gift/list-user-gift-by-category").addObject(getScoreGoodsRequest).enqueue(new ApiCallback<ApiResponse<List<ScoreGoodsBean>>, List<ScoreGoodsBean>>() {
            @Override
            public void onApiSuccess(List<ScoreGoodsBean> response) {
                if (response != null && response.size() > 0) {
                    goods.clear();
                    goods.addAll(response);
                    adapter.setItems(true, goods);
                }
            }

            @Override
            public void onError(int type, String reason) {
                super.onError(type, reason);
                Toaster.getInstance().showResource(R.string.load_failed);
            }
        }));
    }

    /**
     * Creates the choice dialog once and reuses it. The listener is set again on every show.
     */
    public final void showContactDialog() {
        if (contactDialog == null) {
            contactDialog = new ChoiceDialog(getActivity());
        }
        contactDialog.show();
        contactDialog.focusDefault();
        contactDialog.setListener(new ChoiceDialog.ChoiceListener() {
            @Override
            public void onRightClick() {
                TrackLogger.getInstance().logButtonSimple("blkg_coupon_contact_button@" + selectedGift.getGift().getCode(), "button");
                // The right choice shows the loading dialog. The left choice confirms receipt of
                // selectedGift.
                showReceiveDialog();
                contactDialog.dismiss();
            }

            @Override
            public void onLeftClick() {
                TrackLogger.getInstance().logButtonSimple("blkg_coupon_receive_button@" + selectedGift.getGift().getCode(), "button");
                contactDialog.dismiss();
                confirmReceived();
            }
        });
    }

    public final void showTipDialog(String id) {
        // Reused while the id stays the same. A different id creates a new dialog for it.
        if (tipDialog == null || !TextUtils.equals(tipDialogId, id)) {
            tipDialog = new ReceiveAddressDialog(getActivity(), id);
            tipDialogId = id;
        }
        tipDialog.show();
    }

    public final void showReceiveDialog() {
        if (receiveDialog == null) {
            receiveDialog = new LoadingDialog(getActivity());
        }
        receiveDialog.show();
    }

    public final void exchangeGoods(ScoreGoodsBean gift) {
        ExchangeGoodsRequest exchangeGoodsRequest = new ExchangeGoodsRequest();
        exchangeGoodsRequest.setUserId(UserConfig.getUserId());
        exchangeGoodsRequest.setGiftCode(gift.getGift().getCode());
        // Only physical gifts send contact fields, taken from address. The location joins
        // province, city and area with no separator, so "A", "B" and "C" become "ABC".
        if (gift.getGift().isPhysical()) {
            exchangeGoodsRequest.setRealName(address.getRealName());
            exchangeGoodsRequest.setPhone(address.getPhone());
            exchangeGoodsRequest.setAddress(address.getProvince() + address.getCity() + address.getArea());
        }
        requestIds.add(HttpManager.newPostRequest("blkg/gift/exchange-gift")
                .addObject(exchangeGoodsRequest)
                .enqueue(new ApiCallback<ApiResponse<ExchangeGoodsBean>, ExchangeGoodsBean>() {
                    @Override
                    public void onApiSuccess(final ExchangeGoodsBean response) {
                        // A null response shows no toast and reloads nothing.
                        if (response != null) {
                            HonorShowActivity.showLatestHonorPopup((Context) getActivity());
                            if (!gift.getGift().isPhysical()) {
                                // Storing the alternate order type makes later clicks on virtual
                                // gifts fail the first check in the click listener.
                                UserConfig.setOrderType(OrderTypeKeys.altOrderTypeKey);
                                Toaster.getInstance().showResource(R.string.order_success_virtual);
                            } else {
                                Toaster.getInstance().showResource(R.string.order_success);
                            }
                            // Refreshes the list and the point balance after a successful
                            // exchange.
                            loadGoods();
                            loadIntegral();
                        }
                    }

                    @Override
                    public void onError(int type, String reason) {
                        super.onError(type, reason);
                        Toaster.getInstance().showResource(R.string.exchange_failed);
                    }
                }));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the result of getActivity() to implement ProgressTracker. Otherwise a
        // ClassCastException is thrown here.
        listener = (ProgressTracker) getActivity();
    }

}
