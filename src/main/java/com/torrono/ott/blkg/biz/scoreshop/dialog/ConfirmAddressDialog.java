/*
 * Shows a full-screen dialog with a delivery address, the recipient's name and a masked phone
 * number, plus an exchange-now button and a change-address button. The text comes from
 * deliveryBean when onCreate runs, and setData can later overwrite the shown text from another
 * bean. Both buttons route through onClick to the OnButtonClickListener the caller sets; with none
 * set, clicks are dropped. Views are found in onCreate, so setData needs the dialog to have been
 * created first.
 */
package com.torrono.ott.blkg.biz.scoreshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.tv.lib.core.net.response.GetReceiveAddressResponse;

public class ConfirmAddressDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private View mRootView;
    private TextView mTvAddress;
    private TextView mTvName;
    private TextView mTvPhone;
    private Button mBtnExchangeNow;
    private Button mBtnChangeAddress;
    private OnButtonClickListener mClickListener;

    /**
     * Replaced only by the bean constructor; the other two constructors keep this
     * default-constructed response.
     */
    private GetReceiveAddressResponse deliveryBean = new GetReceiveAddressResponse();

    public ConfirmAddressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public ConfirmAddressDialog(@NonNull Context context, GetReceiveAddressResponse bean) {
        super(context, R.style.Dialog);
        mContext = context;
        // Kept by reference, not copied, and read when onCreate runs on first show.
        deliveryBean = bean;
    }


    protected ConfirmAddressDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm_address, null);
        setContentView(mRootView);
        initView();
        // initView precedes initData and initListener, which use the views it finds.
        initData();
        initListener();
        initWindow();
    }

    private void initWindow() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window takes the default display's full pixel size, with the decor padding cleared
        // so nothing frames it; touches outside don't dismiss it.
        layoutParams.width = displayMetrics.widthPixels;
        layoutParams.height = displayMetrics.heightPixels;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        mTvAddress = findViewById(R.id.tv_address);
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mBtnExchangeNow = findViewById(R.id.btn_exchange_now);
        mBtnChangeAddress = findViewById(R.id.btn_change_address);
    }

    private void initData() {
        // Area and street address are joined with no separator.
        mTvAddress.setText(deliveryBean.getArea() + deliveryBean.getAddress());
        mTvName.setText(deliveryBean.getName());
        // Phones of 11 or more characters keep the first three characters and everything from
        // index 7 on, with four stars in between: 12345678901 becomes 123****8901. Shorter values
        // are shown as they are.
        if (deliveryBean.getPhone().length() >= 11) {
            mTvPhone.setText(deliveryBean.getPhone().substring(0, 3) + "****" + deliveryBean.getPhone().substring(7, deliveryBean.getPhone().length()));
        } else {
            mTvPhone.setText(deliveryBean.getPhone());
        }
    }

    /**
     * Refreshes only the views and leaves deliveryBean unchanged; it applies the same area join
     * and phone masking as initData.
     */
    public void setData(GetReceiveAddressResponse bean) {
        //数据刷新后将焦点定位到 立即兑换 按钮
        mBtnExchangeNow.requestFocus();
        mTvAddress.setText(bean.getArea() + bean.getAddress());
        mTvName.setText(bean.getName());
        if (bean.getPhone().length() >= 11) {
            mTvPhone.setText(bean.getPhone().substring(0, 3) + "****" + bean.getPhone().substring(7, bean.getPhone().length()));
        } else {
            mTvPhone.setText(bean.getPhone());
        }
    }

    private void initListener() {
        mBtnExchangeNow.setOnClickListener(this);
        mBtnChangeAddress.setOnClickListener(this);
    }

    /**
     * 监听 立即兑换 和 更换地址 按钮的点击事件
     */
    @Override
    public void onClick(View v) {
        // Views with other ids fall through to default and are ignored.
        switch (v.getId()) {
            case R.id.btn_change_address:
                if (mClickListener != null) {
                    mClickListener.onChangeAddressClick();
                }
                break;
            case R.id.btn_exchange_now:
                if (mClickListener != null) {
                    mClickListener.onExchangeNowClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Can be set before or after show, since onClick reads the field on each click.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mClickListener = listener;
    }

    /**
     * 这里使用接口回调将点击事件的响应在外部实现，让外部调用该dialog的Activity/Fragment处理点击事件(如：响应网络请求)
     */
    public interface OnButtonClickListener {
        //这个是接口处理点击确认按钮的响应
        void onExchangeNowClick();

        //这个是处理点击更换地址按钮的响应
        void onChangeAddressClick();

    }
}
