/*
 * Shows a full-screen translucent dialog with a confirm-receipt button and a
 * contact-customer-service button, forwarding each click to the OnButtonClickListener the caller
 * sets. Only the one-argument constructor inflates the layout, finds the buttons, gives the
 * confirm button focus, wires clicks and sizes the window. It does all of this at construction
 * time rather than in onCreate.
 */
package com.torrono.ott.blkg.biz.scoreshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.utils.ResourcesUtils;

public class ConfirmReceiveDialog extends Dialog implements View.OnClickListener {
    private Button mTvConfirmReceive;
    private Button mTvContactCustomer;
    private OnButtonClickListener mClickListener;
    private View mRootView;

    public ConfirmReceiveDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        // Inflated with no parent and set as content here, so findViewById in initView already
        // works inside the constructor.
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_receive, null);
        setContentView(mRootView);
        initView();
        initData();
        initListener();
        initWindow();
    }

    public ConfirmReceiveDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ConfirmReceiveDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window background becomes the black_translucent_20 color, and MATCH_PARENT on both
        // sides lets that layer cover the whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(ResourcesUtils.getColor(R.color.black_translucent_20)));
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    private void initData() {

    }

    private void initView() {
        mTvConfirmReceive = findViewById(R.id.tv_confirm_receive);
        mTvContactCustomer = findViewById(R.id.tv_contact_customer);
        // The confirm button starts focused, so key navigation begins there.
        mTvConfirmReceive.requestFocus();
    }

    public void setData() {

    }

    private void initListener() {
        mTvConfirmReceive.setOnClickListener(this);
        mTvContactCustomer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks with no listener set, or from views with other ids, do nothing.
        switch (v.getId()) {
            case R.id.tv_confirm_receive:
                if (mClickListener != null) {
                    mClickListener.onConfirmReceiveClick();
                }
                break;
            case R.id.tv_contact_customer:
                if (mClickListener != null) {
                    mClickListener.onContactCustomerClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mClickListener = listener;
    }

    public interface OnButtonClickListener {
        //这个是接口处理点击确认按钮的响应
        void onConfirmReceiveClick();

        //这个是处理点击联系客服按钮的响应
        void onContactCustomerClick();

    }
}
