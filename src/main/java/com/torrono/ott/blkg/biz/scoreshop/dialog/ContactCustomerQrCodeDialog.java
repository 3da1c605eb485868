package com.torrono.ott.blkg.biz.scoreshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.torrono.ott.blkg.R;

/**
 * Shows the customer service's QR code, for a card whose goods were not received.
 */
public class ContactCustomerQrCodeDialog extends Dialog {

    public ContactCustomerQrCodeDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView qrCode = new ImageView(getContext());
        qrCode.setImageResource(R.drawable.ic_integral_mall_contact_customer_qr_code);
        setContentView(qrCode);
    }
}
